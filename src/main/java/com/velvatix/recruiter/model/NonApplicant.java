/*
 * Carries two integer counters that Gson binds to the rem_port_view and rem_contact_view keys of a
 * response.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NonApplicant {

    /**
     * Boxed Integer stays null when the key is absent, so auto-unboxing a getter result into an
     * int throws NullPointerException unless checked first.
     */
    @SerializedName("rem_port_view")
    @Expose
    private Integer remPortView;
    @SerializedName("rem_contact_view")
    @Expose
    private Integer remContactView;

    /**
     * @return The remPortView
     */
    public Integer getRemPortView() {
        return remPortView;
    }

    /**
     * @param remPortView The rem_port_view
     */
    public void setRemPortView(Integer remPortView) {
        this.remPortView = remPortView;
    }

    /**
     * @return The remContactView
     */
    public Integer getRemContactView() {
        return remContactView;
    }

    /**
     * @param remContactView The rem_contact_view
     */
    public void setRemContactView(Integer remContactView) {
        this.remContactView = remContactView;
    }

}
