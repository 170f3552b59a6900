package com.velvatix.recruiter.model;

/**
 * One key/value row of a bio details section.
 */
public class BioAnther {

    public String Key;
    public String value;
}
