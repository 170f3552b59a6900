/*
 * Holds one job as shown to a recruiter: fourteen strings and a category list, taken positionally
 * by a fifteen-argument constructor, each with a getter and setter. Flags for recommendation,
 * shortlist, audition, apply and paid are strings rather than booleans, and dates stay unparsed
 * text. Nothing is checked or copied on the way in or out.
 */
package com.velvatix.recruiter.model;

import java.util.ArrayList;

public class RecruiterJobsModel {


    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    private String is_paid;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Kept separately from valid_up_to; the constructor sets each from its own argument and
     * nothing links the two.
     */
    private String endDate;

    public ArrayList<String> getJobCategory() {
        return jobCategory;
    }

    public void setJobCategory(ArrayList<String> jobCategory) {
        this.jobCategory = jobCategory;
    }

    /**
     * Holds the caller's list reference; the constructor and setJobCategory assign it without
     * copying.
     */
    private ArrayList<String> jobCategory;

    private String id;
    private String job_title;
    private String posted_on;
    private String valid_up_to;
    private String posted_by;
    private String job_location;
    private String job_discription;
    /**
     * Flags are stored as strings, so callers compare the server's text, and null means the value
     * was never supplied.
     */
    private String recommend_flag;
    private String shortlist_flag;
    private String job_status;
    private String is_for_audition;
    private String apply_flag;

    /**
     * Argument order differs from field declaration order, with endDate, jobCategory and is_paid
     * last. Fourteen of the fifteen parameters are strings, so adjacent strings swapped at a call
     * site compile and land in the wrong fields.
     */
    public RecruiterJobsModel(String id, String job_title, String posted_on, String valid_up_to, String posted_by, String job_location, String job_discription, String recommend_flag, String shortlist_flag, String job_status, String is_for_audition, String apply_flag, String endDate, ArrayList<String> jobCategory, String is_paid) {
        this.id = id;
        this.job_title = job_title;
        this.posted_on = posted_on;
        this.valid_up_to = valid_up_to;
        this.posted_by = posted_by;
        this.job_location = job_location;
        this.job_discription = job_discription;
        this.recommend_flag = recommend_flag;
        this.shortlist_flag = shortlist_flag;
        this.job_status = job_status;
        this.is_for_audition = is_for_audition;
        this.apply_flag = apply_flag;
        this.endDate = endDate;
        this.jobCategory=jobCategory;
        this.is_paid=is_paid;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getValid_up_to() {
        return valid_up_to;
    }

    public void setValid_up_to(String valid_up_to) {
        this.valid_up_to = valid_up_to;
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

    public String getJob_discription() {
        return job_discription;
    }

    public void setJob_discription(String job_discription) {
        this.job_discription = job_discription;
    }

    public String getRecommend_flag() {
        return recommend_flag;
    }

    public void setRecommend_flag(String recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public String getShortlist_flag() {
        return shortlist_flag;
    }

    public void setShortlist_flag(String shortlist_flag) {
        this.shortlist_flag = shortlist_flag;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getIs_for_audition() {
        return is_for_audition;
    }

    public void setIs_for_audition(String is_for_audition) {
        this.is_for_audition = is_for_audition;
    }

    public String getApply_flag() {
        return apply_flag;
    }

    public void setApply_flag(String apply_flag) {
        this.apply_flag = apply_flag;
    }
}
