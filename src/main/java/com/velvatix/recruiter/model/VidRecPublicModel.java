/*
 * Plain holder of a video's name and URL, both given at construction with no setters; only the id
 * can be set afterwards.
 */
package com.velvatix.recruiter.model;

public class VidRecPublicModel {

    /**
     * Left null by the constructor until setId is called.
     */
    private String id;
    private String video_name;
    private String video_url;

    public VidRecPublicModel(String video_name, String video_url) {
        this.video_name = video_name;
        this.video_url = video_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_url() {
        return video_url;
    }
}
