/*
 * Maps a transaction-history response: message and error strings, limits and usage, an access
 * token and time, a button label, and a list of TalentList rows. Capitalised JSON keys such as
 * "Message" and "Error" map to lower-case fields through @SerializedName. Counts use boxed
 * Integer, so a missing key stays null rather than becoming 0, and callers must check for null
 * before unboxing.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionHisModel{

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Error")
    @Expose
    private String error;
    @SerializedName("no_of_hit")
    @Expose
    private Integer noOfHit;
    @SerializedName("total_limit")
    @Expose
    private Integer totalLimit;
    /**
     * A string, unlike totalLimit, so comparing usage with the limit needs parsing; for example
     * "3" against a limit of 10.
     */
    @SerializedName("total_usage")
    @Expose
    private String totalUsage;
    @SerializedName("accesstoken")
    @Expose
    private String accesstoken;
    @SerializedName("accesstime")
    @Expose
    private String accesstime;
    @SerializedName("total_limit_new")
    @Expose
    private Integer total_limit_new;

    public String getPackage_button() {
        return package_button;
    }

    public void setPackage_button(String package_button) {
        this.package_button = package_button;
    }

    @SerializedName("package_button")
    @Expose
    private String package_button="Upgrade package";

    public Integer getTotal_limit_new() {
        return total_limit_new;
    }

    public void setTotal_limit_new(Integer total_limit_new) {
        this.total_limit_new = total_limit_new;
    }

    @SerializedName("TalentList")
    @Expose
    private List<TalentList> talentList = null;

    public List<TalentList> getTalentList() {
        return talentList;
    }

    public void setTalentList(List<TalentList> talentList) {
        this.talentList = talentList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Integer getNoOfHit() {
        return noOfHit;
    }

    public void setNoOfHit(Integer noOfHit) {
        this.noOfHit = noOfHit;
    }

    public Integer getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(Integer totalLimit) {
        this.totalLimit = totalLimit;
    }

    public String getTotalUsage() {
        return totalUsage;
    }

    public void setTotalUsage(String totalUsage) {
        this.totalUsage = totalUsage;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getAccesstime() {
        return accesstime;
    }

    public void setAccesstime(String accesstime) {
        this.accesstime = accesstime;
    }

}
