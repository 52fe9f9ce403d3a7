/*
 * Stand-in for the Facebook SDK's FacebookException, a sign-in and sharing service the app cannot have here:
 * the error a login or a share answers with.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
