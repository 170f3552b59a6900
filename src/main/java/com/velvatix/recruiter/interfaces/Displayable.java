/*
 * Single-method contract giving the text a list shows for an item.
 */
package com.velvatix.recruiter.interfaces;

public interface Displayable {
    String getDisplayValue();
}
