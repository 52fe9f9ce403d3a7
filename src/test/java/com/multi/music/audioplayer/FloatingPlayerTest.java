/*
 * Drives the floating mini-player window that Main_openSL's minimize button opens: its song list,
 * seek bar, transport buttons, drag handling and close paths, checking each effect on
 * MusicServices_yo's static player and state. Every test goes through minimize(), which reuses a
 * Host a test already started. Each tap or drag is followed by host.pump(), so the looper and any
 * started services settle before the asserts.
 */
package com.multi.music.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.multi.stand.ui.eqplayer.Window;
import com.test.hope.service.MusicRetriever;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.service.MusicServices_yo.State;
import com.test.hope.util.PlayerConstants;

import music.player.volumebooster.Host;
import music.player.volumebooster.MainActivityLauncher;
import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {

	Context app = RuntimeEnvironment.getApplication();
	Host host;

	/** Starts the app and taps its minimize button; returns the floating window shown. */
	Window minimize() throws Exception {
		// A test that needs its own song list starts the Host itself first; otherwise the shared
		// song file is used.
		if (host == null) {
			host = Host.start(Host.SONGS);
		}
		host.activity(Main_openSL.class).findViewById(R.id.main_floating).performClick();
		host.pump();
		assertTrue(PlayerConstants.isPlayerMinimized);
		Window window = window();
		assertTrue(window.isShown());
		return window;
	}

	Window window() {
		Window shown = null;
		// Keeps the last Window among the window manager's views, so null means no floating window
		// is attached; the close tests rely on that.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v instanceof Window) {
				shown = (Window) v;
			}
		}
		return shown;
	}

	void tap(View window, int id) {
		window.findViewById(id).performClick();
		host.pump();
	}

	static void assertPlaying(String title) {
		assertEquals(State.Playing, MusicServices_yo.mState);
		assertTrue(MusicServices_yo.mPlayer.isPlaying());
		assertEquals(title, PlayerConstants.playingItem.getTitle());
	}

	@Test
	public void theWindowListsTheSongsAndDrivesTheService() throws Exception {
		Window window = minimize();
		// an unbind before any song has played
		FloatingPlayer floating = host.service(FloatingPlayer.class);
		// Must not fail when the service has no player yet.
		floating.onUnbind(null);
		ListView list = (ListView) window.findViewById(R.id.videoList);
		String[] titles = { "Blue Hour", "Night Drive", "Thunder Road" };
		assertEquals(titles.length, list.getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.textcheck)).getText().toString());
		}

		// Position 1 is the second row, Night Drive.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		host.pump();
		assertPlaying("Night Drive");

		host.play(3000);
		SeekBar seek = (SeekBar) window.findViewById(R.id.musicSeekbar);
		// The bar's range is the song's duration in ms, 187000 for this song.
		assertEquals(187000, seek.getMax());
		// The bar is refreshed from the player from time to time, so after 3000 ms it may lag the
		// player's position but has passed 2500.
		assertTrue(seek.getProgress() > 2500 && seek.getProgress() <= MusicServices_yo.mPlayer.getCurrentPosition());
		assertEquals(new Utilities().milliSecondsToTimer(seek.getProgress()), ((TextView) window.findViewById(R.id.left_time)).getText().toString());
		assertEquals(MusicRetriever.mItems.get(1).getDuration(), ((TextView) window.findViewById(R.id.right_time)).getText().toString());

		tap(window, R.id.next_video);
		assertPlaying("Thunder Road");
		tap(window, R.id.prev_video);
		assertPlaying("Night Drive");
		tap(window, R.id.play_pause);
		assertEquals(State.Paused, MusicServices_yo.mState);
		assertFalse(MusicServices_yo.mPlayer.isPlaying());
		tap(window, R.id.play_pause);
		assertPlaying("Night Drive");

		// an unbind releases the player, and the window's play button makes a new one
		floating.onUnbind(null);
		host.play(400);
		tap(window, R.id.play_pause);
		assertPlaying("Night Drive");
	}

	/** A finger put on the middle of the view, moved by (dx, dy) and lifted. */
	void drag(Window window, View view, int dx, int dy) {
		// View bounds translated into the window's coordinates, so the events can be sent to the
		// window and reach the view through normal dispatch.
		Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
		window.offsetDescendantRectToMyCoords(view, r);
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		for (int i = 1; i <= 4; i++) {
			// Four even steps 20 ms apart; for (10, -20) the finger passes (2.5, -5), (5, -10),
			// (7.5, -15) and (10, -20) from the centre.
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, r.centerX() + dx * i / 4f, r.centerY() + dy * i / 4f, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, r.centerX() + dx, r.centerY() + dy, 0));
		host.pump();
	}

	@Test
	public void aDragScrollsTheListOrSeeksAndOnlyElsewhereMovesTheWindow() throws Exception {
		List<String> songs = new ArrayList<>();
		for (int i = 1; i <= 5; i++) {
			// Five 60000 ms songs, all on one album.
			songs.add("/sdcard/Music/s" + i + ".mp3|Song " + i + "|A|B|60000");
		}
		host = Host.start(songs, null);
		Window window = minimize();
		ListView list = (ListView) window.findViewById(R.id.videoList);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		host.play(1000);
		// The window's position is read live from these layout params, so later asserts see any
		// move a drag made.
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
		int x = at.x, y = at.y;

		// Dragging up by the list's full height scrolls the list rather than moving the window.
		drag(window, list, 0, -list.getHeight());
		assertTrue(list.getFirstVisiblePosition() > 0);
		// A drag of zero is a tap at the bar's middle, seeking to about half of 60000 ms, so past
		// 20000.
		drag(window, window.findViewById(R.id.musicSeekbar), 0, 0);
		assertTrue(MusicServices_yo.mPlayer.getCurrentPosition() > 20000);
		assertEquals(x, at.x);
		assertEquals(y, at.y);

		// a thumb held while the song plays on stays under the finger
		SeekBar seek = (SeekBar) window.findViewById(R.id.musicSeekbar);
		long t = SystemClock.uptimeMillis();
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, seek.getHeight() / 2f, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, seek.getWidth() / 4f, seek.getHeight() / 2f, 0));
		// With the finger still down, playback updates must leave the thumb where the finger put
		// it.
		int held = seek.getProgress();
		host.play(1000);
		assertEquals(held, seek.getProgress());
		seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, seek.getWidth() / 4f, seek.getHeight() / 2f, 0));
		host.pump();

		// Only a drag on the player layout moves the window, by exactly the finger's offset.
		drag(window, window.findViewById(R.id.iv_player_layout), 10, -20);
		assertEquals(x + 10, at.x);
		assertEquals(y - 20, at.y);
	}

	@Test
	public void finishActivityClosesTheWindowAndResizetobigOpensTheFullScreen() throws Exception {
		minimize();
		app.sendBroadcast(new Intent("finish_activity"));
		host.pump();
		assertNull(window());

		// the window's notification says what a tap on it does, and the tap closes the window
		minimize();
		// The foreground notification FloatingPlayer posts while the window shows.
		Notification n = shadowOf(host.service(FloatingPlayer.class)).getLastForegroundNotification();
		assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
		assertEquals("Click to Exit!", shadowOf(n).getContentText());
		assertEquals(R.drawable.mini_icon_48_audio, n.getSmallIcon().getResId());
		n.contentIntent.send();
		host.pump();
		assertNull(window());

		Window window = minimize();
		window.findViewById(R.id.resize_to_big).performClick();
		// Checked before any pump: the window closes at once on the click.
		assertNull(window());
		assertFalse(PlayerConstants.isPlayerMinimized);
		// Peeked, not taken, so the following pump still hands the launcher activity to the Host
		// to start.
		assertEquals(MainActivityLauncher.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
		host.pump();
	}
}
