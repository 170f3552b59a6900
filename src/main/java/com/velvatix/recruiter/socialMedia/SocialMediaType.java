/*
 * Pairs each social media kind with an integer code and maps codes back to kinds.
 */
package com.velvatix.recruiter.socialMedia;

public enum SocialMediaType {
	NONE(0),FACEBOOK(1),GOOGLE_PLUS(2);

	private final int value;

	private SocialMediaType(int value) {
		this.value = value;
	}
	
	public int value(){
		return value;
	}


	/**
	 * Unknown codes, such as 7, return NONE.
	 */
	public SocialMediaType value(int value){
		for (SocialMediaType v : values()) {
			if (v.value == value) {
				return v;
			}
		}
		return NONE;
	 }
	
}
