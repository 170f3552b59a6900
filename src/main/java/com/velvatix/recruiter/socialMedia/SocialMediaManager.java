/*
 * Declares an empty public class in the socialMedia package, with no members.
 */
package com.velvatix.recruiter.socialMedia;

public class SocialMediaManager {

}
