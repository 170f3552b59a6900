/*
 * Maps one notification object from a JSON response onto string fields through Gson, each bound to
 * its key by @SerializedName rather than by its Java name. Every value, including read status and
 * send time, arrives and stays a string, and no method interprets it. A key missing from the JSON
 * leaves its field null.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationList {

    /**
     * Separate class-name strings arrive for each mobile platform; both are stored unchanged, and
     * nothing here picks one over the other.
     */
    @SerializedName("androidclassnotification")
    @Expose
    private String androidclassnotification;
    @SerializedName("iosclassnotification")
    @Expose
    private String iosclassnotification;
    @SerializedName("notify_thumb_image")
    @Expose
    private String notify_thumb_image;
    /**
     * Fields such as notifyId differ from their snake_case keys; the annotation string decides the
     * binding, so renaming the field is harmless but editing the annotation text stops that key
     * from being read.
     */
    @SerializedName("notify_id")
    @Expose
    private String notifyId;
    @SerializedName("notify_subject")
    @Expose
    private String notifySubject;
    @SerializedName("notify_message")
    @Expose
    private String notifyMessage;
    /**
     * Read status is a string, not a boolean, so comparisons must match the exact text the server
     * sends.
     */
    @SerializedName("notify_read_status")
    @Expose
    private String notifyReadStatus;

    @SerializedName("notify_type")
    @Expose
    private String notify_type;

    public String getAndroidclassnotification() {
        return androidclassnotification;
    }

    public void setAndroidclassnotification(String androidclassnotification) {
        this.androidclassnotification = androidclassnotification;
    }

    public String getIosclassnotification() {
        return iosclassnotification;
    }

    public void setIosclassnotification(String iosclassnotification) {
        this.iosclassnotification = iosclassnotification;
    }

    public String getNotify_thumb_image() {
        return notify_thumb_image;
    }

    public void setNotify_thumb_image(String notify_thumb_image) {
        this.notify_thumb_image = notify_thumb_image;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    /**
     * Reads resource_id, which is declared below its accessors; Gson finds fields by reflection,
     * so their placement in the class does not affect parsing.
     */
    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    @SerializedName("resource_id")
    @Expose
    private String resource_id;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Send time stays unparsed text; any date handling is left to callers.
     */
    @SerializedName("send_time")
    @Expose
    private String sendTime;



    /**
     * @return The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return The notifyId
     */
    public String getNotifyId() {
        return notifyId;
    }

    /**
     * @param notifyId The notify_id
     */
    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    /**
     * @return The notifySubject
     */
    public String getNotifySubject() {
        return notifySubject;
    }

    /**
     * @param notifySubject The notify_subject
     */
    public void setNotifySubject(String notifySubject) {
        this.notifySubject = notifySubject;
    }

    /**
     * @return The notifyMessage
     */
    public String getNotifyMessage() {
        return notifyMessage;
    }

    /**
     * @param notifyMessage The notify_message
     */
    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    /**
     * @return The notifyReadStatus
     */
    public String getNotifyReadStatus() {
        return notifyReadStatus;
    }

    /**
     * @param notifyReadStatus The notify_read_status
     */
    public void setNotifyReadStatus(String notifyReadStatus) {
        this.notifyReadStatus = notifyReadStatus;
    }

    /**
     * @return The sendTime
     */
    public String getSendTime() {
        return sendTime;
    }

    /**
     * @param sendTime The send_time
     */
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
