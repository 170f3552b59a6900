/*
 * Binds the paid section of a status response: two integer counters and two message strings, each
 * read by Gson from its JSON key.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paid  {

    /**
     * Same two counter keys as NonApplicant. Boxed Integer keeps an absent key as null, so
     * unboxing getRemPortView or getRemContactView into an int without a check throws
     * NullPointerException.
     */
    @SerializedName("rem_port_view")
    @Expose
    private Integer remPortView;
    @SerializedName("rem_contact_view")
    @Expose
    private Integer remContactView;
    /**
     * The JSON keys are capitalized Message1 and Message2 while the fields are lowercase; the
     * annotations bridge the two, so changing their text breaks parsing.
     */
    @SerializedName("Message1")
    @Expose
    private String message1;
    @SerializedName("Message2")
    @Expose
    private String message2;

    /**
     * 
     * @return
     *     The remPortView
     */
    public Integer getRemPortView() {
        return remPortView;
    }

    /**
     * 
     * @param remPortView
     *     The rem_port_view
     */
    public void setRemPortView(Integer remPortView) {
        this.remPortView = remPortView;
    }

    /**
     * 
     * @return
     *     The remContactView
     */
    public Integer getRemContactView() {
        return remContactView;
    }

    /**
     * 
     * @param remContactView
     *     The rem_contact_view
     */
    public void setRemContactView(Integer remContactView) {
        this.remContactView = remContactView;
    }

    /**
     * 
     * @return
     *     The message1
     */
    public String getMessage1() {
        return message1;
    }

    /**
     * 
     * @param message1
     *     The Message1
     */
    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    /**
     * 
     * @return
     *     The message2
     */
    public String getMessage2() {
        return message2;
    }

    /**
     * 
     * @param message2
     *     The Message2
     */
    public void setMessage2(String message2) {
        this.message2 = message2;
    }

}
