/*
 * Declares FragProject, an empty class with no fields or methods.
 */
package com.velvatix.recruiter.fragments;

public class FragProject {
}
