/*
 * Gson model of a category reply: the CategoryList and ProjectList arrays come from JSON, while
 * projectListSelected holds client-side Selectedprojet entries, each with a tick. All three lists
 * start empty, so a reply that omits a key still yields an empty list.
 */
package com.velvatix.recruiter.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Categories (and, for the signup step, project names) of CategoryList / getCategoryProject.
 * projectListSelected is built on the client from ProjectList.
 */
public class CategoryResponse implements Serializable {

    @SerializedName("CategoryList")
    @Expose
    private List<CategoryList> categoryList = new ArrayList<>();
    /**
     * Plain project names; there is no setter, so this list is filled by parsing or through the
     * list that the getter returns.
     */
    @SerializedName("ProjectList")
    @Expose
    private List<String> projectList = new ArrayList<>();
    /**
     * Carries no SerializedName or Expose, so it is not part of the JSON mapping; it is filled
     * with setProjectListSelected or through the returned list.
     */
    private List<Selectedprojet> projectListSelected = new ArrayList<>();

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public List<String> getProjectList() {
        return projectList;
    }

    public List<Selectedprojet> getProjectListSelected() {
        return projectListSelected;
    }

    public void setProjectListSelected(List<Selectedprojet> projectListSelected) {
        this.projectListSelected = projectListSelected;
    }
}
