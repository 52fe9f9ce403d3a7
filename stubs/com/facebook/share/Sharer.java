/*
 * Stand-in for the Facebook SDK's Sharer, a sign-in and sharing service the app cannot have here:
 * the result of a share, naming the post made.
 */
package com.facebook.share;

public interface Sharer {

	class Result {
		String postId;

		public String getPostId() {
			return postId;
		}
	}
}
