/*
 * Immutable alternate phone row: an id, the number and an activation status string, all set by the
 * constructor and only read afterward.
 */
package com.velvatix.recruiter.model;

public class AlternatePhoneListModel {

    private String id;
    private String phone;
    private String activation_status;

    public AlternatePhoneListModel(String id, String phone, String activation_status) {
        this.id = id;
        this.phone = phone;
        this.activation_status = activation_status;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getActivation_status() {
        return activation_status;
    }
}
