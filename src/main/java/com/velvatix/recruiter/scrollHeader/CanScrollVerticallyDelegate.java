package com.velvatix.recruiter.scrollHeader;

/**
 * Tells a ScrollableLayout whether the content below its header can still scroll in a direction
 * (negative: up, positive: down).
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
