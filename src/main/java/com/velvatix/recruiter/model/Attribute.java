package com.velvatix.recruiter.model;

import com.velvatix.recruiter.adapter.PreferenceListViewAdapter;

import java.util.ArrayList;

/**
 * One search/preference attribute (e.g. "Skin tone") with its options in rawData.
 */
public class Attribute {

    public String att_name;
    public String display_type;
    public String parent_id;
    public ArrayList<AttributeItem> rawData;
    public PreferenceListViewAdapter adapter;

    /**
     * Selects the option at position and clears every other option.
     */
    public void setSingleSelection(int position) {
        for (int i = 0; i < rawData.size(); i++) {
            rawData.get(i).setIsSelected(i == position);
        }
    }
}
