package com.example.jarxm;

import android.media.audiofx.Equalizer;

/**
 * Holds the equalizer shared by the music service, the equalizer page, the floating player and
 * the notification receiver.
 */
public class SharedEqualizer {

	/**
	 * A single static slot: assigning it replaces the equalizer for every user at once.
	 */
	public static Equalizer equalizer;
}
