/*
 * Gson model of a talent's mini portfolio card, covering name, category, location, primary image,
 * user id, gender and lists of image and video URLs, plus the server's show_media flag. apiCalled
 * is not mapped to JSON and changes only through setApiCalled. Because it is Serializable and
 * holds only strings, string lists and booleans, a whole card can be written out with Java
 * serialization.
 */
package com.velvatix.recruiter.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A talent's mini portfolio card. images are photo URLs and videos are video URLs; showMedia false
 * keeps the media hidden behind placeholders. apiCalled marks a card whose reply has arrived.
 */
public class MiniPortModel implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Has a getter but no setter, so its value comes only from parsing or deserialization.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("userlocation")
    @Expose
    private String userlocation;
    @SerializedName("primary_image")
    @Expose
    private String primaryImage;
    /**
     * Keeps the JSON spelling in its Java name, while primaryImage and categoryId are renamed; in
     * both cases the annotation decides the key.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The images and videos lists start empty and have no setters. A reply that omits them leaves
     * them empty, but an explicit JSON null replaces them with null.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = new ArrayList<>();
    @SerializedName("videos")
    @Expose
    private List<String> videos = new ArrayList<>();
    /**
     * Primitive boolean, so a reply without show_media leaves it false and the media stays behind
     * placeholders.
     */
    @SerializedName("show_media")
    @Expose
    private boolean showMedia;
    /**
     * Has no annotations and is never read from JSON; it defaults to false until the client marks
     * that the card's reply has arrived.
     */
    private boolean apiCalled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getUserlocation() {
        return userlocation;
    }

    public void setUserlocation(String userlocation) {
        this.userlocation = userlocation;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public void setPrimaryImage(String primaryImage) {
        this.primaryImage = primaryImage;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public boolean getShowMedia() {
        return showMedia;
    }

    public boolean isApiCalled() {
        return apiCalled;
    }

    public void setApiCalled(boolean apiCalled) {
        this.apiCalled = apiCalled;
    }
}
