package com.velvatix.recruiter.model;

/**
 * message is "" for a real entry; otherwise it is shown instead of the list.
 */
public class Education {

    public String course_Name;
    public String institute_name;
    public String start_date;
    public String end_date;
    public String message;
}
