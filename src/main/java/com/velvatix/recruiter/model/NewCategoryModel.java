/*
 * Immutable category pair of id and name; as a Displayable it returns the name, so lists of
 * Displayable items show the name.
 */
package com.velvatix.recruiter.model;

import com.velvatix.recruiter.interfaces.Displayable;

public class NewCategoryModel implements Displayable {

    private String cat_id;
    private String cat_name;

    public NewCategoryModel(String cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    @Override
    public String getDisplayValue() {
        return cat_name;
    }
}
