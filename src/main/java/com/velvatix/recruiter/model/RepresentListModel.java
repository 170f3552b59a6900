/*
 * Immutable id/name pair whose Displayable text is rep_name; both values are set by the
 * constructor and read through getters.
 */
package com.velvatix.recruiter.model;

import com.velvatix.recruiter.interfaces.Displayable;

public class RepresentListModel implements Displayable {

    private String rep_id;
    private String rep_name;

    public RepresentListModel(String rep_id, String rep_name) {
        this.rep_id = rep_id;
        this.rep_name = rep_name;
    }

    public String getRep_id() {
        return rep_id;
    }

    public String getRep_name() {
        return rep_name;
    }

    @Override
    public String getDisplayValue() {
        return rep_name;
    }
}
