/*
 * Gson model holding one tag name, read from and written to the JSON key "name" through a plain
 * getter and setter.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One keyword tag of a talent's gallery.
 */
public class TagItems {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
