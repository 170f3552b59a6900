/*
 * Lets a user pick a profile image from the camera or gallery, checks it and crops it, then sends
 * it to the server with a company description and a consent flag before moving on to
 * PostBrowseJobActivity. A click on the upload button or the browse text prepares a camera output
 * file and opens a chooser. onActivityResult validates the picked image and starts the 4:5 crop
 * screen, whose result comes back to handleCrop. The cropped bitmap is previewed and kept in
 * thumBitmaps until Accept saves it to the temp folder, uploads the file, and passes the returned
 * path into a JSON API call run by FetchMyDataTask. onTaskCompleteWithSuccess reads that reply,
 * stores the returned profile data and opens the next screen; Skip goes there directly.
 */
package com.velvatix.recruiter.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvatix.recruiter.activity.PostBrowseJobActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.crop.Crop;
import com.velvatix.recruiter.util.Alert_return_interface;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.BackgroundUploader;
import com.velvatix.recruiter.util.Callback;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on its own views, receives FetchMyDataTask results through AsyncTaskDual, and
 * handles alert answers through Data, which triggers permission requests.
 */
public class FragSignUpload extends Fragment implements View.OnClickListener, AsyncTaskDual<String,String>, Callback , Alert_return_interface {
    private LinearLayout cntLnTc;
    private Button btnUploadImg;
    private ImageView imgPreview;
    private CheckBox checkbox_tc;
    private TextView txtBrowse;
    private TextView txt_warn;
    private EditText editTextDesc;
    private RelativeLayout rlnCnt;
    private Button btnSkip;
    private Button btnAccept;
    /**
     * Request code for the image chooser; it differs from the crop screen's code so
     * onActivityResult can tell the two results apart.
     */
    private int YOUR_UPLOAD_PICTURE_REQUEST_CODE = 1;
    AppSettings appsetings;

    /**
     * Tag for the crop-coordinate API call; onTaskCompleteWithSuccess acts only on
     * ACCOUNTIMAGEUPLOAD, so replies with this tag are ignored.
     */
    private  String  ADDIMAGE="ADDIMAGE";
    /**
     * Static, so the image last taken by the non-crop branch of onActivityResult is shared by
     * every instance of this fragment.
     */
    public static Uri uri1;
    private String fname;
    /**
     * Set by initmethod before each chooser launch; a camera capture writes to outputFileUri, and
     * onActivityResult reads it back when the result carries no data URI.
     */
    private Uri outputFileUri;
    private boolean clickedAddImage;
    private boolean check_img_size;

    /**
     * Both click paths that open the chooser set these true; iscrop sends onActivityResult to the
     * crop path, and isAccountImage makes handleCrop read the saved crop file instead of uploading
     * with coordinates.
     */
    private boolean isAccountImage;
    private boolean iscrop;
    private Bitmap ThumbImage;
    private TextInputLayout text_input;

