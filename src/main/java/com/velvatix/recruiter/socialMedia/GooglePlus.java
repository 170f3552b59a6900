package com.velvatix.recruiter.socialMedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.velvatix.recruiter.model.Callback;
import com.velvatix.recruiter.model.SocialMedia;
import com.velvatix.recruiter.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Signs in through GoogleApiClient with the Plus API, copies the profile into socialMedia, then
 * downloads the photo and reports the result once to callback.
 */
public class GooglePlus implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener{

	/**
	  * A flag indicating that a PendingIntent is in progress and prevents us
	  * from starting further intents.
	  */
     public boolean mIntentInProgress;
     /* Track whether the sign-in button has been clicked so that we know to resolve
     * all issues preventing sign-in without waiting.
     */
     public boolean mSignInClicked;
     /**
      * Store the connection result from onConnectionFailed callbacks so that we can
      * resolve them when the user clicks sign-in.
     */
     public ConnectionResult mConnectionResult; 
       
	  /**
       * Request code used when starting the sign-in resolution.
       */

      public static final int RC_SIGN_IN = 0;

	
     Context context;
     Dialog pDialog;
     public GoogleApiClient apiClient;
	 Callback<SocialMedia> callback;
	 SocialMedia socialMedia;
	 
	 
	/**
	 * context must be an Activity, because sign-in resolution casts it to one.
	 */
	public GooglePlus(Context context, Callback<SocialMedia> callback) {
		try {
			this.context = context;
			this.callback = callback;
			apiClient = new GoogleApiClient.Builder(context)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Plus.API)
					.addScope(Plus.SCOPE_PLUS_LOGIN).build();
			socialMedia = new SocialMedia();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing happens while a connect is running. Otherwise this needs mConnectionResult from an
	 * earlier onConnectionFailed, since execute never calls connect itself.
	 */
	public void execute() {
		if (!apiClient.isConnecting()) {
			mSignInClicked = true;
			resolveSignInError();
		}
	}
 
	@Override
	public void onConnected(Bundle bundle) {
		try {
				// We've resolved any connection errors. apiClient can be used to access Google APIs on behalf of the user.
			    getGoogleProfileInfo();
		} catch (Exception e) {
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// The connection to Google Play services was lost for some reason. We call connect() to attempt to re-establish the connection or get a ConnectionResult that we can attempt to resolve.
	    apiClient.connect();
	}

    /**
     * When possible, resolution starts at once. The result is stored either way, so a later
     * execute can retry it.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
      
		try {
			/* Check whether the connection result has a resolution */
			if (connectionResult.hasResolution()) {
				
			        try {
				         /* Start an Activity that tries to resolve the error */
			        	connectionResult.startResolutionForResult((Activity) context, RC_SIGN_IN);
				    } catch (IntentSender.SendIntentException e) {
				            /*The intent was canceled before it was sent.  */
			        	apiClient.connect();
				 }
			  }
		
			 // Save the intent so that we can start an activity when the user clicks the sign-in button.
			  mConnectionResult = connectionResult;

		} catch (Exception e) {
			
		}
      }
	/**
	* Starts the resolution of the ConnectionResult from the failed connect() call.
	*/
	private void resolveSignInError() {
		try {
	    if (mConnectionResult.hasResolution()) {
	        try {
	            mIntentInProgress = true;
	            
	            mConnectionResult.startResolutionForResult((Activity) context, RC_SIGN_IN);
	        } catch (IntentSender.SendIntentException e) {
	        	
	            // The intent was canceled before it was sent.  Return to the default
	            // state and attempt to connect to get an updated ConnectionResult.
	            mIntentInProgress = false;
	            apiClient.connect();
	        }
	    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Get profile information from Google Plus after login done..
	 */
	private void getGoogleProfileInfo() {
		String gender;
		try {
			if (Plus.PeopleApi.getCurrentPerson(apiClient) != null) {
				Person person = Plus.PeopleApi
						.getCurrentPerson(apiClient);
				socialMedia.id = person.getId();
				// Gender code 0 maps to "male"; every other code maps to "female".
				if (person.getGender() == 0) {
					gender = "male";
				} else {
					gender = "female";
				}
				socialMedia.gender = gender;
				socialMedia.person_name = person.getDisplayName();
				String mImageUrl = person.getImage().getUrl();
				socialMedia.googlePlusProfile_Url = person.getUrl();
				socialMedia.email_id = Plus.AccountApi.getAccountName(apiClient);
				// Replaces the last two characters with 600, so a URL ending "?sz=50" becomes
				// "?sz=600". This assumes a two-digit size suffix.
				mImageUrl = mImageUrl.substring(0, mImageUrl.length() - 2)
						+ 600;
				socialMedia.photoUrl = mImageUrl;
				// photoUrl is already set at this point, so it is kept even if the download fails.
				new GoogleImageDownloader().execute(mImageUrl);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/*
    * Revoking access from google
     */
	public void revokeGplusAccess() {
		try {
			if (apiClient.isConnected()) {
				Plus.AccountApi.clearDefaultAccount(apiClient);
				// Connecting again after the revoke yields a fresh ConnectionResult for the next
				// sign-in.
				Plus.AccountApi.revokeAccessAndDisconnect(apiClient)
						.setResultCallback(
								new ResultCallback<com.google.android.gms.common.api.Status>() {
									@Override
									public void onResult(com.google.android.gms.common.api.Status status) {
										Log.e("google Plus",
												"User access revoked!");
										apiClient.connect();
									}

								});

			}

		} catch (Exception e) {

		}

	}

	/* Stop progress */
	public void stopprogress() {

		// pDialog stays null until showprogress has run.
		if (pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	/* start progress */
	public void showprogress() {
		// Each call creates a new dialog. Cancelable, so the user can dismiss it with back.
		pDialog = Utils.ProgressDialog(context);
		pDialog.setCancelable(true);
		if (!pDialog.isShowing()) {
			pDialog.show();
		}
	}
	/**
	 * fetch image from url..
	 */
	private class GoogleImageDownloader extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showprogress();

		}

		@Override
		protected byte[] doInBackground(String... params) {

			byte[] byteArray;
			try {

				String url = "" + params[0];
				byteArray = null;
				URL aURL = null;
				try {
					aURL = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				try {

					URL urll = new URL(url);
					InputStream content = (InputStream) urll.getContent();
					Bitmap bmp;
					try {
						bmp = BitmapFactory.decodeStream(content);
					} finally {
						content.close();
					}
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// PNG is lossless, and the quality value of 100 is ignored for it.
					bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

					byteArray = stream.toByteArray();

				} catch (Exception e) {
					e.printStackTrace();

					// Fall back to reading the raw bytes of the image
					try {

						ByteArrayOutputStream bos = new ByteArrayOutputStream();

						byte[] chunk = new byte[4096];
						int bytesRead;
						// aURL is null when the URL was malformed, so this throws and the task
						// yields null.
						InputStream stream = aURL.openStream();

						// read returns -1 at end of stream; the loop also stops on a 0-byte read.
						try {
							while ((bytesRead = stream.read(chunk)) > 0) {
								bos.write(chunk, 0, bytesRead);
							}
						} finally {
							stream.close();
						}

						byteArray = bos.toByteArray();

					} catch (Exception d) {

						d.printStackTrace();
						return null;
					}
				}

			} catch (Exception e) {
				return null;

			}
			return byteArray;
		}

		@Override
		protected void onPostExecute(byte[] imageInByte) {
			super.onPostExecute(imageInByte);
			
			try {
				stopprogress();
				String image = "";
				// A failed download is stored as an empty string, not as null.
				if (imageInByte == null) {

					image = "";
				} else {

					image = Base64.encodeToString(imageInByte, Base64.DEFAULT);
				}
				socialMedia.imageInByte = image;
				
			} catch (Exception e) {

				return;
			} finally {

				// Runs even when encoding throws, so every finished download reports exactly once.
				callback.onSuccess(socialMedia);
			}

		}

	}

	
}
