package com.velvatix.recruiter.models;

import java.io.Serializable;

/**
 * A project name of the signup "looking for" step, with its tick.
 */
public class Selectedprojet implements Serializable {

    private String projectname;
    private boolean selected;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
