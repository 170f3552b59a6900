/*
 * Shows a profile's portfolio in four sections (photos, videos, audio and documents), all read
 * from the static MainActivityNew.galleryData that other screens share. onCreateView inflates the
 * layout and calls getides, which finds the views, works out isExternalUser and sets up the
 * show-more clicks. It then binds each section in turn. Delete requests go through
 * update_on_server with a string request code. When a change succeeds, the success callback stores
 * the section's name in getClick and asks the server for the gallery again. The FETCH_DATA
 * response replaces the shared galleryData and rebinds only the section that getClick names.
 */
package com.velvatix.recruiter.tabactivty;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvatix.recruiter.activity.MainActivityNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.ShowMorePortfolio;
import com.velvatix.recruiter.adapter.AudioAdapterPro;
import com.velvatix.recruiter.adapter.FileAdapterPro;
import com.velvatix.recruiter.adapter.ImageAdapterNewPort;
import com.velvatix.recruiter.adapter.YoutubeListAdapterGridPort;
import com.velvatix.recruiter.model.PortfoliaGallery;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.util.AsyncTaskDual;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.FetchMyDataTask;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;

/**
 * FetchMyDataTask calls back into this fragment through AsyncTaskDual. It passes the response body
 * and the same request code string that update_on_server was given, and the success handler
 * switches on that code.
 */
public class GellaryFragmentNew extends Fragment implements AsyncTaskDual<String, String> {
    /**
     * Root of the inflated layout. getides looks up every child view through it, so it must be set
     * before getides runs.
     */
    View view;
    TextView showmore_video_txt, showmore_photo_txt, showmore_audio_txt, showmore_document_txt, message_no_photo_txt, message_no_video_txt, message_no_audio_txt, message_no_document_txt;
    GridView photo_gridview, video_gridview, audio_gridview, document_gridview;
    RelativeLayout image_re_layout, video_re_layout, audio_re_layout, doc_re_layout;
    View galeryy_view, video_view, audio_view, doc_view;
    LinearLayout doc_lin_lay, audio_lin_lay, video_lin_lay, photo_lin_lay;
    private static final String FETCH_DATA = "FETCH_DATA";
    AppSettings appsettings;
    private ScrollView mScrollView;
    public static Uri outputFileUri;
    private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 15;
    boolean iscrop = false, check_img_size = true;
    private String fname;
    /**
     * Set to true once an ADDIMAGE response is parsed, even when that response reports an error.
     * Nothing in this fragment sets it back to false.
     */
    public boolean addImage = false;
    /**
     * Set in getides. When true, an empty section keeps its header and shows a placeholder
     * message; when false, the whole section is hidden. The same value goes to every adapter and
     * to ShowMorePortfolio as showDElOrAdd.
     */
    boolean isExternalUser = false;
    /**
     * Keeps "0" only if reading the intent extras throws before the assignment happens. Otherwise
     * it holds whatever the launching intent passed, which may be null.
     */
    String user_id = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        view = inflater.inflate(R.layout.p_gallary, container, false);
        // Must run before the bind methods, because they use the view fields and the
        // isExternalUser value that getides sets.
        getides();
        bindPhotos();
        bindVideos();
        bindAudios();
        bindDocuments();
        firstVisit = true;

