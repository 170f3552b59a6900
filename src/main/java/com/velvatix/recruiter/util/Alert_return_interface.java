package com.velvatix.recruiter.util;

/**
 * Answer of the Utils dialogs: Data(tag, answer).
 */
public interface Alert_return_interface {

    String Data(String tag, String answer);
}
