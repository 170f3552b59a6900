/*
 * Shared label strings for the show and hide toasts options.
 */
package com.velvatix.recruiter.dialog.utils;

public class Const {
    public static final String HIDE_TOASTS = "Hide Toasts";
    public static final String SHOW_TOASTS = "Show Toasts";
}
