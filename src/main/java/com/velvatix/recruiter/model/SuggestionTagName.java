/*
 * Gson-mapped reply holding a list of suggested tag strings, left empty when the tags key is
 * absent.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder names suggested for a typed prefix.
 */
public class SuggestionTagName {

    @SerializedName("tags")
    @Expose
    private List<String> tags = new ArrayList<>();

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given list itself in place of the default empty one.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
