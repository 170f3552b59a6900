/*
 * Holds one posted-job row of a package history as five strings, all set together by the
 * constructor and each replaceable through its setter.
 */
package com.velvatix.recruiter.model;

public class PackageHistoryPostJobsListModel {

    private String job_title;
    private String recruiter_name;
    private String posted_on;

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getRecruiter_name() {
        return recruiter_name;
    }

    public void setRecruiter_name(String recruiter_name) {
        this.recruiter_name = recruiter_name;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String valid_up_to;
    private String description;

    /**
     * The only constructor, so every instance is built by hand in this order: title, recruiter
     * name, posted date, valid-up-to date, description. All five are strings, so swapped arguments
     * compile, and dates are stored as given without parsing.
     */
    public PackageHistoryPostJobsListModel(String job_title, String recruiter_name, String posted_on, String valid_up_to, String description) {
        this.job_title = job_title;
        this.recruiter_name = recruiter_name;
        this.posted_on = posted_on;
        this.valid_up_to = valid_up_to;
        this.description = description;
    }
}
