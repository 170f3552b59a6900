/*
 * Gson-mapped holder for one badge's certificate_image string, with a getter and setter.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrBadge {

    @SerializedName("certificate_image")
    @Expose
    private String certificateImage;

    public String getCertificateImage() {
        return certificateImage;
    }

    public void setCertificateImage(String certificateImage) {
        this.certificateImage = certificateImage;
    }
}
