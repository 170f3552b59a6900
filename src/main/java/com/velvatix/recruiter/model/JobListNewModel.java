/*
 * Holds one row of a job list as strings plus a category list. The only constructor fills every
 * field at once, and getters and setters then read or replace them. No method checks or converts a
 * value, so counts and dates stay strings and the category list is kept as passed. The
 * getSharedata/setSharedata pair and the getSharedate/setSharedate pair both read and write the
 * same sharedata field, so a value set through one pair shows through the other.
 */
package com.velvatix.recruiter.model;

import java.util.ArrayList;

public class JobListNewModel {

    /**
     * The empty-string defaults do not survive construction, because the only constructor assigns
     * both view fields from its arguments; a null passed there leaves them null.
     */
    private String is_viewed = "";
    private String last_viewed_date = "";


    public String getIs_viewed() {
        return is_viewed;
    }

    public void setIs_viewed(String is_viewed) {
        this.is_viewed = is_viewed;
    }

    public String getLast_viewed_date() {
        return last_viewed_date;
    }

    public void setLast_viewed_date(String last_viewed_date) {
        this.last_viewed_date = last_viewed_date;
    }

    /**
     * Reads the same sharedata field as getSharedate, so both getters return one value.
     */
    public String getSharedata() {
        return sharedata;
    }

    public void setSharedata(String sharedata) {
        this.sharedata = sharedata;
    }

    private String job_id;
    private String job_title;
    private String posted_on;
    private String end_date;
    private String posted_by;
    private String job_location;
    private String premium;
    private String job_status;
    /**
     * Kept as a string here, unlike the int count on Job, so callers parse it before any
     * arithmetic and must handle non-numeric text themselves.
     */
    private String job_count;
    private String sharedata;
    private String make_paid_flag;

    /**
     * Fifteen positional arguments, with long runs of adjacent strings, so two swapped strings at
     * a call site compile and land in the wrong fields. The list argument is stored as the same
     * reference, so later changes to it by the caller show through getJobCategory.
     */
    public JobListNewModel(String job_id, String job_title, String posted_on, String end_date, String posted_by, String job_location, String premium, String job_status, String job_count, String make_paid_flag, ArrayList<String> jobCategory, String is_shareable,String sharedata,String is_viewed,String last_viewed_date) {
        this.is_shareable = is_shareable;
        this.sharedata=sharedata;
        this.job_id = job_id;
        this.job_title = job_title;
        this.posted_on = posted_on;
        this.end_date = end_date;
        this.posted_by = posted_by;
        this.job_location = job_location;
        this.premium = premium;
        this.job_status = job_status;
        this.job_count = job_count;
        this.make_paid_flag = make_paid_flag;
        this.jobCategory = jobCategory;
        this.is_viewed = is_viewed;
        this.last_viewed_date = last_viewed_date;

    }

    public String getIs_shareable() {
        return is_shareable;
    }

    public void setIs_shareable(String is_shareable) {
        this.is_shareable = is_shareable;
    }

    /**
     * Alias of getSharedata over the same field; a rename of sharedata has to update both pairs.
     */
    public String getSharedate() {
        return sharedata;
    }

    public void setSharedate(String sharedata) {
        this.sharedata = sharedata;
    }

    private String is_shareable;
    /**
     * Holds the caller's list reference directly; neither the constructor nor setJobCategory
     * copies it.
     */
    private ArrayList<String> jobCategory;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPosted_by() {
        return posted_by;
    }

    public void setPosted_by(String posted_by) {
        this.posted_by = posted_by;
    }

    public String getJob_location() {
        return job_location;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getJob_count() {
        return job_count;
    }

    public void setJob_count(String job_count) {
        this.job_count = job_count;
    }

    public String getMake_paid_flag() {
        return make_paid_flag;
    }

    public void setMake_paid_flag(String make_paid_flag) {
        this.make_paid_flag = make_paid_flag;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this model's
     * categories.
     */
    public ArrayList<String> getJobCategory() {
        return jobCategory;
    }

    public void setJobCategory(ArrayList<String> jobCategory) {
        this.jobCategory = jobCategory;
    }
}