    /**
     * Requested by Data when an alert answers "continue", with PERMISSION_ALL as the request code.
     */
    String []PERMISSIONS={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final int PERMISSION_ALL=1;

/**
 * Temp folder where Utils.SaveImage writes bitmaps before upload; handleCrop and the non-crop
 * branch use local copies of the same value.
 */
String FilePath=Constant.TEMP_FOLDER;
    /**
     * Holds the last cropped, possibly downscaled bitmap shown in the preview; Accept saves this
     * bitmap to FilePath before uploading.
     */
    Bitmap thumBitmaps = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists because every API request reads the stored UserId from
        // it.
        appsetings=new AppSettings(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View vw= inflater.inflate(R.layout.fragment_frag_sign_upload, container, false);
        // Binds the fields before the view is returned, so onClick can compare the clicked view
        // against them.
        findViews(vw);
        return  vw;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void findViews(View vw) {

        cntLnTc=(LinearLayout)vw.findViewById(R.id.cnt_ln_tc);
        btnUploadImg=(Button)vw.findViewById(R.id.btn_upload_img);
        imgPreview=(ImageView)vw.findViewById(R.id.img_preview);
        checkbox_tc=(CheckBox)vw.findViewById(R.id.checkbox_tc);
        txtBrowse=(TextView)vw.findViewById(R.id.txt_browse);
        txt_warn=(TextView)vw.findViewById(R.id.txt_warn);
        editTextDesc=(EditText)vw.findViewById(R.id.editText_desc);
        rlnCnt=(RelativeLayout)vw.findViewById(R.id.rln_cnt);
        btnSkip=(Button) vw.findViewById(R.id.btn_skip);
        btnAccept=(Button) vw.findViewById(R.id.btn_accept);
        text_input=(TextInputLayout)vw.findViewById(R.id.text_input);
        editTextDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any edit to the description hides the warning text.
                txt_warn.setVisibility(View.INVISIBLE);
            }
        });
        btnUploadImg.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        txtBrowse.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the fields set in findViews.
        if(v==btnUploadImg){
            clickedAddImage=true;
             iscrop=true;
             isAccountImage=true;
                upload_image();

        }
        else if(v==btnSkip){
            // Skip opens the next screen without any upload and finishes the host activity.
            startActivity(new Intent(getActivity(), PostBrowseJobActivity.class));
            getActivity().finish();

        }
        else if(v==btnAccept){
            try{

                // With no preview image, only the description and consent flag are sent, with an
                // empty image path; otherwise the kept bitmap is written to a file and the API
                // call follows from the upload's success callback.
                if(imgPreview.getDrawable()==null){

                    callservicefor_image_upload("");
                }
                else{
                    uploadImageInServer(Utils.SaveImage(getActivity(),thumBitmaps,FilePath),true);
                }
            }catch(Exception e){

                e.printStackTrace();
            }

        }
        else if(v==txtBrowse){
            clickedAddImage = true;
            iscrop=true;
            isAccountImage=true;

            upload_image();

        }

    }
    /**
     * initmethod must run first so the chooser gets a fresh file name and target URI for a camera
     * capture.
     */
    public void upload_image() {
        initmethod();
        Utils.openImageIntent(fname,outputFileUri,getActivity(),YOUR_UPLOAD_PICTURE_REQUEST_CODE);
    }
    void initmethod() {
        // mkdirs creates the folder on first use and does nothing if it already exists; its result
        // is not checked.
        final File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hirehub" + File.separator);
        root.mkdirs();
        fname = Utils.createImageFile();
        outputFileUri = Uri.fromFile(new File(root, fname));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("data","data");
        // 6709 is the crop screen's request code
        if (requestCode == 6709) {
            handleCrop(resultCode, data);
        }


        else if (requestCode == YOUR_UPLOAD_PICTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                Uri selectedImageUri;
                // A result with no data URI counts as a camera capture, whose image sits at
                // outputFileUri; otherwise it is a camera result only if the action is
                // ACTION_IMAGE_CAPTURE. Example: a gallery pick returns a content URI with a null
                // action, so isCamera is false and that URI is used.
                boolean isCamera = (data == null || data.getData() == null)  ? true : data.getAction() == null ? false : data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE);
                if (isCamera) {
                    selectedImageUri = outputFileUri;
                } else {
                    selectedImageUri = data == null ? null : data.getData();
                }



                if (iscrop == true) {

                    Bitmap btmp1;
                    // Decoding the whole bitmap also tests that the image can be read; any
                    // Throwable, including an out-of-memory error, is reported as too big and ends
                    // the flow.
                    try {

                        btmp1 = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                    } catch (Throwable e1) {
                        check_img_size = true;
                        Utils.alertwith_image_dialog(getActivity(), "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                        return;

                    }
                    // Rejected only when both sides are under 350 px: 300x300 fails, while 300x400
                    // passes.
                    if (btmp1.getWidth() < 350 && btmp1.getHeight() < 350) {
                        check_img_size = true;
                        Utils.alertwith_image_dialog(getActivity(), "The image is too small. The width and height of the image should be at least 350px.", "", R.drawable.cross);
                        return;

                    }

                    // This check runs after the decode, so a file that decodes but is too large
                    // still stops here.
                    if (!isWithin10Mb(selectedImageUri)) {
                        check_img_size = true;
                        Utils.alertwith_image_dialog(getActivity(), "The image is too big. The size of the image should be less than 10 mb", "", R.drawable.cross);
                        return;

                    }

                    // check_img_size is cleared only when every check passes and cropping starts.
                    if (btmp1 != null) {
                        check_img_size = false;
                        beginCrop(selectedImageUri);


                    }

                }

          else {



                    // This branch previews and uploads the picked image directly, downscaling it
                    // when either side exceeds 700 px.
                    uri1 = selectedImageUri;
                    ThumbImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri1);
                    imgPreview.setImageBitmap(ThumbImage);


                    if (ThumbImage != null) {
                                     String       FilePath = Constant.TEMP_FOLDER;
                        int width = ThumbImage.getWidth();
                        int height = ThumbImage.getHeight();
                        // Scaling to a fixed 700x700 does not keep the aspect ratio: 1400x700
                        // becomes 700x700.
                        if (width > 700 || height > 700) {
                            ThumbImage = Bitmap.createScaledBitmap(ThumbImage, 700, 700, true);

                        }
                        uploadImageInServer(Utils.SaveImage(getActivity(),ThumbImage, FilePath), true);
                    } else {
                        Toast.makeText(getActivity(), "No Image Found       ", Toast.LENGTH_SHORT).show();

                    }
                }
            } catch (Exception e) {
                Log.e("", "" + e);
            }
        }


    }

    // Returns true when the image is small enough (below 10.1 MB) or its size is unknown
    private boolean isWithin10Mb(Uri uri) {
        boolean best_size = true;
        // Queries the content provider for the OpenableColumns of this URI.
        Cursor returnCursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (returnCursor != null) {

            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            // Reads the SIZE column of the first row; the cursor is closed before the comparison.
            long sizeinbyte = returnCursor.getLong(sizeIndex);
            returnCursor.close();
            // The size is converted to megabytes with its fractional part kept.
            double sizeinmb = (sizeinbyte / (1024.0 * 1024));
            double zz = 10.1;
            // Example: 10485760 bytes gives 10.0 MB, which passes; 11010048 bytes gives 10.5 MB,
            // which fails.
            if (sizeinmb < zz)
                best_size = true;
            else {
                best_size = false;

            }
        }
        else{
            best_size = true;

        }

        return best_size;

    }
    /**
     * Reads up to three extras from the crop screen: SOURCE_IMAGE (the uncropped image),
     * EXTRA_DATA (crop coordinates as JSON text) and, for account images, CROP_SAVE_URL (the
     * cropped file). The source bitmap is decoded in both branches.
     */
    private void handleCrop(int resultCode, Intent result) {
        String FilePath= Constant.TEMP_FOLDER;
        if (resultCode == getActivity().RESULT_OK) {
            try {
                Bitmap bitmap = null;
                Uri uri = Uri.parse(result.getExtras().getString("SOURCE_IMAGE"));

                String crop_coodinate=result.getExtras().getString("EXTRA_DATA");
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                if(isAccountImage==true) {
                    Uri uri1 = null;
                    uri1 = Uri.parse(result.getExtras().getString("CROP_SAVE_URL"));
                    Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri1);

                    // Account images are only previewed here; the upload waits for Accept.
                    uploadAccountImage(bitmap1);
                }

                else {
                    // Otherwise the uncropped source image is saved and uploaded, and its
                    // coordinates travel with the later API call.
                    String imgPath = Utils.SaveImage(getActivity(), bitmap, FilePath);
                    uploadImageInServer(imgPath, true,crop_coodinate);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (resultCode == 404) {
            // A 404 result code is shown as a toast with the message of the error that
            // Crop.getError reads from the result.
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Uploads the file to the portfolio endpoint with the user id in the query string; on success
     * the reply's Path is sent with the crop coordinates through the two-argument
     * callservicefor_image_upload. The file is deleted on error when isDeletedDocument is true,
     * but not after success.
     */
    private void uploadImageInServer(final String path, final boolean isDeletedDocument, final String coodinate) {
        final File file = new File(path);

        BackgroundUploader addDocumentBg = new BackgroundUploader("https://www.hirehub.example/cronjobs/portfolio_imageupload.php?user_id="+appsetings.getString("UserId"), new File(path), getActivity(), new Callback() {
            @Override
            public void onSuccess(final String data) {
                try {

                    // The reply is handled on the UI thread because update_on_server builds a
                    // Handler, which needs a thread with a Looper.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject(data);
                                String valueDocumentPath =obj.getString("Path");

                                callservicefor_image_upload(valueDocumentPath,coodinate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String data) {
                if (isDeletedDocument) {
                    file.delete();
                }
            }

            @Override
            public void onSuccess(int statuscode, String data) {

            }

        });

        addDocumentBg.execute();
    }

    /**
     * Shrinks the cropped bitmap to a fixed 700x700 only when both sides exceed 700 px: 1000x800
     * becomes 700x700, while 1000x600 is kept as is. The result is shown, kept in thumBitmaps for
     * Accept, and the preview layout is switched on.
     */
    private void uploadAccountImage(Bitmap bitmap) {
        String    imgPath = Constant.TEMP_FOLDER;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 700 && height > 700) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 700, 700, true);

            }
            imgPreview.setImageBitmap(bitmap);
            txtBrowse.setVisibility(View.VISIBLE);
            thumBitmaps=bitmap;

            showPreviewVisibility(true);

        } else {
            Toast.makeText(getActivity(), "No Image Found       ", Toast.LENGTH_SHORT).show();

        }



    }
    /**
     * Uploads the file to the general image endpoint; when isDeletedDocument is true the local
     * file is removed on both success and error. On success the reply's Path feeds the
     * one-argument callservicefor_image_upload on the UI thread.
     */
    private void uploadImageInServer(final String path, final boolean isDeletedDocument) {
        final File file = new File(path);
        BackgroundUploader addDocumentBg = new BackgroundUploader("https://www.hirehub.example/cronjobs/imageupload.php", new File(path), getActivity(), new Callback() {
            @Override
            public void onSuccess(final String data) {
                try {
                    if (isDeletedDocument) {
                        file.delete();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A reply that isn't JSON or lacks Path is swallowed here, so no
                                // API call and no message follows.
                                JSONObject obj = new JSONObject(data);
                                String valueDocumentPath =obj.getString("Path");

                                callservicefor_image_upload(valueDocumentPath);
                            } catch (Exception e) {

                            }
                        }
                    });

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String data) {
                if (isDeletedDocument) {
                    file.delete();
                }
            }

            @Override
            public void onSuccess(int statuscode, String data) {

            }

        });
        addDocumentBg.execute();
    }
    /**
     * Builds the AccountImageUpload request; portfolio_image is the server path from the upload,
     * or empty when Accept is pressed without a picture.
     */
    public void callservicefor_image_upload(String fileStr) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("apicall","AccountImageUpload");
            obj.put("portfolio_image",fileStr);
            obj.put("user_id",appsetings.getString("UserId"));
            obj.put("action","insert");
            try{
                // The checkbox state is sent as the text "true" or "false".
                obj.put("allow_image",""+checkbox_tc.isChecked());
            }catch(JSONException e){
                e.printStackTrace();
            }
            obj.put("company_profile",""+editTextDesc.getText().toString());

            // The ACCOUNTIMAGEUPLOAD tag routes the reply to its branch in
            // onTaskCompleteWithSuccess.
            update_on_server(obj.toString(), "ACCOUNTIMAGEUPLOAD");
        } catch (Exception e) {

        }
    }
    /**
     * Copies x1, x2, y1 and y2 from the crop screen's coordinate JSON into an ImageUploadAndroid
     * request; a missing key or malformed coordinate text throws, and the request is then silently
     * dropped.
     */
    public void callservicefor_image_upload(String fileStr,String coodinate) {
        JSONObject obj = new JSONObject();
        try {

            obj.put("apicall","ImageUploadAndroid");
            obj.put("portfolio_image",fileStr);
            JSONObject jsonObj=new JSONObject(coodinate);
            obj.put("x1",jsonObj.get("x1"));
            obj.put("x2",jsonObj.get("x2"));
            obj.put("y1",jsonObj.get("y1"));
            obj.put("y2",jsonObj.get("y2"));
            obj.put("action","insert");
            obj.put("user_id",appsetings.getString("UserId"));

            update_on_server(obj.toString(), ADDIMAGE);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the JSON body var through FetchMyDataTask with a progress dialog; the result comes
     * back to onTaskCompleteWithSuccess with TAGGER as its tag.
     */
    public void update_on_server(String var, String TAGGER) {

        final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(),var,this, true,TAGGER,"Please wait...");

        if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
            fetchdata_task.execute("https://www.hirehub.example/recruiterapi/v6");
        }

        // cancel the task if it is still running after 30 seconds

        Handler h = new Handler();
        // After 30000 ms, a task that is still running has its dialog closed and is cancelled with
        // interruption.
        h.postDelayed(new Runnable(){
            public void run(){
                if(fetchdata_task.getStatus() == AsyncTask.Status.RUNNING)
                {
                    Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                    fetchdata_task.close_progrsdialog();
                    fetchdata_task.cancel(true);
                }
            }
        }, 30000L);



    }
    /**
     * The crop output always goes to the same cache file, so each crop overwrites the last one;
     * the crop screen is started from the host activity and its result is handled by
     * onActivityResult under the crop request code.
     */
    private void beginCrop(Uri source) {
        if(isAccountImage==true) {
            Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
            Crop.of(source, outputUri).withCropOnly(isAccountImage).withAspect(4, 5).start(getActivity());

        }
        else{
            Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
            Crop.of(source, outputUri).withCropOnly(isAccountImage).withAspect(4, 5).start(getActivity());

        }
    }
    /**
     * The fragment's own Callback methods do nothing; each upload passes its own anonymous
     * Callback instead.
     */
    @Override
    public void onSuccess(String data) {

    }

    @Override
    public void onError(String data) {

    }

    @Override
    public void onSuccess(int statuscode, String data) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {

        // A null or empty reply shows a generic toast and stops; only ACCOUNTIMAGEUPLOAD replies
        // are processed further.
        if(result==null||result.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            return;
        }
        if(tag.equalsIgnoreCase("ACCOUNTIMAGEUPLOAD")){
            try {
                JSONObject obj = new JSONObject(result);
                // An Error field equal to "true", ignoring case, shows the server's Message in an
                // alert and keeps the user on this screen.
                if(obj.getString("Error").equalsIgnoreCase("true")){
                    Utils.alertwith_image_dialog(getActivity(),obj.getString("Message"), "hirehub", R.drawable.cross);
                    return;
                }
                try {
                    // full_info is stored under FLAG_LOGIN; if it is missing, the exception is
                    // printed and navigation still happens.
                    String full_info = obj.getString("full_info");
                    appsetings.saveString("FLAG_LOGIN", full_info);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    startActivity(new Intent(getActivity(), PostBrowseJobActivity.class));
                    getActivity().finish();
                } catch (Exception e) {

                }



            } catch (Exception e) {
                e.printStackTrace();
            }





        }


    }

    @Override
    public void onTaskCompleteWithError(String vollyerror, String errortype) {

    }
    /**
     * Alert callback: a "continue" answer requests camera and storage permissions together; any
     * other code does nothing, and the method returns null in both cases.
     */
    public String Data(String code,String message){
        if(code.equalsIgnoreCase("continue")){
            ActivityCompat.requestPermissions(getActivity(),PERMISSIONS,PERMISSION_ALL);
        }
        return null;
    }
    /**
     * Shows the preview and consent checkbox while hiding the upload button, or the reverse.
     */
    public void showPreviewVisibility(boolean isshow){
        if(isshow)
        {
            imgPreview.setVisibility(View.VISIBLE);
            checkbox_tc.setVisibility(View.VISIBLE);
            btnUploadImg.setVisibility(View.GONE);
        }
        else{
            imgPreview.setVisibility(View.GONE);
            checkbox_tc.setVisibility(View.GONE);
            btnUploadImg.setVisibility(View.VISIBLE);


        }


    }
}
