/*
 * Gson model of one gallery video reply, mapping the JSON keys video_name, video_url, video_type
 * and message to fields with getters and setters.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gallery video. video_type is "native" for an uploaded file, otherwise a YouTube link.
 */
public class Video {

    /**
     * The Java field names differ from the JSON keys; the SerializedName value, not the field
     * name, decides which key fills each field.
     */
    @SerializedName("video_name")
    @Expose
    private String videoName;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Renaming this field would not change the key it reads, since Gson matches on the annotated
     * name.
     */
    @SerializedName("video_type")
    @Expose
    private String video_type;
    @SerializedName("message")
    @Expose
    private String message;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
