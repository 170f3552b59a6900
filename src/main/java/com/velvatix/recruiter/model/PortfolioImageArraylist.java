/*
 * Binds a portfolio image response through Gson: a PortfolioImages list together with name,
 * category id, Message and Error strings and two int indicators.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PortfolioImageArraylist {


    /**
     * Starts empty, so a missing key yields an empty list; an explicit JSON null replaces it with
     * null.
     */
    @SerializedName("PortfolioImages")
    @Expose
    private List<PortfolioImage> PortfolioImages = new ArrayList<PortfolioImage>();
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Primitive ints, so a missing key leaves 0, which cannot be told apart from a 0 the server
     * sent.
     */
    @SerializedName("videoicon")
    @Expose
    private int videoicon;
    @SerializedName("cat_id")
    @Expose
    private String cat_id;
    @SerializedName("is_shortlisted")
    @Expose
    private int is_shortlisted;

    /**
     * Returns the live list, so changes made through it alter this object's images.
     */
    public List<PortfolioImage> getPortfolioImages() {
        return PortfolioImages;
    }

    public int getIs_shortlisted() {
        return is_shortlisted;
    }

    public void setIs_shortlisted(int is_shortlisted) {
        this.is_shortlisted = is_shortlisted;
    }

    public int getVideoicon() {
        return videoicon;
    }

    public void setVideoicon(int videoicon) {
        this.videoicon = videoicon;
    }

    /**
     * @return The cat_id
     */
    public String getCat_id() {
        return cat_id;
    }

    /**
     * @param cat_id The cat_id
     */
    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    /**
     * @param PortfolioImages The PortfolioImages
     */
    public void setPortfolioImages(List<PortfolioImage> PortfolioImages) {
        // Swaps in the caller's list reference instead of copying it.
        this.PortfolioImages = PortfolioImages;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * @param Message The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * @return The Error
     */
    public String getError() {
        return Error;
    }

    /**
     * @param Error The Error
     */
    public void setError(String Error) {
        this.Error = Error;
    }


}
