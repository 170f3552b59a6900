/*
 * Holds one category record read from JSON by Gson, where each @Expose field is matched to a
 * snake_case key such as "cat_id" through @SerializedName. The selection flag and the colour code
 * have neither annotation, so they are client-side state; if Gson is built with
 * excludeFieldsWithoutExposeAnnotation they are ignored when parsing and writing. The class
 * implements Serializable, so a whole instance can be written as one object. Getters and setters
 * pass values through unchanged, and no method validates or converts anything.
 */
package com.velvatix.recruiter.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryList implements Serializable {

    /**
     * Starts false on every new instance, because that is the Java default, and only setIsselected
     * changes it.
     */
    private boolean Isselected;

    public boolean isIsselected() {
        return Isselected;
    }

    public void setIsselected(boolean isselected) {
        Isselected = isselected;
    }

    @Expose
    @SerializedName("grade_type")
    private String gradeType;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    @Expose
    @SerializedName("cat_id")
    private String catId;
    @Expose
    @SerializedName("category_image")
    private String categoryImage;
    @Expose
    @SerializedName("category_gray_image")
    private String categoryGrayImage;
    @Expose
    @SerializedName("category_red_image")
    private String categoryRedImage;
    @Expose
    @SerializedName("category_white_image")
    private String categoryWhiteImage;
    /**
     * The count stays a String exactly as received, so a caller must parse it before doing
     * arithmetic. It is null when the JSON has no "no_of_users" key.
     */
    @Expose
    @SerializedName("no_of_users")
    private String noOfUsers;
    /**
     * The dual_cat_id and dual_cat_name keys are mapped the same way as cat_id and cat_name, but
     * they are stored in separate fields. Setting one pair never changes the other.
     */
    @Expose
    @SerializedName("dual_cat_id")
    private String dualCatId;
    @Expose
    @SerializedName("dual_cat_name")
    private String dualCatName;

    /**
     * The class has only the implicit no-arg constructor, so Gson uses it and this initializer
     * runs for parsed objects too. Each instance therefore starts with "#FEFE44" until
     * setColorcode replaces it.
     */
    String colorcode = "#FEFE44";

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryGrayImage() {
        return categoryGrayImage;
    }

    public void setCategoryGrayImage(String categoryGrayImage) {
        this.categoryGrayImage = categoryGrayImage;
    }

    public String getCategoryRedImage() {
        return categoryRedImage;
    }

    public void setCategoryRedImage(String categoryRedImage) {
        this.categoryRedImage = categoryRedImage;
    }

    public String getCategoryWhiteImage() {
        return categoryWhiteImage;
    }

    public void setCategoryWhiteImage(String categoryWhiteImage) {
        this.categoryWhiteImage = categoryWhiteImage;
    }

    public String getNoOfUsers() {
        return noOfUsers;
    }

    public void setNoOfUsers(String noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public String getDualCatId() {
        return dualCatId;
    }

    public void setDualCatId(String dualCatId) {
        this.dualCatId = dualCatId;
    }

    public String getDualCatName() {
        return dualCatName;
    }

    public void setDualCatName(String dualCatName) {
        this.dualCatName = dualCatName;
    }

}
