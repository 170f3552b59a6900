/*
 * Mirrors CategoryList's JSON mapping key for key, with the same ten annotated String fields and
 * the same unannotated selection flag. It differs in two ways: it does not implement Serializable,
 * and it has no colour code field. An instance of this class therefore cannot go through Java
 * serialization and carries no default colour. The setters copy values in as given, and no method
 * checks or converts them.
 */
package com.velvatix.recruiter.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryListCopy {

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
     * Kept as the raw string from the "no_of_users" key, so it is null when the key is missing and
     * must be parsed by the caller before numeric use.
     */
    @Expose
    @SerializedName("no_of_users")
    private String noOfUsers;
    @Expose
    @SerializedName("dual_cat_id")
    private String dualCatId;
    @Expose
    @SerializedName("dual_cat_name")
    private String dualCatName;

    /**
     * Both the getter and the setter pass the value through untouched. An id read from JSON is
     * returned in exactly the form the server sent it.
     */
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
