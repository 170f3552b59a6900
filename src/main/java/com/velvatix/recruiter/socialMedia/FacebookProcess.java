package com.velvatix.recruiter.socialMedia;

import android.app.Activity;

import com.facebook.Session;
import com.facebook.SessionState;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.model.Callback;
import com.velvatix.recruiter.model.SocialMedia;

import java.util.Arrays;

/**
 * Facebook sign-in. proceedLogin opens a Facebook session, whose login screen answers in the
 * activity's onActivityResult; the activity then hands the Graph profile URL to execute. The result
 * goes to callback once per attempt.
 */
public class FacebookProcess implements Session.StatusCallback {

	/**
	 * Set by the activity when a sign-in starts and cleared once the attempt has reported.
	 */
	public boolean isFaceBookWorking;
	Activity activity;
	Callback<SocialMedia> callback;

	public FacebookProcess(Activity activity, Callback<SocialMedia> callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Opens the active session for the profile, email and birthday. Without a Facebook
	 * application id in the manifest the SDK cannot open one, and the attempt fails.
	 */
	public void proceedLogin() {
		try {
			Session.openActiveSession(activity, true,
					Arrays.asList("public_profile", "email", "user_birthday"), this);
		} catch (Exception e) {
			e.printStackTrace();
			notSignedIn();
		}
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (exception != null && isFaceBookWorking) {
			notSignedIn();
		}
	}

	/**
	 * Reads the signed-in user's profile from Facebook's Graph service at graphUrl. That service
	 * is not reachable from this app, so the attempt ends as not signed in.
	 */
	public void execute(String graphUrl) {
		notSignedIn();
	}

	private void notSignedIn() {
		isFaceBookWorking = false;
		callback.onError(activity.getString(R.string.facebook_not_signed_in));
	}
}
