/*
 * Shows the photo or video part of a recruiter portfolio in a grid and lets the user add or delete
 * items, sending every change to a JSON API and then rebuilding the grid from a fresh fetch. The
 * "type" extra chooses photos or videos; adding a photo runs picker, size check, crop, save to a
 * temp folder, file upload, and finally an API call carrying the crop coordinates, while adding a
 * video is handed to another screen whose result triggers a refetch. Every API call goes through
 * update_on_server with a string tag, and onTaskCompleteWithSuccess switches on that tag to handle
 * the reply. The grid lists are the static photos and videos lists of RecruiterAccountActivity,
 * which a successful fetch replaces. Picked documents follow their own path from onActivityResult
 * through uploadDocument, postDocumnet and addMenuScript.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.activity.crop.Crop;
import com.velvatix.recruiter.adapter.ImageAdapterRecPublic;
import com.velvatix.recruiter.adapter.YoutubeListAdapterGridRecPublic;
import com.velvatix.recruiter.model.PicRecPublicModel;
import com.velvatix.recruiter.model.VidRecPublicModel;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.BackgroundUploader;
import com.velvatix.recruiter.util.Callback;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskDual to receive API replies keyed by their request tag, and Callback so the
 * grid adapters can report delete taps back through onSuccess(position, tag).
 */
