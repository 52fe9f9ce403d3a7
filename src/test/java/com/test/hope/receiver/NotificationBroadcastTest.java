/*
 * Checks that the service's notification buttons, media-button key broadcasts and the noisy-audio
 * broadcast pause, play, skip and stop MusicServices_yo, reading the results from its static state
 * and from PlayerConstants. Each helper ends with host.pump(), so the receivers and the service
 * have run before the asserts.
 */
package com.test.hope.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.test.hope.service.MusicServices_yo;
import com.test.hope.service.MusicServices_yo.State;
import com.test.hope.util.PlayerConstants;

import music.player.volumebooster.Host;
import music.player.volumebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class NotificationBroadcastTest {

	Context app = RuntimeEnvironment.getApplication();
	Host host;

	void playFirstSong() throws Exception {
		// With no position set, ACTION_PLAY plays the first song.
		host = Host.start(Host.SONGS);
		host.startService(new Intent(app, MusicServices_yo.class).setAction(MusicServices_yo.ACTION_PLAY));
		assertPlaying("Blue Hour");
	}

	static void assertPlaying(String title) {
		assertEquals(State.Playing, MusicServices_yo.mState);
		assertTrue(MusicServices_yo.mPlayer.isPlaying());
		assertEquals(title, PlayerConstants.playingItem.getTitle());
	}

	static void assertPaused() {
		assertEquals(State.Paused, MusicServices_yo.mState);
		assertTrue(!MusicServices_yo.mPlayer.isPlaying());
	}

	/** A tap on a button of the notification the service shows. */
	void tapNotification(int id) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Inflates the notification's RemoteViews as the status bar would, so a click runs the
		// button's pending intent.
		View view = shadowOf(nm).getNotification(8106).contentView.apply(app, null);
		view.findViewById(id).performClick();
		host.pump();
	}

	void key(int action, int code) {
		// Sent as a broadcast, so whichever receiver the app registers for media buttons gets it.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
		host.pump();
	}

	@Test
	public void notificationButtonsDriveTheService() throws Exception {
		playFirstSong();
		tapNotification(R.id.btnPause);
		assertPaused();
		assertTrue(PlayerConstants.isForceStatePaused);
		tapNotification(R.id.btnPlay);
		assertPlaying("Blue Hour");
		tapNotification(R.id.btnNext);
		assertPlaying("Night Drive");
		tapNotification(R.id.btnPrevious);
		assertPlaying("Blue Hour");
		assertEquals(1, app.getSharedPreferences(app.getString(R.string.startsongcount), Context.MODE_PRIVATE).getLong("size", 0));

		// Set just before delete, and the stored position must equal it: delete saves the current
		// play position, releases the player and kills the process.
		PlayerConstants.toPlayPosition = 2;
		tapNotification(R.id.btnDelete);
		assertNull(MusicServices_yo.mPlayer);
		assertEquals(State.Stopped, MusicServices_yo.mState);
		assertEquals(2, app.getSharedPreferences(app.getString(R.string.startsongpref), Context.MODE_PRIVATE).getInt("position", -1));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void mediaKeysAndNoisyAudioPauseOrPlay() throws Exception {
		playFirstSong();
		// Only ACTION_DOWN acts; the key-up leaves the song playing.
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertPlaying("Blue Hour");
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertPaused();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertPlaying("Blue Hour");
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
		assertPlaying("Night Drive");
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		// A second previous at the first song stays on it, at position 0.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		assertPlaying("Blue Hour");
		assertEquals(0, PlayerConstants.toPlayPosition);

		// Headphones unplugged: the noisy broadcast pauses like a pause key.
		app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		host.pump();
		assertPaused();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
		assertPlaying("Blue Hour");
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
		assertPaused();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP);
		// Stop releases the player rather than pausing it.
		assertNull(MusicServices_yo.mPlayer);
	}

	@Test
	public void previousWithShuffleOnAndNoSongsKeepsThePosition() throws Exception {
		// With no songs and shuffle on, both the key and the NOTIFY_PREVIOUS broadcast must leave
		// position 0 and not throw.
		host = Host.start(new ArrayList<String>(), null);
		PlayerConstants.isShuffleOn = true;
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		app.sendBroadcast(new Intent(MusicServices_yo.NOTIFY_PREVIOUS));
		host.pump();
		assertEquals(0, PlayerConstants.toPlayPosition);
	}
}
