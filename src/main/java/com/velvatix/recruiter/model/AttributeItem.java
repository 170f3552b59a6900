/*
 * One selectable option holding an id, a label and a selection flag that
 * Attribute.setSingleSelection toggles; the Checkable methods return these three fields.
 */
package com.velvatix.recruiter.model;

import com.velvatix.recruiter.interfaces.Checkable;

/**
 * One option of an Attribute. Like TalPrefrenceModel, isCheckable returns the selection flag.
 */
public class AttributeItem extends Checkable {

    public String att_id;
    public String att_Name;
    /**
     * Starts false, so a new option is unselected until setIsSelected is called.
     */
    private boolean isSelected = false;

    @Override
    public String getSelectedId() {
        return att_id;
    }

    @Override
    public String getDisplayValue() {
        return att_Name;
    }

    @Override
    public boolean isCheckable() {
        return isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
