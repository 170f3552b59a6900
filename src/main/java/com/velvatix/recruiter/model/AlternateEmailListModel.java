/*
 * Immutable alternate email row: an id, the address and an activation status string, all set by
 * the constructor and only read afterward.
 */
package com.velvatix.recruiter.model;

public class AlternateEmailListModel {

    private String id;
    private String email;
    private String activation_status;

    public AlternateEmailListModel(String id, String email, String activation_status) {
        this.id = id;
        this.email = email;
        this.activation_status = activation_status;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getActivation_status() {
        return activation_status;
    }
}
