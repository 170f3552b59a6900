/*
 * Gson-mapped portfolio gallery reply grouping one info object with lists of photos, videos, audio
 * entries, documents and tags. Each list starts empty, so missing keys leave empty lists, while
 * info stays null when its key is missing. Every field has a plain getter and setter, and the
 * setters store the given list itself rather than a copy.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Gallery {

    /**
     * Unlike the lists it has no default value, so callers must check it for null before reading
     * it.
     */
    @SerializedName("info")
    @Expose
    private PortfoliaInfo info;
    @SerializedName("album")
    @Expose
    private List<PortfolioImage> album = new ArrayList<>();
    @SerializedName("video")
    @Expose
    private List<Video> video = new ArrayList<>();
    @SerializedName("audio")
    @Expose
    private List<Audio> audio = new ArrayList<>();
    @SerializedName("documents")
    @Expose
    private List<Documents> documents = new ArrayList<>();
    @SerializedName("tagsList")
    @Expose
    private List<TagItems> tagsList = new ArrayList<>();

    public PortfoliaInfo getInfo() {
        return info;
    }

    public void setInfo(PortfoliaInfo info) {
        this.info = info;
    }

    public List<PortfolioImage> getAlbum() {
        return album;
    }

    public void setAlbum(List<PortfolioImage> album) {
        this.album = album;
    }

    public List<Video> getVideo() {
        return video;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }

    public List<Audio> getAudio() {
        return audio;
    }

    public void setAudio(List<Audio> audio) {
        this.audio = audio;
    }

    public List<Documents> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Documents> documents) {
        this.documents = documents;
    }

    public List<TagItems> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<TagItems> tagsList) {
        this.tagsList = tagsList;
    }
}
