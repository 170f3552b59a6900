/*
 * Listener for a string success, an error message, or a position-and-tag success.
 */
package com.velvatix.recruiter.util;

public interface Callback {

    void onSuccess(String data);

    void onError(String errorMessage);

    void onSuccess(int position, String tag);
}
