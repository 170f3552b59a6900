/*
 * Stand-in for com.google.android.gms.plus.Account (Google+ account API, no longer served); see Plus.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface Account {
	String getAccountName(GoogleApiClient client);

	void clearDefaultAccount(GoogleApiClient client);

	PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client);
}
