/*
 * Stand-in for the Facebook SDK's FacebookSdk, a sign-in and sharing service the app cannot have here:
 * there is no service to set up, so initializing does nothing.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
