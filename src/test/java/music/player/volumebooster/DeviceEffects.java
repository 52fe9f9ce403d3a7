package music.player.volumebooster;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * The device's audio effects, as the host offers them; robolectric.properties registers them for
 * every test (Robolectric's own give no control and an equalizer with no level range, bands or
 * presets).
 */
public class DeviceEffects {

	/** An effect made on a session controls it, as no other app holds one there. */
	@Implements(AudioEffect.class)
	public static class Any extends ShadowAudioEffect {
		@Implementation
		protected boolean native_hasControl() {
			// Every effect reports that it has control.
			return true;
		}
	}

	/** Five bands of -15..15 dB and ten presets that set the bands when used. */
	@Implements(Equalizer.class)
	public static class Eq extends Any {
		/**
		 * Upper edge of each band, in milliHertz as Equalizer uses them.
		 */
		static final int[] TOPS = { 120000, 460000, 1800000, 7000000, 20000000 };
		static final String[] PRESETS = { "Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock" };
		/**
		 * One row per preset, in PRESETS order, and one level per band in millibels.
		 */
		static final short[][] GAINS = { { 300, 0, 0, 0, 300 }, { 500, 300, -200, 400, 400 }, { 600, 0, 200, 400, 100 }, { 0, 0, 0, 0, 0 },
				{ 300, 0, 0, 200, -100 }, { 400, 100, 900, 300, 0 }, { 500, 300, 0, 100, 300 }, { 400, 200, -200, 200, 500 },
				{ -100, 200, 500, 100, -200 }, { 500, 300, -100, 300, 500 } };

		static ByteBuffer buf(int size) {
			// Parameters are read and written in native byte order, as AudioEffect packs them.
			return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
		}

		static Optional<ByteBuffer> shorts(int... v) {
			ByteBuffer b = buf(v.length * 2);
			for (int s : v) {
				b.putShort((short) s);
			}
			// Rewinding makes the reader start at the first short.
			b.rewind();
			return Optional.of(b);
		}

		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
			// A duplicate keeps the caller's buffer position; arg is the second int, present only
			// when the parameter has at least 8 bytes.
			ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
			int arg = p.limit() >= 8 ? p.getInt(4) : 0;
			switch (p.getInt(0)) {
			case Equalizer.PARAM_NUM_BANDS:
				return shorts(TOPS.length);
			case Equalizer.PARAM_LEVEL_RANGE:
				return shorts(-1500, 1500);
			case Equalizer.PARAM_GET_BAND:
				int band = 0;
				// This finds the first band whose top reaches the frequency; 1000000 mHz gives
				// band 2, and anything above the last top stays in the last band.
				while (band < TOPS.length - 1 && arg > TOPS[band]) {
					band++;
				}
				return shorts(band);
			case Equalizer.PARAM_BAND_LEVEL:
				// Every band reports level 0 until one is set.
				return shorts(0);
			case Equalizer.PARAM_GET_NUM_OF_PRESETS:
				return shorts(PRESETS.length);
			case Equalizer.PARAM_GET_PRESET_NAME:
				// An arg outside 0..9 throws ArrayIndexOutOfBoundsException.
				return Optional.of(ByteBuffer.wrap(PRESETS[arg].getBytes()));
			}
			return super.getDefaultParameter(param);
		}

		@Override
		protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
			// Choosing a preset first stores each band's level from GAINS, then the preset itself
			// below.
			if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
				short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
				for (int band = 0; band < TOPS.length; band++) {
					// The parameter is 8 bytes (PARAM_BAND_LEVEL, then the band) and the value is
					// one short.
					super.native_setParameter(8, buf(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(), 2, buf(2).putShort(GAINS[preset][band]).array());
				}
			}
			return super.native_setParameter(psize, param, vsize, value);
		}
	}
}
