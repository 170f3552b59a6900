/*
 * Stand-in for Google+ sign-in (com.google.android.gms.plus, play-services-plus), which no registry
 * serves any more. Only what socialMedia.GooglePlus calls. Google+ is gone, so it always answers as
 * not signed in: connecting fails with SIGN_IN_REQUIRED and no resolution, and there is no current
 * person or account.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.plus.model.people.Person;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Plus {

	public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API",
			new Api.AbstractClientBuilder<SignedOutClient, Api.ApiOptions.NoOptions>() {
				@Override
				public SignedOutClient buildClient(Context context, Looper looper, ClientSettings settings,
						Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
						GoogleApiClient.OnConnectionFailedListener failedListener) {
					return new SignedOutClient();
				}
			}, new Api.ClientKey<SignedOutClient>());

	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

	public static final People PeopleApi = new People() {
		@Override
		public Person getCurrentPerson(GoogleApiClient client) {
			return null;
		}
	};

	public static final Account AccountApi = new Account() {
		@Override
		public String getAccountName(GoogleApiClient client) {
			return null;
		}

		@Override
		public void clearDefaultAccount(GoogleApiClient client) {
		}

		@Override
		public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
			// Only the local client is disconnected, and success is reported at once. No access is
			// revoked anywhere, unlike the real call. clearDefaultAccount above does nothing at
			// all.
			client.disconnect();
			return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
		}
	};

	private Plus() {
	}

	/** The Google+ service connection: it never connects, as the user is never signed in. */
	static final class SignedOutClient implements Api.Client {
		@Override
		public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
			callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
		}

		@Override
		public void disconnect() {
		}

		@Override
		public boolean isConnected() {
			return false;
		}

		@Override
		public boolean isConnecting() {
			return false;
		}

		@Override
		public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
		}

		@Override
		public boolean requiresSignIn() {
			return false;
		}

		@Override
		public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
			callbacks.onSignOutComplete();
		}

		@Override
		public boolean requiresGooglePlayServices() {
			return false;
		}

		@Override
		public boolean providesSignIn() {
			return false;
		}

		@Override
		public Intent getSignInIntent() {
			return null;
		}

		@Override
		public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		}

		@Override
		public IBinder getServiceBrokerBinder() {
			return null;
		}

		@Override
		public String getEndpointPackageName() {
			return "com.google.android.gms";
		}

		@Override
		public int getMinApkVersion() {
			return 0;
		}

		@Override
		public Feature[] getAvailableFeatures() {
			return new Feature[0];
		}
	}
}
