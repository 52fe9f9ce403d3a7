/*
 * On creation it records the screen size, notes which audio effects the device offers, seeds the
 * equalizer bands and the settings ticks, and restores the saved position, then loads the songs in
 * the background. When loading ends, onMusicRetrieverPrepared sets the default queue, fills the
 * screen and starts the service. Each control writes its target into PlayerConstants before
 * sending an action, so the service reads positions and flags from that shared static state. The
 * receiver turns the service's messages into screen refreshes, a new visualizer, a blinking play
 * button and album-art rotation, while Updater polls the player every 200 ms for the seek bar and
 * the times.
 */
package music.player.volumebooster;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.playereffects.Effects_Fragment;
import com.example.playereffects.Equalizer_Fragment;
import com.example.playereffects.Tone_Fragment;
import com.example.playerlibrary.TabView_Library_Activity;
import com.example.setting.Settings_Activity;
import com.example.visualisers.Visualizer_Frag;
import com.multi.music.audioplayer.FloatingPlayer;
import com.multi.music.audioplayer.Utilities;
import com.multi.stand.eqplayer.MultiOutWindow;
import com.test.hope.service.MusicRetriever;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.service.PrepareMusicRetrieverTask;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main player screen: loads the songs, starts the music service and drives it with the same
 * intents the floating player and the library send; the service reports back through the local
 * broadcast com.test.hope.backend.REQUEST_PROCESSED.
 */
public class Main_openSL extends FragmentActivity implements PrepareMusicRetrieverTask.MusicRetrieverPreparedListener {

	/**
	 * Kind of list the queue came from; it is set to fromAllSongs when the default queue is built
	 * and is passed to the queue adapter.
	 */
	public enum LibState {
		fromAllSongs, fromFolder, fromAtist, fromAlbum, fromPlaylist
	}

	/** The play queue: MusicRetriever.Item entries from all songs, Songs entries otherwise. */
	public static ArrayList tempListArl;
	public static LibState lState = LibState.fromAllSongs;
	/**
	 * Set to the clock time in ms at the start of each onCreate.
	 */
	public static long timeini;
	/**
	 * Album-art URIs from prepareArtUris, replaced each time the songs finish loading.
	 */
	public static ArrayList<Object> arl_MAIN_Bmps;
	/**
	 * Static album-art rotation animator: created on INIT_ROTATE, driven by the rotate messages,
	 * and cancelled and cleared in onDestroy.
	 */
	public static ObjectAnimator mobjectAnimator;
	public static float density;

	TextView tvTitle, tvArtist, tvLeftTime, tvRightTime, tvQueueTitle, tvHint;
	ImageView albumArt;
	Button playPause, prev, next, shuffle, repeat;
	SeekBar seekBar;
	ListView queueList;
	Sticker_Adapter_List_Temp queueAdapter;
	/**
	 * The list object the current queue adapter was built from; refreshUI compares it by identity
	 * to tell when the queue has been replaced.
	 */
	ArrayList shownQueue;
	/**
	 * False until the first song load finishes, which keeps refreshUI and onNewIntent from running
	 * before tempListArl is set.
	 */
	boolean isSongsLoaded = false;
	/**
	 * Last progress the seek bar reported; it is applied when the touch ends.
	 */
	int progresss;
	Utilities utils = new Utilities();
	Handler updateHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timeini = System.currentTimeMillis();
		setContentView(R.layout.main_opensl);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		// Pixel sizes are cast to short, which holds values up to 32767.
		PlayerConstants.displayWidth = (short) dm.widthPixels;
		PlayerConstants.displayHeight = (short) dm.heightPixels;

