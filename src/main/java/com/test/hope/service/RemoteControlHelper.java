/*
 * Registers the wrapped platform client with the AudioManager by reading its package-private field
 * directly.
 */
package com.test.hope.service;

import android.media.AudioManager;

/**
 * Hands a RemoteControlClientCompat to the AudioManager.
 */
public class RemoteControlHelper {

	public static void registerRemoteControlClient(AudioManager audioManager,
			RemoteControlClientCompat remoteControlClient) {
		audioManager.registerRemoteControlClient(remoteControlClient.mActualRemoteControlClient);
	}
}
