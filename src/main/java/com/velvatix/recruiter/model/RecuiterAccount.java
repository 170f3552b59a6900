/*
 * Holds one recruiter's profile as a set of string fields filled from a JSON object. InitData
 * copies each key into its field, with the empty string (or 0 for full_info) when a key is missing
 * or JSON null. The getters and setters then read or replace single fields. Nothing in the class
 * checks or links one field to another, so the values are only as good as the JSON passed to
 * InitData or the setter calls that follow it.
 */
package com.velvatix.recruiter.model;

import org.json.JSONObject;

public class RecuiterAccount {

	private String email;
	private String name;
	private String location;
	private String phone;
	private String profile_image;
	private String followers_count;
	private String image_id;

	private String cat_id;
	private String cat_name;
	private String company_name;
	private String represent_id;
	private String represent_name;
	private String facebook_url;
	private String summary;
	/**
	 * Only numeric field here, read with optInt, so a missing or unparsable value gives 0 instead
	 * of an empty string.
	 */
	private int full_info;
	private String city_id;
	private String profile_views;
	private String job_posted;

	public String getImage_id() {
		return image_id;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public String getFollowers_count() {
		return followers_count;
	}

	public void setFollowers_count(String followers_count) {
		this.followers_count = followers_count;
	}

	/**
	 * Call this before the getters: until then every field is null, and full_info is 0. org.json's
	 * optString turns non-string values into text, so "followers_count": 12 is stored as "12". If
	 * anything throws, including a null miniPortObject, the exception is swallowed. Fields
	 * assigned before the failure keep their new values, and the rest keep whatever they held
	 * before.
	 */
	public void InitData(JSONObject miniPortObject) {
		try {

			email = miniPortObject.optString("email", "");
			name = miniPortObject.optString("name", "");
			// The inner optString("location") already returns the empty string for a missing key,
			// so a missing location becomes "", the same as the keys below.
			location = miniPortObject.optString("location", miniPortObject.optString("location"));
			phone = miniPortObject.optString("phone", "");
			profile_image = miniPortObject.optString("profile_image", miniPortObject.optString("profile_image"));
			// The one-argument optString also falls back to the empty string, so followers_count
			// and image_id behave like the two-argument calls.
			followers_count = miniPortObject.optString("followers_count");

			cat_id = miniPortObject.optString("cat_id", "");
			cat_name = miniPortObject.optString("cat_name", "");
			company_name = miniPortObject.optString("company_name", "");
			represent_id = miniPortObject.optString("represent_id", "");
			represent_name = miniPortObject.optString("represent_name", "");
			facebook_url = miniPortObject.optString("facebook_url", "");
			summary = miniPortObject.optString("summary", "");
			full_info = miniPortObject.optInt("full_info", 0);
			city_id = miniPortObject.optString("city_id", "");
			profile_views = miniPortObject.optString("profile_views", "");
			job_posted = miniPortObject.optString("job_posted", "");
			image_id=miniPortObject.optString("image_id");
		}
		catch (Exception e) {

		}
	}

	public String getEmail() {
		return email;
	}




	public void setEmail(String email) {
		this.email = email;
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




	public String getPhone() {
		return phone;
	}




	public void setPhone(String phone) {
		this.phone = phone;
	}




	public String getProfileImage() {
		return profile_image;
	}




	/**
	 * The camel-case accessor names map to the snake_case fields, so setProfileImage writes
	 * profile_image, which InitData also fills.
	 */
	public void setProfileImage(String profile_image) {
		this.profile_image = profile_image;
	}




	public String getCatId() {
		return cat_id;
	}




	public void setCatId(String cat_id) {
		this.cat_id = cat_id;
	}




	public String getCatName() {
		return cat_name;
	}




	public void setCatName(String cat_name) {
		this.cat_name = cat_name;
	}




	public String getCompanyName() {
		return company_name;
	}




	public void setCompanyName(String company_name) {
		this.company_name = company_name;
	}




	public String getRepresentId() {
		return represent_id;
	}




	public void setRepresentId(String represent_id) {
		this.represent_id = represent_id;
	}




	public String getRepresentName() {
		return represent_name;
	}




	public void setRepresentName(String represent_name) {
		this.represent_name = represent_name;
	}




	public String getFacebookUrl() {
		return facebook_url;
	}




	public void setFacebookUrl(String facebook_url) {
		this.facebook_url = facebook_url;
	}




	public String getSummary() {
		return summary;
	}




	public void setSummary(String summary) {
		this.summary = summary;
	}




	public int getFullInfo() {
		return full_info;
	}




	public void setFullInfo(int full_info) {
		this.full_info = full_info;
	}




	public String getCityId() {
		return city_id;
	}




	public void setCityId(String city_id) {
		this.city_id = city_id;
	}

	public String getProfileViews() {
		return profile_views;
	}

	public void setProfileViews(String profile_views) {
		this.profile_views = profile_views;
	}

	public String getJobPosted() {
		return this.job_posted;
	}

	public void setJobPosted(String job_posted) {
		this.job_posted = job_posted;
	}

}
