/*
 * Stand-in for the Facebook SDK's ShareLinkContent, a sign-in and sharing service the app cannot have here:
 * the link to share, with its title, description and image.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

	String contentTitle;
	String contentDescription;
	Uri contentUrl;
	Uri imageUrl;

	public static class Builder {
		final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			content.contentDescription = description;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			content.contentUrl = url;
			return this;
		}

		public Builder setImageUrl(Uri url) {
			content.imageUrl = url;
			return this;
		}

		/**
		 * Unlike the SDK's builder, which makes a new object on each build, this one hands back
		 * the same object every time, so later setters still change it.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}
}