		// Flags are only ever set to true here, so in a process that keeps running they stay set
		// from earlier starts.
		for (AudioEffect.Descriptor d : AudioEffect.queryEffects()) {
			if (d.type.equals(AudioEffect.EFFECT_TYPE_EQUALIZER)) PlayerConstants.hasEQ = true;
			else if (d.type.equals(AudioEffect.EFFECT_TYPE_BASS_BOOST)) PlayerConstants.hasBassBoost = true;
			else if (d.type.equals(AudioEffect.EFFECT_TYPE_VIRTUALIZER)) PlayerConstants.hasVirtualizer = true;
			else if (d.type.equals(AudioEffect.EFFECT_TYPE_ENV_REVERB)) PlayerConstants.hasEnvReverb = true;
			else if (d.type.equals(AudioEffect.EFFECT_TYPE_PRESET_REVERB)) PlayerConstants.hasPresetReverb = true;
			else if (d.type.equals(AudioEffect.EFFECT_TYPE_LOUDNESS_ENHANCER)) PlayerConstants.hasLoundnessEnhancer = true;
		}

		// Ten flat bands at level 0, created only when the process has none, so a recreated screen
		// keeps the levels already set.
		if (PlayerConstants.arl_bands == null) {
			PlayerConstants.arl_bands = new ArrayList<Short>();
			for (int i = 0; i < 10; i++) {
				PlayerConstants.arl_bands.add((short) 0);
			}
		}

		// Settings: 0 language row, 1 style change at each start, 2 rotate album art, 3 notification
		// and lock-screen controls; the ticks the settings screen saved, else these defaults.
		if (PlayerConstants.arlIsChecked.isEmpty()) {
			// Defaults per group; group 3 has two entries, one for notification and one for the
			// lock screen.
			PlayerConstants.arlIsChecked.add(new ArrayList<Boolean>(Arrays.asList(false)));
			PlayerConstants.arlIsChecked.add(new ArrayList<Boolean>(Arrays.asList(false)));
			PlayerConstants.arlIsChecked.add(new ArrayList<Boolean>(Arrays.asList(true)));
			PlayerConstants.arlIsChecked.add(new ArrayList<Boolean>(Arrays.asList(true, true)));
			// Each default is replaced by the saved tick when one exists; for example, a saved
			// "settings_checked_2_0" of false turns rotation off even though its default is true.
			SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(this);
			for (int group = 0; group < PlayerConstants.arlIsChecked.size(); group++) {
				ArrayList<Boolean> ticks = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(group);
				for (int child = 0; child < ticks.size(); child++) {
					ticks.set(child, saved.getBoolean("settings_checked_" + group + "_" + child, ticks.get(child)));
				}
			}
			// Keeps isChecked equal to group 1, the same derivation Settings_Activity uses when it
			// pauses.
			PlayerConstants.isChecked = ((ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(1)).get(0);
		}

		// A queue still set means this process already plays; only a fresh one restores the
		// position saved on close.
		if (tempListArl == null) {
			// Read from the preference file named by R.string.startsongpref; with nothing saved,
			// position 0 is used.
			PlayerConstants.toPlayPosition = getSharedPreferences(getString(R.string.startsongpref), Context.MODE_PRIVATE).getInt("position", 0);
		}

		setIds();
		setListeners();

		// The pager always has three pages: equalizer, effects, then tone.
		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new Equalizer_Fragment();
				case 1:
					return new Effects_Fragment();
				default:
					return new Tone_Fragment();
				}
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
		// Adds the first visualizer; SET_UP_VISUALIZER replaces it later.
		setUpVisualizer();

		if (PlayerConstants.isHintShown) {
			tvHint.setVisibility(View.VISIBLE);
		}

		// Registered here and unregistered in onDestroy, so messages are still handled while the
		// screen is paused.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(PlayerConstants.COPA_RESULT));

