/*
 * Tests the settings screen opened from the main screen: ticking options, leaving with back, and
 * what the ticks do to playback, the visualizer style count and the app's language. The settings
 * list is expandable, so row positions shift as groups open. row() turns a flat position into a
 * child view, and every tap idles the main looper so the list is laid out again. Ticks end up in
 * PlayerConstants.arlIsChecked, one list per group, and are read back after the host restarts.
 */
package com.example.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import music.player.volumebooster.Host;
import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the settings from the main screen; rows are groups 0..3 until one is expanded. */
	static ExpandableListView open(Host host) {
		host.activity(Main_openSL.class).findViewById(R.id.main_settings).performClick();
		host.pump();
		return (ExpandableListView) host.activity(Settings_Activity.class).findViewById(R.id.exp_list_setting);
	}

	static void back(Host host) {
		host.activity(Settings_Activity.class).onBackPressed();
		host.pump();
	}

	static View row(ExpandableListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// Positions are flat rows counted from the top, so the first visible position is
		// subtracted to get the child index.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void tap(ExpandableListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tick(ExpandableListView list, int position) {
		// Each tick flips the checkbox in that row.
		row(list, position).findViewById(R.id.chkbx_setting).performClick();
	}

	static void play(Host host) {
		host.activity(Main_openSL.class).findViewById(R.id.main_play_pause).performClick();
		host.play(1000);
	}

	/** Opens the language list and gives the rows marked as chosen. */
	static ListView languages(ExpandableListView list, List<Integer> marked) {
		// Position 0 opens the first group, and position 1 is then its first child, which shows
		// the language dialog.
		tap(list, 0);
		tap(list, 1);
		ListView languages = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
		for (int i = 0; i < languages.getAdapter().getCount(); i++) {
			if (((RadioButton) languages.getAdapter().getView(i, null, languages).findViewById(R.id.rb_Choice)).isChecked()) {
				marked.add(i);
			}
		}
		return languages;
	}

	@Test
	public void withNotificationAndRotationOffPlayPostsNoNotificationAndNoRotateMessage() throws Exception {
		Host host = Host.start(Host.SONGS);
		final List<String> messages = new ArrayList<>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				messages.add(intent.getStringExtra(PlayerConstants.COPA_MESSAGE));
			}
		}, new IntentFilter(PlayerConstants.COPA_RESULT));
		ExpandableListView list = open(host);
		// Opening group 3 puts its first child at row 4, then opening group 2 puts its child at
		// row 3. Each tick flips that option's default, true, to false.
		tap(list, 3);
		tick(list, 4);
		tap(list, 2);
		tick(list, 3);
		assertEquals("[[false], [false], [false], [false, true]]", PlayerConstants.arlIsChecked.toString());
		back(host);

		play(host);

		assertTrue(MusicServices_yo.mPlayer.isPlaying());
		// No notification may have been posted, and no message broadcast on the result action may
		// mention ROTATE.
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertFalse(messages.toString(), messages.toString().contains("ROTATE"));
	}

	@Test
	public void ticksStayThroughOtherGroupsAndARestart() throws Exception {
		Host host = Host.start(Host.SONGS);
		ExpandableListView list = open(host);
		tap(list, 3);
		tap(list, 0);
		assertEquals("[[false], [false], [true], [true, true]]", PlayerConstants.arlIsChecked.toString());
		// Groups 0 and 3 are now open, so row 3 is group 2 and row 4 its child; opening group 1
		// then puts its child at row 3. Group 2 goes false and group 1 goes true.
		tap(list, 3);
		tick(list, 4);
		tap(list, 2);
		tick(list, 3);
		back(host);

		// The new host must load the ticks saved by the one before it.
		host = Host.start(Host.SONGS);
		assertEquals("[[false], [true], [false], [true, true]]", PlayerConstants.arlIsChecked.toString());
		// the visualizer set up for the first song takes the next style
		play(host);
		assertEquals(1, PlayerConstants.visualCountFull);
	}

	@Test
	public void styleChangeSettingAdvancesTheVisualizerStyleAtEachStart() throws Exception {
		Host host = Host.start(Host.SONGS);
		play(host);
		open(host);
		back(host);
		// With the style setting off, opening and leaving the settings leaves the count at 0.
		assertEquals(0, PlayerConstants.visualCountFull);

		ExpandableListView list = open(host);
		tap(list, 1);
		// Once group 1 is open, row 2 is its child. Ticking it and leaving moves the count to 1,
		// and one more open-and-back round moves it to 2.
		tick(list, 2);
		back(host);
		assertEquals(1, PlayerConstants.visualCountFull);
		open(host);
		back(host);
		assertEquals(2, PlayerConstants.visualCountFull);
	}

	@Test
	public void pickedLanguageIsSavedAppliedByTheLauncherAndMarked() throws Exception {
		Host host = Host.start(Host.SONGS);
		List<Integer> marked = new ArrayList<>();
		ListView languages = languages(open(host), marked);
		// The first language is marked before any choice is made.
		assertEquals("[0]", marked.toString());

		languages.performItemClick(languages.getAdapter().getView(7, null, languages), 7, 7);
		host.pump();

		// The choice is stored as index 7, and the app's configuration locale becomes German.
		assertEquals(7, new LocaleChange(app).getPreferenceLanguage());
		assertEquals(Locale.GERMAN, app.getResources().getConfiguration().locale);
		marked.clear();
		languages(open(host), marked);
		// Reopening the dialog marks row 7.
		assertEquals("[7]", marked.toString());
	}
}
