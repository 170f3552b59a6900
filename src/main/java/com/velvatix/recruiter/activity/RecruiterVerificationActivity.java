/*
 * Collects one identity document from the recruiter and uploads it with the document type chosen
 * in the spinner. Tapping upload asks for camera and storage permissions; once all are granted,
 * initmethod prepares an output file for a camera shot and a chooser opens. onActivityResult turns
 * the result into a local file path. When no path can be found, it falls back to uploadDocument,
 * which copies the content into the temp folder on a background thread. The chosen path is held in
 * files, and the verify button hands it to uploadFiles, whose success swaps the form for a success
 * panel.
 */
package com.velvatix.recruiter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.Utils;
import com.velvatix.recruiter.util.WebCall.FileUploader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruiterVerificationActivity extends AppCompatActivity implements AsyncTaskDual<String, String> {

    private Bitmap ThumbImage;
    private Button btnLater, btnVerify, btn_upload;
    private LinearLayout lnl_btn_cnt;
    /**
     * Request code that ties the chooser opened after the permission grant to its result in
     * onActivityResult.
     */
    int YOUR_UPLOAD_PICTURE_REQUEST_CODE = 1;
    /**
     * Set by initmethod before the chooser opens; a camera result is read back from this file.
     */
    Uri outputFileUri;
    String fname;
    Button btn_back_account;
    /**
     * Holds at most one local path, because each new pick clears it first; uploadFiles sends
     * everything in it.
     */
    ArrayList<String> files = new ArrayList<String>();
    Spinner spinner_doc;
    TextView txt_error_msg;
    LinearLayout lnl_cnt_succes, lnl_cnt_form;
    private Dialog pDialog;
    TextView txt_media_msg;
    /**
     * True only while an upload is in flight; it is set before the upload starts and reset in both
     * upload callbacks.
     */
    private boolean isUploaded = false;
    /**
     * Request code for the camera and storage permission request made by the upload button.
     */
    final int     MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruiter_verification);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Profile");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecruiterVerificationActivity.this, DashboardNew.class));
                // finishAffinity closes this activity and those below it in the same task, so back
                // does not return here.
                finishAffinity();
            }
        });
        lnl_btn_cnt = (LinearLayout) findViewById(R.id.lnl_btn_cnt);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        btnVerify = (Button) findViewById(R.id.btn_verify_btn);
        spinner_doc = (Spinner) findViewById(R.id.spinner_doc);
        txt_error_msg = (TextView) findViewById(R.id.txt_error_msg);
        lnl_cnt_succes = (LinearLayout) findViewById(R.id.lnl_cnt_succes);
        lnl_cnt_form = (LinearLayout) findViewById(R.id.lnl_cnt_form);
        txt_media_msg = (TextView) findViewById(R.id.txt_media_msg);
        btn_back_account = (Button) findViewById(R.id.btn_back_account);
        lnl_btn_cnt.setVisibility(View.GONE);
        btn_back_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecruiterVerificationActivity.this, RecruiterAccountActivity.class));
                finishAffinity();
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome of this request is handled in onRequestPermissionsResult under
                // MY_PERMISSIONS_REQUEST_READ_CONTACTS.
                if (ContextCompat.checkSelfPermission(RecruiterVerificationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(RecruiterVerificationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(RecruiterVerificationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(RecruiterVerificationActivity.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,},
                            MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                }else{
                    ActivityCompat.requestPermissions(RecruiterVerificationActivity.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,},
                            MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                }

            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload is refused until a pick has left a path in files; uploadFiles depends on
                // this because it reads the first entry directly.
                if (files.size() < 1) {
                    txt_error_msg.setText("Please upload your document.");
                    txt_error_msg.setTextColor(ContextCompat.getColor(RecruiterVerificationActivity.this, R.color.red_d1));
                    txt_error_msg.setVisibility(View.VISIBLE);
                } else {
                    uploadFiles();
                }
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                boolean cancel = grantResults.length == 0;
                // A single denial is enough to block the picker. An empty result array, from an
                // interrupted request, sets cancel too, so the picker stays closed.
                for (int i = 0; i < grantResults.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        cancel = true; }
                }


                if (!cancel) {
                    // initmethod must run before the chooser opens, so the camera has
                    // outputFileUri to write into.
                    initmethod();
                    Utils.openFileImgIntent(fname, outputFileUri, this, YOUR_UPLOAD_PICTURE_REQUEST_CODE);
                }

                return;
            }
        }
    }

    void initmethod() {
        // Uses a "velvatix" folder on external storage. mkdirs does nothing when the folder
        // already exists.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "velvatix" + File.separator);
        root.mkdirs();
        fname = Utils.createImageFile();
        // The output URI points into that folder, under the name returned by
        // Utils.createImageFile.
        File sdImageMainDirectory = new File(root, fname);
        outputFileUri = Uri.fromFile(sdImageMainDirectory);
    }

    private Uri uri1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == YOUR_UPLOAD_PICTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            try {
                // A result without data, or with the capture action, comes from the camera.
                boolean isCamera = true;
                if (data == null || data.getData() == null) {
                    isCamera = true;
                } else {
                    final String action = data.getAction();
                    if (action == null) {
                        isCamera = false;
                    } else {
                        isCamera = MediaStore.ACTION_IMAGE_CAPTURE.equals( action );
                    }
                }

                // For a camera shot the image is the file set up in initmethod; for a picked item
                // it is the returned URI.
                uri1 = isCamera ? outputFileUri : (data == null ? null : data.getData());

                String filep = Constant.TEMP_FOLDER;
                files.clear();
                // Concatenating a null result gives the text "null", which is how the next check
                // detects that no file path exists and switches to copying the content.
                String path = "" + Utils.getPath(this, uri1);
                if (path.equalsIgnoreCase("null")) {
                    uploadDocument(uri1);
                    return;
                }
                files.add(path);
                // Shows only the part after the last slash, so
                // "/storage/emulated/0/Download/scan.pdf" shows as "scan.pdf".
                if (path.contains("/")) {
                    txt_error_msg.setText("" + path.substring(path.lastIndexOf("/") + 1));
                    txt_error_msg.setTextColor(ContextCompat.getColor(RecruiterVerificationActivity.this, R.color.red_d1));
                    txt_error_msg.setVisibility(View.VISIBLE);
                } else {
                    txt_error_msg.setText("" + path.substring(path.lastIndexOf("''")));
                    txt_error_msg.setTextColor(ContextCompat.getColor(RecruiterVerificationActivity.this, R.color.red_d1));
                    txt_error_msg.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure while resolving the path falls back to the copy route with the same
                // URI.
                uploadDocument(uri1);
            }

        }
    }

    /**
     * Reads the DATA column from the first row the resolver returns for uri.
     */
    public String getPDFPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    public void uploadFiles() {
        pDialog = Utils.ProgressDialog(this);
        pDialog.show();
        // Assumes at least one path, which the verify button checks before calling.
        String pp = files.get(0);
        File[] f = new File[files.size()];
        for (int i = 0; i < files.size(); i++) {
            f[i] = new File(files.get(i));
        }
        if (f.length == 0) {
            try {
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            FileUploader fileUploader = new FileUploader(this);
            // Marks an upload in flight; both callbacks below reset it.
            isUploaded = true;
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("apicall", "saveRecruiterVerificationDoc");
                // document_type is the text of the spinner's current item.
                jObj.put("document_type", spinner_doc.getSelectedItem().toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The files are sent under the field name "myfile[]" together with the JSON payload,
            // and the results come back through the callback below.
            fileUploader.uploadFiles("myfile[]", jObj.toString(), "/", "file", f, new FileUploader.FileUploaderCallback() {


                @Override
                public void onError() {
                    // On failure the pick is dropped, so the user must choose the document again
                    // before retrying.
                    isUploaded = false;
                    files.clear();
                    try{
                        pDialog.dismiss();}
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish(String[] responses) {
                    isUploaded = false;
                    JSONObject json_obj = null;
                    try {
                       try{
                           pDialog.dismiss();
                       }catch (Exception e)
                       {
                           e.printStackTrace();
                       }
                        try
                        {
                            // Only the first response is read. An Error value of "false", in any
                            // case, counts as success: the server's Message goes into the success
                            // panel and the form is hidden.
                            json_obj = new JSONObject(responses[0]);
                            if (json_obj.optString("Error").equalsIgnoreCase("false"))
                            {

                               txt_media_msg.setText(json_obj.optString("Message"));

                                lnl_cnt_succes.setVisibility(View.VISIBLE);
                                lnl_cnt_form.setVisibility(View.GONE);
                                files.clear();

                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // The pick is cleared whatever the response said, so a rejected upload
                        // also needs a new pick.
                        files.clear();


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgressUpdate(int currentpercent, int totalpercent, int filenumber) {
                }
            });
        }
    }

    // Copies the picked document into the temp folder on a background thread and keeps it if its type is allowed.
    private void uploadDocument(final Uri uri) {
        try {
            // The dialog is created on the calling thread and shown through the UI thread; the
            // background thread later dismisses it the same way.
            pDialog = Utils.ProgressDialog(this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.show();
                }
            });
            // Querying and copying run off the UI thread, and every view change is posted back
            // with runOnUiThread.
            Thread splashTread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (cursor.moveToFirst()) {
                        String name = (cursor.getString(nameIndex));
                        // A missing display name becomes "document", and a name without a dot gets
                        // ".doc". For example, "notes" becomes "notes.doc", which the type check
                        // below then rejects.
                        if (name == null) {
                            name = "document";
                        }
                        if(!name.contains(".")) {
                           name = name + ".doc";
                        }
                        // Copies the content into the temp folder under that name; an empty result
                        // means the copy failed.
                        final String path = getDriveFileAbsolutePath(RecruiterVerificationActivity.this,
                                uri, name);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                files.clear();
                                // The suffix test is case-sensitive, so "SCAN.PDF" is rejected
                                // while "scan.pdf" passes. An empty path from a failed copy is
                                // reported as a read failure.
                                if (path.isEmpty()) {
                                    Toast.makeText(RecruiterVerificationActivity.this, "Could not read the selected file", Toast.LENGTH_SHORT).show();
                                } else if(path.endsWith("pdf")||path.endsWith("png")||path.endsWith("jpg")||path.endsWith("jpeg"))
                            {
                                // Only an accepted path enters files, so a rejected type leaves
                                // nothing for verify to send.
                                files.add(path);
                                txt_error_msg.setText("" + path.substring(path.lastIndexOf("/") + 1));
                                txt_error_msg.setTextColor(ContextCompat.getColor(RecruiterVerificationActivity.this, R.color.red_d1));
                                txt_error_msg.setVisibility(View.VISIBLE);
                            }
                                else
                            {
                                Toast.makeText(RecruiterVerificationActivity.this,"File type not allowed only images and  pdf alowed",Toast.LENGTH_SHORT).show();
                            }

                            }
                        });

                    }
                    // The cursor is closed after the copy, whether or not it had a row.
                    cursor.close();
                }
            };
            splashTread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null uri and "" when opening or copying throws an IOException; otherwise
     * it returns the absolute path of the copy.
     */
    private static String getDriveFileAbsolutePath(Activity context, Uri uri, String fileName) {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        File fdir = new File(Constant.TEMP_FOLDER);
        // Creates the temp folder on first use.
        if (!fdir.exists()) {
            fdir.mkdirs();
        }
        // Only the last name part is used so the copy stays inside the temp folder.
        File copyFile = new File(fdir.getPath(), new File(fileName).getName());
        String copyPath = copyFile.getAbsolutePath();
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = resolver.openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            inputStream = new FileInputStream(fd);
            // FileOutputStream truncates any earlier copy with the same name, so repeated picks of
            // one name overwrite each other.
            outputStream = new FileOutputStream(copyPath);
            int read;
            byte[] bytes = new byte[4096];
            // Streams the content in 4096-byte chunks until read returns -1 at end of input; a
            // 10000-byte file takes three reads of 4096, 4096 and 1808 bytes.
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            return new File(copyPath).getAbsolutePath();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            // The streams and the descriptor are closed whether the copy succeeded or failed; a
            // failing close is only logged.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
                if (pfd != null)
                    pfd.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Uploads report through FileUploader's callback, so these AsyncTaskDual callbacks do nothing
     * here.
     */
    @Override
    public void onTaskCompleteWithError(String data, String tag) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String data, String tag) {

    }
}
