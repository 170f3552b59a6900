/*
 * Gson-mapped banner for a talent list: an image URL plus two link targets, one naming an in-app
 * screen and one external, each with a getter and setter.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Banner of a talent list. The internal url is an activity simple name, or "".
 */
public class Banner {

    @SerializedName("banner_image_url")
    @Expose
    private String bannerImageUrl;
    /**
     * Gson leaves this null when the key is absent, a separate case from the empty string the
     * class comment describes, so callers must handle both.
     */
    @SerializedName("banner_internal_url")
    @Expose
    private String bannerInternalUrl;
    @SerializedName("banner_external_url")
    @Expose
    private String bannerExternalUrl;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getBannerInternalUrl() {
        return bannerInternalUrl;
    }

    public void setBannerInternalUrl(String bannerInternalUrl) {
        this.bannerInternalUrl = bannerInternalUrl;
    }

    public String getBannerExternalUrl() {
        return bannerExternalUrl;
    }

    public void setBannerExternalUrl(String bannerExternalUrl) {
        this.bannerExternalUrl = bannerExternalUrl;
    }
}