		// The service's own retriever task does not query, so the songs are loaded here.
		new PrepareMusicRetrieverTask(new MusicRetriever(getContentResolver(), getApplicationContext()), this, true).execute();
	}

	@Override
	public void onMusicRetrieverPrepared() {
		arl_MAIN_Bmps = new MusicRetriever(getContentResolver(), getApplicationContext()).prepareArtUris();
		// Only a process with no queue gets all songs; a queue already chosen, for example from
		// the library, is kept.
		if (tempListArl == null) {
			lState = LibState.fromAllSongs;
			PlayerConstants.tempListTitle = getString(R.string.all_songs);
			// A new ArrayList, so later additions to or removals from mItems do not change the
			// queue.
			tempListArl = new ArrayList<MusicRetriever.Item>(MusicRetriever.mItems);
		}
		isSongsLoaded = true;
		refreshUI();

		// playFromStartIfAsked runs first; the pause is sent only when it sent nothing and no
		// player exists yet.
		if (!playFromStartIfAsked() && MusicServices_yo.mPlayer == null) {
			// Starts the service without starting a song: a pause with no player does nothing.
			sendToService(MusicServices_yo.ACTION_PAUSE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Before the songs load nothing happens here, because onMusicRetrieverPrepared makes the
		// same check once loading ends.
		if (isSongsLoaded) {
			playFromStartIfAsked();
		}
	}

	/**
	 * Sends the service the song the app was opened with, if any.
	 */
	boolean playFromStartIfAsked() {
		// Both the flag and a URI are required; otherwise nothing is sent and false tells the
		// caller to fall back.
		if (PlayerConstants.isPlaying_FromStart && PlayerConstants.songUri != null) {
			Intent i = new Intent(this, MusicServices_yo.class);
			i.setPackage("com.test.hope.service");
			i.setAction(MusicServices_yo.ACTION_URL);
			i.setData(PlayerConstants.songUri);
			startService(i);
			PlayerConstants.isForceStatePaused = false;
			return true;
		}
		return false;
	}

	/**
	 * startService creates the service if it is not running and delivers the action to it.
	 */
	void sendToService(String action) {
		Intent i = new Intent(this, MusicServices_yo.class);
		i.setPackage("com.test.hope.service");
		i.setAction(action);
		startService(i);
	}

	void setIds() {
		tvTitle = (TextView) findViewById(R.id.main_title);
		tvArtist = (TextView) findViewById(R.id.main_artist);
		tvLeftTime = (TextView) findViewById(R.id.main_left_time);
		tvRightTime = (TextView) findViewById(R.id.main_right_time);
		tvQueueTitle = (TextView) findViewById(R.id.main_queue_title);
		tvHint = (TextView) findViewById(R.id.main_hint);
		albumArt = (ImageView) findViewById(R.id.main_album_art);
		playPause = (Button) findViewById(R.id.main_play_pause);
		prev = (Button) findViewById(R.id.main_prev);
		next = (Button) findViewById(R.id.main_next);
		shuffle = (Button) findViewById(R.id.main_shuffle);
		repeat = (Button) findViewById(R.id.main_repeat);
		seekBar = (SeekBar) findViewById(R.id.main_seekbar);
		queueList = (ListView) findViewById(R.id.main_queue);
	}

	void setListeners() {
		tvHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isHintShown is cleared so that onCreate does not show the hint again in this
				// process.
				tvHint.setVisibility(View.GONE);
				PlayerConstants.isHintShown = false;
			}
		});

		playPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice follows the service's state at the moment of the click, and the
				// button text changes at once. isForceStatePaused records a pause the user asked
				// for.
				if (MusicServices_yo.mState == MusicServices_yo.State.Playing) {
					playPause.setText(R.string.main_play);
					sendToService(MusicServices_yo.ACTION_PAUSE);
					PlayerConstants.isForceStatePaused = true;
				} else {
					playPause.setText(R.string.main_pause);
					sendToService(MusicServices_yo.ACTION_PLAY);
					PlayerConstants.isForceStatePaused = false;
				}
			}
		});

		// Previous and next take the positions the service computed for the song playing.
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the previous or next position the service stored for the song now playing,
				// then asks the service to skip there.
				PlayerConstants.toPlayPosition = PlayerConstants.toPlayPreviousPosition;
				sendToService(MusicServices_yo.ACTION_SKIP);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerConstants.toPlayPosition = PlayerConstants.toPlayNextPosition;
				sendToService(MusicServices_yo.ACTION_SKIP);
			}
		});

		shuffle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the shared flag flips and the button is redrawn; the service reads the flag
				// itself, so no intent is sent.
				PlayerConstants.isShuffleOn = !PlayerConstants.isShuffleOn;
				setToggles();
			}
		});
		repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerConstants.isRepeatOn = !PlayerConstants.isRepeatOn;
				setToggles();
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This also records progress set by Updater, not only drags, but the seek happens
				// only when a touch ends.
				progresss = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The bar's max is the song's duration, so the progress is in milliseconds.
				if (MusicServices_yo.mPlayer != null) {
					MusicServices_yo.mPlayer.seekTo(progresss);
				}
			}
		});

		queueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row's position indexes tempListArl, because the queue adapter was built from
				// that list.
				PlayerConstants.toPlayPosition = position;
				PlayerConstants.isForceStatePaused = false;
				sendToService(MusicServices_yo.ACTION_SKIP);
				// startService delivers the skip later, so this check still sees the state from
				// before the skip.
				if (MusicServices_yo.mPlayer == null) {
					sendToService(MusicServices_yo.ACTION_PLAY);
				}
			}
		});

		findViewById(R.id.main_library).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These flags tell other parts of the app which screen is in front.
				PlayerConstants.isLibraryOpen = true;
				PlayerConstants.isFrontPageOpen = false;
				startActivity(new Intent(Main_openSL.this, TabView_Library_Activity.class));
			}
		});
		findViewById(R.id.main_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main_openSL.this, Settings_Activity.class));
			}
		});
		findViewById(R.id.main_floating).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerConstants.isPlayerMinimized = true;
				PlayerConstants.isFrontPageOpen = false;
				PlayerConstants.isLibraryOpen = false;
				// 0 is the floating window's id.
				MultiOutWindow.show(getApplicationContext(), FloatingPlayer.class, 0);
				// true moves the whole task to the back, leaving only the floating window visible.
				moveTaskToBack(true);
			}
		});
	}

	void setToggles() {
		// Shows each toggle's state through its background drawable.
		shuffle.setBackgroundResource(PlayerConstants.isShuffleOn ? R.drawable.main_toggle_on : R.drawable.main_toggle_off);
		repeat.setBackgroundResource(PlayerConstants.isRepeatOn ? R.drawable.main_toggle_on : R.drawable.main_toggle_off);
	}

	/**
	 * Puts a new visualizer in its container; it links itself to the service's player on start.
	 */
	void setUpVisualizer() {
		// commitAllowingStateLoss lets the swap run from a broadcast even after the activity's
		// state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_visualizer, new Visualizer_Frag()).commitAllowingStateLoss();
	}

	/**
	 * Shows the song playing, the queue (rebuilt when the queue is another list) and the controls'
	 * states.
	 */
	void refreshUI() {
		// Before the service picks a song this is null, and only the queue and the controls are
		// updated.
		MusicRetriever.Item item = PlayerConstants.playingItem;
		if (item != null) {
			tvTitle.setText(item.getTitle());
			tvArtist.setText(item.getArtist());
			tvRightTime.setText(item.getDuration());
			Glide.with(this).load(item.getAlbumArtUri()).centerCrop().placeholder(R.drawable.art_default).into(albumArt);
		}
		tvQueueTitle.setText(PlayerConstants.tempListTitle);
		if (tempListArl != null) {
			// A different list object, for example one picked in the library, gets a new adapter;
			// the same list only has its rows refreshed.
			if (queueAdapter == null || shownQueue != tempListArl) {
				shownQueue = tempListArl;
				// The Integer array has one null slot per queue entry.
				queueAdapter = new Sticker_Adapter_List_Temp(this, R.layout.listitem, new Integer[tempListArl.size()], (ArrayList<Object>) tempListArl, lState);
				queueList.setAdapter(queueAdapter);
			} else {
				queueAdapter.notifyDataSetChanged();
			}
		}
		// Preparing counts as playing, so the button reads pause while a song is loading.
		playPause.setText(MusicServices_yo.mState == MusicServices_yo.State.Playing || MusicServices_yo.mState == MusicServices_yo.State.Preparing ? R.string.main_pause : R.string.main_play);
		setToggles();
	}

	/**
	 * Reposts itself every 200 ms between onResume and onPause.
	 */
	private class Updater implements Runnable {
		public void run() {
			// Only while playing; while paused the bar and the times keep their last values.
			if (MusicServices_yo.mPlayer != null && MusicServices_yo.mPlayer.isPlaying()) {
				int currentPosition = MusicServices_yo.mPlayer.getCurrentPosition();
				int totalDuration = MusicServices_yo.mPlayer.getDuration();
				// The max is the duration, so progress and positions are both in ms.
				seekBar.setMax(totalDuration);
				seekBar.setProgress(currentPosition);
				tvLeftTime.setText(utils.milliSecondsToTimer(currentPosition));
				tvRightTime.setText(utils.milliSecondsToTimer(totalDuration));
			}
			updateHandler.postDelayed(this, 200);
		}
	}

	/**
	 * Kept as one instance so that removeCallbacks in onPause finds the same Runnable that was
	 * posted.
	 */
	Updater updater = new Updater();

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra(PlayerConstants.COPA_MESSAGE);
			// Messages without this extra are ignored.
			if (msg == null) {
				return;
			}
			if (msg.equals("FRONT_PAGE_UI_UPDATE")) {
				refreshUI();
			} else if (msg.equals("SET_UP_VISUALIZER")) {
				setUpVisualizer();
			} else if (msg.equals("DELETE")) {
				// DELETE closes this screen.
				finish();
			} else if (msg.equals("BLINK_ANIMATION_START")) {
				playPause.setText(R.string.main_play);
				// Alpha fades from 1 to 0.2 over 500 ms, then back again, so each blink takes 1 s
				// and repeats until CLEAR_BLINK_ANIMATION clears it.
				Animation blink = new AlphaAnimation(1f, 0.2f);
				blink.setDuration(500);
				blink.setRepeatMode(Animation.REVERSE);
				blink.setRepeatCount(Animation.INFINITE);
				playPause.startAnimation(blink);
				// The service sends this on every pause and resumes the art with RESUME_ROTATE.
				if (mobjectAnimator != null && PlayerConstants.isObjectAnimatorRunning) {
					mobjectAnimator.pause();
					PlayerConstants.isObjectAnimatorRunning = false;
				}
			} else if (msg.equals("CLEAR_BLINK_ANIMATION")) {
				playPause.setText(R.string.main_pause);
				playPause.clearAnimation();
			} else if (msg.equals("INIT_ROTATE")) {
				// One full turn every 12 s at constant speed, repeating without end; it does not
				// move until START_ROTATE starts it.
				mobjectAnimator = ObjectAnimator.ofFloat(albumArt, "rotation", 0f, 360f);
				mobjectAnimator.setDuration(12000);
				mobjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
				mobjectAnimator.setInterpolator(new LinearInterpolator());
			} else if (mobjectAnimator != null) {
				if (msg.equals("START_ROTATE")) {
					mobjectAnimator.start();
					PlayerConstants.isObjectAnimatorRunning = true;
				} else if (msg.equals("PAUSE_ROTATE")) {
					mobjectAnimator.pause();
					PlayerConstants.isObjectAnimatorRunning = false;
				} else if (msg.equals("RESUME_ROTATE")) {
					mobjectAnimator.resume();
					PlayerConstants.isObjectAnimatorRunning = true;
				} else if (msg.equals("STOP_ROTATE")) {
					mobjectAnimator.end();
					PlayerConstants.isObjectAnimatorRunning = false;
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Marks this screen as the one in front, for the other parts that read these flags.
		PlayerConstants.isFrontPageOpen = true;
		PlayerConstants.isLibraryOpen = false;
		PlayerConstants.isPlayerMinimized = false;
		if (isSongsLoaded) {
			refreshUI();
		}
		// Posting, not waiting, starts the polling at once.
		updateHandler.post(updater);
	}

	@Override
	protected void onPause() {
		// Removed before super.onPause so that no update runs while the screen is paused.
		updateHandler.removeCallbacks(updater);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		// The animator holds this screen's album art view.
		if (mobjectAnimator != null) {
			mobjectAnimator.cancel();
			mobjectAnimator = null;
		}
		// Cleared even when there was no animator, so the next screen starts with the flag false.
		PlayerConstants.isObjectAnimatorRunning = false;
		super.onDestroy();
	}
}
