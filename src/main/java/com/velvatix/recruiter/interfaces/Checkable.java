/*
 * Abstract base for list options exposing an id, display text and a check flag.
 */
package com.velvatix.recruiter.interfaces;

public abstract class Checkable {
    public abstract String getSelectedId();

    public abstract String getDisplayValue();

    public abstract boolean isCheckable();
}
