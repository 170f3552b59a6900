/*
 * Gson-mapped gallery photo with a full-size image string, a thumbnail string and a message, each
 * with a getter and setter; Gallery holds these as its album list.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gallery photo. message is "" for a real photo; otherwise it is shown instead of the grid.
 */
public class PortfolioImage {

    @SerializedName("portfolio_image")
    @Expose
    private String portfolioImage;
    /**
     * The JSON key portfolio_image_thumb differs from the field name, and SerializedName maps one
     * to the other, so renaming the field does not break parsing.
     */
    @SerializedName("portfolio_image_thumb")
    @Expose
    private String portfolioImageThumb;
    @SerializedName("message")
    @Expose
    private String message;

    public String getPortfolioImage() {
        return portfolioImage;
    }

    public void setPortfolioImage(String portfolioImage) {
        this.portfolioImage = portfolioImage;
    }

    public String getPortfolioImageThumb() {
        return portfolioImageThumb;
    }

    public void setPortfolioImageThumb(String portfolioImageThumb) {
        this.portfolioImageThumb = portfolioImageThumb;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
