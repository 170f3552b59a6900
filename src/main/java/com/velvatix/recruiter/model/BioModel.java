package com.velvatix.recruiter.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A talent's bio reply. Each details entry is a section object: section_id, Message and one
 * "<title>": [{key: value}] array, kept as JSONObject for the fragments to walk.
 */
public class BioModel {

    public String description;
    public String descriptionMessage;
    public String Message;
    public List<Education> educations = new ArrayList<>();
    public List<JSONObject> details = new ArrayList<>();

    /**
     * Returns false when the reply's Error is "true"; Message is set either way.
     */
    public boolean doParse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        Message = json.optString("Message");
        if (json.optString("Error").equalsIgnoreCase("true")) {
            return false;
        }
        description = json.optString("description");
        descriptionMessage = json.optString("description_message");
        JSONArray eduArray = json.getJSONArray("educations");
        for (int i = 0; i < eduArray.length(); i++) {
            JSONObject edu = eduArray.getJSONObject(i);
            Education education = new Education();
            education.course_Name = edu.optString("course_name");
            education.institute_name = edu.optString("institute_name");
            education.start_date = edu.optString("start_date");
            education.end_date = edu.optString("end_date");
            education.message = edu.optString("message");
            educations.add(education);
        }
        JSONArray detailArray = json.getJSONArray("details");
        for (int i = 0; i < detailArray.length(); i++) {
            details.add(detailArray.getJSONObject(i));
        }
        return true;
    }
}
