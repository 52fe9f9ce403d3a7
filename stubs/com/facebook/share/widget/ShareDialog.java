/*
 * Stand-in for the Facebook SDK's ShareDialog, a sign-in and sharing service the app cannot have here:
 * the dialog can always show, and as nobody is signed in to share, it answers its callback as cancelled.
 */
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	final Fragment fragment;
	FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Fragment fragment) {
		this.fragment = fragment;
	}

	public static boolean canShow(Class<?> contentType) {
		return true;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	public void show(ShareLinkContent content) {
		if (callback != null) {
			callback.onCancel();
		}
	}
}
