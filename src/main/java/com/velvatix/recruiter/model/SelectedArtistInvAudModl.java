/*
 * Immutable artist pick: name, category name, location, user id, gender, a list of category ids
 * and a profile image, all fixed by the constructor and read through getters.
 */
package com.velvatix.recruiter.model;

import java.util.List;

/**
 * One artist picked for an audition invite from a talent list; the near relative of
 * SelectedArtistForInviteAudition, holding the category ids as a list.
 */
public class SelectedArtistInvAudModl {

    private String artistNmae;
    private String catNmae;
    private String location;
    private String userId;
    /**
     * Kept as free text, so any filtering on it compares strings.
     */
    private String gender;
    /**
     * Stores the caller's list reference itself, so if the caller changes that list later,
     * getListCatIds returns the changed contents.
     */
    private List<String> listCatIds;
    private String profileImage;

    public SelectedArtistInvAudModl(String artistNmae, String catNmae, String location, String userId,
                                    String gender, List<String> listCatIds, String profileImage) {
        this.artistNmae = artistNmae;
        this.catNmae = catNmae;
        this.location = location;
        this.userId = userId;
        this.gender = gender;
        this.listCatIds = listCatIds;
        this.profileImage = profileImage;
    }

    public String getArtistNmae() {
        return artistNmae;
    }

    public String getCatNmae() {
        return catNmae;
    }

    public String getLocation() {
        return location;
    }

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public List<String> getListCatIds() {
        return listCatIds;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