public class ShowMorePortfolioRecPublic extends CommonSlidingMenuActivity implements AsyncTaskDual<String, String>, Callback {
    /**
     * Request code for the any-type document picker; its result is routed to uploadDocument.
     */
    private static int ADD_MENU_SCRIPT = 3;
    /**
     * Static, so the value is shared by every instance of this screen in the process rather than
     * reset per screen.
     */
    private static String getClick = "";
    /**
     * Request code for the image picker or camera intent opened by upload_image.
     */
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;
    /**
     * Request tags handed to update_on_server and echoed back to onTaskCompleteWithSuccess; the
     * numeric-looking ones are still Strings and are matched by a String switch.
     */
    private static final String DELETE_AUDIO = "6";
    private static final String ADD_DOCUMENT = "7";
    private static final String DELETE_DOCUMENT = "8";
    private static final String FETCH_DATA = "FETCH_DATA";
    private static final String ADDIMAGE = "ADDIMAGE";
    private static final String REMOVEIMAGE = "REMOVEIMAGE";
    private static final String DELETE_VIDEO = "4";
    /**
     * Camera output target, set by initmethod before the picker opens and read back in
     * onActivityResult when the result came from the camera.
     */
    public static Uri outputFileUri;
    GridView photo_gridview;
    /**
     * Taken from the "type" extra and compared case-insensitively against "Photos" and "Videos" to
     * pick the adapter, the add icon and the add action.
     */
    String type = "";
    /**
     * Read from the "showDElOrAdd" extra and passed to both adapters.
     */
    boolean isExternalUser = false;
    boolean iscrop = false;
    ImageView add_photo;
    String user_id = "";
    /**
     * Set to true when a picked image is rejected as too small and to false once cropping starts.
     */
    boolean check_img_size = true;
    /**
     * Set to true once an image upload reply has arrived.
     */
    public boolean addImage = false;
    private String fname;
    /**
     * Sent as "offset" with every fetch; nothing in this class changes it from 1.
     */
    int offset = 1;
    AppSettings appsettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.showmore_common_screen);
        // init must run before initData, because initData reads the type field and the add_photo
        // view that init fills in.
        init();
        getSlidingMenu();
        getid();
        initData();
    }

    /**
     * Binds the grid from whatever the static lists already hold, without fetching; a type that is
     * neither "Photos" nor "Videos" leaves the grid without an adapter. The launching intent must
     * carry extras, otherwise getExtras() returns null and this throws.
     */
    private void initData() {
        appsettings = new AppSettings(this);
        isExternalUser = getIntent().getExtras().getBoolean("showDElOrAdd");
        TextView title = (TextView) findViewById(R.id.textView_hometitle);
        title.setText(type);
        TextView name_txt = (TextView) findViewById(R.id.name_txt);
        name_txt.setText(type);
        if (type.equalsIgnoreCase("Photos")) {
            add_photo.setImageResource(R.drawable.add_photo);
            bindPhotos();
        } else if (type.equalsIgnoreCase("Videos")) {
            add_photo.setImageResource(R.drawable.add_video);
            bindVideos();
        }
        RelativeLayout re_layout = (RelativeLayout) findViewById(R.id.image_re_layout);
        re_layout.setVisibility(View.INVISIBLE);
    }

    private void init() {
        add_photo = (ImageView) findViewById(R.id.add_photo);
        photo_gridview = (GridView) findViewById(R.id.photo_gridview);
        // A missing "type" extra leaves type null, and the equalsIgnoreCase calls in the click
        // handlers and initData would then throw.
        type = getIntent().getExtras().getString("type");

        add_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Photos: clears the crop flag and opens the picker; the reply arrives in
                // onActivityResult under YOUR_UPLOAD_PICTURE_EDIT_CODE.
                if (type.equalsIgnoreCase("Photos")) {
                    iscrop = false;
                    upload_image();
                    getClick = "addImage";
                } else if (type.equalsIgnoreCase("Videos")) {
                    // Videos are added on another screen; its reply comes back under request code
                    // 2, where a "video" or "audio" message triggers a refetch.
                    Intent intent = new Intent(ShowMorePortfolioRecPublic.this, HeadlineSummaryNew.class);
                    intent.putExtra("type", "video");
                    startActivityForResult(intent, 2);
                    getClick = "addVideo";
                }


            }
        });
        LinearLayout slider_linear = (LinearLayout) findViewById(R.id.linear_for_slider);
        slider_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each of the four known types closes the screen; any other type value leaves it
                // open.
                if (type.equalsIgnoreCase("Photos")) {
                    finish();
                } else if (type.equalsIgnoreCase("Videos")) {
                    finish();
                } else if (type.equalsIgnoreCase("Audios")) {
                    finish();
                } else if (type.equalsIgnoreCase("Documents")) {
                    finish();
                }
            }
        });


    }

    /**
     * Accepts any MIME type; the chosen Uri comes back in onActivityResult under ADD_MENU_SCRIPT.
     */
    private void openFileSelectorForMenuScript() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, ADD_MENU_SCRIPT);
    }


    /**
     * initmethod runs first so that fname and outputFileUri exist before they are handed to the
     * picker intent.
     */
    public void upload_image() {
        initmethod();
        Utils.openImageIntent(fname, outputFileUri, this, YOUR_UPLOAD_PICTURE_EDIT_CODE);
    }

    /**
     * Builds the camera target as a fresh file name inside a "velvatix" folder at the external
     * storage root; mkdirs does nothing if the folder already exists.
     */
    void initmethod() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File newdir = new File(root + File.separator + "velvatix" + File.separator);
        newdir.mkdirs();
        fname = Utils.createImageFile();
        outputFileUri = Uri.fromFile(new File(newdir, fname));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the crop screen
        if (requestCode == 6709) {
            handleCrop(resultCode, data);
            return;
        }

        if (requestCode == YOUR_UPLOAD_PICTURE_EDIT_CODE) {

            if (resultCode == RESULT_OK) {

                try {
                    // Null data counts as a camera shot written to outputFileUri; data with no
                    // action counts as a gallery pick; otherwise the action must equal
                    // ACTION_IMAGE_CAPTURE. For example, a gallery reply holding a content Uri and
                    // no action gives isCamera false, so urri becomes data.getData().
                    boolean isCamera = (data == null) ? true :
                            (data.getAction() == null) ? false : MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());

                    Uri urri = null;
                    if (isCamera) {
                        urri = outputFileUri;
                    } else {
                        urri = (data == null) ? null : data.getData();
                    }
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), urri);
                    // An image is rejected only when both sides are under 700: 650x650 is refused,
                    // while 650x900 passes because its height is 900.
                    if (bitmap.getWidth() < 700 && bitmap.getHeight() < 700) {
                        check_img_size = true;
                        Utils.alertwith_image_dialog(this, "The image is too small. The dimension should be no less than 700x700 pixels.", "", R.drawable.cross);
                        return;
                    }
                    if (bitmap != null) {
                        check_img_size = false;
                        beginCrop(urri);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.alertwith_image_dialog(this, "The image could not be loaded. Please try again.", "", R.drawable.cross);
                }
            }
        } else if (requestCode == 2) {
            // resultCode is not checked here; any returned intent whose MESSAGE extra is "audio"
            // or "video" causes a refetch.
            if (data != null) {
                String message = data.getExtras().getString("MESSAGE");
                if (message != null) {
                    switch (message) {
                        case "audio":
                            fetchDataFromServer();
                            break;
                        case "video":
                            fetchDataFromServer();
                            break;
                    }
                }
            }
        } else if (requestCode == ADD_MENU_SCRIPT) {
            // The picked document Uri goes to uploadDocument, which decides whether it has to be
            // copied locally first.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                uploadDocument(uri);
            }
        }
    }

    /**
     * Requests the recruiter's portfolio for the stored user id; the reply is handled under
     * FETCH_DATA. If building the JSON fails, no request is sent and nothing is reported.
     */
    public void fetchDataFromServer() {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("apicall", "GetRecuiterDetail");
            mainObject.put("offset", offset);
            mainObject.put("user_id", appsettings.getString("UserId"));

            update_on_server(mainObject.toString(), FETCH_DATA);
        } catch (Exception e) {
        }
    }

    /**
     * Left empty: this activity is passed to the adapters only for the position-and-tag callback.
     */
    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String requestCode) {
        switch (requestCode) {
            case ADDIMAGE:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String error = jsonObject.getString("Error");
                    String Message = jsonObject.getString("Message");

                    // After an image upload the grid is refetched whatever Error says, and this
                    // happens before the result dialog is shown.
                    addImage = true;
                    fetchDataFromServer();
                    // Counts as success unless Error equals "true" ignoring case; a missing Error
                    // or Message key throws JSONException, so neither the flag, the refetch nor
                    // the dialog happens.
                    if (!error.equalsIgnoreCase("true")) {
                        Utils.alertwith_image_dialog(this, Message, "velvatix", R.drawable.rights);

                    } else {
                        Utils.alertwith_image_dialog(this, Message, "velvatix", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE_VIDEO:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String error = jsonObject.getString("Error");
                    String Message = jsonObject.getString("Message");

                    // A deleted video triggers a refetch only when the server reports success.
                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "addVideo";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(this, Message, "velvatix", R.drawable.rights);

                    } else {
                        Utils.alertwith_image_dialog(this, Message, "velvatix", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case REMOVEIMAGE:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String error = jsonObject.getString("Error");
                    String Message = jsonObject.getString("Message");

                    if (!error.equalsIgnoreCase("true")) {
                        getClick = "addImage";
                        fetchDataFromServer();
                        Utils.alertwith_image_dialog(this, Message, "velvatix", R.drawable.rights);
                    } else {
                        Utils.alertwith_image_dialog(this, Message, "velvatix", R.drawable.cross);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FETCH_DATA:
                try {
                    JSONObject rootObject = new JSONObject(result);
                    // Both arrays are read before Error is checked, so a reply lacking either
                    // array throws and leaves the current lists and grid untouched.
                    JSONArray photosArray = rootObject.getJSONArray("photos");
                    JSONArray videosArray = rootObject.getJSONArray("videos");
                    if (rootObject.getString("Error").equalsIgnoreCase("false")) {
                        // New list objects replace the old ones instead of clearing them, so the
                        // adapter already on screen keeps its old list until processMediaData
                        // rebinds the grid.
                        RecruiterAccountActivity.photos = new ArrayList<>();
                        RecruiterAccountActivity.videos = new ArrayList<>();
                        processMediaData(photosArray, videosArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Failed requests get no handling here.
     */
    @Override
    public void onTaskCompleteWithError(String result, String requestCode) {

    }

    private void bindVideos() {
        // The adapter reads the static videos list directly and reports delete taps back to this
        // activity through onSuccess(position, tag).
        YoutubeListAdapterGridRecPublic adapter = new YoutubeListAdapterGridRecPublic(ShowMorePortfolioRecPublic.this, RecruiterAccountActivity.videos, this, isExternalUser,true);
        photo_gridview.setAdapter(adapter);
    }

    private void bindPhotos() {
        ImageAdapterRecPublic iar = new ImageAdapterRecPublic(ShowMorePortfolioRecPublic.this, RecruiterAccountActivity.photos, this, isExternalUser,true);
        photo_gridview.setAdapter(iar);
    }

    @Override
    public void onSuccess(int position, String tag) {
        switch (tag) {
            case "deleteImage":
                // Sends an "delete" action for the photo at this position, tagged REMOVEIMAGE.
                callservicefor_image_primary_or_delete("delete", position);
                break;
            case "deleteVideo":
                callserviceforfetch_deleteYoutebe(RecruiterAccountActivity.videos.get(position).getId());
                break;
        }
    }


    /**
     * Crops into a cache file named "cropped" with a 4:5 aspect; the reply comes back through
     * onActivityResult and handleCrop.
     */
    private void beginCrop(Uri sourceUri) {
        Uri dest_crop = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(sourceUri, dest_crop).withAspect(4, 5).start(this);
    }

    /**
     * The uploaded image is the full source image re-saved into Constant.TEMP_FOLDER; the chosen
     * region travels separately as the EXTRA_DATA JSON, which callservicefor_image_upload unpacks
     * into x1, x2, y1 and y2.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            String newPath = Constant.TEMP_FOLDER;
            try {
                Uri sourceUri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));
                String cropData = result.getExtras().getString("EXTRA_DATA");
                Bitmap selectedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), sourceUri);
                String destPath = Utils.SaveImage(this, selectedImage, newPath);
                // Passing true makes the uploader callbacks delete the saved temp file once the
                // upload succeeds or fails.
                uploadImageInServer(destPath, true, cropData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 404) {
            // crop error
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two-step upload: the file goes to the image upload endpoint first, then the "Path" in its
     * JSON reply is registered through callservicefor_image_upload together with the crop data.
     */
    private void uploadImageInServer(String destPath, final boolean isDeletedDocument, final String cropData) {
        File file = new File(destPath);
        BackgroundUploader backgroundUploader =
                new BackgroundUploader("https://www.recruitportal.example/cronjobs/imageupload.php", new File(destPath),
                        ShowMorePortfolioRecPublic.this, new Callback() {

                    @Override
                    public void onSuccess(final String data) {
                        try {
                            if (isDeletedDocument)
                                file.delete();
                            // The API call is posted to the UI thread because update_on_server
                            // creates a Handler and shows dialogs.
                            ShowMorePortfolioRecPublic.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // A reply that is not JSON or has no "Path" is dropped
                                        // without any message.
                                        callservicefor_image_upload(jsonObject.getString("Path"), cropData);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isDeletedDocument)
                            file.delete();
                    }

                    @Override
                    public void onSuccess(int position, String tag) {

                    }
                });
        backgroundUploader.execute();
    }

    /**
     * crop_data must be JSON holding x1, x2, y1 and y2; if any key is missing the exception is
     * swallowed and no request is sent.
     */
    public void callservicefor_image_upload(String image_name, String crop_data) {

        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("apicall", "ImageUploadAndroid");
            mainObject.put("portfolio_image", image_name);
            JSONObject subJSONObject = new JSONObject(crop_data);
            mainObject.put("x1", subJSONObject.get("x1"));
            mainObject.put("x2", subJSONObject.get("x2"));
            mainObject.put("y1", subJSONObject.get("y1"));
            mainObject.put("y2", subJSONObject.get("y2"));
            mainObject.put("action", "insert");
            mainObject.put("user_id", appsettings.getString("UserId"));
            update_on_server(mainObject.toString(), ADDIMAGE);
        } catch (Exception e) {
        }
    }

    /**
     * A new FetchMyDataTask is created on each call, so each call starts its own request and its
     * own 30-second watchdog; the status tag comes back in onTaskCompleteWithSuccess.
     */
    public void update_on_server(String json, String status) {
        if (Utils.checkConnectivity(this)) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(this,
                    json, ShowMorePortfolioRecPublic.this, true, status, "Please wait...");
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruitportal.example/recruiterapi/v6");
            }

            // cancel the request if it is still running after 30 seconds
            Handler handler = new Handler();
            // Watchdog: if the request started at 0s is still running at 30s, its progress dialog
            // is closed, the task is cancelled with interruption, and a retry alert is shown; a
            // finished task is left alone.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.close_progrsdialog();
                        fetchdata_task.cancel(true);
                        Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, "Image not uploaded due to internate problem. Please try again.....", "velvatix", R.drawable.rights);

                    }
                }
            }, 30000);
        } else {
            // Without connectivity no request is made; the alert carries an intent that opens the
            // Wi-Fi settings.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(this, getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }



    private void uploadDocument(final Uri uri) {
        try {
            if (uri.toString().contains("content://com.google")
                    || uri.toString().contains("content://com.microsoft")) {
                final Dialog progressDialog = Utils.ProgressDialog(this);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });
                // cloud documents are copied to a local file before uploading
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The provider's display name becomes the local file name: a null name
                        // becomes "document", and a name with no dot gets ".doc" appended, so
                        // "Resume" is saved as "Resume.doc".
                        String[] filePathColumn = {OpenableColumns.DISPLAY_NAME};
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        // When the query returns no row, nothing is copied and no upload starts.
                        if (cursor.moveToFirst()) {
                            String name = cursor.getString(nameIndex);
                            if (name == null) {
                                name = "document";
                            }
                            if (!name.contains("."))
                                name = name + ".doc";
                            final String absolutePath = getDriveFileAbsolutePath(ShowMorePortfolioRecPublic.this, uri, name);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    postDocumnet(absolutePath, false);
                                }
                            });
                        }
                        cursor.close();
                    }
                }.start();
            } else if (uri.toString().toLowerCase().startsWith("file://") || uri.toString().toLowerCase().startsWith("content://")) {
                postDocumnet(Utils.getPath(this, uri), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the Uri's content into Constant.TEMP_FOLDER under the given name and returns the
     * copy's absolute path. It returns null for a null Uri and "" when the copy fails or the name
     * resolves outside the folder.
     */
    private static String getDriveFileAbsolutePath(Activity context, Uri uri, String _displayName) {
        if (uri == null) return null;
        ContentResolver contentResolver = context.getContentResolver();
        FileInputStream input = null;
        FileOutputStream output = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        File folder = new File(Constant.TEMP_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String filepath = new File(folder.getPath(), _displayName).getAbsolutePath();
        try {
            // The separator is appended so that a sibling folder whose name merely starts with the
            // temp folder's name does not pass the prefix test. A name such as "../other.doc"
            // resolves outside the folder, so "" is returned before anything is opened.
            String folderPath = folder.getCanonicalPath();
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            if (!new File(filepath).getCanonicalPath().startsWith(folderPath)) {
                return "";
            }
            parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            input = new FileInputStream(fileDescriptor);
            output = new FileOutputStream(filepath);
            int read;
            // Copies in 4096-byte chunks, writing only the bytes each read returned, until read
            // reports -1 at end of stream.
            byte[] bytes = new byte[4096];
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
            return new File(filepath).getAbsolutePath();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            // The streams and the descriptor are closed here on both the success and the failure
            // path.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Files rejected by Utils.isValidFileForUpload get the invalid-file alert and are not sent.
     * Both callers shown pass false, so the local copy is kept after upload; the user id goes in
     * the upload URL's query string.
     */
    private void postDocumnet(String path, final boolean isDeletedDocument) {
        final File file = new File(path);
        if (Utils.isValidFileForUpload(file)) {
            BackgroundUploader backgroundUploader =
                    new BackgroundUploader("https://www.recruitportal.example/cronjobs/upload_doc_file.php?user_id=" + appsettings.getString("UserId"), new File(path),
                            ShowMorePortfolioRecPublic.this, new Callback() {

                        @Override
                        public void onSuccess(final String data) {
                            try {
                                if (isDeletedDocument)
                                    file.delete();
                                ShowMorePortfolioRecPublic.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Registering the uploaded file runs on the UI thread for
                                        // the same Handler and dialog reason as the image upload.
                                        addMenuScript(data, file);
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(final String error) {
                            ShowMorePortfolioRecPublic.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The uploader's error text is shown to the user as it stands.
                                    Utils.alertwith_image_dialog(ShowMorePortfolioRecPublic.this, error, "velvatix", R.drawable.rights);
                                }
                            });
                            if (isDeletedDocument)
                                file.delete();
                        }

                        @Override
                        public void onSuccess(int position, String tag) {

                        }
                    });
            backgroundUploader.execute();
        } else {
            Utils.alertwith_image_dialog_context(this, getString(R.string.invalidFile), "", R.drawable.cross);
        }
    }

    /**
     * Registers the uploaded file with the API under file_type "menuScript" only when the upload
     * reply's Error is false; org.json's getBoolean also accepts the strings "true" and "false".
     * Malformed replies are dropped silently.
     */
    private void addMenuScript(String data, File file) {
        JSONObject mainObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean isError = jsonObject.getBoolean("Error");
            if (!isError) {
                mainObject.put("user_id", appsettings.getString("UserId"));
                mainObject.put("apicall", "AddDelUserFile");
                mainObject.put("file_name", file.getName());
                mainObject.put("file_type", "menuScript");
                mainObject.put("action", "insert");
                mainObject.put("file_path", jsonObject.getString("Path"));
                update_on_server(mainObject.toString(), ADD_DOCUMENT);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Deletes an audio entry by id; the request carries no user id and its DELETE_AUDIO reply has
     * no handler in onTaskCompleteWithSuccess.
     */
    public void deleteAudioFile(final String id) {

        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("apicall", "AddDelAudio");
            mainObject.put("action", "delete");
            mainObject.put("id", id);

            update_on_server(mainObject.toString(), DELETE_AUDIO);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes a video by its server id; a successful DELETE_VIDEO reply refetches the grid.
     */
    public void callserviceforfetch_deleteYoutebe(String video_id) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("apicall", "AddDelVideo");
            mainObject.put("action", "delete");
            mainObject.put("id", video_id);
            update_on_server(mainObject.toString(), DELETE_VIDEO);
        } catch (Exception e) {
        }
    }


    /**
     * Deletes a stored user file by id and server path, tagged DELETE_DOCUMENT.
     */
    public void deleteUserFileFromServer(String id, String path) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("apicall", "AddDelUserFile");
            mainObject.put("action", "delete");
            mainObject.put("id", id);
            mainObject.put("path", path);

            update_on_server(mainObject.toString(), DELETE_DOCUMENT);
        } catch (Exception e) {
        }
    }

    /**
     * The type parameter hides the screen's type field and is sent as the action. An out-of-range
     * position throws inside the try, so no request is sent.
     */
    public void callservicefor_image_primary_or_delete(String type, int position) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("apicall", "ImagePrimaryDel");
            mainObject.put("action", type);
            mainObject.put("image_id", RecruiterAccountActivity.photos.get(position).getId());
            mainObject.put("image_name", RecruiterAccountActivity.photos.get(position).getName());
            mainObject.put("user_id", appsettings.getString("UserId"));
            update_on_server(mainObject.toString(), REMOVEIMAGE);
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; photos and videos then call finish as well.
        if (type.equalsIgnoreCase("Photos")) {
            finish();
        } else if (type.equalsIgnoreCase("Videos")) {
            finish();
        }
    }

    /**
     * Appends parsed entries to the fresh static lists. Each array has its own try, so a photo
     * entry missing a key stops the remaining photos (for example entries 0 and 1 kept when entry
     * 2 is bad) while the videos are still parsed.
     */
    private void processMediaData(JSONArray photosArray, JSONArray videosArray) {
        try {
            for (int i = 0; i < photosArray.length(); i++) {
                JSONObject rootObject = photosArray.getJSONObject(i);
                PicRecPublicModel picModel = new PicRecPublicModel(rootObject.getString("portfolio_image"), rootObject.getString("portfolio_thumb_image"));
                picModel.setId(rootObject.getString("id"));
                RecruiterAccountActivity.photos.add(picModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for (int j = 0; j < videosArray.length(); j++) {
                JSONObject rootObject = videosArray.getJSONObject(j);
                VidRecPublicModel vidModel = new VidRecPublicModel(rootObject.getString("video_name"), rootObject.getString("video_url"));
                vidModel.setId(rootObject.getString("id"));

                RecruiterAccountActivity.videos.add(vidModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Rebinding builds a new adapter over the new list objects, so the grid shows the fetched
        // data; it runs on the UI thread because the adapter is attached to a view.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equalsIgnoreCase("Photos")) bindPhotos();
                else if (type.equalsIgnoreCase("Videos")) bindVideos();
            }
        });
    }

}
