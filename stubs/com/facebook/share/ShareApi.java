/*
 * Stand-in for the Facebook SDK's ShareApi, a sign-in and sharing service the app cannot have here:
 * posting needs a signed-in user and nobody is, so every share answers with an error.
 */
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;

public class ShareApi {

	public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
		callback.onError(new FacebookException("Nobody is signed in"));
	}
}
