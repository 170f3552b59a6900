/*
 * Describes one talent row, with name, location, categories, media and status flags, as parsed by
 * Gson from a listing response. Exposed fields map to JSON keys through @SerializedName, or
 * through the field name itself when no annotation is given. The other fields are client-side
 * state set through setters: a position and several UI booleans. Status values such as
 * shortlisted, premium, platinum and deleted stay strings as sent, and nothing here turns them
 * into booleans.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TalentList implements Serializable {

	/**
	 * Filled from the JSON key "add_date", not "viewed_on"; it defaults to "" so an absent key
	 * reads as empty instead of null.
	 */
	@Expose
    @SerializedName("add_date")
    private String viewed_on="";
	@Expose
    private String name;
	@Expose
    private String location;
	@Expose
    private String category;
	@Expose
    @SerializedName("is_shortlisted")
    private String is_shortlisted="";
	@Expose
    @SerializedName("gender")
    private String gender="";
	@Expose
    @SerializedName("user_categories")
    private List<String> userCategories = null;
	@Expose
	@SerializedName("user_id")
	private String user_id;
	@Expose
	@SerializedName("profile_image")
	private String profileImage;
	@Expose
	@SerializedName("is_premium")
	private String is_premium;
	@Expose
	@SerializedName("is_user_deleted")
	private String is_user_deleted;
	@Expose
	@SerializedName("is_platinum")
	private String is_platinum;
	@Expose
    @SerializedName("video_url")
    private String audition_video_url;
	/**
	 * Exposed under its own field name; it starts as the string "0" when the key is absent.
	 */
	@Expose
	private String isMyTalent ="0";
	private boolean isJobMyTalent;
	private boolean isClickInviteBtn;
	private boolean showButton;
	@Expose
    @SerializedName("video_type")
    private String video_type;
	/**
	 * Kept separately from the is_shortlisted string; nothing in this class syncs the two, so
	 * callers that change one must update the other themselves.
	 */
	private boolean sortListed;
	@Expose
    @SerializedName("cat_id")
    private String categryId;
	/**
	 * Not exposed, so rating is never filled from JSON and stays null until setRating is called.
	 */
	private String rating;
	@Expose
    @SerializedName("apply_date")
	private String apply_date;

	/**
	 * -1 means no position has been assigned; it is not exposed and starts at -1 on every new
	 * instance.
	 */
	int list_position = -1;

	public int getList_position() {
		return list_position;
	}

	public void setList_position(int list_position) {
		this.list_position = list_position;
	}

	public String getViewed_on() {
        return viewed_on;
    }

    public void setViewed_on(String viewed_on) {
        this.viewed_on = viewed_on;
    }

    public String getIs_user_deleted() {
        return is_user_deleted;
    }

    public void setIs_user_deleted(String is_user_deleted) {
        this.is_user_deleted = is_user_deleted;
    }

	public String getCategryId() {
		return categryId;
	}

	public void setCategryId(String categryId) {
		this.categryId = categryId;
	}

	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}

	public String getApply_date() {
		return apply_date;
	}
	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}

	public String getAudition_video_url() {
		return audition_video_url;
	}

	public void setAudition_video_url(String audition_video_url) {
		this.audition_video_url = audition_video_url;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public List<String> getUserCategories() {
		return userCategories;
	}

	public void setUserCategories(List<String> userCategories) {
		this.userCategories = userCategories;
	}

	public String getIsMyTalent() {
		return isMyTalent;
	}

	public void setIsMyTalent(String isMyTalent) {
		this.isMyTalent = isMyTalent;
	}

	public boolean isClickInviteBtn() {
		return isClickInviteBtn;
	}

	public void setClickInviteBtn(boolean clickInviteBtn) {
		isClickInviteBtn = clickInviteBtn;
	}

	public boolean isShowButton() {
		return showButton;
	}

	public void setShowButton(boolean showButton) {
		this.showButton = showButton;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	/**
	 * Accessor names use lower-case "is" (getisPremium), unlike the other getters in this class.
	 */
	public String getisPremium() {
        return is_premium;
    }

    public void setisPremium(String is_premium) {
        this.is_premium = is_premium;
    }

    public String getUserId() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public String getIs_shortlisted() {
		return is_shortlisted;
	}

	public void setIs_shortlisted(String is_shortlisted) {
		this.is_shortlisted = is_shortlisted;
	}


	public boolean isSortListed() {
		return sortListed;
	}

	public void setSortListed(boolean sortListed) {
		this.sortListed = sortListed;
	}

	public String getIs_platinum() {
		return is_platinum;
	}

	public void setIs_platinum(String is_platinum) {
		this.is_platinum = is_platinum;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean isJobMyTalent() {
		return isJobMyTalent;
	}

	public void setJobMyTalent(boolean jobMyTalent) {
		isJobMyTalent = jobMyTalent;
	}
}
