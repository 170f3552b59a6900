package com.velvatix.recruiter.model;

/**
 * A photo of the recruiter's own page. Its name, as sent back on delete, is the stored image.
 */
public class PicRecPublicModel {

    private String id;
    private String portfolio_image;
    private String portfolio_thumb_image;

    public PicRecPublicModel(String portfolio_image, String portfolio_thumb_image) {
        this.portfolio_image = portfolio_image;
        this.portfolio_thumb_image = portfolio_thumb_image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return portfolio_image;
    }

    public String getPortfolio_image() {
        return portfolio_image;
    }

    public String getPortfolio_thumb_image() {
        return portfolio_thumb_image;
    }
}
