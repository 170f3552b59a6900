/*
 * Shows the signed-in user's package purchase history. onCreate builds the screen and at once
 * sends a PckgPurchaseHistory request, and FetchMyDataTask calls back onTaskCompleteWithSuccess
 * with the PKGHISDATA tag. When Error is "false", rows from PckgList fill the list through
 * PurchaseHistoryAdapter; otherwise the list is hidden and the server message appears in a
 * subscription panel whose link opens PaymentPackageActivity. The sliding menu opens from a header
 * button and is closed in onStop.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.adapter.PurchaseHistoryAdapter;
import com.velvatix.recruiter.model.PackagePurchageHistoryModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.GCMManager;
import com.velvatix.recruiter.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackagePurchageHistory extends CommonSlidingMenuActivity implements
        AsyncTaskDual<String, String> {
    /**
     * Passed as responseCode and compared in the callback; a reply carrying any other tag is
     * ignored.
     */
    private static final String PKGHISDATA = "PKGHISDATA";
    ListView paymenthistory_list;
    private ArrayList<PackagePurchageHistoryModel> parray;
    private LinearLayout subscrip_lyt;
    private TextView txt_pack_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_package_purchage_history);

        getSlidingMenu();
        getid();


        subscrip_lyt = (LinearLayout) findViewById(R.id.subscrip_lyt);
        txt_pack_msg = (TextView) findViewById(R.id.txt_pack_msg);
        // The subscription panel starts hidden and appears only when the server reports an error.
        subscrip_lyt.setVisibility(View.GONE);

        paymenthistory_list = (ListView) findViewById(R.id.paymenthistory_list);

        TextView pay_as_go_txt = (TextView) findViewById(R.id.pay_as_go_txt);

        pay_as_go_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(PackagePurchageHistory.this, PaymentPackageActivity.class);
                startActivity(i);
            }
        });

        LinearLayout menu_lin = (LinearLayout) findViewById(R.id.menu_lin_layout);
        menu_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingMenu.toggle();
            }
        });
        // The request is sent from onCreate, so each new instance of this screen fetches the
        // history again.
        callserviceforJobPostPermission();

        ImageView img_rec_status=(ImageView)findViewById(R.id.img_rec_status);
        img_rec_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.toggleBottomSheet_show_bottom(PackagePurchageHistory.this,getSupportFragmentManager());

            }
        });



    }

    /**
     * Builds the body from the stored UserId, the registration id from GCMManager, device and OS
     * type and the app version. Any exception while building it is swallowed, so no request goes
     * out and no message is shown.
     */
    public void callserviceforJobPostPermission() {
        JSONObject fetchJson = new JSONObject();
        try {
            fetchJson.put("apicall", "PckgPurchaseHistory");
            AppSettings appSettings = new AppSettings(this);
            fetchJson.put("user_id", appSettings.getString("UserId"));
            GCMManager gcm_manager = new GCMManager(getApplicationContext());
            String regid = gcm_manager.getRegistrationId();
            fetchJson.put("device_id", regid);
            fetchJson.put("device_type", "android");
            fetchJson.put("os_type", "2");
            fetchJson.put("app_version", Utils.getAppVersion(getApplicationContext()));


            update_on_server(fetchJson.toString(), PKGHISDATA);
        } catch (Exception e) {
        }

    }

    /**
     * Works like the sign-in screen's request helper, with a 30-second cancel, but never sets
     * isAddSecurityToken, so the task keeps its default for that flag.
     */
    public void update_on_server(String json, String responseCode) {
        if (Utils.checkConnectivity(PackagePurchageHistory.this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(PackagePurchageHistory.this, json, PackagePurchageHistory.this, true, responseCode, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING)
                fetchdata_task.execute("https://www.recruitapp.example/recruiterapi/v6");

            final Handler handler = new Handler();
            // Cancel the request if it is still running after 30 seconds
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.cancel(true);
                    }
                }
            }, 30000);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(PackagePurchageHistory.this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String json) {
        if (result != null && !result.equalsIgnoreCase("")) {
            try {

                JSONObject json1 = new JSONObject(result);
                if (json.equalsIgnoreCase(PKGHISDATA)) {
                    String error = json1.getString("Error");
                    String message = json1.optString("Message");
                    if (error.equalsIgnoreCase("false")) {
                        // Each reply builds a fresh list, and an empty PckgList still sets an
                        // adapter with no rows, replacing any earlier one.
                        parray = new ArrayList<PackagePurchageHistoryModel>();
                        JSONArray array = json1.getJSONArray("PckgList");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                // pckg_name, start_date, end_date and package_type are required,
                                // and a missing one throws into the catch before the adapter is
                                // set; is_active is false when absent.
                                PackagePurchageHistoryModel picm = new PackagePurchageHistoryModel(obj.getString("pckg_name"), obj.getString("start_date"), obj.getString("end_date"), obj.getString("package_type"), obj.optBoolean("is_active"));

                                parray.add(picm);
                            }
                        }

                        PurchaseHistoryAdapter pha = new PurchaseHistoryAdapter(PackagePurchageHistory.this, parray, false);
                        paymenthistory_list.setAdapter(pha);
                    } else {
                        txt_pack_msg.setText(message);
                        paymenthistory_list.setVisibility(View.GONE);
                        subscrip_lyt.setVisibility(View.VISIBLE);

                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(PackagePurchageHistory.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the menu when the activity stops, so it is closed if the user comes back.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        }
    }


    @Override
    public void onTaskCompleteWithError(String result, String json) {


    }


}
