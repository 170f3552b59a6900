/*
 * Read-only chat message holding its text and a creation-time string.
 */
package com.velvatix.recruiter.model;

public class ChatMessage {

    private String message;
    private String createdAt;

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
