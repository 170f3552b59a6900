/*
 * Category row like CategoryListModel, but all four fields are readable and it adds a selected
 * flag, letting a list track which categories are ticked; its display text is the name.
 */
package com.velvatix.recruiter.model;

import com.velvatix.recruiter.interfaces.Displayable;

public class CategoryListOtherModel implements Displayable {

    private String cat_id;
    private String cat_name;
    private String category_image;
    private String no_of_users;
    /**
     * The only field with a setter; its starting value comes from the constructor, so rebuilt rows
     * can keep earlier choices.
     */
    private boolean selected;

    public CategoryListOtherModel(String cat_id, String cat_name, String category_image, String no_of_users, boolean selected) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.category_image = category_image;
        this.no_of_users = no_of_users;
        this.selected = selected;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getNo_of_users() {
        return no_of_users;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getDisplayValue() {
        return cat_name;
    }
}
