/*
 * Stand-in for the Facebook SDK's FacebookCallback, a sign-in and sharing service the app cannot have here:
 * the answer of a login or a share.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
