/*
 * Hands over an object with a position and returns an object back.
 */
package com.velvatix.recruiter.interfaces;

public interface InterFragmentActivity {
    Object setData(Object data, int position);
}
