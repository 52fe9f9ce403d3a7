/*
 * Stand-in for the Facebook SDK's LoginManager, a sign-in and sharing service the app cannot have here:
 * no login is ever started here, so its callback is never answered.
 */
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {

	static LoginManager instance;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
	}
}
