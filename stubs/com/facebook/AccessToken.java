/*
 * Stand-in for the Facebook SDK's AccessToken, a sign-in and sharing service the app cannot have here:
 * nobody is ever signed in, so there is never a current access token.
 */
package com.facebook;

import java.util.HashSet;
import java.util.Set;

public class AccessToken {

	final Set<String> permissions = new HashSet<String>();

	public static AccessToken getCurrentAccessToken() {
		return null;
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
