package com.velvatix.recruiter.util;

/**
 * Result listener of FetchMyDataTask. The second argument is the caller's routing tag.
 */
public interface AsyncTaskDual<A, B> {

    void onTaskCompleteWithSuccess(A result, B tag);

    default void onTaskCompleteWithError(A result, B tag) {
    }
}
