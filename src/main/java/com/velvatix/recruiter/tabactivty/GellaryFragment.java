/*
 * Shows four horizontal strips of photos, videos, audio clips and documents for a profile. The
 * data comes from the static MainActivity.galleryData, which this class does not fetch, so it must
 * be loaded before the view is created. onCreateView inflates the layout, getides looks up every
 * view and sets the ownership flag, and each bind method then fills its own section by the same
 * rule. A section with items shows its adapter, or shows the first item's message in place of the
 * strip when that message is not empty. An empty section is either hidden or left with its
 * placeholder text, depending on whether the intent's user_id matches the stored UserId.
 */
package com.velvatix.recruiter.tabactivty;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.MainActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.adapter.AudioAdapter;
import com.velvatix.recruiter.adapter.FileAdapter;
import com.velvatix.recruiter.adapter.ImageAdapterNew;
import com.velvatix.recruiter.adapter.YoutubeListAdapterGrid;
import com.velvatix.recruiter.model.Audio;
import com.velvatix.recruiter.model.Documents;
import com.velvatix.recruiter.model.PortfolioImage;
import com.velvatix.recruiter.model.Video;
import com.velvatix.recruiter.util.AppSettings;
import com.velvatix.recruiter.view.CenterLockHorizontalScrollview;

public class GellaryFragment extends BaseFragment {

	/* Activity request code*/
	private static final int YOUR_UPLOAD_PICTURE_EDIT_CODE = 5;
	private String fname;
	public static Uri outputFileUri;

	CenterLockHorizontalScrollview galleryView;
	CenterLockHorizontalScrollview galleryView_video;
	CenterLockHorizontalScrollview galleryView_audio;
	CenterLockHorizontalScrollview galleryView_document;

 	LinearLayout galery_layout, galery_layout_video, galery_layout_adiou, galery_layout_document;
	TextView message_no_photo_txt, message_no_video_txt, message_no_audio_txt, message_no_document_txt;

 	RelativeLayout image_re_layout, video_re_layout, audio_re_layout , doc_re_layout;

	AppSettings appsettings;
	View view;

 	/**
 	 * True when the intent's user_id matches the stored UserId; it is passed to every adapter and
 	 * decides how empty sections look.
 	 */
 	boolean isExternalUser = false;
	private ScrollView mScrollView;
	String user_id="";

	/**
	 * Reports the outer ScrollView's state so the host can tell whether this tab can still scroll;
	 * false before the view exists.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		return mScrollView != null && mScrollView.canScrollVertically(direction);
	}   

    public static GellaryFragment newInstance(int color) {
        GellaryFragment f = new GellaryFragment();
        Bundle b = new Bundle();
        b.putInt("arg.Color", color);
        f.setArguments(b);
        return f;
    }
    
	@Override
	public String getSelfTag() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 		// getides must run first, because every bind method reads the views and the flag that it
 		// sets; the four sections are then filled independently.
 		view = inflater.inflate(R.layout.windows_frag, container, false);
 		getides();
 		bindPhotos();
 		bindVideos();
 		bindAudios();
 		bindDocuments();
 		return view;
	}

	/**
	 * The activity intent must carry a user_id extra: a missing bundle throws at getString, and a
	 * null user_id throws at the equals call.
	 */
	private void getides() {
		appsettings = new AppSettings(getActivity());

		mScrollView=(ScrollView) view.findViewById(R.id.scrollView);
 		galleryView = (CenterLockHorizontalScrollview)view.findViewById(R.id.galleryView);
		galleryView_video = (CenterLockHorizontalScrollview)view.findViewById(R.id.galleryView_video);
		galleryView_audio = (CenterLockHorizontalScrollview)view.findViewById(R.id.galleryView_audio);
		galleryView_document = (CenterLockHorizontalScrollview)view.findViewById(R.id.galleryView_document);

		message_no_photo_txt = (TextView) view.findViewById(R.id.message_no_photo_txt);
		message_no_video_txt = (TextView) view.findViewById(R.id.message_no_video_txt);
		message_no_audio_txt = (TextView) view.findViewById(R.id.message_no_audio_txt);
		message_no_document_txt = (TextView) view.findViewById(R.id.message_no_document_txt);
		user_id=getActivity().getIntent().getExtras().getString("user_id");

 		isExternalUser=user_id.equals(new AppSettings(getActivity()).getString("UserId"));
 		galery_layout = (LinearLayout) view.findViewById(R.id.galery_layout);
		galery_layout_video = (LinearLayout) view.findViewById(R.id.galery_layout_video);
		galery_layout_adiou = (LinearLayout) view.findViewById(R.id.galery_layout_adiou);
		galery_layout_document = (LinearLayout) view.findViewById(R.id.galery_layout_document);
 
		image_re_layout = (RelativeLayout) view.findViewById(R.id.image_re_layout);
		video_re_layout = (RelativeLayout) view.findViewById(R.id.video_re_layout);
		audio_re_layout = (RelativeLayout) view.findViewById(R.id.audio_re_layout);
		doc_re_layout = (RelativeLayout) view.findViewById(R.id.doc_re_layout);

 	}

	@Override
    public CharSequence getTitle(Resources resources) {
    	return null;
    }

   /*****************************Photos*****************************/

