package com.test.hope.service;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Routes the media-button keys to the given receiver.
 */
public class MediaButtonHelper {

	/**
	 * Registers the given component to receive the media-button key events.
	 */
	public static void registerMediaButtonEventReceiverCompat(AudioManager audioManager,
			ComponentName receiver) {
		audioManager.registerMediaButtonEventReceiver(receiver);
	}
}
