/*
 * Models a talent-listing response: a list of TalentList rows plus a banner, counters, job details
 * and advertisement settings. Gson fills the @Expose fields, and where there is no @SerializedName
 * the JSON key is the field name itself, including the capitalised TalentList, Message and Error.
 * Callers read the list and the counts through the getters. Most counts are strings, so any
 * arithmetic on them needs parsing first.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TalentListArraylist {

	/**
	 * The field is named like its type Banner; inside this class the name Banner still resolves as
	 * the type in signatures such as getBanner's return type.
	 */
	@Expose
	@SerializedName("Banner")
	private Banner Banner;
	@Expose
	private List<TalentList> TalentList = new ArrayList<TalentList>();
	@Expose
	private String Message;
	/**
	 * Paired with Message; both are kept exactly as the JSON strings received, with no conversion.
	 */
	@Expose
	private String Error;

	public String getAlgo() {
		return algo;
	}

	public void setAlgo(String algo) {
		this.algo = algo;
	}

	@Expose
	private String algo;

	public String getJob_title() {
		return job_title;
	}

	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}

	@Expose
	private String job_title;


	public String getInvited_artist_count() {
		return invited_artist_count;
	}

	public void setInvited_artist_count(String invited_artist_count) {
		this.invited_artist_count = invited_artist_count;
	}

	/**
	 * This count and the application counts below are strings, so a caller must parse them, for
	 * example Integer.parseInt("5") gives 5.
	 */
	@Expose
	private String invited_artist_count;

	public String getAll_app_count() {
		return all_app_count;
	}

	public void setAll_app_count(String all_app_count) {
		this.all_app_count = all_app_count;
	}

	@Expose
	private String all_app_count;

	public String getShortlisted_app_count() {
		return shortlisted_app_count;
	}

	public void setShortlisted_app_count(String shortlisted_app_count) {
		this.shortlisted_app_count = shortlisted_app_count;
	}

	@Expose
	private String shortlisted_app_count;

	public String getReco_jobs_artist_count() {
		return reco_jobs_artist_count;
	}

	public void setReco_jobs_artist_count(String reco_jobs_artist_count) {
		this.reco_jobs_artist_count = reco_jobs_artist_count;
	}

	@Expose
	private String reco_jobs_artist_count;
	@Expose
	private String job_cat_id;

	public String getJob_cat_id() {
		return job_cat_id;
	}

	public void setJob_cat_id(String job_cat_id) {
		this.job_cat_id = job_cat_id;
	}

	//applied_user_cities
	@Expose
	private ArrayList<String> applied_user_cities;

	public ArrayList<String> getApplied_user_cities() {
		return applied_user_cities;
	}

	public void setApplied_user_cities(ArrayList<String> applied_user_cities) {
		this.applied_user_cities = applied_user_cities;
	}

	public Banner getBanner() {
		return Banner;
	}

	public void setBanner(Banner Banner) {
		this.Banner = Banner;
	}

	@Expose
	private int no_of_hit;
	@Expose
	private String per_job_contact;
	@Expose
	private String contact_viewed;
	@Expose
	private String exhausted_string;
	/**
	 * Both advertisement fields are strings, so any on/off meaning of show_addvertisement has to
	 * be read from its text.
	 */
	@Expose
	private String show_addvertisement_url;
	@Expose
	private String show_addvertisement;

	public String getPer_job_contact() {
		return per_job_contact;
	}

	public void setPer_job_contact(String per_job_contact) {
		this.per_job_contact = per_job_contact;
	}

	public String getContact_viewed() {
		return contact_viewed;
	}

	public void setContact_viewed(String contact_viewed) {
		this.contact_viewed = contact_viewed;
	}

	public String getExhausted_string() {
		return exhausted_string;
	}

	public void setExhausted_string(String exhausted_string) {
		this.exhausted_string = exhausted_string;
	}

	public String getShow_addvertisement_url() {
		return show_addvertisement_url;
	}

	public void setShow_addvertisement_url(String show_addvertisement_url) {
		this.show_addvertisement_url = show_addvertisement_url;
	}

	public String getShow_addvertisement() {
		return show_addvertisement;
	}

	public void setShow_addvertisement(String show_addvertisement) {
		this.show_addvertisement = show_addvertisement;
	}

	/**
	 * @return The TalentList
	 */
	public List<TalentList> getTalentList() {
		return TalentList;
	}

	/**
	 * @param TalentList The TalentList
	 */
	public void setTalentList(List<TalentList> TalentList) {
		this.TalentList = TalentList;
	}

	/**
	 * @return The Message
	 */
	public String getMessage() {
		return Message;
	}

	/**
	 * @param Message The Message
	 */
	public void setMessage(String Message) {
		this.Message = Message;
	}

	/**
	 * @return The Error
	 */
	public String getError() {
		return Error;
	}

	/**
	 * @param Error The Error
	 */
	public void setError(String Error) {
		this.Error = Error;
	}

	/**
	 * @return The no_of_hit
	 */
	public int getNo_of_hit() {
		return no_of_hit;
	}

	/**
	 * @param no_of_hit The no_of_hit
	 */
	public void setNo_of_hit(int no_of_hit) {
		this.no_of_hit = no_of_hit;
	}

}
