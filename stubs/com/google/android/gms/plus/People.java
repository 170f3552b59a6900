/*
 * Stand-in for com.google.android.gms.plus.People (Google+ people API, no longer served); see Plus.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {
	/** The signed-in user, or null when nobody is signed in. */
	Person getCurrentPerson(GoogleApiClient client);
}
