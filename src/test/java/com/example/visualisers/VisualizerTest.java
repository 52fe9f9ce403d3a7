/*
 * Plays a song, feeds the player's Visualizer a fixed waveform and FFT through Robolectric's
 * shadow, and checks that the full-screen visualizer view draws each style in turn as taps cycle
 * PlayerConstants.visualCountFull. A second test starts with no songs and expects no Visualizer
 * and no tap handler on the view.
 */
package com.example.visualisers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.test.hope.util.PlayerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVisualizer;

import java.util.Collections;

import music.player.volumebooster.Host;
import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualizerTest {

	/** The sound the device's visualizer engine hands on: a sine wave and a spread of FFT bins. */
	static final ShadowVisualizer.VisualizerSource SOUND = new ShadowVisualizer.VisualizerSource() {
		@Override
		public int getWaveForm(byte[] b) {
			for (int i = 0; i < b.length; i++) {
				// Unsigned 8-bit samples around 128 with amplitude 100, so 28..228, kept by the
				// cast as their low byte: i = 0 gives 128, read back unsigned as 128, the centre
				// line; one sine period spans about 50 samples.
				b[i] = (byte) (128 + 100 * Math.sin(i / 8.0));
			}
			// Returning 0 reports success, as Visualizer.SUCCESS is 0.
			return 0;
		}

		@Override
		public int getFft(byte[] b) {
			for (int i = 0; i < b.length; i++) {
				// Bin values ramp 0..63 and repeat, so the bars are never flat.
				b[i] = (byte) (i % 64);
			}
			return 0;
		}
	};

	static Bitmap draw(View v) {
		// Same size as the laid-out view; createBitmap throws if the view has zero width or
		// height.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void eachStyleDrawsThePlayingSoundAndATapMovesToTheNext() throws Exception {
		Host host = Host.start(Host.SONGS);
		Main_openSL main = host.activity(Main_openSL.class);
		main.findViewById(R.id.main_play_pause).performClick();
		host.play(1000);
		View view = main.findViewById(R.id.visualizerView_Full);
		Bitmap blank = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		assertNotNull(PlayerConstants.mVisualizer);
		ShadowVisualizer visualizer = Shadow.extract(PlayerConstants.mVisualizer);
		visualizer.setSource(SOUND);
		visualizer.triggerDataCapture();

		// circle, then taps: circle again (the count was not advanced at start), bars, circle bars, line
		Bitmap last = draw(view);
		assertFalse(last.sameAs(blank));
		// Expected count after each tap; it wraps from 3 to 0, so four taps visit four styles.
		int[] counts = { 1, 2, 3, 0 };
		for (int tap = 0; tap < 4; tap++) {
			view.performClick();
			Bitmap now = draw(view);
			assertFalse("tap " + tap, now.sameAs(blank));
			// The first tap draws the same style as the start, so only later taps must change the
			// picture.
			if (tap > 0) {
				assertFalse("tap " + tap, now.sameAs(last));
			}
			assertEquals(counts[tap], PlayerConstants.visualCountFull);
			last = now;
		}
	}

	@Test
	public void withNoPlayerTheViewLinksNothing() throws Exception {
		Host host = Host.start(Collections.<String>emptyList(), null);
		View view = host.activity(Main_openSL.class).findViewById(R.id.visualizerView_Full);

		assertNull(PlayerConstants.mVisualizer);
		assertFalse(view.hasOnClickListeners());
	}
}
