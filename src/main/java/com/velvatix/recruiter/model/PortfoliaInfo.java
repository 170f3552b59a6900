/*
 * Binds one portfolio's profile data from JSON via Gson: scalar strings such as name, gender,
 * location and view count, two lists, and a nested ExtraParaMeter object. Several fields bear
 * names unlike their keys, for example talentid from talent_id and protfolia_Image from
 * primary_image, and only the annotation text is what Gson matches. No accessor validates or
 * copies anything.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortfoliaInfo {

    /**
     * A string flag rather than a boolean, so callers compare its text and treat null as not
     * supplied.
     */
    @SerializedName("is_platinum")
    @Expose
    private String is_platinum;


    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Both lists start as null, so a response without user_categories or arrBadge leaves null
     * rather than an empty list; iterate only after a null check.
     */
    @SerializedName("user_categories")
    @Expose
    private List<String> userCategories = null;
    @SerializedName("arrBadge")
    @Expose
    private List<ArrBadge> arrBadge = null;

    public String getIs_platinum() {
        return is_platinum;
    }

    public void setIs_platinum(String is_platinum) {
        this.is_platinum = is_platinum;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<String> getUserCategories() {
        return userCategories;
    }

    public void setUserCategories(List<String> userCategories) {
        this.userCategories = userCategories;
    }

    public List<ArrBadge> getArrBadge() {
        return arrBadge;
    }

    public void setArrBadge(List<ArrBadge> arrBadge) {
        this.arrBadge = arrBadge;
    }

    @SerializedName("share_url")
    @Expose
    private String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    @SerializedName("isMyTalent")
    @Expose
    private String isMyTalent;

    public String getIsMyTalent() {
        return isMyTalent;
    }

    public void setIsMyTalent(String isMyTalent) {
        this.isMyTalent = isMyTalent;
    }

    /**
     * Bound to talent_id; its getter and setter use the joined name talentid.
     */
    @SerializedName("talent_id")
    @Expose
    private String talentid;
    public String getTalentid() {
        return talentid;
    }

    public void setTalentid(String talentid) {
        this.talentid = talentid;
    }

    /**
     * The primary_image key lands in protfolia_Image, so a search for the JSON name will not find
     * these accessors.
     */
    @SerializedName("primary_image")
    @Expose
    private String protfolia_Image;

    public String getProtfolia_Image() {
        return protfolia_Image;
    }

    public void setProtfolia_Image(String protfolia_Image) {
        this.protfolia_Image = protfolia_Image;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    @SerializedName("location")
    @Expose
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * View count stays a string; parse it before comparing or summing.
     */
    @SerializedName("no_of_views")
    @Expose
    private String no_of_Views;

    public String getNo_of_Views() {
        return no_of_Views;
    }

    public void setNo_of_Views(String no_of_Views) {
        this.no_of_Views = no_of_Views;
    }
    @SerializedName("category")
    @Expose
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    /**
     * Nested object built by Gson from the extraParaMeter key; null when that key is absent.
     */
    @SerializedName("extraParaMeter")
    @Expose
    private ExtraParaMeter extraParaMeter;

    public ExtraParaMeter getExtraParaMeter() {
        return extraParaMeter;
    }

    public void setExtraParaMeter(ExtraParaMeter extraParaMeter) {
        this.extraParaMeter = extraParaMeter;
    }
}
