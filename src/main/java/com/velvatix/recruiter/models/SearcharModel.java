/*
 * Collects the filter state for a search: category, gender, location, keyword, video flag, age
 * range, sort relation and extra attributes. Each field starts with a default value, and the
 * setters overwrite it without checking it. Every getter returns the stored value exactly as it
 * is.
 */
package com.velvatix.recruiter.models;

import org.json.JSONArray;

public class SearcharModel {
    String catName = "";
    String catId = "";
    /**
     * Starts at -2, so a caller can tell that no category position has been set yet. The value is
     * an int and is never checked against any list size.
     */
    int catPos = -2;
    String gender = "All";
    /**
     * Separate from genderposition below. The two ints both start at 0, and changing one never
     * changes the other.
     */
    int genderPos = 0;
    String locationName = "";
    String locattionId = "";
    String Keyword = "";
    boolean isVideo = false;
    /**
     * The age bounds are stored as strings with defaults "0" and "75". Nothing here checks that
     * ageMin is less than or equal to ageMax.
     */
    String ageMin = "0";
    String ageMax = "75";
    int genderposition=0;
    /**
     * Stays null until setAttrijsonObject is called, so a reader must handle null. The array
     * reference is stored as given, not copied.
     */
    JSONArray AttrijsonObject;


    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public int getSerachRelationPos() {
        return serachRelationPos;
    }

    public void setSerachRelationPos(int serachRelationPos) {
        this.serachRelationPos = serachRelationPos;
    }

    public String getSerachRelationtxt() {
        return serachRelationtxt;
    }

    public void setSerachRelationtxt(String serachRelationtxt) {
        this.serachRelationtxt = serachRelationtxt;
    }

    /**
     * Although these fields are declared after the methods, Java initializes them with the other
     * fields at construction. A new instance therefore reports position 0 and the text "Relevant".
     */
    int serachRelationPos = 0;
    String serachRelationtxt = "Relevant";

    public int getGenderposition() {
        return genderposition;
    }

    public void setGenderposition(int genderposition) {
        this.genderposition = genderposition;
    }


    public JSONArray getAttrijsonObject() {
        return AttrijsonObject;
    }

    public void setAttrijsonObject(JSONArray attrijsonObject) {
        AttrijsonObject = attrijsonObject;
    }


    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getCatPos() {
        return catPos;
    }

    public void setCatPos(int catPos) {
        this.catPos = catPos;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getGenderPos() {
        return genderPos;
    }

    public void setGenderPos(int genderPos) {
        this.genderPos = genderPos;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocattionId() {
        return locattionId;
    }

    public void setLocattionId(String locattionId) {
        this.locattionId = locattionId;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }
}
