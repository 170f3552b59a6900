/*
 * Declares an empty class with no fields or methods.
 */
package com.velvatix.recruiter.postmodel;

public class PAttribute {
}
