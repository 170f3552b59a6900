/*
 * Gson-mapped gallery audio entry with a title, a stream URL, an artwork URL and a message, each
 * with a getter and setter; Gallery keeps a list of these.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gallery audio item. message is "" for a real item; otherwise it is the text shown instead of the
 * list.
 */
public class Audio {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Held exactly as the stream_url key gives it; nothing here parses or checks it.
     */
    @SerializedName("stream_url")
    @Expose
    private String streamUrl;
    @SerializedName("artwork_url")
    @Expose
    private String artworkUrl;
    /**
     * Gson leaves this null when the key is absent, which differs from the empty-string case the
     * class comment describes.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
