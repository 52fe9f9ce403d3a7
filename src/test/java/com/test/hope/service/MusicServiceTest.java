/*
 * Sends actions to MusicServices_yo through intents and checks the player, its state, the
 * notification and lock-screen metadata it publishes, audio focus handling and error recovery.
 * play() starts a fresh Host, sets PlayerConstants.toPlayPosition and sends ACTION_PLAY. send()
 * goes through host.startService, which pumps until the service and looper settle, so the asserts
 * read settled state.
 */
package com.test.hope.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.jarxm.SharedEqualizer;
import com.test.hope.service.MusicServices_yo.State;
import com.test.hope.util.PlayerConstants;

import music.player.volumebooster.Host;
import music.player.volumebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

	Context app = RuntimeEnvironment.getApplication();
	Host host;

	void send(String action) {
		host.startService(new Intent(app, MusicServices_yo.class).setAction(action));
	}

	void play(int position) throws Exception {
		host = Host.start(Host.SONGS);
		PlayerConstants.toPlayPosition = position;
		send(MusicServices_yo.ACTION_PLAY);
	}

	static void assertPlaying(String title) {
		assertEquals(State.Playing, MusicServices_yo.mState);
		assertTrue(MusicServices_yo.mPlayer.isPlaying());
		assertEquals(title, PlayerConstants.playingItem.getTitle());
		// The player must also be loaded with the playing item's URI, not just be in the Playing
		// state.
		assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), PlayerConstants.playingItem.getSongURI()),
				shadowOf(MusicServices_yo.mPlayer).getDataSource());
	}

	static void assertPaused() {
		assertEquals(State.Paused, MusicServices_yo.mState);
		assertFalse(MusicServices_yo.mPlayer.isPlaying());
	}

	/** The notification the service shows, as the status bar draws it. */
	View notification() {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8106);
		// Null once the service has cancelled its notification, as after a stop.
		return n == null ? null : n.contentView.apply(app, null);
	}

	@Test
	public void playPauseToggleAndRewind() throws Exception {
		play(1);
		assertPlaying("Night Drive");
		View n = notification();
		assertEquals("Night Drive", ((TextView) n.findViewById(R.id.textSongName)).getText().toString());
		assertEquals("The Rovers", ((TextView) n.findViewById(R.id.textAlbumName)).getText().toString());
		// While playing, the notification shows pause and hides play; pausing swaps them.
		assertEquals(View.GONE, n.findViewById(R.id.btnPlay).getVisibility());

		send(MusicServices_yo.ACTION_PAUSE);
		assertPaused();
		// The pause fades the volume out; after the pump it has reached 0.
		assertEquals(0f, shadowOf(MusicServices_yo.mPlayer).getLeftVolume(), 0.001f);
		assertEquals(View.VISIBLE, notification().findViewById(R.id.btnPlay).getVisibility());

		// the bass boost the session no longer has is skipped, and the song plays on
		((ShadowAudioEffect) Shadow.extract(PlayerConstants.bassBoost)).setInitialized(false);
		// The bass boost shadow now reports uninitialized, and toggling must still resume
		// playback.
		send(MusicServices_yo.ACTION_TOGGLE_PLAYBACK);
		assertPlaying("Night Drive");
		host.play(5000);
		assertTrue(MusicServices_yo.mPlayer.getCurrentPosition() >= 5000);
		send(MusicServices_yo.ACTION_REWIND);
		// Rewind seeks the same player back to 0.
		assertEquals(0, MusicServices_yo.mPlayer.getCurrentPosition());
		send(MusicServices_yo.ACTION_TOGGLE_PLAYBACK);
		assertPaused();
	}

	@Test
	public void skipPlaysThePositionSetAndTheEndOfASongPlaysTheNext() throws Exception {
		play(0);
		PlayerConstants.toPlayPosition = 2;
		send(MusicServices_yo.ACTION_SKIP);
		assertPlaying("Thunder Road");
		// In a three-song list next wraps from index 2 to 0, and previous is 1.
		assertEquals(0, PlayerConstants.toPlayNextPosition);
		assertEquals(1, PlayerConstants.toPlayPreviousPosition);

		// 215000 ms of playback runs past the end of Thunder Road, so completion starts the next
		// song.
		host.play(215000);
		assertPlaying("Blue Hour");
		assertEquals(1, PlayerConstants.toPlayNextPosition);
		// At the first song the previous position is 0: previous does not wrap as next does.
		assertEquals(0, PlayerConstants.toPlayPreviousPosition);
	}

	@Test
	public void urlPlaysTheFileAndStopReleasesThePlayer() throws Exception {
		play(0);
		String file = Uri.fromFile(new File("/sdcard/Music/Jazz/blue_hour.mp3")).toString();
		// ACTION_URL plays the file named by the intent data instead of a list item.
		host.startService(new Intent(app, MusicServices_yo.class).setAction(MusicServices_yo.ACTION_URL).setData(Uri.parse(file)));
		assertEquals(State.Playing, MusicServices_yo.mState);
		assertEquals(DataSource.toDataSource(file), shadowOf(MusicServices_yo.mPlayer).getDataSource());

		send(MusicServices_yo.ACTION_STOP);
		assertEquals(State.Stopped, MusicServices_yo.mState);
		assertNull(MusicServices_yo.mPlayer);
		// Stop also stops the service itself, so the Host has destroyed it.
		assertNull(host.service(MusicServices_yo.class));
		assertNull(notification());
	}

	@Test
	public void aStopWhileThePauseFadesStaysStopped() throws Exception {
		play(0);
		// a pause, and a stop once its notification is up while the volume still fades
		host.service(MusicServices_yo.class).onStartCommand(new Intent(app, MusicServices_yo.class).setAction(MusicServices_yo.ACTION_PAUSE), 0, 0);
		// Waits until the pause has posted its notification with play showing, so the stop arrives
		// while the fade still runs.
		while (notification().findViewById(R.id.btnPlay).getVisibility() != View.VISIBLE) {
			Thread.sleep(5);
		}
		send(MusicServices_yo.ACTION_STOP);
		// The fade's end must not put the state back to Paused over the stop.
		assertEquals(State.Stopped, MusicServices_yo.mState);
	}

	@Test
	public void losingAudioFocusPausesAndRegainingItPlays() throws Exception {
		play(0);
		// The listener the service passed with its last audio focus request.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
				.getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		host.pump();
		assertPaused();
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		host.pump();
		assertPlaying("Blue Hour");
	}

	@Test
	public void lockScreenShowsTheSongOnlyWithItsSettingOn() throws Exception {
		play(0);
		PlayerConstants.toPlayPosition = 1;
		send(MusicServices_yo.ACTION_SKIP);
		assertEquals("Night Drive", lockScreenTitle());

		// Replacing entry 3 with (true, false) turns the lock-screen setting off, so this skip
		// leaves the previous title in place.
		PlayerConstants.arlIsChecked.set(3, new ArrayList<Boolean>(Arrays.asList(true, false)));
		PlayerConstants.toPlayPosition = 2;
		send(MusicServices_yo.ACTION_SKIP);
		assertPlaying("Thunder Road");
		assertEquals("Night Drive", lockScreenTitle());
	}

	String lockScreenTitle() {
		// mMetadata is a private Bundle of the platform RemoteControlClient, read by reflection;
		// its title key is METADATA_KEY_TITLE as a string.
		Bundle metadata = ReflectionHelpers.getField(MusicServices_yo.mRemoteControlClientCompat.mActualRemoteControlClient, "mMetadata");
		return metadata.getString(String.valueOf(MediaMetadataRetriever.METADATA_KEY_TITLE));
	}

	@Test
	public void aSongThatFailsStopsWithTheErrorMessage() throws Exception {
		host = Host.start(Host.SONGS);
		// the second song's decoder fails as it starts
		ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(187000, 0);
		// Media info for the second song's URI that ends in MEDIA_ERROR_UNKNOWN 10 ms after
		// playback starts.
		broken.scheduleErrorAtOffset(10, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, MusicRetriever.mItems.get(1).getSongURI()), broken);
		PlayerConstants.toPlayPosition = 1;
		send(MusicServices_yo.ACTION_PLAY);
		// 100 ms is enough to pass the error offset.
		host.play(100);
		assertEquals(State.Stopped, MusicServices_yo.mState);
		assertNull(MusicServices_yo.mPlayer);
		assertEquals(app.getString(R.string.media_player_error_resetting_), ShadowToast.getTextOfLatestToast());

		// the next song gets an equalizer of its own, not the one of the failed song's session
		Equalizer failed = SharedEqualizer.equalizer;
		PlayerConstants.toPlayPosition = 0;
		send(MusicServices_yo.ACTION_PLAY);
		assertPlaying("Blue Hour");
		assertNotSame(failed, SharedEqualizer.equalizer);
		assertTrue(SharedEqualizer.equalizer.getEnabled());
	}
}
