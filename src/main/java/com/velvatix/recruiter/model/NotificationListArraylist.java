/*
 * Wraps a notification list response: the entries under the NotificationList key plus the Message
 * and Error strings, all filled by Gson.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationListArraylist {


    /**
     * Starts as an empty list so a response without this key still yields an iterable list; an
     * explicit JSON null replaces it with null.
     */
    @SerializedName("NotificationList")
    @Expose
    private List<NotificationList> NotificationList = new ArrayList<NotificationList>();
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Error")
    @Expose
    private String Error;

    /**
     * @return The NotificationList
     */
    public List<NotificationList> getNotificationList() {
        return NotificationList;
    }

    /**
     * @param NotificationList The NotificationList
     */
    public void setNotificationList(List<NotificationList> NotificationList) {
        // Replaces the list reference with the caller's list rather than copying its entries.
        this.NotificationList = NotificationList;
    }

    /**
     * @return The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * @param Message The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * @return The Error
     */
    public String getError() {
        return Error;
    }

    /**
     * @param Error The Error
     */
    public void setError(String Error) {
        this.Error = Error;
    }

}
