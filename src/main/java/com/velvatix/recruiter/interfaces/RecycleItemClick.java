/*
 * Click callback that carries only the clicked row's position.
 */
package com.velvatix.recruiter.interfaces;

public interface RecycleItemClick {
    void ItemClick(int position);
}
