/*
 * Contract for exchanging data: getCallbacks takes any object and returns any object.
 */
package com.velvatix.recruiter.interfaces;

public interface CallBackFragment {
    Object getCallbacks(Object data);
}
