/*
 * Stand-in for the Facebook SDK's CallbackManager, a sign-in and sharing service the app cannot have here:
 * the object that callbacks are registered with.
 */
package com.facebook;

public interface CallbackManager {

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
			};
		}
	}
}
