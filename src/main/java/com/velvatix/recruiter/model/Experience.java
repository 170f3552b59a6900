/*
 * Gson-mapped project entry: name, role, start and end dates and description, held as public
 * fields with no accessors.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Experience {

    @SerializedName("project_name")
    @Expose
    public String project_name;
    @SerializedName("role")
    @Expose
    public String role;
    /**
     * Both dates stay strings, so callers handle any ordering or formatting.
     */
    @SerializedName("start_date")
    @Expose
    public String start_date;
    @SerializedName("end_date")
    @Expose
    public String end_date;
    @SerializedName("description")
    @Expose
    public String description;
}
