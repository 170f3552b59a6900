/*
 * Holds one artist picked for an audition invite. All values are supplied at once through the
 * constructor, and the setters can change single fields later. Every field is a plain string
 * except the boolean flag, which the constructor takes under a different parameter name.
 */
package com.velvatix.recruiter.model;

public class SelectedArtistForInviteAudition {

	private String artistNmae;
	private String catNmae;
	private String location;
	private String userId;
	private String gender;
	/**
	 * A single String rather than a list, so several category ids have to fit into one value
	 * chosen by whoever builds the object.
	 */
	private String listCatIds;
	private String profileImage;
	private boolean notmached;

	public String getArtistNmae() {
		return artistNmae;
	}

	public void setArtistNmae(String artistNmae) {
		this.artistNmae = artistNmae;
	}

	public String getCatNmae() {
		return catNmae;
	}

	public void setCatNmae(String catNmae) {
		this.catNmae = catNmae;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getListCatIds() {
		return listCatIds;
	}

	public void setListCatIds(String listCatIds) {
		this.listCatIds = listCatIds;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public boolean isNotmached() {
		return notmached;
	}

	public void setNotmached(boolean notmached) {
		this.notmached = notmached;
	}

	/**
	 * Arguments are stored in the order given; notMachedCategories is the value that isNotmached
	 * later returns.
	 */
	public SelectedArtistForInviteAudition(String artistNmae, String catNmae, String location, String userId,
			String gender, String listCatIds, String profileImage, boolean notMachedCategories) {
		this.artistNmae = artistNmae;
		this.catNmae = catNmae;
		this.location = location;
		this.userId = userId;
		this.gender = gender;
		this.listCatIds = listCatIds;
		this.profileImage = profileImage;
		this.notmached = notMachedCategories;
	}

}
