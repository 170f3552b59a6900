/*
 * Gson-mapped gallery document with a file name, file path, type string and message, each with a
 * getter and setter; Gallery keeps a list of them.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gallery document. type is the file type, e.g. "pdf".
 */
public class Documents {

    @SerializedName("file_name")
    @Expose
    private String file_name;
    /**
     * Stored exactly as the file_path key gives it; nothing here joins it to a base path or checks
     * it.
     */
    @SerializedName("file_path")
    @Expose
    private String file_path;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("message")
    @Expose
    private String message;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
