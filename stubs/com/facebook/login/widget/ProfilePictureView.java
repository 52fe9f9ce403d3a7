/*
 * Stand-in for the Facebook SDK's ProfilePictureView, a sign-in and sharing service the app cannot have here:
 * a view that keeps the id of the profile whose picture it would show.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.view.View;

public class ProfilePictureView extends View {

	String profileId;

	public ProfilePictureView(Context context) {
		super(context);
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
}
