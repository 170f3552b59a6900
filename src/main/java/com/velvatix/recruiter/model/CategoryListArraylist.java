/*
 * Gson-mapped reply envelope for a category list: server Error and Message strings plus the list
 * of CategoryList entries.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvatix.recruiter.models.CategoryList;

import java.util.ArrayList;
import java.util.List;

public class CategoryListArraylist {

    /**
     * Kept as a string rather than a boolean, so callers compare its text.
     */
    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Starts as an empty list, so getCategoryList returns an empty list rather than null when the
     * key is absent; an explicit JSON null still overwrites it.
     */
    @SerializedName("CategoryList")
    @Expose
    private List<CategoryList> CategoryList = new ArrayList<>();

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<CategoryList> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(List<CategoryList> CategoryList) {
        this.CategoryList = CategoryList;
    }
}
