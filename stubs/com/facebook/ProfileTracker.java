/*
 * Stand-in for the Facebook SDK's ProfileTracker, a sign-in and sharing service the app cannot have here:
 * the current profile never changes (nobody signs in), so it is never called back, and stopping
 * it has nothing to let go.
 */
package com.facebook;

public abstract class ProfileTracker {

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
	}
}
