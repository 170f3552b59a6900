/*
 * Maps a gallery response through Gson into Error and Message strings, a nested Gallery object and
 * several display flags. The flags are typed unevenly: is_show_call and Is_show_profile_update are
 * primitive booleans, while is_show_subscribe and is_show_doc are strings, so callers test them in
 * different ways.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortfoliaGallery {

    @SerializedName("Error")
    @Expose
    private String Error;
    /**
     * Primitive boolean, so a missing key or an explicit JSON null leaves it false rather than
     * null.
     */
    @SerializedName("Is_show_profile_update")
    @Expose
    private boolean Is_show_profile_update;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Null when the response lacks the gallery key; check before reading through getGallery.
     */
    @SerializedName("gallery")
    @Expose
    private Gallery gallery;



    /**
     * Like Is_show_profile_update, this defaults to false when absent, so false cannot be told
     * apart from a missing key.
     */
    @SerializedName("is_show_call")
    @Expose
    private boolean is_show_call;

    public String getIs_show_subscribe() {
        return is_show_subscribe;
    }

    public void setIs_show_subscribe(String is_show_subscribe) {
        this.is_show_subscribe = is_show_subscribe;
    }

    /**
     * Unlike the boolean flags this one is a string, so absence gives null and callers compare
     * against the server's text.
     */
    @SerializedName("is_show_subscribe")
    @Expose
    private String is_show_subscribe;

    public boolean isIs_show_call() {
        return is_show_call;
    }

    public void setIs_show_call(boolean is_show_call) {
        this.is_show_call = is_show_call;
    }

    /**
     * Another string flag; getIs_show_doc returns it unchanged, or null if the key was missing.
     */
    @SerializedName("is_show_doc")
    @Expose
    private String is_show_doc;

    /**
     * 
     * @return
     *     The Is_show_profile_update
     */
    public boolean isIs_show_profile_update() {
        return Is_show_profile_update;
    }

    /**
     * 
     * @param Is_show_profile_update
     *     The Is_show_profile_update
     */
    public void setIs_show_profile_update(boolean Is_show_profile_update) {
        this.Is_show_profile_update = Is_show_profile_update;
    }

    /**
     * 
     * @return
     *     The is_show_doc
     */
    public String getIs_show_doc() {
        return is_show_doc;
    }

    /**
     * 
     * @param is_show_doc
     *     The is_show_doc
     */
    public void setIs_show_doc(String is_show_doc) {
        this.is_show_doc = is_show_doc;
    }

    /**
     * 
     * @return
     *     The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * 
     * @param Message
     *     The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * 
     * @return
     *     The Error
     */
    public String getError() {
        return Error;
    }

    /**
     * 
     * @param Error
     *     The Error
     */
    public void setError(String Error) {
        this.Error = Error;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }
}
