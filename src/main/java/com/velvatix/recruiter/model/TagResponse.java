/*
 * Gson model wrapping the "tags" JSON array as a list of Tag objects.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The recruiter's folders.
 */
public class TagResponse {

    /**
     * Starts as an empty list, so a reply without the key leaves an empty list rather than null.
     */
    @SerializedName("tags")
    @Expose
    private List<Tag> tags = new ArrayList<>();

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
