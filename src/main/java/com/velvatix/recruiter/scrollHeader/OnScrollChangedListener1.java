/*
 * Callback receiving the new scroll offset, the old one and the maximum.
 */
package com.velvatix.recruiter.scrollHeader;

public interface OnScrollChangedListener1 {
    void onScrollChanged(int y, int oldY, int maxY);
}
