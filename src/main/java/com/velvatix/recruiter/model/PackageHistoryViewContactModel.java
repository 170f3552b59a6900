/*
 * Immutable contact-view history row: platinum flag string, profile picture, username, category,
 * location, email, phone and user id, all set once by the constructor.
 */
package com.velvatix.recruiter.model;

public class PackageHistoryViewContactModel {

    /**
     * Kept as a string, so callers compare its text rather than test a boolean.
     */
    private String is_platinum;
    private String profile_pic;
    private String username;
    private String category;
    private String location;
    /**
     * email and phone are stored but have no getters, so code outside this class cannot read them.
     */
    private String email;
    private String phone;
    private String user_id;

    public PackageHistoryViewContactModel(String is_platinum, String profile_pic, String username, String category,
                                          String location, String email, String phone, String user_id) {
        this.is_platinum = is_platinum;
        this.profile_pic = profile_pic;
        this.username = username;
        this.category = category;
        this.location = location;
        this.email = email;
        this.phone = phone;
        this.user_id = user_id;
    }

    public String getIs_platinum() {
        return is_platinum;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getUsername() {
        return username;
    }

    public String getCategory() {
        return category;
    }

    public String getLocation() {
        return location;
    }

    public String getUser_id() {
        return user_id;
    }
}
