/*
 * Public-field holder for one job record: every value is a string except job_count, which is an
 * int, and nothing checks or converts them.
 */
package com.velvatix.recruiter.model;

public class Job {

    public String job_status;
    public String job_title;
    public String job_id;
    public String posted_on;
    public String posted_by;
    public String job_location;
    public int job_count;
    public String make_paid_flag;
}