 	private void bindPhotos() {
    	
 		// galleryData, its gallery and each list must be non-null here. Only the first album
 		// item's message is checked: if it is empty, the whole album goes to ImageAdapterNew;
 		// otherwise its text replaces the strip. For example, a single item with the message "No
 		// photos" shows that text and hides galery_layout.
 		if(!MainActivity.galleryData.getGallery().getAlbum().isEmpty()){
			String message=((PortfolioImage) MainActivity.galleryData.getGallery().getAlbum().get(0)).getMessage();
 			if(message.equalsIgnoreCase("")) {
				galery_layout.setVisibility(View.VISIBLE);
				message_no_photo_txt.setVisibility(View.GONE);

   			ImageAdapterNew ian = new ImageAdapterNew(getActivity(), MainActivity.galleryData.getGallery().getAlbum(), galleryView, isExternalUser  );
			galleryView.setAdapter(getActivity(), ian);
			}else{
				message_no_photo_txt.setVisibility(View.VISIBLE);
				galery_layout.setVisibility(View.GONE);
				message_no_photo_txt.setText(message);
			}
		}
 		else
		{
			// With no items and the flag false, the whole photo section, header layout included,
			// is hidden. With the flag true, the placeholder keeps the layout's own text, since
			// none is set here.
			if(!isExternalUser){
				message_no_photo_txt.setVisibility(View.GONE);
				galery_layout.setVisibility(View.GONE);

				image_re_layout.setVisibility(View.GONE);
			}
			else{
				message_no_photo_txt.setVisibility(View.VISIBLE);
				galery_layout.setVisibility(View.GONE);
 			}
		}
	}

	/*****************************videos*****************************/

	private void bindVideos() {

		// Same rule as photos: an empty message on the first video hands all videos to
		// YoutubeListAdapterGrid, and any other message is shown in place of the strip.
		if(!MainActivity.galleryData.getGallery().getVideo().isEmpty()){
			String message=((Video) MainActivity.galleryData.getGallery().getVideo().get(0)).getMessage();
			if(message.equalsIgnoreCase("")){
				message_no_video_txt.setVisibility(View.GONE);
				galery_layout_video.setVisibility(View.VISIBLE);
				
				YoutubeListAdapterGrid adapter2 = new YoutubeListAdapterGrid(getActivity(), MainActivity.galleryData.getGallery().getVideo(), isExternalUser );
				galleryView_video.setAdapter(getActivity(), adapter2);

			}else{
				message_no_video_txt.setVisibility(View.VISIBLE);
				galery_layout_video.setVisibility(View.GONE);
				message_no_video_txt.setText(message);
			}
 		}else {
			// With an empty list, the section is hidden when the flag is false and shows its
			// placeholder when the flag is true.
			if(!isExternalUser)
			{
				message_no_video_txt.setVisibility(View.GONE);
				galery_layout_video.setVisibility(View.GONE);

				video_re_layout.setVisibility(View.GONE);
			}
			else
			{
				message_no_video_txt.setVisibility(View.VISIBLE);
				galery_layout_video.setVisibility(View.GONE);
			}
		}
	}
/**************************************Audios************************************/

	private void bindAudios() {
		// The first audio item's message decides between binding AudioAdapter and showing that
		// message.
		if(!MainActivity.galleryData.getGallery().getAudio().isEmpty()){

			String message=((Audio) MainActivity.galleryData.getGallery().getAudio().get(0)).getMessage();
 			if(message.equalsIgnoreCase("")){
				message_no_audio_txt.setVisibility(View.GONE);
				galery_layout_adiou.setVisibility(View.VISIBLE);
				
				AudioAdapter adapter2 = new AudioAdapter(getActivity() ,MainActivity.galleryData.getGallery().getAudio(), isExternalUser );
				galleryView_audio.setAdapter(getActivity(), adapter2);

			}else{
				message_no_audio_txt.setVisibility(View.VISIBLE);
				galery_layout_adiou.setVisibility(View.GONE);
				message_no_audio_txt.setText(message);
			}
 		}else {
			// With no audio, video_re_layout's counterpart audio_re_layout is hidden when the flag
			// is false; otherwise the placeholder text is shown.
			if(!isExternalUser)
			{
				message_no_audio_txt.setVisibility(View.GONE);
				galery_layout_adiou.setVisibility(View.GONE);

				audio_re_layout.setVisibility(View.GONE);
			}
			else
			{
				message_no_audio_txt.setVisibility(View.VISIBLE);
				galery_layout_adiou.setVisibility(View.GONE);
			}
		}
	}

 	/***********************************************Documents*****************************************/

	private void bindDocuments() {
		// The first document's message decides between binding FileAdapter and showing that
		// message.
		if(!MainActivity.galleryData.getGallery().getDocuments().isEmpty()){

			String message=((Documents) MainActivity.galleryData.getGallery().getDocuments().get(0)).getMessage();
			if(message.equalsIgnoreCase("")){
				galery_layout_document.setVisibility(View.VISIBLE);
				message_no_document_txt.setVisibility(View.GONE);
		 		
		 		FileAdapter adapter2 = new FileAdapter(getActivity(), MainActivity.galleryData.getGallery().getDocuments(), isExternalUser);
		 		galleryView_document.setAdapter(getActivity(), adapter2);


			}else{
				message_no_document_txt.setVisibility(View.VISIBLE);
				galery_layout_document.setVisibility(View.GONE);
				message_no_document_txt.setText(message);
			}
 		}else // record is empty
		{
			// With no documents, the flag picks between hiding doc_re_layout and showing the
			// placeholder, whose text is not set here.
			if(!isExternalUser) 
			{
				message_no_document_txt.setVisibility(View.GONE);
				galery_layout_document.setVisibility(View.GONE);

				doc_re_layout.setVisibility(View.GONE);
			}
			else
			{
				message_no_document_txt.setVisibility(View.VISIBLE);
				galery_layout_document.setVisibility(View.GONE);
			}
		}
	}
}
