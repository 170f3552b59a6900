/*
 * Stand-in for com.google.android.gms.plus.model.people.Person (Google+ profile, no longer served);
 * only the members socialMedia.GooglePlus reads.
 */
package com.google.android.gms.plus.model.people;

public interface Person {
	String getId();

	int getGender();

	String getDisplayName();

	Image getImage();

	String getUrl();

	interface Image {
		String getUrl();
	}
}
