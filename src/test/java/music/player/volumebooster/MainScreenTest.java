/*
 * Robolectric tests that drive the main player screen, Main_openSL, the way a user would, through
 * the Host helper. Host starts the app on a song list and an optional opening Uri. Each test then
 * clicks views or sends service intents, calls host.pump so posted work runs, and checks three
 * things: the static state in PlayerConstants and MusicServices_yo, the shadowed MediaPlayer's
 * data source, and the screen's views. Every test calls start first, which sets the host and main
 * fields.
 */
package music.player.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.playerlibrary.TabView_Library_Activity;
import com.multi.music.audioplayer.FloatingPlayer;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	Host host;
	Main_openSL main;

	/**
	 * Each string is one song line in the pipe-separated form the repeat test builds. A non-null
	 * data Uri opens the activity on that song, and openedWithASongThatSongPlays shows this starts
	 * playback without a tap.
	 */
	void start(List<String> songs, Uri data) {
		host = Host.start(songs, data);
		main = host.activity(Main_openSL.class);
		assertNotNull(main);
	}

	void start() throws Exception {
		start(Files.readAllLines(Paths.get(Host.SONGS)), null);
	}

	/**
	 * Pumping after the click lets work the click posts finish before the caller asserts on it.
	 */
	void tap(int id) {
		main.findViewById(id).performClick();
		host.pump();
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** The song the service's player holds, by title, checked to be playing. */
	void assertPlaying(String title) {
		assertEquals(title, PlayerConstants.playingItem.getTitle());
		assertEquals(title, text(R.id.main_title));
		assertEquals(MusicServices_yo.State.Playing, MusicServices_yo.mState);
		assertTrue(MusicServices_yo.mPlayer.isPlaying());
		// Comparing the shadow's data source shows the song was loaded into the player, not only
		// shown by title.
		assertEquals(DataSource.toDataSource(main, PlayerConstants.playingItem.getSongURI()), shadowOf(MusicServices_yo.mPlayer).getDataSource());
	}

	@Test
	public void playFromTheStartPlaysTheFirstSongAndShowsIt() throws Exception {
		start();
		// These are the fresh-start values. Nothing plays until the play button is tapped.
		assertEquals(Arrays.asList(Arrays.asList(false), Arrays.asList(false), Arrays.asList(true), Arrays.asList(true, true)), PlayerConstants.arlIsChecked);
		assertTrue(PlayerConstants.hasBassBoost && PlayerConstants.hasLoundnessEnhancer);
		assertEquals(10, PlayerConstants.arl_bands.size());
		assertNull(PlayerConstants.playingItem);

		tap(R.id.main_play_pause);
		assertPlaying("Blue Hour");
		assertEquals("Pause", text(R.id.main_play_pause));
		// The default song file gives a queue of three, the same count StartTest checks.
		assertEquals(3, ((ListView) main.findViewById(R.id.main_queue)).getCount());

		// Playing for 5500 ms shows as 0:05 because the partial second is dropped. The right
		// label's value comes from the first song's entry in the song file.
		host.play(5500);
		assertEquals("0:05", text(R.id.main_left_time));
		assertEquals("4:03", text(R.id.main_right_time));
		SeekBar bar = main.findViewById(R.id.main_seekbar);
		// setProgress from code does not call onStopTrackingTouch, so the test calls the listener
		// itself, as releasing a drag would. The seek is then checked to within 50 ms.
		bar.setProgress(100000);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		host.pump();
		assertEquals(100000, MusicServices_yo.mPlayer.getCurrentPosition(), 50);
	}

	@Test
	public void pausePlayNextAndPreviousDriveTheServiceAndTheArt() throws Exception {
		start();
		tap(R.id.main_play_pause);
		// Starting playback starts the art's object animator. Pausing stops it and sets an
		// animation on the play/pause button, and playing again clears that animation.
		assertNotNull(Main_openSL.mobjectAnimator);
		assertTrue(PlayerConstants.isObjectAnimatorRunning);

		tap(R.id.main_play_pause);
		assertEquals(MusicServices_yo.State.Paused, MusicServices_yo.mState);
		assertFalse(MusicServices_yo.mPlayer.isPlaying());
		assertNotNull(main.findViewById(R.id.main_play_pause).getAnimation());
		assertFalse(PlayerConstants.isObjectAnimatorRunning);

		tap(R.id.main_play_pause);
		assertPlaying("Blue Hour");
		assertNull(main.findViewById(R.id.main_play_pause).getAnimation());
		assertTrue(PlayerConstants.isObjectAnimatorRunning);
		// paused and played again from outside the screen (the notification, a media key)
		host.startService(new Intent(main, MusicServices_yo.class).setAction(MusicServices_yo.ACTION_PAUSE));
		assertEquals("Play", text(R.id.main_play_pause));
		host.startService(new Intent(main, MusicServices_yo.class).setAction(MusicServices_yo.ACTION_PLAY));
		assertEquals("Pause", text(R.id.main_play_pause));

		// The queue is Blue Hour, Night Drive, Thunder Road. Two more nexts from Night Drive wrap
		// around to Blue Hour. Previous on the first song stays there instead of wrapping back.
		tap(R.id.main_next);
		assertPlaying("Night Drive");
		tap(R.id.main_next);
		tap(R.id.main_next);
		assertPlaying("Blue Hour");
		tap(R.id.main_prev);
		assertPlaying("Blue Hour");
		tap(R.id.main_next);
		tap(R.id.main_prev);
		assertPlaying("Blue Hour");
	}

	@Test
	public void repeatKeepsTheSongAndShuffleLeavesTheOrder() throws Exception {
		// Fifty songs, s10 to s59, each with 60000 at the end of its line.
		List<String> songs = new ArrayList<>();
		for (int i = 10; i < 60; i++) {
			songs.add("/sdcard/Music/s" + i + ".mp3|Song " + i + "|A|B|60000");
		}
		start(songs, null);
		// Repeat is turned on before playing, so next keeps Song 10 and the next position stays 0.
		tap(R.id.main_repeat);
		tap(R.id.main_play_pause);
		tap(R.id.main_next);
		assertPlaying("Song 10");
		assertEquals(0, PlayerConstants.toPlayNextPosition);

		// With repeat off and shuffle on, a tap counts as sequential when its neighbours are
		// exactly at plus and minus one, with the previous clamped at 0. The assertion requires
		// that not both of the two taps are sequential.
		tap(R.id.main_repeat);
		tap(R.id.main_shuffle);
		int sequential = 0;
		for (int i = 0; i < 2; i++) {
			tap(R.id.main_next);
			int at = PlayerConstants.toPlayPosition;
			if (PlayerConstants.toPlayNextPosition == at + 1 && PlayerConstants.toPlayPreviousPosition == Math.max(at - 1, 0)) {
				sequential++;
			}
		}
		assertTrue(sequential < 2);
	}

	@Test
	public void aTapOnTheQueuePlaysThatSongAndHighlightsIt() throws Exception {
		start();
		ListView queue = main.findViewById(R.id.main_queue);
		// This clicks row 2 with no view, which is the third song.
		queue.performItemClick(null, 2, 2);
		host.pump();
		assertPlaying("Thunder Road");
		TextView row = queue.getAdapter().getView(2, null, queue).findViewById(R.id.textcheck);
		assertEquals(main.getResources().getColor(R.color.theme_color), row.getCurrentTextColor());
	}

	@Test
	public void theSavedPositionIsWhereItStarts() throws Exception {
		// commit writes the preference before start reads it, so play begins at index 1.
		RuntimeEnvironment.getApplication().getSharedPreferences("startsongpref", Context.MODE_PRIVATE).edit().putInt("position", 1).commit();
		start();
		tap(R.id.main_play_pause);
		assertPlaying("Night Drive");
	}

	@Test
	public void openedWithASongThatSongPlays() throws Exception {
		Uri song = Uri.fromFile(new File("/sdcard/Music/Rock/thunder_road.mp3"));
		start(Files.readAllLines(Paths.get(Host.SONGS)), song);
		assertEquals(MusicServices_yo.State.Playing, MusicServices_yo.mState);
		assertEquals(DataSource.toDataSource(song.toString()), shadowOf(MusicServices_yo.mPlayer).getDataSource());
	}

	@Test
	public void anEmptyMediaStorePlaysNothing() {
		start(Collections.<String>emptyList(), null);
		tap(R.id.main_play_pause);
		assertNull(PlayerConstants.playingItem);
		assertNull(MusicServices_yo.mPlayer);
		// startsWith allows more text after the message.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.no_available_music_to_play_place_some_music_on_your_external_storage_)));
		assertEquals(main.getString(R.string.main_no_song), text(R.id.main_title));
	}

	@Test
	public void theButtonsOpenTheLibrarySettingsAndFloatingPlayer() throws Exception {
		start();
		tap(R.id.main_library);
		assertNotNull(host.activity(TabView_Library_Activity.class));
		assertTrue(PlayerConstants.isLibraryOpen);
		host.activity(TabView_Library_Activity.class).finish();
		host.pump();
		// Finishing the library brings the front page back, so its flag is set again.
		assertTrue(PlayerConstants.isFrontPageOpen);

		tap(R.id.main_settings);
		assertNotNull(host.activity(com.example.setting.Settings_Activity.class));
		host.activity(com.example.setting.Settings_Activity.class).finish();
		host.pump();

		// The floating button starts the FloatingPlayer service and marks the player minimized.
		tap(R.id.main_floating);
		assertNotNull(host.service(FloatingPlayer.class));
		assertTrue(PlayerConstants.isPlayerMinimized);
	}
}
