/*
 * Mutable phone contact row with name, phone, email and a thumbnail Bitmap, built with the default
 * constructor and then filled through setters.
 */
package com.velvatix.recruiter.model;

import android.graphics.Bitmap;

/**
 * A phone contact row; checkedBox holds its tick.
 */
public class SelectUser {

    private String name;
    private String phone;
    private String email;
    /**
     * Holds the Bitmap reference itself, so keeping many rows keeps all their images in memory.
     */
    private Bitmap thumb;
    /**
     * A Java boolean field defaults to false, so a new row starts unticked until setCheckedBox is
     * called.
     */
    private boolean checkedBox;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public boolean getCheckedBox() {
        return checkedBox;
    }

    public void setCheckedBox(boolean checkedBox) {
        this.checkedBox = checkedBox;
    }
}
