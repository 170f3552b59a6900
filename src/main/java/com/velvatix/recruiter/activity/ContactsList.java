/*
 * Shows the device's phone contacts in a filterable list and sends invitations to the server,
 * either for ticked contacts or for a typed phone number or email. On create, if READ_CONTACTS is
 * missing, a permission alert is shown, and its "continue" answer reaches Data, which requests the
 * permission; once it is granted, startLoader starts a CursorLoader over phone rows. Each cursor
 * the loader delivers is kept in phones and read by LoadContact on a background thread, which
 * builds SelectUser items and then installs a new ContactListAdapter on the main thread. Typing
 * filters that adapter, the submit layout runs sendInvitations through update_on_server, and
 * onTaskCompleteWithSuccess shows the reply and resets the screen.
 */
package com.velvatix.recruiter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.adapter.ContactListAdapter;
import com.velvatix.recruiter.model.SelectUser;
import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsList extends Activity implements AsyncTaskDual<String, String>, LoaderManager.LoaderCallbacks<Cursor>, Alert_return_interface {

    /**
     * Request code passed to requestPermissions in Data and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_ALL = 1;
    /**
     * Checked in onCreate and requested in Data; onRequestPermissionsResult reads only
     * grantResults[0] because this array has a single entry.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    TextView inviteBtn,label_txt;
    ListView listView;
    ContactListAdapter adapter;
    ArrayList<SelectUser> selectUsers;
    ContentResolver resolver;
    EditText manaulInvite;
    /**
     * phones holds the cursor last delivered by the loader, LoadContact reads it, and
     * onLoaderReset sets it back to null.
     */
    Cursor phones = null ,email;
    /**
     * Passed to FetchMyDataTask as the server type and compared in onTaskCompleteWithSuccess to
     * recognise the invitation reply.
     */
    private final String SENDINVITATIONS="SENDINVITATIONS";

    public ContactsList() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contacts_list);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        selectUsers = new ArrayList<>();
        resolver = this.getContentResolver();
        label_txt = (TextView) findViewById(R.id.label_txt);
        listView = (ListView) findViewById(R.id.contacts_list);
        inviteBtn = (TextView) findViewById(R.id.textView1);
        manaulInvite = (EditText) findViewById(R.id.inviteText);

        manaulInvite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter stays null until the first LoadContact pass finishes, so text typed
                // before then filters nothing.
                if (adapter != null)
                    adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ((LinearLayout) findViewById(R.id.submit_btn_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvitations();
            }
        });

        // Below API 23 hasPermissions returns true, so the loader starts at once with no dialog.
        if (!hasPermissions(ContactsList.this, PERMISSIONS)) {
            //showing alert dialog
           Utils.AlertDialogforPermission(ContactsList.this,getResources().getString(R.string.permission_message_readcont),ContactsList.this);
        } else {
            try {
                startLoader();
            } catch (Exception e) {
            }
        }
    }

    /**
     * With ticked contacts it sends a BulkInvitations call carrying their digits-only numbers in
     * users_phone, and a typed email beside them as its own ManualInvitation call. Without any, it
     * sends one ManualInvitation call typed as phone or email.
     */
    private void sendInvitations() {
        boolean manual=true;

        try {
            String manual_ =  manaulInvite.getText().toString().trim();
            JSONObject obj = new JSONObject();
            // The stored UserId goes into obj first, so the email request cloned from obj below
            // carries it as well.
            obj.put("user_id",new AppSettings(ContactsList.this).getString("UserId"));


            if(adapter != null && adapter.getSelectedSize() > 0){
                obj.put("apicall","BulkInvitations");
                JSONArray array = new JSONArray();
                for(SelectUser us : adapter.getCheckedPhoneNumber()){
                    // getPhone returns the digits-only number built in LoadContact, so "+1 (555)
                    // 010-2030" is sent as "15550102030".
                    array.put(us.getPhone());
                }

                // A valid mobile number joins the bulk array. A valid email goes out at once as
                // its own ManualInvitation request, and the bulk request is still sent below.
                if(Utils.isNotBlank(manual_)){
                    // In this branch, text that is neither a valid mobile number nor a valid email
                    // is ignored, and the bulk request still goes out.
                    if(Utils.isValidMobile(manual_)){
                        array.put(manual_);
                        manual = true;
                    }else if(Utils.isValidEmail(manual_)){
                        // The clone is made before users_phone is added, so the email request
                        // holds user_id and the fields set here, with apicall overwritten.
                        JSONObject email = new JSONObject(obj.toString());
                        email.put("apicall","ManualInvitation");
                        email.put("user_data",manual_);
                        email.put("type","email");
                        update_on_server(email.toString(),SENDINVITATIONS);
                    }
                }
                obj.put("users_phone",array);

            }else{
                // testing for manual invitation
                if(Utils.isNotBlank(manual_)){
                    obj.put("apicall","ManualInvitation");
                    obj.put("user_data",manual_);
                    if(Utils.isValidMobile(manual_)){
                        obj.put("type","phone");
                    }else if(Utils.isValidEmail(manual_)){
                        obj.put("type","email");
                    }else{
                        // For example, "abc" passes neither check, so only the toast is shown and
                        // no request is sent.
                        manual = false;
                        Toast.makeText(this,"enter the valid input.", Toast.LENGTH_LONG).show();
                    }
                }else{
                    manual = false;
                    Toast.makeText(this,"Can't left blank.", Toast.LENGTH_LONG).show();
                }

            }
            // Sends only when no branch has cleared the flag, that is, not after an error toast.
            if(manual){
                update_on_server(obj.toString(), SENDINVITATIONS);
            }

        }catch (Exception e){}

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns every column, which lets LoadContact look up CONTACT_ID,
        // NUMBER and PHOTO_URI by name; rows come sorted by display name ascending.
        return new CursorLoader(this, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        phones = data;
        // Each delivered cursor starts a new background pass, which rebuilds selectUsers from
        // its rows.
        new LoadContact().execute();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // With phones null, a later LoadContact pass only logs and produces an empty list.
        phones = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posts param to the API endpoint with a progress dialog; server comes back as servertype in
     * the completion callbacks.
     */
    public void update_on_server(String param, final String server) {
        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(ContactsList.this, param, ContactsList.this, true, server, "Please wait...");
        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://www.recruiter-portal.example/recruiterapi/v6");
        }

        final Handler handler = new Handler();
        // A watchdog 30 * 1000 = 30000 ms later closes the dialog and cancels the task if it is
        // still running, so a stalled request does not leave the screen blocked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30 * 1000);
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String servertype) {

        // A null or empty reply counts as no response and only shows a toast.
        if (result != null && !result.equalsIgnoreCase("")) {
            if (servertype.equalsIgnoreCase(SENDINVITATIONS)) {

                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws when Error or Message is missing, which skips the dialog
                    // and the reset below.
                    String error = json.getString("Error");
                    String msg  =json.optString("Message");
                    Utils.alertwith_image_dialog(this,json.getString("Message"),"",R.drawable.rights);
                    if (adapter != null)
                        adapter.resetList();
                    manaulInvite.setText("");
                    inviteBtn.setText("invite");
                    manaulInvite.setFocusableInTouchMode(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Toast.makeText(ContactsList.this, "Server not responding....", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleteWithError(String result, String servertype) {

    }

    /**
     * Returns true below API 23, or when context or permissions is null; otherwise it returns
     * false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults means the request was cancelled, which is handled as a denial.
            case PERMISSION_ALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    startLoader();
                } else {
                    Toast.makeText(this, "Please go to setting and grant permissions", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Reads phones into its own list off the main thread and swaps that list in only in
     * onPostExecute, so the shown list is never half filled.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {

        private final ArrayList<SelectUser> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Bitmap bitmap ;
            try {
                if (phones != null) {
                    Log.e("count", "" + phones.getCount());
                    // The same cursor can be delivered again after an earlier pass left it at the
                    // end; moving to -1 makes moveToNext start at the first row.
                    phones.moveToPosition(-1);
                    // Any exception in the loop, such as a null name or id, ends the pass with the
                    // rows read so far.
                    while (phones.moveToNext()) {
                        bitmap = null;
                        String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Strips every non-digit, so "+1 (555) 010-2030" becomes "15550102030".
                        String phone = phoneNumber.replaceAll("[^0-9]", "");
                        phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        String photo_uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                        try {
                            // The thumbnail stays null when the row has no photo URI or the bitmap
                            // fails to load.
                            if (photo_uri != null)
                                bitmap = MediaStore.Images.Media.getBitmap(resolver, Uri.parse(photo_uri));
                            else
                                Log.e("No Image Thumb", "--------------");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        SelectUser sUser = new SelectUser();
                        sUser.setThumb(bitmap);
                        sUser.setName(name.trim());
                        sUser.setPhone(phone);
                        // The email field of SelectUser receives the contact ID, not an address.
                        sUser.setEmail(id.trim());
                        sUser.setCheckedBox(false);

                        loaded.add(sUser);
                    }
                } else {
                    Log.e("Cursor close 1", "----------------");
                }
            } catch (Exception e) {
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                // Replaces the list instead of appending to it, so a reloaded cursor does not
                // duplicate contacts.
                selectUsers = loaded;
                // A new adapter is built on each pass, and every item in it was created unchecked.
                adapter = new ContactListAdapter(selectUsers, ContactsList.this, manaulInvite, inviteBtn);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.e("search", "here---------------- listener");
                        SelectUser sUser = selectUsers.get(position);
                    }
                });
                listView.setFastScrollEnabled(true);

            } catch (Exception e) {
            }

        }
    }

    /**
     * initLoader with id 0 reuses an existing loader with that id, and its callbacks go to this
     * activity.
     */
    public void startLoader() {
        try {
            getLoaderManager().initLoader(0, null, this);
        } catch (Exception e) {

        }

    }

    /**
     * Callback from the permission alert; only the status "continue", in any case, triggers the
     * system request, and the return value is always null.
     */
    @Override
    public String Data(String status, String message) {
        if(status.equalsIgnoreCase("continue"))
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        return null;
    }
}
