/*
 * Opens the library screen from the main screen over four fixed songs and walks its tabs, search,
 * playlists and song highlighting as a user would. Every action is followed by settle(), which
 * alternates the host's pump with short main-looper idles, before any list is read. rows() and
 * tap() work on the children a list currently shows, so positions are screen rows. Results are
 * checked in three places: the visible rows, the playback state in PlayerConstants and
 * Main_openSL, and the playlist tables read back through DBAdaper.
 */
package com.example.playerlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.test.hope.util.PlayerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.player.volumebooster.Host;
import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/** Two folders, two albums and two artists, each grouping the songs differently. */
	static final List<String> SONGS = Arrays.asList(
			"/sdcard/Music/Rock/thunder_road.mp3|Thunder Road|The Rovers|Open Highway|215000",
			"/sdcard/Music/Rock/blue_hour.mp3|Blue Hour|Mara Quintet|Late Sets|243000",
			"/sdcard/Music/Jazz/night_drive.mp3|Night Drive|Mara Quintet|Open Highway|187000",
			"/sdcard/Music/Jazz/after_midnight.mp3|After Midnight|The Rovers|Late Sets|201000");
	/**
	 * The titles in the order the all-songs list shows them, which is alphabetical; this is also
	 * the queue that a tap there plays.
	 */
	static final List<String> ALL = Arrays.asList("After Midnight", "Blue Hour", "Night Drive", "Thunder Road");

	Host host;
	TabView_Library_Activity lib;

	/**
	 * Starts the host with SONGS and a null second argument, then opens the library from the main
	 * screen. It checks that the library flag is set and the front-page flag cleared.
	 */
	void open() {
		host = Host.start(SONGS, null);
		host.activity(Main_openSL.class).findViewById(R.id.main_library).performClick();
		settle();
		lib = host.activity(TabView_Library_Activity.class);
		assertTrue(PlayerConstants.isLibraryOpen && !PlayerConstants.isFrontPageOpen);
	}

	/** Runs the app's work and the frames that lay out what it changed. */
	void settle() {
		// Three rounds are used so that work posted during one frame, and the layout it causes,
		// also gets run; the last pump runs anything the final idle queued.
		for (int i = 0; i < 3; i++) {
			host.pump();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		host.pump();
	}

	/**
	 * Tab positions as the tests use them: 0 all songs, 1 folders, 2 playlists, 3 albums and 4
	 * artists.
	 */
	void tab(int position) {
		((ViewGroup) lib.findViewById(R.id.lib_tabs)).getChildAt(position).performClick();
		settle();
	}

	AbsListView list(int id) {
		return (AbsListView) lib.findViewById(id);
	}

	void tap(int listId, int position) {
		AbsListView list = list(listId);
		// getChildAt(position) treats the adapter position as a child index, which holds only
		// while the list is scrolled to its top.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		settle();
	}

	/** The text of the given view in each row shown. */
	List<String> rows(int listId, int textId) {
		List<String> texts = new ArrayList<>();
		AbsListView list = list(listId);
		// Only rows laid out as children are read, so a row scrolled out of view would be missing.
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	static List<String> titles(List<?> queue) {
		List<String> titles = new ArrayList<>();
		for (Object o : queue) {
			// Queue entries may be Songs or MusicRetriever.Item depending on where playback began;
			// any other type fails the cast.
			titles.add(o instanceof Songs ? ((Songs) o).getSong() : ((com.test.hope.service.MusicRetriever.Item) o).getTitle());
		}
		return titles;
	}

	/**
	 * Checks the playing title, the source playback started from, and the queue handed to the
	 * player, compared as titles.
	 */
	void assertPlaying(String title, Main_openSL.LibState state, List<String> queue) {
		assertEquals(title, PlayerConstants.playingItem.getTitle());
		assertEquals(state, Main_openSL.lState);
		assertEquals(queue, titles(Main_openSL.tempListArl));
	}

	@Test
	public void eachTabListsTheSongsAndATapPlaysFromThatList() {
		open();
		assertEquals(ALL, rows(R.id.allSongsListView, R.id.songTitle));
		// Position 2 of the alphabetical list is Night Drive, and the queue is the whole list.
		tap(R.id.allSongsListView, 2);
		assertPlaying("Night Drive", Main_openSL.LibState.fromAllSongs, ALL);

		tab(1);
		// Folders are listed by name, so position 1 is Rock, which holds Blue Hour and Thunder
		// Road in title order.
		assertEquals(Arrays.asList("Jazz", "Rock"), rows(R.id.lib_folder_gridview, R.id.tv_lib_folder_name));
		tap(R.id.lib_folder_gridview, 1);
		assertEquals(Arrays.asList("Blue Hour", "Thunder Road"), rows(R.id.list_folder_open_Lib, R.id.songTitle));
		tap(R.id.list_folder_open_Lib, 1);
		assertPlaying("Thunder Road", Main_openSL.LibState.fromFolder, Arrays.asList("Blue Hour", "Thunder Road"));
		// The folder position records the row tapped within the open folder.
		assertEquals(1, PlayerConstants.currentFolderPlayPosition);

		tab(3);
		// Albums and artists group by the fourth and third fields of each song line: Open Highway
		// holds Night Drive and Thunder Road, and The Rovers holds After Midnight and Thunder
		// Road.
		assertEquals(Arrays.asList("Late Sets", "Open Highway"), rows(R.id.list_album_Lib, R.id.albumName));
		tap(R.id.list_album_Lib, 1);
		tap(R.id.list_album_open_Lib, 0);
		assertPlaying("Night Drive", Main_openSL.LibState.fromAlbum, Arrays.asList("Night Drive", "Thunder Road"));

		tab(4);
		// Artist rows reuse the albumName view id for their text.
		assertEquals(Arrays.asList("Mara Quintet", "The Rovers"), rows(R.id.list_artist_Lib, R.id.albumName));
		tap(R.id.list_artist_Lib, 1);
		tap(R.id.list_artist_open_Lib, 0);
		assertPlaying("After Midnight", Main_openSL.LibState.fromAtist, Arrays.asList("After Midnight", "Thunder Road"));

		// After the library closes, the main screen's queue title shows where the last song was
		// started from, here Artist.
		lib.finish();
		settle();
		assertEquals("Artist", ((TextView) host.activity(Main_openSL.class).findViewById(R.id.main_queue_title)).getText().toString());
	}

	@Test
	public void searchNarrowsAllSongsAndAnEmptySearchRestoresThem() throws Exception {
		open();
		EditText search = (EditText) lib.findViewById(R.id.lib_search);
		// NIGHT also finds After Midnight, so matching ignores case and looks anywhere in the
		// text, not only at its start.
		search.setText("NIGHT");
		awaitRows(Arrays.asList("After Midnight", "Night Drive"));
		search.setText("");
		awaitRows(ALL);

		// left with a search typed, the library hands the full list back
		search.setText("ri");
		// Of the four titles, only Night Drive contains ri.
		awaitRows(Arrays.asList("Night Drive"));
		lib.finish();
		settle();
		// The library is opened again from the main screen and must show all four songs, not the
		// ri result.
		host.activity(Main_openSL.class).findViewById(R.id.main_library).performClick();
		settle();
		lib = host.activity(TabView_Library_Activity.class);
		awaitRows(ALL);
	}

	/** The filter works on its own thread, so the list is polled until it shows the rows. */
	void awaitRows(List<String> expected) throws InterruptedException {
		// Ten seconds bound the polling; if time runs out, the final assertEquals reports the rows
		// that were seen.
		long end = System.currentTimeMillis() + 10000;
		while (!expected.equals(rows(R.id.allSongsListView, R.id.songTitle)) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			settle();
		}
		assertEquals(expected, rows(R.id.allSongsListView, R.id.songTitle));
	}

	@Test
	public void playlistIsMadeFilledPlayedEditedAndDeletedInItsTable() throws Exception {
		open();
		// a search left typed on all songs does not narrow the list the add rows index
		((EditText) lib.findViewById(R.id.lib_search)).setText("NIGHT");
		// Waiting for the narrowed list ensures the filter has run before the playlist tab is
		// opened.
		awaitRows(Arrays.asList("After Midnight", "Night Drive"));
		tab(2);
		// a name with apostrophes is a table name like any other
		newPlaylist("Rock 'n' Roll");
		// A blank name and a repeated name are both refused, so only one new table appears beside
		// My Favourites.
		newPlaylist("  ");
		newPlaylist("Rock 'n' Roll");
		assertEquals(Arrays.asList("My Favourites", "Rock 'n' Roll"), tables());
		assertEquals(Arrays.asList("My Favourites", "Rock 'n' Roll"), rows(R.id.playlist_gridView, R.id.tv_lib_folder_name));

		tap(R.id.playlist_gridView, 1);
		// songs can be added before the artwork has loaded
		PlayerConstants.isBitmapsLoaded = false;
		// The add list shows all four songs even though the all-songs list is still filtered to
		// two.
		lib.findViewById(R.id.playlist_AddSongB).performClick();
		settle();
		assertEquals(ALL, rows(R.id.playListList_lv_lv, R.id.songTitle));
		// Songs are added in tap order, rows 3, 0 and 1, which gives Thunder Road, After Midnight,
		// Blue Hour in the table.
		tap(R.id.playListList_lv_lv, 3);
		tap(R.id.playListList_lv_lv, 0);
		tap(R.id.playListList_lv_lv, 1);
		lib.findViewById(R.id.done_playlist_lv_lv).performClick();
		settle();
		assertEquals(Arrays.asList("Thunder Road", "After Midnight", "Blue Hour"), playlist());
		assertEquals(playlist(), rows(R.id.playListList_lv, R.id.songTitle_m));

		tap(R.id.playListList_lv, 1);
		// Playing from the playlist queues it in table order.
		assertPlaying("After Midnight", Main_openSL.LibState.fromPlaylist, playlist());

		AbsListView rows = list(R.id.playListList_lv);
		// A drag to the right across 90% of the row's width removes that row from the table.
		drag(rows, rows.getChildAt(0), rows.getWidth() * 0.9f, 0);
		assertEquals(Arrays.asList("After Midnight", "Blue Hour"), playlist());
		// Dragging row 0 down by the distance between the two row tops swaps the two songs.
		drag(rows, rows.getChildAt(0), 0, rows.getChildAt(1).getTop() - rows.getChildAt(0).getTop());
		assertEquals(Arrays.asList("Blue Hour", "After Midnight"), playlist());
		assertEquals(playlist(), rows(R.id.playListList_lv, R.id.songTitle_m));
		// a tap on a row's remove icon removes that song
		View remove = rows.getChildAt(1).findViewById(R.id.click_remove);
		Rect r = new Rect(0, 0, remove.getWidth(), remove.getHeight());
		// The icon's bounds are turned into list coordinates, so the touch can be sent through the
		// list at the icon's centre.
		rows.offsetDescendantRectToMyCoords(remove, r);
		long t = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
		settle();
		assertEquals(Arrays.asList("Blue Hour"), playlist());

		lib.findViewById(R.id.back_openPlaylist).performClick();
		settle();
		AbsListView grid = list(R.id.playlist_gridView);
		// Back on the grid, a drag with no movement is a long press on the second tile, which asks
		// before deleting the table.
		drag(grid, grid.getChildAt(1), 0, 0);
		// The confirm dialog uses the same ok_plalistFrag button id as the new-playlist dialog.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_plalistFrag).performClick();
		settle();
		assertEquals(Arrays.asList("My Favourites"), tables());
		assertEquals(Arrays.asList("My Favourites"), rows(R.id.playlist_gridView, R.id.tv_lib_folder_name));
	}

	/**
	 * Opens the new-playlist dialog, types the name and confirms; whether the name was taken is
	 * left to the caller to check.
	 */
	void newPlaylist(String name) {
		lib.findViewById(R.id.addNewPlayList_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText_palylistFrag)).setText(name);
		dialog.findViewById(R.id.ok_plalistFrag).performClick();
		settle();
	}

	/** A finger put on a row, held, moved by (dx, dy) and lifted. */
	void drag(AbsListView list, View row, float dx, float dy) {
		// The press point is a quarter of the row's width in from its left edge and halfway down
		// the row.
		float x = row.getLeft() + row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A hold of 1000 ms of looper time comes before any move. The move goes halfway, and the
		// lift lands at the full offset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		long t2 = SystemClock.uptimeMillis();
		// With no offset, only the down and the up are sent, after the hold.
		if (dx != 0 || dy != 0) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t2, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t2, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle();
	}

	List<String> tables() {
		DBAdaper db = new DBAdaper(lib);
		db.open();
		List<String> names = db.getAllTablesName();
		db.close();
		return names;
	}

	/** The songs of the Rock 'n' Roll table, in its order. */
	List<String> playlist() {
		DBAdaper db = new DBAdaper(lib);
		db.open();
		List<String> titles = new ArrayList<>();
		// Song ids are turned into titles through the retriever's id map, in the order the table
		// returns them.
		for (Long id : db.getAllSongIDFromAPlayList("Rock 'n' Roll")) {
			titles.add(com.test.hope.service.MusicRetriever.map_id_songs.get(id));
		}
		db.close();
		return titles;
	}

	@Test
	public void aSongChangeHighlightsTheNewSongInTheOpenLists() {
		open();
		tab(1);
		tap(R.id.lib_folder_gridview, 1);
		// Tapping the folder's first row plays Blue Hour; the next tap changes the song while both
		// lists stay open.
		tap(R.id.list_folder_open_Lib, 0);
		assertPlaying("Blue Hour", Main_openSL.LibState.fromFolder, Arrays.asList("Blue Hour", "Thunder Road"));
		assertHighlighted("Blue Hour");

		tap(R.id.list_folder_open_Lib, 1);
		assertEquals("Thunder Road", PlayerConstants.playingItem.getTitle());
		assertHighlighted("Thunder Road");
	}

	/** Only the given song's rows are drawn in the theme colour, in all songs and the open folder. */
	void assertHighlighted(String title) {
		int theme = lib.getResources().getColor(R.color.theme_color);
		for (int listId : new int[] { R.id.allSongsListView, R.id.list_folder_open_Lib }) {
			AbsListView list = list(listId);
			// Each list must have rows, or the loop would pass without checking anything; the
			// assertion message is the row's title.
			assertFalse(list.getChildCount() == 0);
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.songTitle);
				// For each row, being drawn in the theme colour must match being the given title.
				assertEquals(tv.getText().toString(), tv.getText().toString().equals(title), tv.getCurrentTextColor() == theme);
			}
		}
	}
}
