/*
 * Pairs a location id with its name as two public string fields, with no behavior.
 */
package com.velvatix.recruiter.model;

public class Location {
    public String locationId;
    public String locationName;
}
