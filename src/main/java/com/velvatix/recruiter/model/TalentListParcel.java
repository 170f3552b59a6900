/*
 * Serializable wrapper around a list of MiniPortModel so the whole list can be passed as one
 * object; this only works when the list and its elements are also serializable.
 */
package com.velvatix.recruiter.model;

import com.velvatix.recruiter.models.MiniPortModel;

import java.io.Serializable;
import java.util.List;

public class TalentListParcel implements Serializable {

    List<MiniPortModel> talentLists;

    public List<MiniPortModel> getTalentLists() {
        return talentLists;
    }

    public void setTalentLists(List<MiniPortModel> talentLists) {
        this.talentLists = talentLists;
    }
}
