/*
 * Stand-in for the Facebook SDK's Profile, a sign-in and sharing service the app cannot have here:
 * nobody is ever signed in, so there is never a current profile.
 */
package com.facebook;

public class Profile {

	String id;
	String firstName;

	public static Profile getCurrentProfile() {
		return null;
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}
}
