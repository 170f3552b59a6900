/*
 * Job row holding id, title, description, posting and end dates, premium and invite-count strings,
 * a category list and gender, all fixed by the constructor, plus a selection flag a list can
 * toggle.
 */
package com.velvatix.recruiter.model;

import java.util.ArrayList;

public class InviteAudJobListModel {

    private String job_id;
    private String job_title;
    private String job_description;
    private String posted_on;
    /**
     * end_date and premium are stored but have no getters, so outside code cannot read them.
     */
    private String end_date;
    private String premium;
    private String inv_count;
    /**
     * The constructor keeps the caller's list reference, so later changes the caller makes to that
     * list show up here too.
     */
    private ArrayList<String> job_categories;
    private String gendar;
    /**
     * Starts false on every new row; only setSelectJob changes it.
     */
    private boolean selectJob = false;

    public InviteAudJobListModel(String job_id, String job_title, String job_description, String posted_on, String end_date,
                                 String premium, String inv_count, ArrayList<String> job_categories, String gendar) {
        this.job_id = job_id;
        this.job_title = job_title;
        this.job_description = job_description;
        this.posted_on = posted_on;
        this.end_date = end_date;
        this.premium = premium;
        this.inv_count = inv_count;
        this.job_categories = job_categories;
        this.gendar = gendar;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public String getInv_count() {
        return inv_count;
    }

    public ArrayList<String> getJob_categories() {
        return job_categories;
    }

    public String getGendar() {
        return gendar;
    }

    public boolean isSelectJob() {
        return selectJob;
    }

    public void setSelectJob(boolean selectJob) {
        this.selectJob = selectJob;
    }
}
