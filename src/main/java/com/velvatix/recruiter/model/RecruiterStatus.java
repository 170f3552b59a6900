/*
 * Parses a recruiter status response with Gson into an Error and Message pair, an access token
 * with its time, and three nested sections under applicant, non_applicant and paid. NonApplicant
 * and Paid both bind rem_port_view and rem_contact_view, so the same counter keys can arrive in
 * two sections, and Paid adds two messages.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecruiterStatus {

    @SerializedName("Error")
    @Expose
    private String error;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Token and time arrive as plain strings; nothing here parses or checks them.
     */
    @SerializedName("accesstoken")
    @Expose
    private String accesstoken;
    @SerializedName("accesstime")
    @Expose
    private String accesstime;
    /**
     * Each nested section is null when its key is missing from the response, so check it before
     * calling its getters.
     */
    @SerializedName("applicant")
    @Expose
    private Applicant applicant ;
    /**
     * The field name nonApplicant differs from the key non_applicant; the annotation string
     * decides the binding.
     */
    @SerializedName("non_applicant")
    @Expose
    private NonApplicant nonApplicant;
    @SerializedName("paid")
    @Expose
    private Paid paid;



    public Paid getPaid() {
        return paid;
    }

    public void setPaid(Paid paid) {
        this.paid = paid;
    }


    /**
     * 
     * @return
     *     The error
     */
    public String getError() {
        return error;
    }

    /**
     * 
     * @param error
     *     The Error
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The Message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The accesstoken
     */
    public String getAccesstoken() {
        return accesstoken;
    }

    /**
     * 
     * @param accesstoken
     *     The accesstoken
     */
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    /**
     * 
     * @return
     *     The accesstime
     */
    public String getAccesstime() {
        return accesstime;
    }

    /**
     * 
     * @param accesstime
     *     The accesstime
     */
    public void setAccesstime(String accesstime) {
        this.accesstime = accesstime;
    }

    /**
     * 
     * @return
     *     The applicant
     */
    public Applicant getApplicant() {
        return applicant;
    }

    /**
     * 
     * @param applicant
     *     The applicant
     */
    public void setApplicant(Applicant applicant) {
        this.applicant = applicant;
    }

    /**
     * 
     * @return
     *     The nonApplicant
     */
    public NonApplicant getNonApplicant() {
        return nonApplicant;
    }

    /**
     * 
     * @param nonApplicant
     *     The non_applicant
     */
    public void setNonApplicant(NonApplicant nonApplicant) {
        this.nonApplicant = nonApplicant;
    }

}
