/*
 * Immutable record of one user's contact details: user id, email, phone, a status string and a
 * message string, all fixed at construction.
 */
package com.velvatix.recruiter.model;

public class ContactValueStoreModel {

    private String userid;
    private String email;
    private String phone;
    /**
     * Free-form string; nothing here limits its values.
     */
    private String status;
    private String meassage;

    public ContactValueStoreModel(String userid, String email, String phone, String status, String meassage) {
        this.userid = userid;
        this.email = email;
        this.phone = phone;
        this.status = status;
        this.meassage = meassage;
    }

    public String getUserid() {
        return userid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getMeassage() {
        return meassage;
    }
}
