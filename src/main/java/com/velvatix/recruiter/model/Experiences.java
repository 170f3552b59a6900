/*
 * Gson-mapped reply envelope for experience data: Error and Message strings plus the list of
 * Experience entries.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Experiences {

    @SerializedName("Error")
    @Expose
    private String Error;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Starts as an empty list, so a reply without the experience key gives an empty list; an
     * explicit JSON null replaces it.
     */
    @SerializedName("experience")
    @Expose
    private List<Experience> experience = new ArrayList<>();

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

    public List<Experience> getExperience() {
        return experience;
    }

    public void setExperience(List<Experience> experience) {
        this.experience = experience;
    }
}