        return view;
    }

    /**
     * Looks up every view, decides whose gallery is shown and how empty sections behave, then
     * attaches the show-more listeners. The bind methods and the click handlers all depend on the
     * fields set here.
     */
    private void getides() {
        appsettings = new AppSettings(getActivity());
        mScrollView = (ScrollView) view.findViewById(android.support.design.R.id.scrollView);
        photo_gridview = (GridView) view.findViewById(R.id.photo_gridview);
        video_gridview = (GridView) view.findViewById(R.id.video_gridview);
        audio_gridview = (GridView) view.findViewById(R.id.audio_gridview);
        document_gridview = (GridView) view.findViewById(R.id.document_gridview);
        showmore_video_txt = (TextView) view.findViewById(R.id.showmore_video_txt);
        showmore_photo_txt = (TextView) view.findViewById(R.id.showmore_photo_txt);
        showmore_audio_txt = (TextView) view.findViewById(R.id.showmore_audio_txt);
        showmore_document_txt = (TextView) view.findViewById(R.id.showmore_document_txt);
        message_no_photo_txt = (TextView) view.findViewById(R.id.message_no_photo_txt);
        message_no_video_txt = (TextView) view.findViewById(R.id.message_no_video_txt);
        message_no_audio_txt = (TextView) view.findViewById(R.id.message_no_audio_txt);
        message_no_document_txt = (TextView) view.findViewById(R.id.message_no_document_txt);
        image_re_layout = (RelativeLayout) view.findViewById(R.id.image_re_layout);
        video_re_layout = (RelativeLayout) view.findViewById(R.id.video_re_layout);
        audio_re_layout = (RelativeLayout) view.findViewById(R.id.audio_re_layout);
        doc_re_layout = (RelativeLayout) view.findViewById(R.id.doc_re_layout);
        galeryy_view = (View) view.findViewById(R.id.galeryy_view);
        video_view = (View) view.findViewById(R.id.video_view);
        audio_view = (View) view.findViewById(R.id.audio_view);
        doc_view = (View) view.findViewById(R.id.doc_view);
        doc_lin_lay=(LinearLayout)view.findViewById(R.id.doc_lin_lay);
        audio_lin_lay=(LinearLayout)view.findViewById(R.id.audio_lin_lay);
        video_lin_lay=(LinearLayout)view.findViewById(R.id.video_lin_lay);
        photo_lin_lay=(LinearLayout)view.findViewById(R.id.photo_lin_lay);

        // When is_editable is "1", the viewed user id from the intent is compared with the stored
        // UserId of this device's user. The else branch takes the id without comparing and always
        // sets isExternalUser to false.
        if (MainActivityNew.is_editable.equalsIgnoreCase("1")){
            try {                 user_id = getActivity().getIntent().getExtras().getString("user_id");
                // Example: the intent carries "42" and the stored UserId is "42", so
                // isExternalUser becomes true; with "42" against "17" it becomes false.
                isExternalUser = user_id.equals(new AppSettings(getActivity()).getString("UserId")) ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the block above falls back to true. That includes missing extras,
                // or a null user_id making equals throw, which leaves user_id as null.
                isExternalUser = true;
            }
        }else {
            user_id = getActivity().getIntent().getExtras().getString("user_id");
            isExternalUser = false;
        }
        // Without this, each empty-state message would keep whatever visibility the layout gives
        // it until its bind method runs.
        if (!isExternalUser) {
            message_no_photo_txt.setVisibility(View.GONE);
            message_no_video_txt.setVisibility(View.GONE);
            message_no_audio_txt.setVisibility(View.GONE);
            message_no_document_txt.setVisibility(View.GONE);

        }
        // The listeners are attached once, here, and read user_id and isExternalUser when clicked,
        // so those must already be set.
        btnClick();
    }

    /**
     * Fills the photo grid from the album list. A non-empty list whose first entry has an empty
     * message is treated as real items. A non-empty message on that first entry is treated as a
     * server notice, and an empty list as nothing to show.
     */
    private void bindPhotos() {
        try {
            if (!MainActivityNew.galleryData.getGallery().getAlbum().isEmpty()) {
                // Only the first entry's message is checked. Other entries are never inspected, so
                // one placeholder entry at index 0 switches the whole section to the message
                // branch.
                String msg = MainActivityNew.galleryData.getGallery().getAlbum().get(0).getMessage();
                if (msg.equalsIgnoreCase("")) {
                    photo_gridview.setVisibility(View.VISIBLE);
                    message_no_photo_txt.setVisibility(View.GONE);
                    ImageAdapterNewPort imageAdapter = new ImageAdapterNewPort(getActivity(), MainActivityNew.galleryData.getGallery().getAlbum(), isExternalUser, false);
                    photo_gridview.setAdapter(imageAdapter);
                    // Show-more appears only from 7 photos upward: 6 items hide it and 7 show it.
                    if (MainActivityNew.galleryData.getGallery().getAlbum().size() < 7) {
                        showmore_photo_txt.setVisibility(View.GONE);
                    } else showmore_photo_txt.setVisibility(View.VISIBLE);
                } else {
                    // With isExternalUser false, the header layout, divider, container and
                    // show-more link are all hidden, so the section takes no space.
                    if (!isExternalUser) {
                        message_no_photo_txt.setVisibility(View.GONE);
                        image_re_layout.setVisibility(View.GONE);
                        showmore_photo_txt.setVisibility(View.GONE);
                        photo_lin_lay.setVisibility(View.GONE);
                        galeryy_view.setVisibility(View.GONE);

                    } else {
                        // With isExternalUser true, the server's text replaces the grid, so the
                        // section stays visible with that notice.
                        message_no_photo_txt.setVisibility(View.VISIBLE);
                        message_no_photo_txt.setText(msg);
                        showmore_photo_txt.setVisibility(View.GONE);
                        photo_gridview.setVisibility(View.GONE);
                    }
                }
            } else {
                // An empty list means nothing to show, so the show-more link is hidden in both
                // cases. The message view keeps its layout text, because setText is not called
                // here.
                showmore_photo_txt.setVisibility(View.GONE);
                if (!isExternalUser) {
                    message_no_photo_txt.setVisibility(View.GONE);
                    image_re_layout.setVisibility(View.GONE);
                    galeryy_view.setVisibility(View.GONE);
                    photo_lin_lay.setVisibility(View.GONE);
                } else {
                    message_no_photo_txt.setVisibility(View.VISIBLE);
                    photo_gridview.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A null galleryData, a null album list or a null message lands here. The views keep
            // whatever state they had before this call, possibly partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as bindPhotos, applied to the video list with the YouTube grid adapter. It
     * differs only in its views and its show-more threshold.
     */
    private void bindVideos() {
        try {
            if (!MainActivityNew.galleryData.getGallery().getVideo().isEmpty()) {
                String messg = MainActivityNew.galleryData.getGallery().getVideo().get(0).getMessage();
                if (messg.equalsIgnoreCase("")) {
                    message_no_video_txt.setVisibility(View.GONE);
                    video_gridview.setVisibility(View.VISIBLE);
                    YoutubeListAdapterGridPort sellBalanceAdapter_accountempNew = new YoutubeListAdapterGridPort(getActivity(), MainActivityNew.galleryData.getGallery().getVideo(), isExternalUser, false);
                    video_gridview.setAdapter(sellBalanceAdapter_accountempNew);
                    // Show-more appears from 5 videos upward: 4 hide it and 5 show it.
                    if (MainActivityNew.galleryData.getGallery().getVideo().size() < 5) {
                        showmore_video_txt.setVisibility(View.GONE);
                    } else showmore_video_txt.setVisibility(View.VISIBLE);
                } else {
                    if (!isExternalUser) {
                        message_no_video_txt.setVisibility(View.GONE);
                        video_re_layout.setVisibility(View.GONE);
                        showmore_video_txt.setVisibility(View.GONE);
                        video_view.setVisibility(View.GONE);
                        video_lin_lay.setVisibility(View.GONE);

                    } else {
                        message_no_video_txt.setVisibility(View.VISIBLE);
                        message_no_video_txt.setText(messg);
                        showmore_video_txt.setVisibility(View.GONE);
                        video_gridview.setVisibility(View.GONE);
                    }
                }
            } else {
                showmore_video_txt.setVisibility(View.GONE);
                if (!isExternalUser) {
                    message_no_video_txt.setVisibility(View.GONE);
                    video_re_layout.setVisibility(View.GONE);
                    video_view.setVisibility(View.GONE);
                    video_lin_lay.setVisibility(View.GONE);
                } else {
                    message_no_video_txt.setVisibility(View.VISIBLE);
                    video_gridview.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as bindPhotos, applied to the audio list.
     */
    private void bindAudios() {
        try {
            if (!MainActivityNew.galleryData.getGallery().getAudio().isEmpty()) {
                String msg = MainActivityNew.galleryData.getGallery().getAudio().get(0).getMessage();
                if (msg.equalsIgnoreCase("")) {
                    message_no_audio_txt.setVisibility(View.GONE);
                    audio_gridview.setVisibility(View.VISIBLE);
                    AudioAdapterPro sellBalanceAdapter_accountempNew = new AudioAdapterPro(getActivity(), MainActivityNew.galleryData.getGallery().getAudio(), isExternalUser, false);
                    audio_gridview.setAdapter(sellBalanceAdapter_accountempNew);
                    // Show-more appears from 3 audio items upward: 2 hide it and 3 show it.
                    if (MainActivityNew.galleryData.getGallery().getAudio().size() < 3) {
                        showmore_audio_txt.setVisibility(View.GONE);
                    } else showmore_audio_txt.setVisibility(View.VISIBLE);
                } else {
                    if (!isExternalUser) {
                        message_no_audio_txt.setVisibility(View.GONE);
                        audio_re_layout.setVisibility(View.GONE);
                        showmore_audio_txt.setVisibility(View.GONE);
                        audio_view.setVisibility(View.GONE);
                        audio_lin_lay.setVisibility(View.GONE);
                    } else {
                        message_no_audio_txt.setVisibility(View.VISIBLE);
                        message_no_audio_txt.setText(msg);
                        showmore_audio_txt.setVisibility(View.GONE);
                        audio_gridview.setVisibility(View.GONE);
                    }
                }
            } else {
                showmore_audio_txt.setVisibility(View.GONE);
                if (!isExternalUser) {
                    message_no_audio_txt.setVisibility(View.GONE);
                    audio_re_layout.setVisibility(View.GONE);
                    audio_view.setVisibility(View.GONE);
                    audio_lin_lay.setVisibility(View.GONE);
                } else {
                    message_no_audio_txt.setVisibility(View.VISIBLE);
                    audio_gridview.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as bindPhotos, applied to the document list.
     */
    private void bindDocuments() {
        try {
            if (!MainActivityNew.galleryData.getGallery().getDocuments().isEmpty()) {
                String msg2 = MainActivityNew.galleryData.getGallery().getDocuments().get(0).getMessage();
                if (msg2.equalsIgnoreCase("")) {
                    message_no_document_txt.setVisibility(View.GONE);
                    document_gridview.setVisibility(View.VISIBLE);
                    FileAdapterPro sellBalanceAdapter_accountempNew = new FileAdapterPro(getActivity(), MainActivityNew.galleryData.getGallery().getDocuments(), isExternalUser, false);
                    document_gridview.setAdapter(sellBalanceAdapter_accountempNew);
                    // Show-more appears from 3 documents upward, the same threshold as audio.
                    if (MainActivityNew.galleryData.getGallery().getDocuments().size() < 3) {
                        showmore_document_txt.setVisibility(View.GONE);
                    } else showmore_document_txt.setVisibility(View.VISIBLE);
                } else {
                    if (!isExternalUser) {
                        message_no_document_txt.setVisibility(View.GONE);
                        doc_re_layout.setVisibility(View.GONE);
                        showmore_document_txt.setVisibility(View.GONE);
                        doc_view.setVisibility(View.GONE);
                        doc_lin_lay.setVisibility(View.GONE);
                    } else {
                        message_no_document_txt.setVisibility(View.VISIBLE);
                        message_no_document_txt.setText(msg2);
                        showmore_document_txt.setVisibility(View.GONE);
                        document_gridview.setVisibility(View.GONE);
                    }
                }
            } else {
                showmore_document_txt.setVisibility(View.GONE);
                if (!isExternalUser) {
                    message_no_document_txt.setVisibility(View.GONE);
                    doc_re_layout.setVisibility(View.GONE);
                    doc_view.setVisibility(View.GONE);
                    doc_lin_lay.setVisibility(View.GONE);
                } else {
                    message_no_document_txt.setVisibility(View.VISIBLE);
                    document_gridview.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A request code like those declared further down. It is a compile-time constant because the
     * success handler uses it as a switch case label.
     */
    private static final String ADDIMAGE = "ADDIMAGE";

    /**
     * Sends a JSON body in a new FetchMyDataTask, with this fragment as the callback and the given
     * code to route the response. Without connectivity, it opens an alert that offers the Wi-Fi
     * settings instead of sending.
     */
    public void update_on_server(String data, final String type_for_response_call) {
        if (Utils.checkConnectivity(getActivity())) {
            final FetchMyDataTask fetchdata_task = new FetchMyDataTask(getActivity(), data, this, true, type_for_response_call, "Please wait...");
            // A freshly built AsyncTask is PENDING, so this condition holds and execute runs
            // exactly once per call.
            if (fetchdata_task.getStatus() != AsyncTask.Status.RUNNING) {
                fetchdata_task.execute("https://www.recruiter-app.example/recruiterapi/v6");
            }
            // Cancel the request if it is still running after 30 seconds
            Handler mHandler = new Handler();
            // A watchdog on the main thread. If the task is still RUNNING after 30000 ms, it
            // closes the task's progress dialog, cancels the task with interruption and shows an
            // upload-failed alert. That alert text is the same whatever kind of request timed out.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (fetchdata_task.getStatus() == AsyncTask.Status.RUNNING) {
                        Log.e("NETWORK NOT FOUND", "Handler for async Task manage");
                        fetchdata_task.close_progrsdialog();
                        fetchdata_task.cancel(true);
                        String msg2 = "Image not uploaded due to internate problem. Please try again.....";
                        // The timer can fire after the fragment has detached. In that case
                        // getActivity is null and no alert is shown, although the task is still
                        // cancelled.
                        if (getActivity() != null) {
                            Utils.alertwith_image_dialog(getActivity(), msg2, "showcase", R.drawable.rights);
                        }
                    }
                }
            }, 30000);
        } else {
            // The alert carries this intent so the user can jump straight to the Wi-Fi settings
            // screen.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", intent, R.drawable.cross);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String jsondata, String requestCode) {
        switch (requestCode) {
            // The refetch runs before Error is checked, so it happens on failure too. getClick is
            // not changed here, so the refetch rebinds whichever section getClick last named, or
            // none if it is still empty.
            case ADDIMAGE:
                try {
                    JSONObject object = new JSONObject(jsondata);
                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    // Set before the alert and regardless of the Error value. A missing Error or
                    // Message key throws in getString first, so neither this flag nor the refetch
                    // is reached.
                    addImage = true;
                    fetchDataFromServer();
                    if (error.equalsIgnoreCase("true")) {
                        String msg = message;
                        Utils.alertwith_image_dialog(getActivity(), msg, "showcase", R.drawable.cross);
                    } else {
                        String msg1 = message;
                        Utils.alertwith_image_dialog(getActivity(), msg1, "showcase", R.drawable.rights);


                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            // On success, getClick is set before the refetch so that the later, asynchronous
            // FETCH_DATA response finds "addAudio" and rebinds only the audio section.
            case DELETE_AUDIO:
                try {
                    JSONObject object = new JSONObject(jsondata);

                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    if (error.equalsIgnoreCase("true")) {
                        String msg = message;
                        Utils.alertwith_image_dialog(getActivity(), msg, "showcase", R.drawable.cross);
                    } else {
                        getClick = "addAudio";
                        fetchDataFromServer();
                        String msg1 = message;
                        Utils.alertwith_image_dialog(getActivity(), msg1, "showcase", R.drawable.rights);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            // Same flow as DELETE_AUDIO. getClick becomes "addVideo", so only the video grid is
            // rebuilt after the refetch.
            case DELETE_VIDEO:
                try {
                    JSONObject object = new JSONObject(jsondata);

                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    if (error.equalsIgnoreCase("true")) {
                        String msg = message;
                        Utils.alertwith_image_dialog(getActivity(), msg, "showcase", R.drawable.cross);
                    } else {
                        getClick = "addVideo";
                        fetchDataFromServer();
                        String msg1 = message;
                        Utils.alertwith_image_dialog(getActivity(), msg1, "showcase", R.drawable.rights);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            // Adding and deleting a document both set "adddocument", so either refetch rebinds
            // only the document section.
            case ADD_DOCUMENT:
                try {
                    JSONObject object = new JSONObject(jsondata);

                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    if (error.equalsIgnoreCase("true")) {
                        String msg = message;
                        Utils.alertwith_image_dialog(getActivity(), msg, "showcase", R.drawable.cross);
                    } else {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        String msg1 = message;
                        Utils.alertwith_image_dialog(getActivity(), msg1, "showcase", R.drawable.rights);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case DELETE_DOCUMENT:
                try {
                    JSONObject object = new JSONObject(jsondata);

                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    if (error.equalsIgnoreCase("true")) {
                        String msg = message;
                        Utils.alertwith_image_dialog(getActivity(), msg, "showcase", R.drawable.cross);
                    } else {
                        getClick = "adddocument";
                        fetchDataFromServer();
                        String msg1 = message;
                        Utils.alertwith_image_dialog(getActivity(), msg1, "showcase", R.drawable.rights);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            // Same flow, using "addImage" so that only the photo grid is rebuilt.
            case REMOVEIMAGE:
                try {
                    JSONObject object = new JSONObject(jsondata);

                    String error = object.getString("Error");
                    String message = object.getString("Message");
                    if (error.equalsIgnoreCase("true")) {
                        String msg = message;
                        Utils.alertwith_image_dialog(getActivity(), msg, "showcase", R.drawable.cross);
                    } else {
                        getClick = "addImage";
                        fetchDataFromServer();
                        String msg1 = message;
                        Utils.alertwith_image_dialog(getActivity(), msg1, "showcase", R.drawable.rights);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            // The refetch response. Gson maps the whole body onto PortfoliaGallery and replaces
            // the shared static galleryData, so every reader of that field sees the new data from
            // then on.
            case FETCH_DATA:

                try {

                    Gson gson = new Gson();
                    MainActivityNew.galleryData = gson.fromJson(jsondata, PortfoliaGallery.class);
                    // A null Error field throws here and is caught below, with no rebind and no
                    // alert. Any value other than "true", in any case, counts as success.
                    if (!MainActivityNew.galleryData.getError().equalsIgnoreCase("true")) {
                        // Rebind only the section that was changed
                        if (getClick.equalsIgnoreCase("addImage")) {
                            bindPhotos();
                        } else if (getClick.equalsIgnoreCase("addVideo")) {
                            bindVideos();
                        } else if (getClick.equalsIgnoreCase("addAudio")) {
                            bindAudios();
                        } else if (getClick.equalsIgnoreCase("adddocument")) {
                            bindDocuments();
                        }
                    } else {
                        Utils.alertwith_image_dialog(getActivity(), MainActivityNew.galleryData.getMessage(), "", R.drawable.cross);
                    }

                    // Logs the raw response body at error level after it has been applied or
                    // refused.
                    Log.e("result", jsondata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Builds the gallery request. user_id is the profile being viewed, and talent_id is the stored
     * UserId of this device's user. The response comes back under FETCH_DATA.
     */
    public void fetchDataFromServer() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "gallery");
            jobj.put("user_id", user_id);
            jobj.put("talent_id", new AppSettings(getActivity()).getString("UserId"));
            // algo carries Constant.TalentAlgo only when Constant.MYART is "searchart" in any
            // case; otherwise it is sent as an empty string.
            if (Constant.MYART.equalsIgnoreCase("searchart")) {
                jobj.put("algo", Constant.TalentAlgo);
            } else {
                jobj.put("algo", "");
            }
            update_on_server(jobj.toString(), FETCH_DATA);
        } catch (Exception e) {
        }

    }

    @Override
    public void onTaskCompleteWithError(String error, String requestCode) {

    }

    private static int ADD_MENU_SCRIPT = 3;
    /**
     * Request codes that route responses in onTaskCompleteWithSuccess. Each must stay a static
     * final literal so it can be a case label, and all must differ from each other and from
     * FETCH_DATA, ADDIMAGE and REMOVEIMAGE. Two equal codes in one switch would not compile.
     */
    private static final String DELETE_AUDIO = "6";
    private static final String REMOVEIMAGE = "REMOVEIMAGE";
    private static final String DELETE_VIDEO = "4";
    private static final String ADD_DOCUMENT = "7";
    private static final String DELETE_DOCUMENT = "8";

    /**
     * Sends a delete for the audio item with this id. On success, the response handler refetches
     * the gallery and rebinds the audio section. A JSON error while building the body is
     * swallowed, so no request is sent.
     */
    public void deleteAudioFile(String id) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "AddDelAudio");
            jobj.put("action", "delete");
            jobj.put("id", id);
            update_on_server(jobj.toString(), DELETE_AUDIO);
        } catch (Exception e) {
        }

    }

    /**
     * Sends a delete for the video with this id under DELETE_VIDEO. A successful response then
     * triggers a refetch and a rebind of the video grid.
     */
    public void callserviceforfetch_deleteYoutebe(String id) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "AddDelVideo");
            jobj.put("action", "delete");
            jobj.put("id", id);
            update_on_server(jobj.toString(), DELETE_VIDEO);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes a user file by id and also sends its path. The response is handled under
     * DELETE_DOCUMENT, which refreshes the document section.
     */
    public void deleteUserFileFromServer(String file_id, String path) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("apicall", "AddDelUserFile");
            jobj.put("action", "delete");
            jobj.put("id", file_id);
            jobj.put("path", path);
            update_on_server(jobj.toString(), DELETE_DOCUMENT);
        } catch (Exception e) {

        }
    }

    /**
     * Names the section to rebind when the next FETCH_DATA response arrives. It is static, so the
     * value is shared by all instances of this fragment and outlives any one of them.
     */
    private static String getClick = "";

    /**
     * Each show-more link opens ShowMorePortfolio with a type string for its section and
     * isExternalUser as showDElOrAdd.
     */
    private void btnClick() {
        showmore_photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte=new Intent(getActivity(), ShowMorePortfolio.class);
                inte.putExtra("type","Photos");
                // Only the photo intent includes user_id; the video, audio and document intents
                // send the type and flag alone.
                inte.putExtra("user_id",user_id);
                inte.putExtra("showDElOrAdd",isExternalUser);
                startActivity(inte);

            }
        });
        showmore_video_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte=new Intent(getActivity(), ShowMorePortfolio.class);
                inte.putExtra("type","Videos");
                inte.putExtra("showDElOrAdd",isExternalUser);
                startActivity(inte);
            }
        });
        showmore_audio_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte=new Intent(getActivity(), ShowMorePortfolio.class);
                inte.putExtra("type","Audios");
                inte.putExtra("showDElOrAdd",isExternalUser);
                startActivity(inte);
            }
        });
        showmore_document_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte=new Intent(getActivity(), ShowMorePortfolio.class);
                inte.putExtra("type","Documents");
                inte.putExtra("showDElOrAdd",isExternalUser);
                startActivity(inte);
            }
        });

    }

    /**
     * onCreateView sets this to true, and the first onResume after that clears it.
     */
    private boolean firstVisit;

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisit) {
            firstVisit = false;
        }
    }
}
