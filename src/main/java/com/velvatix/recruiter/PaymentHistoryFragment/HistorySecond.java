/*
 * Shows a package's profile-view usage as a text line and a pie chart, together with a grid of
 * contacts that switches between a current list and a past list. Each of the three server calls
 * builds a JSON body and passes it to update_on_server with a tag. onTaskCompleteWithSuccess then
 * dispatches on that tag. The flag preContact tracks which list is on screen and decides which
 * call the contact button makes next. respond receives a user id, answers from the contatArray
 * cache when it can, and otherwise calls "viewcontact". The reply is cached under the userId that
 * respond stored, so respond must set that field before the call.
 */
package com.velvatix.recruiter.PaymentHistoryFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.activity.PaymentPackageActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.PckHisContactListLazyAdapter;
import com.velvatix.recruiter.interfaces.Communicator;
import com.velvatix.recruiter.model.ContactValueStoreModel;
import com.velvatix.recruiter.model.PackageHistoryViewContactModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.PieGraph;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistorySecond extends Fragment implements AsyncTaskDual<String,String>,Communicator {

    private TextView contact_textView1;
    private LinearLayout layoutfirst,layoutSecond;
    PieGraph pie;
    /**
     * The tags passed to update_on_server and checked in onTaskCompleteWithSuccess decide which
     * branch handles a reply.
     */
    private static final String FETCH_DATA="FETCH_DATA";
    private static final String PASTCONTACT="PASTCONTACT";
    private static String SHOWCONTACT="SHOWCONTACT";

    private ScrollView scroll_vieww;
    private int usedArea = 0;
    private int remainArea = 0;
    private GridView grid_talent_category;
    private ArrayList<PackageHistoryViewContactModel> contactArray,contactArrayPast;
    /**
     * True after the current list has loaded and false after the past list has loaded. The contact
     * button reads it to fetch the other list.
     */
    private boolean preContact;
    /**
     * Exact request bodies of the last current and past list calls, handed to the grid adapter as
     * its Request.
     */
    private String request ="";
    private String requestpast ="";
    /**
     * no_of_hit values from the replies, kept as strings and parsed to int when the grid is built.
     */
    private String no_of_hit ="0";
    private String past_no_of_hit ="0";
    RelativeLayout footerLayout;
    /**
     * Cache of viewcontact replies that respond searches before asking the server again. It only
     * grows while this view exists and is recreated empty in onCreateView.
     */
    private ArrayList<ContactValueStoreModel> contatArray;
    private TextView textView;
    /**
     * Id set by respond and read by the SHOWCONTACT handler when it caches a reply.
     */
    private String userId="";

    public HistorySecond(){}
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_second,container,false);

        contatArray = new ArrayList<>();
        scroll_vieww = (ScrollView) view.findViewById(R.id.scroll_vieww);
        layoutSecond = (LinearLayout) view.findViewById(R.id.layoutSecond);
        layoutfirst = (LinearLayout) view.findViewById(R.id.layoutfirst);
        contact_textView1 = (TextView) view.findViewById(R.id.contact_textView1);
        grid_talent_category = (GridView) view.findViewById(R.id.grid_talent_category);
        footerLayout = (RelativeLayout) view.findViewById(R.id.footer);

        textView =(TextView) view. findViewById(R.id.tvFragFirst);
        textView.setText(getArguments().getString("ProfileViewed")+" out of "+getArguments().getString("totalProfileViews")+" profile views");

        // Fills usedArea and remainArea from the arguments before pie.setData below reads them.
        fetchGraphvalue();
        pie = (PieGraph)view.findViewById(R.id.pie_chart);
        pie.setData(new float[]{usedArea,remainArea});

        LinearLayout lyt = (LinearLayout) view.findViewById(R.id.contact_btn_layout);
        lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the lists. After a current list loads it asks for past contacts,
                // and after a past list loads it asks for current ones.
                if (preContact)
                    callserviceforPastContact();
                else
                    callserviceforJobPostPermission();
            }
        });

        // Keep the parent from intercepting touches on the grid until the finger is lifted
        grid_talent_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int id = v.getId();
                switch (id) {
                    case R.id.grid_talent_category:
                        // While the finger is down on the grid, the parent ScrollView is asked not
                        // to take the gesture, so the grid can scroll on its own. ACTION_UP hands
                        // control back.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        int action = event.getAction();
                        switch (action & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent()
                                        .requestDisallowInterceptTouchEvent(
                                                false);
                                break;
                        }
                }
                // Returning false lets the grid still handle the event itself, for its own
                // scrolling and item taps.
                return false;
            }
        });


        // The current contact list is requested on every view creation, so preContact starts false
        // until that reply arrives.
        callserviceforJobPostPermission();
        return view;
    }

    /**
     * Takes the used, remaining and total profile-view counts as strings. fetchGraphvalue parses
     * them, so they should be numeric.
     */
    public static HistorySecond newInstance(String selected,String remaining,String totalSelected) {
        HistorySecond instance = new HistorySecond();
        Bundle args = new Bundle();
        args.putString("ProfileViewed", selected);
        args.putString("remainingProfileView", remaining);
        args.putString("totalProfileViews", totalSelected);
        instance.setArguments(args);
        return instance;
    }

    private void fetchGraphvalue(){

        try {
            double totalselected = Double.parseDouble(getArguments().getString("totalProfileViews"));
            double consumed = Double.parseDouble(getArguments().getString("ProfileViewed"));
            double remaining = Double.parseDouble(getArguments().getString("remainingProfileView"));

            // Same scaling as the job chart. With total 50, viewed 5 and remaining 45, used = 36
            // and the remaining angle = 324. A non-zero count below half a degree is raised to 1.
            double used = consumed / totalselected * 360.0;
            double remiaingdegree = remaining / totalselected * 360.0;

            if(consumed == 0)
                usedArea = (int)Math.round(used);
            else
                usedArea = ((int) Math.round(used)) == 0 ? 1 : (int) Math.round(used);


            remainArea = (int)Math.round(remiaingdegree);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /*method to called permission service*/
    public void callserviceforJobPostPermission()
    {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("apicall", "PckgHistoryContacts");
            // The user id comes from AppSettings and the device id from GCMManager. Both are sent
            // with every call in this class.
            parameters.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            parameters.put("device_id", new GCMManager(getActivity()).getRegistrationId());
            parameters.put("device_type", "android");
            parameters.put("os_type", "2");
            parameters.put("app_version", Utils.getAppVersion(getActivity()));
            parameters.put("offset", "1");
            // The body is saved so loadGridData can give the adapter the same request. Any
            // exception in building it or starting the task is caught and dropped, and the grid
            // stays as it was.
            request = parameters.toString();
            update_on_server(parameters.toString(), FETCH_DATA);
        } catch (Exception e)
        {

        }

    }

    public void callserviceforPastContact()
    {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("apicall", "PckgHistoryContactsPast");
            parameters.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            parameters.put("device_id", new GCMManager(getActivity()).getRegistrationId());
            parameters.put("device_type", "android");
            parameters.put("os_type", "2");
            parameters.put("app_version", Utils.getAppVersion(getActivity()));
            parameters.put("offset", "1");
            // Same parameters as the current-list call except apicall. The body is saved in
            // requestpast for loadGridData1.
            requestpast = parameters.toString();
            update_on_server(parameters.toString(), PASTCONTACT);
        } catch (Exception e)
        {

        }

    }

    public void update_on_server(String params, String TAG) {
        // A new task is built on each call. A fresh AsyncTask has status PENDING, so the RUNNING
        // check never blocks execute.
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), params,
                this, true,
                TAG, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://www.castboard.example/recruiterapi/v6");
        }
        // Watchdog: if the task is still RUNNING after 30000 ms, its progress dialog is closed and
        // it is cancelled with interruption. A task that has already finished is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task != null
                        && fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND",
                            "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        },30000);
    }

    @Override
    public void onTaskCompleteWithSuccess(String res, String TAG) {
        // A null or empty reply only shows the "Server not responding" toast, whatever the tag.
        if (res != null && !res.equalsIgnoreCase("")) {
            if (TAG.equalsIgnoreCase(FETCH_DATA)) {

                try {
                    JSONObject jobj1 = new JSONObject(res);
                    // "Error" is required, and getString throws into the catch if it is absent.
                    // "Message" is optional, and optString gives "" when it is missing.
                    String error = jobj1.getString("Error");
                    String message = jobj1.optString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // The label now names the other list, and preContact is set to true so the
                        // next button press fetches past contacts.
                        contact_textView1.setText("past contact");
                        preContact = true;
                        no_of_hit = jobj1.getString("no_of_hit");
                        contactArray = new ArrayList<>();

                        JSONArray jArray = jobj1.getJSONArray("ContactList");
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = jArray.getJSONObject(i);
                                // Every contact field is read with getString, so one missing key
                                // throws. The whole reply is then dropped by the catch before
                                // loadGridData runs, and the old grid stays.
                                contactArray.add(new PackageHistoryViewContactModel(
                                        obj.getString("is_platinum"), obj.getString("profile_pic"), obj.getString("username")
                                        , obj.getString("category"),
                                        obj.getString("location"), obj.getString("email"), obj.getString("phone"),
                                        obj.getString("user_id")));
                            }
                        }
                        loadGridData();

                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (TAG.equalsIgnoreCase(PASTCONTACT)) {

                try {
                    JSONObject jobj1 = new JSONObject(res);
                    String error = jobj1.getString("Error");
                    String message = jobj1.optString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // This mirrors the current-list branch: the label names the present list
                        // and preContact goes back to false.
                        contact_textView1.setText("present contact");
                        preContact = false;
                        past_no_of_hit = jobj1.getString("no_of_hit");
                        contactArrayPast = new ArrayList<>();

                        JSONArray jArray = jobj1.getJSONArray("ContactList");
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = jArray.getJSONObject(i);
                                contactArrayPast.add(new PackageHistoryViewContactModel(
                                        obj.getString("is_platinum"), obj.getString("profile_pic"), obj.getString("username")
                                        , obj.getString("category"),
                                        obj.getString("location"), obj.getString("email"), obj.getString("phone"),
                                        obj.getString("user_id")));
                            }
                        }
                        loadGridData1();

                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (TAG.equalsIgnoreCase(SHOWCONTACT)) {

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String message = jsonObject.getString("Message");

                    // The check compares the raw object, so it matches only the string "false". A
                    // JSON boolean false, or any other value, goes to the alert branch.
                    if (jsonObject.get("Error").equals("false")) {

                        String contact_status_code = jsonObject.getString("contact_status_code");
                        String email = jsonObject.getString("email");
                        String phone = jsonObject.getString("phone");

                        // The details are shown and cached only when "is_user_moderated" is the
                        // string "1". Any other value only shows the server message.
                        if (jsonObject.get("is_user_moderated").equals("1")) {
                            showContact(getActivity(), email, phone, contact_status_code,message);
                                // The entry is cached under the userId field set by respond, so a
                                // later tap on the same user opens the dialog without a server
                                // call.
                                contatArray.add(new ContactValueStoreModel(userId,email,phone, contact_status_code,message));
                        } else {
                            Utils.alertwith_image_dialog(getActivity(), message, "castboard", R.drawable.rights);
                        }
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), message, "castboard", R.drawable.rights);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }else
            Toast.makeText(getActivity(), "Server not responding....", Toast.LENGTH_SHORT).show();

    }

    private void loadGridData() {

        // The static no_of_hit is shared by all PckHisContactListLazyAdapter instances and is
        // overwritten on each load. parseInt throws if the server sent a non-integer, and this
        // happens inside the caller's catch.
        PckHisContactListLazyAdapter.no_of_hit = Integer.parseInt(no_of_hit);
        // Initiating Base Adapter
        PckHisContactListLazyAdapter adapter = new PckHisContactListLazyAdapter(getActivity(),footerLayout,false,this);
        adapter.Request = request;
        adapter.clear();
        adapter.addAll(contactArray);
        grid_talent_category.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Delayed 100 ms so the jump to the top comes after the new grid content, keeping the page
        // at its top.
        scroll_vieww.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_vieww.scrollTo(0, 0);
            }
        }, 100L);
    }

    @Override
    public void onTaskCompleteWithError(String errMsg, String TAG) {

    }

    private void loadGridData1() {

        // Same build as loadGridData, but it uses the past list, its hit count and its request
        // body.
        PckHisContactListLazyAdapter.no_of_hit = Integer.parseInt(past_no_of_hit);
        // Initiating Base Adapter
        PckHisContactListLazyAdapter adapter = new PckHisContactListLazyAdapter(getActivity(),footerLayout,false,this);
        adapter.Request = requestpast;
        adapter.clear();
        adapter.addAll(contactArrayPast);
        grid_talent_category.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        scroll_vieww.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_vieww.scrollTo(0, 0);
            }
        }, 100L);
    }

    /* method to change grid height by display height*/
    private void setDisplaySize(){

        // Display height in pixels, converted to dp by pxToDp and reduced by 180. With xdpi 320
        // the density is 2, so 1920 px gives 960 and a height of 780.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int dispwidth = display.getWidth();
        int dispheight = display.getHeight();

        dispheight = pxToDp(dispheight);

        ViewGroup.LayoutParams layoutParam = grid_talent_category.getLayoutParams();
        layoutParam.height = (dispheight - 180);
        grid_talent_category.setLayoutParams(layoutParam);
    }




    /*To convert dp to px */
    public int dpToPx(int dp) {
        // Density is taken as the horizontal physical dpi over DENSITY_DEFAULT. With xdpi 480 the
        // density is 3, so 10 dp gives 30 px.
        float density = getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        int pixels = Math.round(dp * density);
        return pixels;
    }

    public int pxToDp(int px) {
        float density = getContext().getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT;
        // DisplayMetrics.DENSITY_DEFAULT=160
        int dp = Math.round(px / density);
        return dp;
    }
    @Override
    public void actionSelected(String str) {

    }

    @Override
    public void respond(final String data) {
        // Stored first because the SHOWCONTACT reply caches its result under this id.
        this.userId = data;
        if(!contatArray.isEmpty()) {

            boolean yogo = false;
            for (int i=0;i<contatArray.size();i++){
                // Matching ignores case. The first cached entry for this id opens the dialog from
                // stored values, and the loop stops there.
                if(data.equalsIgnoreCase(contatArray.get(i).getUserid())){
                    yogo=true;
                    showContact(getActivity(), contatArray.get(i).getEmail(), contatArray.get(i).getPhone(), contatArray.get(i).getStatus(),contatArray.get(i).getMeassage());
                    break;
                }
            }

            if(yogo){

            }
            else {
                // No cached entry for this id, so the details are requested from the server.
                showContactTalent(data);
            }
        }else{
            showContactTalent(data);
        }
    }
