/*
 * Drives the main screen's three effect pages in a running host, with a song started before each
 * test. It checks what each control writes into the shared audio effects, the player and the
 * saved-preset table. Each test fetches a page with page() and acts on it through touch(),
 * click(), pick() or save(). It then reads the results back from the static effect objects in
 * PlayerConstants and SharedEqualizer, or from the database. Every helper action ends with
 * host.pump(), so the app's queued work has run before anything is asserted.
 */
package com.example.playereffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jarxm.SharedEqualizer;
import com.example.playerlibrary.DBAdaper;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import music.player.volumebooster.Host;
import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The equalizer, effects and tone pages of the main screen, with the device's effects and a song
 * playing.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsPagesTest {
	/**
	 * Replaced each time playASong runs; roomPresetsAndReverbSwitch calls it again inside its loop
	 * to get a new host for each room.
	 */
	Host host;
	Main_openSL main;

	/**
	 * Runs before each test: it starts the songs host, presses play on the main screen and fails
	 * at once if the service has no player. The reverb, balance and aux-effect checks all read
	 * MusicServices_yo.mPlayer.
	 */
	@Before
	public void playASong() throws Exception {
		host = Host.start(Host.SONGS);
		main = host.activity(Main_openSL.class);
		main.findViewById(R.id.main_play_pause).performClick();
		host.pump();
		assertNotNull(MusicServices_yo.mPlayer);
	}

	<T extends Fragment> T page(int i, Class<T> cls) {
		((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(i);
		// The pump lets the pager build the chosen page before the fragment manager is searched.
		host.pump();
		// The first fragment of the requested class is returned, so this relies on the manager
		// holding no two live fragments of one class. A page that was not built ends the test with
		// an AssertionError.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		throw new AssertionError(cls + " not shown");
	}

	/** A finger put down at the given fractions of the view's size and lifted there. */
	void touch(View v, float fx, float fy) {
		// Both events share the down time t, and the lift comes 50 ms after it with no move event
		// between, so the view sees a single point. For example, fy 0.25 on a vertical slider
		// lands a quarter of the way down its height.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() * fx, y = v.getHeight() * fy;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.pump();
	}

	void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
		host.pump();
	}

	/**
	 * Going by the preset's index in preset_arl, rather than a fixed row, keeps the click on the
	 * right row once saved presets are listed in front of the device presets.
	 */
	void pick(Equalizer_Fragment eq, String preset) {
		click(eq, R.id.preset_Selected_Text);
		assertEquals(View.VISIBLE, eq.layoutListView.getVisibility());
		ListView list = eq.preset_equal_list;
		assertTrue(list.performItemClick(null, eq.preset_arl.indexOf(preset), 0));
		host.pump();
		assertEquals(preset, eq.presetEqualTV.getText().toString());
	}

	/**
	 * Asserts nothing itself, so callers check savedPresets() and the preset list to see whether
	 * the name was taken.
	 */
	void save(Equalizer_Fragment eq, String name) {
		click(eq, R.id.iv_effects_eq_save);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.name)).setText(name);
		d.findViewById(R.id.save_preset).performClick();
		host.pump();
	}

	/**
	 * Counts rows straight from the preset table through a new adapter, and closes the cursor and
	 * the database each time, so repeated counts in one test leave nothing open.
	 */
	int savedPresets() {
		DBAdaper db = new DBAdaper(main);
		db.open();
		Cursor c = db.getAllPresets();
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	/**
	 * Looks up the band whose range holds the frequency, given in millihertz as Equalizer.getBand
	 * takes it, and returns that band's level in millibels; 125000 is 125 Hz and 16000000 is 16
	 * kHz.
	 */
	int band(int milliHertz) {
		return SharedEqualizer.equalizer.getBandLevel(SharedEqualizer.equalizer.getBand(milliHertz));
	}

	/**
	 * The resource id that the ImageView's drawable was created from, as the Robolectric shadow
	 * records it, so on and off artwork can be compared with R.drawable ids.
	 */
	int image(Fragment f, int id) {
		return shadowOf(((ImageView) f.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bandSliderSetsItsBand() {
		Equalizer_Fragment eq = page(0, Equalizer_Fragment.class);
		// Sliders run 0..3000 with 1500 as flat, so a band's level is progress minus 1500
		// millibels. A touch a quarter of the way down gives progress above 1500, say 2250, which
		// should put 750 on the 125 Hz band.
		assertEquals(3000, eq.vseek3.getMax());
		touch(eq.vseek3, 0.5f, 0.25f);
		int progress = eq.vseek3.getProgress();
		assertTrue(progress > 1500);
		assertEquals(-1500 + progress, band(125000));
		// A slider moved by hand leaves the stored preset position at 20 and relabels the curve
		// Custom.
		assertEquals(20, PlayerConstants.equalizerPosition);
		assertEquals("Custom", eq.presetEqualTV.getText().toString());

		// swiped to the tone page and back, the page is made anew and keeps the curve
		page(1, Effects_Fragment.class);
		page(2, Tone_Fragment.class);
		page(1, Effects_Fragment.class);
		// eq must be fetched again here, because the earlier reference belongs to the page that
		// was replaced.
		eq = page(0, Equalizer_Fragment.class);
		assertEquals(progress, eq.vseek3.getProgress());
		assertEquals(-1500 + progress, band(125000));
	}

	/** Measured as drawn: the legacy graphics mode sizes text otherwise. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachPageShowsItsControlsWhole() {
		// Listed in pager order, so index i is both the pager position and the fragment class
		// looked up.
		Class<?>[] pages = { Equalizer_Fragment.class, Effects_Fragment.class, Tone_Fragment.class };
		View screen = main.findViewById(android.R.id.content);
		// the screen scrolls, and opens at its top
		assertEquals(0, ((View) main.findViewById(R.id.main_pager).getParent().getParent()).getScrollY());
		for (int i = 0; i < pages.length; i++) {
			ViewGroup page = (ViewGroup) page(i, pages[i].asSubclass(Fragment.class)).getView();
			host.play(20);
			// The controls are taken as the first child of the page root's first child, so a
			// layout that wraps them differently would make this measure another view.
			View controls = ((ViewGroup) page.getChildAt(0)).getChildAt(0);
			// The message carries both heights, so a failure shows by how much the controls
			// overflow the page.
			assertTrue(pages[i] + ": " + controls.getHeight() + " in " + page.getHeight(), controls.getHeight() <= page.getHeight() && page.getHeight() <= screen.getHeight());
		}
	}

	@Test
	public void presetsSetSlidersAndBands() {
		Equalizer_Fragment eq = page(0, Equalizer_Fragment.class);
		// Thirteen built-in presets are listed before anything is saved.
		assertEquals(13, eq.preset_arl.size());
		pick(eq, "Rock");
		// the device's Rock: 500, 300, -100, 300, 500 mB on its five bands
		assertEquals(500, band(31500));
		assertEquals(-100, band(1000000));
		// vseek1 matches the 31.5 Hz band and vseek6 the 1 kHz band, each showing 1500 plus the
		// level: 500 mB shows as 2000 and -100 as 1400.
		assertEquals(1500 + 500, eq.vseek1.getProgress());
		assertEquals(1500 - 100, eq.vseek6.getProgress());

		// Saving puts the new name at the head of the list, making 13 device presets plus 1, and
		// makes it the current preset text.
		save(eq, "Mine");
		assertEquals(1, savedPresets());
		assertEquals("Mine", eq.preset_arl.get(0));
		assertEquals(14, eq.preset_arl.size());
		assertEquals("Mine", PlayerConstants.equalizerPresetText);

		pick(eq, "Bass Boost");
		// Bass Boost leaves vseek10 at 2400, so the 16 kHz band holds 2400 - 1500 = 900 mB.
		assertEquals(2300, eq.vseek1.getProgress());
		assertEquals(2400, eq.vseek10.getProgress());
		assertEquals(-1500 + 2400, band(16000000));
		// with a saved preset listed first, a device preset is still the one picked
		pick(eq, "Pop");
		assertEquals(-200, band(16000000));
		assertEquals(1300, eq.vseek10.getProgress());

		// Picking the saved preset restores the Rock curve it was saved with: both end sliders
		// show 2000, and the 16 kHz band is back at 500.
		pick(eq, "Mine");
		assertEquals(2000, eq.vseek1.getProgress());
		assertEquals(500, band(16000000));
		assertEquals(2000, eq.vseek10.getProgress());
	}

	@Test
	public void savingAndDeletingPresets() {
		Equalizer_Fragment eq = page(0, Equalizer_Fragment.class);
		// A name of spaces only is refused; nothing is stored and the dialog stays open.
		save(eq, "   ");
		assertEquals(0, savedPresets());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A name already used by a built-in preset is not stored either, though the label still
		// switches to it.
		save(eq, "Jazz");
		assertEquals(0, savedPresets());
		assertEquals("Jazz", eq.presetEqualTV.getText().toString());
		save(eq, "First");
		save(eq, "Second");
		// Saving First again adds no second row and does not move it, so Second, the newer
		// distinct name, stays in front.
		save(eq, "First");
		assertEquals(2, savedPresets());
		assertEquals("Second", eq.preset_arl.get(0));
		assertEquals("First", eq.preset_arl.get(1));
		// The adapter's first row is checked as well, so the list view and preset_arl must agree.
		assertEquals("Second", ((TextView) eq.preset_equal_list.getAdapter().getView(0, null, eq.preset_equal_list).findViewById(R.id.text_main_seen)).getText().toString());

		// a built-in preset is not offered for deletion
		eq.preset_equal_list.getOnItemLongClickListener().onItemLongClick(eq.preset_equal_list, null, 2, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		eq.preset_equal_list.getOnItemLongClickListener().onItemLongClick(eq.preset_equal_list, null, 0, 0);
		// Confirming the alert for position 0 deletes Second from both the table and the list,
		// leaving First at the head with the 13 built-ins behind it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
		assertEquals(1, savedPresets());
		assertEquals("First", eq.preset_arl.get(0));
		assertEquals(14, eq.preset_arl.size());
	}

	@Test
	public void equalizerSwitch() {
		Equalizer_Fragment eq = page(0, Equalizer_Fragment.class);
		// Moving a slider is enough to have the equalizer enabled before the switch is tried.
		touch(eq.vseek1, 0.5f, 0.5f);
		assertTrue(SharedEqualizer.equalizer.getEnabled());
		click(eq, R.id.equalizer_offOnB);
		assertFalse(PlayerConstants.isEqualizerON);
		assertFalse(SharedEqualizer.equalizer.getEnabled());
		assertFalse(eq.vseek1.isEnabled());
		assertEquals(R.drawable.off_button, image(eq, R.id.equalizer_offOnB));
		// With the switch off, a touch near the slider's top must leave the 31.5 Hz band where it
		// was.
		int level = band(31500);
		touch(eq.vseek1, 0.5f, 0.1f);
		assertEquals(level, band(31500));

		// A second press turns everything back on, since the button toggles.
		click(eq, R.id.equalizer_offOnB);
		assertTrue(SharedEqualizer.equalizer.getEnabled());
		assertTrue(eq.vseek1.isEnabled());
	}

	@Test
	public void roomPresetsAndReverbSwitch() throws Exception {
		// each preset reverb room also works as the first room picked
		int[][] firstRooms = { { R.id.iv_plate_lay, PresetReverb.PRESET_PLATE }, { R.id.iv_mediumroom_lay, PresetReverb.PRESET_MEDIUMROOM }, { R.id.iv_smallroom_lay, PresetReverb.PRESET_SMALLROOM } };
		for (int[] room : firstRooms) {
			// Calling the setup method by hand restarts the host and the player for each room.
			playASong();
			click(page(0, Equalizer_Fragment.class), room[0]);
			assertEquals(room[1], PlayerConstants.pReverb.getPreset());
			assertTrue(PlayerConstants.pReverb.getEnabled());
		}
		Equalizer_Fragment eq = page(0, Equalizer_Fragment.class);
		// Auditorium uses the environmental reverb rather than the preset one: decay 4320 ms, room
		// high-frequency level -476 mB, reflections at -789 mB after 20 ms, and reverb delay 30
		// ms.
		click(eq, R.id.iv_auditorium_lay);
		assertEquals(4320, PlayerConstants.environmentalReverb.getDecayTime());
		assertEquals(-476, PlayerConstants.environmentalReverb.getRoomHFLevel());
		assertEquals(-789, PlayerConstants.environmentalReverb.getReflectionsLevel());
		assertEquals(20, PlayerConstants.environmentalReverb.getReflectionsDelay());
		assertEquals(30, PlayerConstants.environmentalReverb.getReverbDelay());
		assertTrue(PlayerConstants.environmentalReverb.getEnabled());
		// The reverb must also be attached to the player as its auxiliary effect, matched by
		// effect id.
		assertEquals(PlayerConstants.environmentalReverb.getId(), shadowOf(MusicServices_yo.mPlayer).getAuxEffect());
		assertEquals(R.drawable.auditorium_on, image(eq, R.id.iv_auditorium));

		// Picking a preset room swaps the artwork: the previous room gets its off image and the
		// new one its on image.
		click(eq, R.id.iv_plate_lay);
		assertEquals(PresetReverb.PRESET_PLATE, PlayerConstants.pReverb.getPreset());
		assertTrue(PlayerConstants.pReverb.getEnabled());
		assertEquals(R.drawable.auditorium_off, image(eq, R.id.iv_auditorium));
		assertEquals(R.drawable.plate_on, image(eq, R.id.iv_plate));
		click(eq, R.id.iv_mediumhall_lay);
		assertEquals(PresetReverb.PRESET_MEDIUMHALL, PlayerConstants.pReverb.getPreset());
		assertEquals(R.drawable.mediumhall_on, image(eq, R.id.iv_mediumhall));

		// The switch turns off both reverbs and sets the preset reverb to PRESET_NONE.
		click(eq, R.id.preset_onffLB);
		assertFalse(PlayerConstants.isPresetON);
		assertFalse(PlayerConstants.environmentalReverb.getEnabled());
		assertFalse(PlayerConstants.pReverb.getEnabled());
		assertEquals(PresetReverb.PRESET_NONE, PlayerConstants.pReverb.getPreset());
		assertEquals(R.drawable.plate_off, image(eq, R.id.iv_plate));
		// While the switch is off, tapping a room only changes its artwork, to the plain cave
		// image rather than an on image, and leaves the reverb disabled.
		click(eq, R.id.iv_cave_lay);
		assertEquals(R.drawable.cave, image(eq, R.id.iv_cave));
		assertFalse(PlayerConstants.environmentalReverb.getEnabled());
	}

	@Test
	public void effectKnobsAndTheirSwitch() {
		Effects_Fragment fx = page(1, Effects_Fragment.class);
		// a quarter turn of each knob
		touch(fx.treble_bar, 1f, 0.5f);
		assertEquals(275, fx.treble_bar.getProgress());
		// The treble knob lands at 275 while the fifth device band, index 4, reads 375 mB; the
		// count kept in PlayerConstants matches the progress.
		assertEquals(375, PlayerConstants.equalizer.getBandLevel((short) 4));
		assertEquals(275, PlayerConstants.trebleCount);
		touch(fx.bass_bar, 1f, 0.5f);
		assertEquals(250, PlayerConstants.bassBoost.getRoundedStrength());
		assertTrue(PlayerConstants.bassBoost.getEnabled());
		assertEquals(250, PlayerConstants.bassCount);
		// The bottom middle is a half turn, hence 500 strength against 250 for the quarter turns.
		touch(fx.virtulizer_bar, 0.5f, 1f);
		assertEquals(500, PlayerConstants.virtualizer.getRoundedStrength());
		assertEquals(500, PlayerConstants.virtuliCount);
		// The reverb knob drives the environmental reverb's decay time and room level together.
		touch(fx.reverb_bar, 1f, 0.5f);
		assertEquals(5075, PlayerConstants.environmentalReverb.getDecayTime());
		assertEquals(-6750, PlayerConstants.environmentalReverb.getRoomLevel());
		assertTrue(PlayerConstants.environmentalReverb.getEnabled());
		assertEquals(250, PlayerConstants.DreverbCount);
		touch(fx.echo_bar, 1f, 0.5f);
		assertEquals(250f, PlayerConstants.loudnessEnhancer.getTargetGain(), 0f);
		assertTrue(PlayerConstants.loudnessEnhancer.getEnabled());
		assertEquals(250, PlayerConstants.loudnessCount);
		// back to 0 turns the effect off
		touch(fx.bass_bar, 0.5f, 0f);
		assertFalse(PlayerConstants.bassBoost.getEnabled());

		// The bass knob is turned up again first, so the master switch has an enabled effect to
		// turn off.
		touch(fx.bass_bar, 1f, 0.5f);
		// The master switch disables all five effects at once, locks the knobs and shows the
		// disabled overlay.
		click(fx, R.id.effects_Controller_enable);
		assertFalse(PlayerConstants.isAllEffectsEnabled);
		assertFalse(PlayerConstants.equalizer.getEnabled());
		assertFalse(PlayerConstants.bassBoost.getEnabled());
		assertFalse(PlayerConstants.virtualizer.getEnabled());
		assertFalse(PlayerConstants.environmentalReverb.getEnabled());
		assertFalse(PlayerConstants.loudnessEnhancer.getEnabled());
		assertFalse(fx.bass_bar.isEnabled());
		assertEquals(View.VISIBLE, fx.getView().findViewById(R.id.iv_magical_disabled).getVisibility());
	}

	@Test
	public void toneKnobs() {
		Tone_Fragment tone = page(2, Tone_Fragment.class);
		AudioManager am = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		// The volume knob's range scales with the stream's maximum: a half turn gives progress 2 ×
		// max and sets the stream to max / 2, rounded down by integer division.
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		touch(tone.volume_bar, 0.5f, 1f);
		assertEquals(max * 2, tone.volume_bar.getProgress());
		assertEquals(max / 2, am.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Balance knob at a quarter turn: the left channel stays at 1 and the right drops to 0.5,
		// and the left edge's middle gives the mirror image.
		touch(tone.mono_bar, 1f, 0.5f);
		assertEquals(1f, shadowOf(MusicServices_yo.mPlayer).getLeftVolume(), 0f);
		assertEquals(0.5f, shadowOf(MusicServices_yo.mPlayer).getRightVolume(), 0f);
		touch(tone.mono_bar, 0f, 0.5f);
		assertEquals(0.5f, shadowOf(MusicServices_yo.mPlayer).getLeftVolume(), 0f);
		assertEquals(1f, shadowOf(MusicServices_yo.mPlayer).getRightVolume(), 0f);
		// let go near the middle, the balance snaps back there
		touch(tone.mono_bar, 0.6f, 1f);
		// Progress 501 leaves the left channel at 0.998 and the right at 1; the left is compared
		// within 0.0001 because it is a float result.
		assertEquals(501, tone.mono_bar.getProgress());
		assertEquals(0.998f, shadowOf(MusicServices_yo.mPlayer).getLeftVolume(), 0.0001f);
		assertEquals(1f, shadowOf(MusicServices_yo.mPlayer).getRightVolume(), 0f);

		// The stereo knob drives the virtualizer and also sets band 1 of the fragment's own
		// equalizer to the same 250.
		touch(tone.stereo_bar, 1f, 0.5f);
		assertEquals(250, PlayerConstants.virtualizer.getRoundedStrength());
		assertTrue(PlayerConstants.virtualizer.getEnabled());
		assertEquals(250, tone.equalizer.getBandLevel((short) 1));
		assertEquals(250, PlayerConstants.surroundCount);
	}

	@Test
	public void sharing() {
		Tone_Fragment tone = page(2, Tone_Fragment.class);
		// The share button must start a chooser wrapping an ACTION_SEND intent whose text carries
		// the app's package id.
		tone.getView().findViewById(R.id.share_whatsapp).performClick();
		Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=music.player.volumebooster"));

		// with nobody signed in, the sharing service's dialog answers cancelled
		click(tone, R.id.postStatusUpdateButton);
		// The cancelled post must leave behind neither a started activity nor a dialog.
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
