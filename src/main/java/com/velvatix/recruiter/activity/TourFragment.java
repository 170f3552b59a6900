/*
 * Builds one page of the tour from a content string: "1" and "2" show a single image, while "3"
 * uses its own layout whose login and sign-up views open their screens and finish the host
 * activity. newInstance sets the content, onSaveInstanceState writes it to the saved state and
 * onCreate reads it back, so a recreated fragment keeps its page.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvatix.recruiter.R;
import com.velvatix.recruiter.util.AppSettings;

/**
 * 
 * TourFragment, shows one page of the intro tour; the third page offers login and sign-up.
 * 
 */
public final class TourFragment extends Fragment {

	private static final String KEY_CONTENT = "TourFragment:Content";
	AppSettings appsetting;
	LinearLayout linearLayout_Login, linearLayout_Register;
	RelativeLayout relative_start;

	public static TourFragment newInstance(String content) {
		TourFragment fragment = new TourFragment();
		fragment.mContent = content;
		return fragment;
	}

	/**
	 * Default when neither newInstance nor saved state supplies a value. It matches no page, so
	 * the imageviewonly layout is returned with no image set by this code.
	 */
	private String mContent = "???";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appsetting = new AppSettings(getActivity());
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.imageviewonly, container, false);

		if (mContent.equalsIgnoreCase("1")) {
			ImageView ruppe_image = (ImageView) layout
					.findViewById(R.id.imageView_singleimage);
			ruppe_image.setImageResource(R.drawable.pageone);
			
		}

		else if (mContent.equalsIgnoreCase("2")) {
			ImageView ruppe_image = (ImageView) layout
					.findViewById(R.id.imageView_singleimage);
			ruppe_image.setImageResource(R.drawable.pagetwo);
		}

		else if (mContent.equalsIgnoreCase("3")) {
			// Page 3 replaces the layout already inflated above, so only this layout has the login
			// and register views.
			layout = inflater.inflate(R.layout.tour_screen_third_screen,
					container, false);
			ImageView ruppe_image = (ImageView) layout
					.findViewById(R.id.imageView_singleimage);
			linearLayout_Login = (LinearLayout) layout
					.findViewById(R.id.linearLayout_Login);

			linearLayout_Register = (LinearLayout) layout
					.findViewById(R.id.linearLayout_Register);

			ruppe_image.setImageResource(R.drawable.screen_4);
		}

		// On every page but 3 both fields are null, so the first setOnClickListener throws and the
		// empty catch skips both listeners.
		try {
			linearLayout_Register.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

						startActivity(new Intent(getActivity(),
								SignupRecruiterNew.class));
						// Finishing the host activity takes the tour off the back stack once the
						// user picks a path.
						getActivity().finish();
				

				}
			});

			linearLayout_Login.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

						startActivity(new Intent(getActivity(),
								SignActivity.class));
						getActivity().finish();

				}
			});
		} catch (Exception e) {
		}

		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

}