/* method to show contact */
    private void showContact(final Activity act,String mail,String phone,String code,String message) {
        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gallery_add_items_popup);
        // The dialog can't be dismissed with back or an outside tap, so only the close icon or the
        // package button shuts it.
        dialog.setCancelable(false);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.contactview_lyt);
        final LinearLayout layout1 = (LinearLayout) dialog.findViewById(R.id.goprimier_lyt);
        final TextView mess_txt = (TextView) dialog.findViewById(R.id.mess_txt);
        final LinearLayout packageButtonlayout = (LinearLayout) dialog.findViewById(R.id.getpackage_btn_layout);
        TextView mail_txt = (TextView) dialog.findViewById(R.id.email_txt);
        TextView phone_txt = (TextView) dialog.findViewById(R.id.phno_txt);

        ImageView close = (ImageView) dialog.findViewById(R.id.close_img);

        // Code "1" shows the email and phone and hides the premium panel. Code "2" shows the
        // premium panel without the package button. Code "3" shows the panel with the button. Any
        // other code leaves the layout as inflated, and only the message is set.
        if (code.equalsIgnoreCase("1")) {
            layout.setVisibility(View.VISIBLE);
            // GONE and VISIBLE are read through an instance here, but they are View's static
            // constants.
            layout1.setVisibility(packageButtonlayout.GONE);
            mail_txt.setText("email: " + mail);
            phone_txt.setText("phone number: " + phone);

        } else if (code.equalsIgnoreCase("2")) {
            layout.setVisibility(View.GONE);
            layout1.setVisibility(packageButtonlayout.VISIBLE);
            packageButtonlayout.setVisibility(View.GONE);
        } else if (code.equalsIgnoreCase("3")) {
            layout.setVisibility(View.GONE);
            layout1.setVisibility(packageButtonlayout.VISIBLE);
            packageButtonlayout.setVisibility(View.VISIBLE);
        }else{}

        mess_txt.setText(message);
        packageButtonlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PaymentPackageActivity from the activity passed in, then dismisses the
                // dialog.
                Intent i = new Intent(act, PaymentPackageActivity.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /*method for show contact*/
    private void showContactTalent(String addr) {
        JSONObject parameters = null;
        parameters = new JSONObject();
        try {
            parameters.put("apicall", "viewcontact");
            parameters.put("user_id", new AppSettings(getActivity()).getString("UserId"));
            // The id received by respond is sent as talent_id. The reply goes to the SHOWCONTACT
            // branch.
            parameters.put("talent_id", addr);
            parameters.put("device_type", "android");
            parameters.put("device_id", new GCMManager(getActivity()).getRegistrationId());
            parameters.put("os_type", "2");
            parameters.put("app_version", Utils.getAppVersion(getActivity()));

            Log.i("request", parameters.toString());
            update_on_server(parameters.toString(), SHOWCONTACT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
