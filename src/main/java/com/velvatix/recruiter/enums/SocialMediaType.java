/*
 * Social media provider codes 0 to 2; value(int), called on any constant, maps any other code,
 * such as 5, to NONE.
 */
package com.velvatix.recruiter.enums;

public enum SocialMediaType {
	NONE(0), FACEBOOK(1), GOOGLE_PLUS(2);

	private final int value;

	private SocialMediaType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public SocialMediaType value(int value) {
		switch (value) {
		case 0:
			return NONE;
		case 1:
			return FACEBOOK;
		case 2:
			return GOOGLE_PLUS;

		default:
			return NONE;
		}
	}
}
