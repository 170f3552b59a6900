/*
 * Gson-mapped pair of counters read from the rem_port_view and rem_contact_view keys, each with a
 * getter and setter.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same keys as NonApplicant: boxed Integers, so a missing key reads as null.
 */
public class Applicant {

    @SerializedName("rem_port_view")
    @Expose
    private Integer remPortView;
    @SerializedName("rem_contact_view")
    @Expose
    private Integer remContactView;

    /**
     * Auto-unboxing a null result into an int throws NullPointerException, so callers must check
     * for null first.
     */
    public Integer getRemPortView() {
        return remPortView;
    }

    public void setRemPortView(Integer remPortView) {
        this.remPortView = remPortView;
    }

    public Integer getRemContactView() {
        return remContactView;
    }

    public void setRemContactView(Integer remContactView) {
        this.remContactView = remContactView;
    }

}
