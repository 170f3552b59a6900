/*
 * Immutable category row of id, name, image and user count, whose display text is the name; only
 * id and name have getters, so image and user count are stored but cannot be read from outside.
 */
package com.velvatix.recruiter.model;

import com.velvatix.recruiter.interfaces.Displayable;

public class CategoryListModel implements Displayable {

    private String cat_id;
    private String cat_name;
    private String category_image;
    private String no_of_users;

    public CategoryListModel(String cat_id, String cat_name, String category_image, String no_of_users) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.category_image = category_image;
        this.no_of_users = no_of_users;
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
