/*
 * Plain holder of public string fields for a person's profile data, read and written directly with
 * no methods.
 */
package com.velvatix.recruiter.model;

/***********************************************
 * this class is use for storing user details
 ************************************************/

public class SocialMedia {

	/**
	 * Every field starts as the empty string, so unset values read as "" rather than null.
	 */
	public String id = "";
	public String date_of_birth = "";
	public String gender = "";
	public String location = "";
	public String phone_number = "";
	public String person_name = "";
	public String photoUrl = "";
	public String imageInByte = "";
	public String googlePlusProfile_Url = "";
	public String email_id = "";

}
