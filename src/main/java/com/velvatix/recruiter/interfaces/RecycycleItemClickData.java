/*
 * Click callback that carries the clicked row's position plus an arbitrary object.
 */
package com.velvatix.recruiter.interfaces;

public interface RecycycleItemClickData {
    void ItemClick(Object type, int position);
}
