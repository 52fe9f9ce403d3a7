/*
 * Wraps the platform RemoteControlClient built from a media-button PendingIntent. editMetadata
 * wraps the platform editor in MetadataEditorCompat, whose put methods return the wrapper so calls
 * chain before apply. Every call forwards directly to the platform object.
 */
package com.test.hope.service;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;

/**
 * Lock-screen controls: wraps the platform RemoteControlClient.
 */
public class RemoteControlClientCompat {

	/**
	 * Package-private so that RemoteControlHelper can register the platform client itself.
	 */
	RemoteControlClient mActualRemoteControlClient;

	public RemoteControlClientCompat(PendingIntent pendingIntent) {
		mActualRemoteControlClient = new RemoteControlClient(pendingIntent);
	}

	/**
	 * Edits the metadata shown on the lock screen; nothing is shown until apply is called.
	 */
	public class MetadataEditorCompat {

		private RemoteControlClient.MetadataEditor mActualMetadataEditor;

		MetadataEditorCompat(RemoteControlClient.MetadataEditor actualMetadataEditor) {
			mActualMetadataEditor = actualMetadataEditor;
		}

		public MetadataEditorCompat putString(int key, String value) {
			mActualMetadataEditor.putString(key, value);
			return this;
		}

		/**
		 * Returns this so that calls can be chained.
		 */
		public MetadataEditorCompat putBitmap(int key, Bitmap bitmap) {
			mActualMetadataEditor.putBitmap(key, bitmap);
			return this;
		}

		public void clear() {
			mActualMetadataEditor.clear();
		}

		public void apply() {
			mActualMetadataEditor.apply();
		}
	}

	/**
	 * With startEmpty true the edit begins with no metadata; with false it edits on top of the
	 * metadata already set.
	 */
	public MetadataEditorCompat editMetadata(boolean startEmpty) {
		return new MetadataEditorCompat(mActualRemoteControlClient.editMetadata(startEmpty));
	}

	public void setPlaybackState(int state) {
		mActualRemoteControlClient.setPlaybackState(state);
	}

	public void setTransportControlFlags(int transportControlFlags) {
		mActualRemoteControlClient.setTransportControlFlags(transportControlFlags);
	}
}
