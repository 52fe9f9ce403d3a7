package music.player.volumebooster;

import android.content.Context;
import android.media.AudioManager;

/**
 * Bridges system audio focus events to a MusicFocusable owner.
 */
public class MusicFocusHelper implements AudioManager.OnAudioFocusChangeListener {

	AudioManager mAM;
	MusicFocusable mFocusable; // focus listener

	/**
	 * Class constructor.
	 *
	 * @param ctx program context
	 * @param focusable object that knows how to react to focus changes
	 */
	public MusicFocusHelper(Context ctx, MusicFocusable focusable) {
		mAM = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		mFocusable = focusable;

	}

	/** Requests AUDIOFOCUS_GAIN. */
	public boolean requestFocus() {
		// True only when focus is granted at once; any other result means playback should not
		// start.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
				mAM.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN);
	}

	/** Abandons audio focus. */
	public boolean abandonFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAM.abandonAudioFocus(this);
	}

	/**
	 * Called by AudioManager on audio focus changes. We implement this by
	 * calling our MusicFocusable appropriately to relay the message.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		// Focus events can arrive with no owner attached; they are dropped.
		if (mFocusable == null) return;
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			mFocusable.onGainedAudioFocus();
			break;
		// Ducking allowed: the owner may keep playing at lower volume.
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			mFocusable.onLostAudioFocus(true);
			break;
		// Both transient and permanent loss are treated alike: audio must stop.
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:	
		case AudioManager.AUDIOFOCUS_LOSS:
			mFocusable.onLostAudioFocus(false);
			break;
		default:
			break;
		}
	}
}
