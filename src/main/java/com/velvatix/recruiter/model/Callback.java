package com.velvatix.recruiter.model;

/**
 * Result of an action on a T (a social login, a talent). Not the same as util.Callback.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onError(String message);
}
