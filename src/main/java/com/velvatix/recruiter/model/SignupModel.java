/*
 * Mutable state built up over the signup steps: account fields for name, email, phone, password
 * and company, the chosen representation, location and looking-for ids, and two queues of selected
 * category and project values. Each step writes through setters, and later steps read back what
 * they need.
 */
package com.velvatix.recruiter.model;

import java.util.LinkedList;
import java.util.Queue;

/**
 * What the signup wizard has gathered so far (Constant.signupModel). The two queues start empty.
 */
public class SignupModel {

    private String name;
    private String email;
    private String phone;
    private String password;
    private String company_name;
    private String representId;
    private String locationId;
    /**
     * locationName and lookingForId have setters but no getters, so values written to them cannot
     * be read back through this class.
     */
    private String locationName;
    private String lookingForId;
    /**
     * A LinkedList-backed Queue keeps insertion order, so polling returns selections in the order
     * they were added, and duplicates are kept.
     */
    private Queue<String> catSelected = new LinkedList<>();
    private Queue<String> projectSelected = new LinkedList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRepresentId() {
        return representId;
    }

    public void setRepresentId(String representId) {
        this.representId = representId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLookingForId(String lookingForId) {
        this.lookingForId = lookingForId;
    }

    public Queue<String> getCatSelected() {
        return catSelected;
    }

    /**
     * Replaces the whole queue with the caller's instance, so later changes by the caller show
     * here; passing null makes getCatSelected return null.
     */
    public void setCatSelected(Queue<String> catSelected) {
        this.catSelected = catSelected;
    }

    public Queue<String> getProjectSelected() {
        return projectSelected;
    }

    public void setProjectSelected(Queue<String> projectSelected) {
        this.projectSelected = projectSelected;
    }
}
