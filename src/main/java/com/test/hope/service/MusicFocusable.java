package com.test.hope.service;

/**
 * Callbacks for gaining and losing audio focus.
 */
public interface MusicFocusable {

	/**
	 * Called when this object gains audio focus.
	 */
	public void onGainedAudioFocus();

	/**
	 * Called when audio focus is lost. canDuck tells whether playback may carry on at a lower
	 * volume instead of stopping.
	 */
	public void onLostAudioFocus(boolean canDuck);

}
