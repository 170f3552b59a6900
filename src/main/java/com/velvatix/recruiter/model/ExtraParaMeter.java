package com.velvatix.recruiter.model;

/**
 * The gallery info's "extraParaMeter" object; no member of it is read.
 */
public class ExtraParaMeter {
}
