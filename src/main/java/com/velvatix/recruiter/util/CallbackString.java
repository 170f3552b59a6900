/*
 * Listener taking a value together with its from and id strings.
 */
package com.velvatix.recruiter.util;

public interface CallbackString {

    void onSuccess(String from, String value, String id);
}
