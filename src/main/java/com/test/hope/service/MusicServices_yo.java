package com.test.hope.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataEditor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.media.audiofx.BassBoost;
import android.media.audiofx.EnvironmentalReverb;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.jarxm.SharedEqualizer;
import com.example.playerlibrary.Songs;
import com.multi.music.audioplayer.FloatingPlayer;
import com.test.hope.receiver.NotificationBroadcast;
import com.test.hope.util.PlayerConstants;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.MusicFocusHelper;
import music.player.volumebooster.MusicFocusable;
import music.player.volumebooster.R;

public class MusicServices_yo extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MusicFocusable, PrepareMusicRetrieverTask.MusicRetrieverPreparedListener,
		AudioManager.OnAudioFocusChangeListener {
String default_table_name="My Favourites";
	// The tag we put on debug messages
	final static String TAG = "RandomMusicPlayer";

	// These are the Intent actions that we are prepared to handle. Notice that
	// the fact these
	// constants exist in our class is a mere convenience: what really defines
	// the actions our
	// service can handle are the <action> tags in the <intent-filters> tag for
	// our service in
	// AndroidManifest.xml.
	public static final String ACTION_TOGGLE_PLAYBACK = "com.test.hope.service.action.TOGGLE_PLAYBACK";
	public static final String ACTION_PLAY = "com.test.hope.service.action.PLAY";
	public static final String ACTION_PAUSE = "com.test.hope.service.action.PAUSE";
	public static final String ACTION_STOP = "com.test.hope.service.action.STOP";
	public static final String ACTION_SKIP = "com.test.hope.service.action.SKIP";
	public static final String ACTION_REWIND = "com.test.hope.service.action.REWIND";
	public static final String ACTION_URL = "com.test.hope.service.action.URL";

	// The volume we set the media player to when we lose audio focus, but are
	// allowed to reduce
	// the volume instead of stopping playback.
	public final static float DUCK_VOLUME = 0.1f;

	// our media player
  public	static  MediaPlayer mPlayer = null;

	enum AudioFocus {
		NoFocusNoDuck, // we don't have audio focus, and can't duck
		NoFocusCanDuck, // we don't have focus, but can play at a low volume
						// ("ducking")
		Focused // we have full audio focus
	}

	AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

	MusicFocusHelper mAudioFocusHelper = null;
	AudioManager mAudioManager;

	private ComponentName remoteComponentName;
	public static RemoteControlClientCompat mRemoteControlClientCompat;
	public static long arlCount;

	// title of the song we are currently playing
	String mSongTitle = "";

	/**
	 * Static, so the state is shared with any code reading it from outside the service.
	 */
	public static State mState = State.Retrieving;
	private static boolean currentVersionSupportLockScreenControls = false;

	// ID of the notification
	final int NOTIFICATION_ID = 8106;

	public final static String NOTIFY_PREVIOUS = "com.test.hope.audioplayer.previous";
	public final static String NOTIFY_DELETE = "com.test.hope.audioplayer.delete";
	public final static String NOTIFY_PAUSE = "com.test.hope.audioplayer.pause";
	public final static String NOTIFY_NEXT = "com.test.hope.audioplayer.next";
	public final static String NOTIFY_PLAY = "com.test.hope.audioplayer.play";
	Notification notification;
	Notification.Builder mNotificationBuilder = null;

	// our RetriveMusic helper object
	MusicRetriever mRetriever;

	// indicates if we should start playing immediately after we retrieve the
	// song list
	boolean mStartPlayingAfterRetrieve = false;

	// if mStartPlayingAfterRetrieve is true, this indicates the URI to play
	Uri mWhatToPlayAfterRetrieve = null;

	public enum State {
		Retrieving, // the MediaRetriever is retrieving music
		Stopped, // media player is stopped and not prepared to play
		Preparing, // media player is preparing...
		Playing, // playback active (media player ready!). (but the media player
					// may actually be
		// paused in this state if we don't have audio focus. But we stay
		// in this state so that we know we have to resume playback
		// once we get focus back)
		Paused
		// playback paused (media player ready!)
	}

	enum PauseReason {
		UserRequest, // paused by user request
		FocusLoss, // paused because of audio focus loss
	}

	// why did we pause? (only relevant if mState == State.Paused)
	PauseReason mPauseReason = PauseReason.UserRequest;

	// whether the current song is streamed from a URL
	boolean mIsStreaming = false;

	boolean isBassApplied;
	boolean isVirtualizerApplied;
	boolean isEqualizerApplied;

	DecimalFormat df = new DecimalFormat("00");

	LocalBroadcastManager broadcastManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void createMediaPlayerIfNeeded() {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();

			// Make sure the media player will acquire a wake-lock while
			// playing. If we don't do
			// that, the CPU might go to sleep while the song is playing,
			// causing playback to stop.
			mPlayer.setWakeMode(getApplicationContext(),
					PowerManager.PARTIAL_WAKE_LOCK);

			// we want the media player to notify us when it's ready preparing,
			// and when it's done
			// playing:
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnCompletionListener(this);
			mPlayer.setOnErrorListener(this);
		} else {
			// reset returns the existing player to the idle state, so setDataSource can be called
			// again.
			mPlayer.reset();
		}
	}

	public boolean currentVersionSupportBigNotification() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}


	public boolean currentVersionSupportLockScreenControls() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	@Override
	public void onCreate() {
		Log.e(TAG, "debug: Creating service");
		currentVersionSupportLockScreenControls = currentVersionSupportLockScreenControls();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Create the retriever and start an asynchronous task that will prepare
		// it.
		mRetriever = new MusicRetriever(getContentResolver(),getApplicationContext());
		(new PrepareMusicRetrieverTask(mRetriever, this,false)).execute();

		// create the Audio Focus Helper, if the Audio Focus feature is
		// available (SDK 8 or above)
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			mAudioFocusHelper = new MusicFocusHelper(getApplicationContext(), this);
		else
			mAudioFocus = AudioFocus.Focused; // no focus feature, so we always

		handler = new Handler();
		broadcastManager = LocalBroadcastManager.getInstance(this);
	}

	/**
	 * Message is omitted from the local broadcast when null.
	 */
	public void sendResult(String message) {

		Intent intent = new Intent("com.test.hope.backend.REQUEST_PROCESSED");
		if (message != null)
			intent.putExtra("com.test.hope.backend.COPA_MSG", message);
		broadcastManager.sendBroadcast(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if (action.equals(ACTION_TOGGLE_PLAYBACK)){ processTogglePlaybackRequest(); Log.e("","processTogglePlaybackRequest");}
		else if (action.equals(ACTION_PLAY)){ processPlayRequest(); Log.e("","processPlayRequest");}
		else if (action.equals(ACTION_PAUSE)) {processPauseRequest();Log.e("","processPauseRequest");}
		else if (action.equals(ACTION_SKIP)) {processSkipRequest();Log.e("","processSkipRequest");}
		else if (action.equals(ACTION_STOP)) {processStopRequest();Log.e("","processStopRequest");}
		else if (action.equals(ACTION_REWIND)) {processRewindRequest();Log.e("","processRewindRequest");}
		else if (action.equals(ACTION_URL)) {processAddRequest(intent);Log.e("","processADDRequest");}

	
		// This runs after every action. Lock-screen controls are registered only when the settings
		// list has at least 4 entries and the notification flag is on. Otherwise the notification
		// is cancelled and the lock-screen metadata cleared.
		if ((PlayerConstants.arlIsChecked.size() >= 4)) {

		ArrayList<Boolean> notificationTicks = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(3);
	
			if (PlayerConstants.playingItem != null && notificationTicks.get(0)) {

				if (currentVersionSupportLockScreenControls) {
					RegisterRemoteClientNew();
				}
			}
		} else {
				NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(NOTIFICATION_ID);

				if (mRemoteControlClientCompat != null) {
					RemoteControlClientCompat.MetadataEditorCompat metadataEditor = mRemoteControlClientCompat
							.editMetadata(true);
					metadataEditor.clear();
					metadataEditor.apply();
					RemoteControlHelper.registerRemoteControlClient(
							mAudioManager, mRemoteControlClientCompat);
				}
			
		}
		return START_NOT_STICKY; // Means we started the service, but don't want
									// it to
		// restart in case it's killed.
	}

	void processTogglePlaybackRequest() {
		// Preparing, Playing and Retrieving all count as pause here. A pause while Retrieving only
		// clears the pending start.
		if (mState == State.Paused || mState == State.Stopped) {
			processPlayRequest();
		} else {
			processPauseRequest();
		}
	}

	void processPlayRequest() {
		if (mState == State.Retrieving) {
			// If we are still retrieving media, just set the flag to start
			// playing when we're
			// ready
			mWhatToPlayAfterRetrieve = null;
			mStartPlayingAfterRetrieve = true;
			return;
		}

		// Focus is requested first so configAndStartMediaPlayer sees Focused and does not pause
		// straight away.
		tryToGetAudioFocus();

		if (mState == State.Stopped) {
			// If we're stopped, just go ahead to the next song and start
			// playing
			playNextSong(null);
		} else if (mState == State.Paused) {
			// If we're paused, just continue playback and restore the 'foreground service'
			// state.
			mState = State.Playing;
			configAndStartMediaPlayer();
		}

		// Tell any remote controls that our playback state is 'playing'.
		if (mRemoteControlClientCompat != null) {
			mRemoteControlClientCompat.setPlaybackState(
					RemoteControlClient.PLAYSTATE_PLAYING);
		}
		sendResult("CLEAR_BLINK_ANIMATION");

	}

 void processPauseRequest() {
		if (mState == State.Retrieving) {
			// If we are still retrieving media, just set the flag to stop
			// playing when we're ready
			mStartPlayingAfterRetrieve = false;
			return;
		}

		if (mState == State.Playing) {
			// Fade out and pause the media player.
			pauseInit();
		}
		if (mRemoteControlClientCompat != null) {
			mRemoteControlClientCompat
					.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
		}
	}

	void processRewindRequest() {
		if (mState == State.Playing || mState == State.Paused)
			mPlayer.seekTo(0);
	}

 void processSkipRequest() {

		if (mState == State.Playing || mState == State.Paused) {
			skipInit();
		}
	}

 void processStopRequest() {

		processStopRequest(true);

		// The stop-rotate message is sent only when the settings list has at least 3 entries and
		// the rotation flag is on.
		if (PlayerConstants.arlIsChecked.size() >= 3) {
			ArrayList<Boolean> b = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(2);

			if (b.get(0)) {
				sendResult("STOP_ROTATE");
			}
		}
	}

 void processStopRequest(boolean force) {
		// With force, the stop runs from any state. The notification is cancelled even when no
		// stop happens.
		if (mState == State.Playing || mState == State.Paused || force) {
			mState = State.Stopped;

			// let go of all resources...
			relaxResources(true, true);
			giveUpAudioFocus();

			// Tell any remote controls that our playback state is 'stopped'.
			if (mRemoteControlClientCompat != null) {
				mRemoteControlClientCompat
						.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
			}

			// service is no longer necessary. Will be started again if needed.
			stopSelf();
		}
		mNotificationManager.cancel(NOTIFICATION_ID);

	}

	/**
	 * releaseMediaPlayer frees and nulls the player and its effects. stopForeground also removes
	 * the notification when true.
	 */
	void relaxResources(boolean releaseMediaPlayer, boolean stopForeground) {

		// stop being a foreground service
		stopForeground(stopForeground);

		// stop and release the Media Player, if it's available
		if (releaseMediaPlayer && mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
			mPlayer = null;
			// The effects are bound to the released player's session. They go with it, and the next
			// player builds its own and applies the saved levels again.
			if (PlayerConstants.loudnessEnhancer != null) PlayerConstants.loudnessEnhancer.release();
			if (PlayerConstants.bassBoost != null) PlayerConstants.bassBoost.release();
			if (PlayerConstants.virtualizer != null) PlayerConstants.virtualizer.release();
			if (PlayerConstants.pReverb != null) PlayerConstants.pReverb.release();
			if (SharedEqualizer.equalizer != null) SharedEqualizer.equalizer.release();
			PlayerConstants.loudnessEnhancer = null;
			PlayerConstants.bassBoost = null;
			PlayerConstants.virtualizer = null;
			PlayerConstants.pReverb = null;
			SharedEqualizer.equalizer = null;
			isBassApplied = isVirtualizerApplied = isEqualizerApplied = false;
		}


	}

	void giveUpAudioFocus() {
		// Focus is marked lost only when it was held and abandonFocus succeeds. Otherwise the
		// state stays Focused.
		if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null 
				&& mAudioFocusHelper.abandonFocus())
			mAudioFocus = AudioFocus.NoFocusNoDuck;
	}

	Handler handler; // ideally should always be created from the UI Thread

	/**
	 * The effects live in static PlayerConstants fields until relaxResources drops them with their
	 * player. Each is rebuilt on the current player's session when absent, or when hasControl
	 * reports that this instance lost the effect engine.
	 */
	void initLoudnessEffects() throws Exception {
		if (PlayerConstants.loudnessEnhancer == null) {
			if (mPlayer != null) {
				PlayerConstants.loudnessEnhancer = new LoudnessEnhancer(
						mPlayer.getAudioSessionId());
				PlayerConstants.loudnessEnhancer.setEnabled(true);
				PlayerConstants.loudnessEnhancer.setTargetGain(PlayerConstants.loudnessCount);
			}
		} else {
			if (!PlayerConstants.loudnessEnhancer.hasControl()) {
				if (mPlayer != null) {
					PlayerConstants.loudnessEnhancer.release();
					PlayerConstants.loudnessEnhancer = new LoudnessEnhancer(
							mPlayer.getAudioSessionId());
					PlayerConstants.loudnessEnhancer.setEnabled(true);
					PlayerConstants.loudnessEnhancer.setTargetGain(PlayerConstants.loudnessCount);
				}
			}
		}
	}

	private void runOnUiThread(Runnable runnable) {
		handler.post(runnable);
	}

	void initBassEffects() throws Exception {
		if (PlayerConstants.bassBoost == null) {
			if (mPlayer != null) {
				PlayerConstants.bassBoost = new BassBoost(0, 
						mPlayer.getAudioSessionId());
			}
		} else {
			if (!PlayerConstants.bassBoost.hasControl()) {
				if (mPlayer != null) {
					PlayerConstants.bassBoost.release();
					PlayerConstants.bassBoost = new BassBoost(0, 
							mPlayer.getAudioSessionId());
				}
			}
		}
		// Strength is applied once per player (its release drops the effects too), and only when a
		// non-zero level was saved. A zero level leaves the boost as it is.
		if (PlayerConstants.bassBoost != null && !isBassApplied && PlayerConstants.bassCount != 0) {
			PlayerConstants.bassBoost
					.setStrength(PlayerConstants.bassCount);
			PlayerConstants.bassBoost
					.setEnabled(true);
			Log.e("",
					"bassBoost.getEnabled"
							+ PlayerConstants.bassBoost.getEnabled());
			Log.e("",
					"bassBoost.getRoundedStrength"
							+ PlayerConstants.bassBoost.getRoundedStrength());
			isBassApplied = true;
		}
	}

	void initReverbEffects() throws Exception {
		if (PlayerConstants.pReverb == null) {
			if (mPlayer != null) {
				PlayerConstants.pReverb = new PresetReverb(0, 
						mPlayer.getAudioSessionId());
			}
		} else {
			if (!PlayerConstants.pReverb.hasControl()) {
				if (mPlayer != null) {
					PlayerConstants.pReverb.release();
					PlayerConstants.pReverb = new PresetReverb(0, 
							mPlayer.getAudioSessionId());
				}
			}
		}

		
		if (PlayerConstants.environmentalReverb == null) {
			if (mPlayer != null) {
				// Session 0 is the output mix, which auxiliary effects must use. The reverb
				// reaches this player only through attachAuxEffect.
				PlayerConstants.environmentalReverb = new EnvironmentalReverb( 1, 0);
			}
			mPlayer.attachAuxEffect(PlayerConstants.environmentalReverb.getId());
		} else {
			if (!PlayerConstants.environmentalReverb.hasControl()) {
				if (mPlayer != null) {
					PlayerConstants.environmentalReverb.release();
					PlayerConstants.environmentalReverb = new EnvironmentalReverb( 1, 0);
				}

				mPlayer.attachAuxEffect(PlayerConstants.environmentalReverb.getId());
			}
		}

	};

	void initVirtulizerEffects() throws Exception {
		if (PlayerConstants.virtualizer == null) {
			if (mPlayer != null) {
				PlayerConstants.virtualizer = new Virtualizer(0,
						mPlayer.getAudioSessionId());
			}
		} else {
			if (!PlayerConstants.virtualizer.hasControl()) {
				if (mPlayer != null) {
					PlayerConstants.virtualizer.release();
					PlayerConstants.virtualizer = new Virtualizer(0,
							mPlayer.getAudioSessionId());
				}
			}
		}
		// Like bass, strength is applied once per player and only for a non-zero saved
		// level.
		if (PlayerConstants.virtualizer != null && !isVirtualizerApplied && PlayerConstants.virtuliCount != 0) {
			{
				PlayerConstants.virtualizer
						.setStrength(PlayerConstants.virtuliCount);
				PlayerConstants.virtualizer
						.setEnabled(true);
				Log.e("",
						"virtualizer.getEnabled"
								+ PlayerConstants.virtualizer.getEnabled());
				Log.e("",
						"virtualizer.getRoundedStrength"
								+ PlayerConstants.virtualizer.getRoundedStrength());
				isVirtualizerApplied = true;
			}
		}

	};

	// centre frequencies (milliHertz) of the equalizer bands
	int[] bandFrequencies = new int[] { 31500,
			63000,
			125000, 250000, 500000, 1000000, 2000000, 4000000, 8000000,
			16000000

	};

	boolean isGreentoEqualizer;

	void initEqualizerEffects() throws Exception {
		// When the user has switched the equalizer off, the old instance is released. A fresh one
		// is then built below but left disabled.
		if (SharedEqualizer.equalizer != null && !PlayerConstants.isEqualizerON) {
			SharedEqualizer.equalizer.release();
			SharedEqualizer.equalizer = null;
			Log.e("", "xmviva null");
		}

		if (SharedEqualizer.equalizer == null) {
			if (mPlayer != null) {
				SharedEqualizer.equalizer = new Equalizer(0,
						mPlayer.getAudioSessionId());
				isGreentoEqualizer = true;
			}
		} else {
			if (SharedEqualizer.equalizer.hasControl()) {
				isGreentoEqualizer = true;
			} else {
				if (mPlayer != null) {
					SharedEqualizer.equalizer.release();
					SharedEqualizer.equalizer = new Equalizer(
							0, mPlayer.getAudioSessionId());
					isGreentoEqualizer = true;
				} else {
					isGreentoEqualizer = false;
				}

			}
		}

		if (isGreentoEqualizer) {
			if (PlayerConstants.isEqualizerON) {
				if (!SharedEqualizer.equalizer.getEnabled()) {
					SharedEqualizer.equalizer.setEnabled(true);
				}
			}
		}

		// getBandLevelRange returns {min, max} in millibels. These values and the band count are
		// published for the equalizer screen.
		PlayerConstants.band = SharedEqualizer.equalizer.getNumberOfBands();
		PlayerConstants.minEQLevel = SharedEqualizer.equalizer.getBandLevelRange()[0];
		PlayerConstants.maxEQLevel = SharedEqualizer.equalizer.getBandLevelRange()[1];
		// Saved band levels are applied only once per player. Later starts leave the
		// current levels alone.
		if (!isEqualizerApplied) {
			isEqualizerApplied = true;

			for (int i = 0; i < PlayerConstants.arl_bands.size(); i++) {

				short equalizerBand = SharedEqualizer.equalizer.getBand(bandFrequencies[i]);
				SharedEqualizer.equalizer.setBandLevel(equalizerBand,
						PlayerConstants.arl_bands.get(i).shortValue());
			}
		}

	};

	/**
	 * These flags serialise pause, skip and start. pauseInit clears isPauseInit during the fade,
	 * and while it is false configAndStartMediaPlayer will not start the player.
	 */
	volatile boolean isPauseInit = true;
	volatile boolean isSkipInit = true;
	/**
	 * Starts/restarts MediaPlayer, depending on current focus settings,
	 * sets the volume of the player accordingly, initialises the audio
	 * effects and updates the notification.
	 */
	void configAndStartMediaPlayer() {
		if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
			// If we don't have audio focus and can't duck, we have to pause,
			// even if mState
			// is State.Playing. But we stay in the Playing state so that we
			// know we have to resume
			// playback once we get the focus back.
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
			
				// Entry 2, element 0, of arlIsChecked gates the rotation animation messages.
				ArrayList<Boolean> b = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(2);

				if (b.get(0)) {

					if (Main_openSL.mobjectAnimator == null) {
						sendResult("INIT_ROTATE");
					} else {
						if (PlayerConstants.isObjectAnimatorRunning) {
							sendResult("PAUSE_ROTATE");
						}
					}
				}

			}

			return;
		}
		// The block in braces is not part of this if. It runs both when ducked and when focused.
		if (mAudioFocus == AudioFocus.NoFocusCanDuck)
			mPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME); // we'll be relatively
															// quiet
		{
			if (mPlayer != null) {
				// Starting is skipped when the player is already running. Effects are therefore
				// not re-initialised on a repeated resume or prepare.
				if (!mPlayer.isPlaying()) {
					try {

						if (isPauseInit == true) {
							mPlayer.setVolume(1.0f, 1.0f);

							// An effect this device or session cannot make is skipped: the song
							// still starts.
							try {
								// LoudnessEnhancer exists only from API 19.
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									if (PlayerConstants.hasLoundnessEnhancer) {
										initLoudnessEffects(); // loudness
									}
								}
								if (PlayerConstants.hasPresetReverb) {
									if (!PlayerConstants.hasEnvReverb) {
										// reverb effects are not initialised here
									}
								}
								if (PlayerConstants.hasBassBoost) {
									initBassEffects(); //BassBoost  Bass
								}


								if (PlayerConstants.hasEQ) {
									initEqualizerEffects(); // equalizer
								}
								if (PlayerConstants.hasVirtualizer) {
									initVirtulizerEffects(); //Virtulizer
								}
							} catch (Exception e) {
								Log.e("", "effects: " + e);
							}

							mPlayer.start();
							Log.e("", "mPlayer.start()");

							ArrayList<Boolean> b = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(2);

							if (b.get(0)) {
								if (Main_openSL.mobjectAnimator == null) {

									sendResult("INIT_ROTATE");
									sendResult("START_ROTATE");
								} else {
									if (!PlayerConstants.isObjectAnimatorRunning) {
										sendResult("RESUME_ROTATE");
									}
								}
							}

								// Album art is decoded off the main thread. A missing or
								// unreadable art URI falls back to the bundled image.
								new Thread(new Runnable() {
									public void run() {
										Bitmap bmp=null;

										try {
											bmp = MediaStore .Images.Media.getBitmap( getApplicationContext().getContentResolver(),PlayerConstants.playingItem.getAlbumArtUri());
										} catch (Exception e) {
											bmp = BitmapFactory.decodeResource(getResources(),R.drawable.unavailabe);
										}
										// notification

										ArrayList<Boolean>	notificationTicks = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(3);

										if (PlayerConstants.playingItem != null
												&& notificationTicks.get(0)) {
											newNotificationNew(
													PlayerConstants.playingItem,
													bmp);
										}
										Log.e("",
												"newNotificationNew");

										if (currentVersionSupportLockScreenControls) {

											if (notificationTicks.get(1)) {
											 
													UpdateMetadataNew(
															PlayerConstants.playingItem, bmp);
												
												Log.e("",
														"UpdateMetadataNew");
											}

										}
									};
								}).start();

							// Re-enables skipping once a song has actually started.
							isSkipInit = true;

						}
					} catch (Exception ex) {
						Log.e("",
								"in mobjectAnimator.isPaused() "
										+ ex);
					}
				}
			}

		}
	}

	void processAddRequest(Intent intent) {
		// user wants to play a song directly by URL or path. The URL or path
		// comes in the "data" part of the Intent.
		if (mState == State.Retrieving) {
			// we'll play the requested URL right after we finish retrieving
			mWhatToPlayAfterRetrieve = intent.getData();
			mStartPlayingAfterRetrieve = true;
		} else if (mState == State.Playing || mState == State.Paused
				|| mState == State.Stopped) {
			Log.i(TAG, "Playing from URL/path: " + intent.getData().toString());
			tryToGetAudioFocus();
			playNextSong(intent.getData().toString());
		}
	}

	void tryToGetAudioFocus() {
		if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null
				&& mAudioFocusHelper.requestFocus())
			mAudioFocus = AudioFocus.Focused;
	}

	private void pauseInit() {

		// The fade runs 101 steps of 2 ms each, taking volume from 1.00 to 0.00 in 0.01 steps,
		// before pausing. The second thread updates the notification at the same time. Only the
		// fade sets isPauseInit back to true, once it is over.
		if (isPauseInit == true && isSkipInit == true) {
			isPauseInit = false;
			new Thread(new Runnable() {
				public void run() {

					// fade the volume out before pausing
					for (int i = 100; i >= 0; i--) {
						try {
							Thread.sleep(2);
							// Volume is only touched while a player exists and is not stopped or
							// preparing. A stop or skip during the fade therefore ends the volume
							// changes.
							if (mPlayer != null
									&& mState != State.Stopped
									&& mState != State.Preparing) {
								mPlayer.setVolume(i * 0.01f, i * 0.01f);
							}

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}

						// A stop during the fade has the last word.
						if (mState != State.Stopped && mState != State.Preparing) {
							mState = State.Paused;

							if (mPlayer != null) {
								mPlayer.pause();
							}
						}

									// The player and notification are kept. The service only
									// leaves the foreground, so the notification stays but can be
									// dismissed.
									relaxResources(
											 false,
											 false);
									isPauseInit = true;
				};
			}).start();

			new Thread(new Runnable() {
				public void run() {
					Bitmap bmp=null;

					try {
						bmp = MediaStore .Images.Media.getBitmap( getApplicationContext().getContentResolver(),PlayerConstants.playingItem.getAlbumArtUri());
					} catch (Exception e) {
						bmp = BitmapFactory.decodeResource(getResources(),R.drawable.unavailabe);
					}
				
					mState = State.Paused;

					if (PlayerConstants.arlIsChecked != null) {
						if (PlayerConstants.arlIsChecked.size() >= 4) {

							ArrayList<Boolean> notificationTicks = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(3);

							if (notificationTicks != null) {

								if (notificationTicks.get(0)) {
									newNotificationNew(PlayerConstants.playingItem,bmp);
								}
								}
						}

					}
					sendResult("BLINK_ANIMATION_START");
				};
			}).start();

		}
	}

	/*
	 * Skips to the next song on a background thread, unless a pause or
	 * another skip is still in progress.
	 */
	private void skipInit() {
		tryToGetAudioFocus();

		new Thread(new Runnable() {
			public void run() {
				// The guard is checked on the worker thread, so a skip requested during a pause
				// fade is dropped rather than queued.
				if (isSkipInit && isPauseInit) {
					isSkipInit = false;
					
					playNextSong(null);
				}

			
			}
		}).start();

	}

	NotificationManager mNotificationManager;

	private void newNotificationNew(MusicRetriever.Item playingItem, Bitmap bmp) {
	
	
		String songName = playingItem.getTitle();
		String albumName = playingItem.getArtist();

		RemoteViews simpleContentView = new RemoteViews(
				getApplicationContext().getPackageName(),
				R.layout.custom_notification);

		Intent intent = new Intent(this, Main_openSL.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);

		notification = new NotificationCompat.Builder(getApplicationContext())
				.setSmallIcon(R.drawable.ic_noti).setContentTitle(songName)
				.setOngoing(true).setContentIntent(pIntent).build();

		
		setListenersNew(simpleContentView);


		notification.contentView = simpleContentView;

		try{
		if (bmp != null)
			notification.contentView.setImageViewBitmap(R.id.imageViewAlbumArt,
					bmp);
		else
			notification.contentView.setImageViewResource(
					R.id.imageViewAlbumArt, R.drawable.ic_noti);
		}catch (Exception e){e.printStackTrace();}
		if (mState == State.Paused) {
			notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
			notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
		} else {
			notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
			notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
		}

		notification.contentView.setTextViewText(R.id.textSongName, songName);
		notification.contentView.setTextViewText(R.id.textAlbumName, albumName);

		startForeground(NOTIFICATION_ID, notification);

	}
	private void newNotificationUpdat(MusicRetriever.Item playingItem, Bitmap bmp) {
		
		String songName = playingItem.getTitle();
		String albumName = playingItem.getArtist();

		
		RemoteViews simpleContentView = new RemoteViews(
				getApplicationContext().getPackageName(),
				R.layout.custom_notification);

setListenersNew(simpleContentView);


		notification.contentView = simpleContentView;
		try{
		if (bmp != null)
			notification.contentView.setImageViewBitmap(R.id.imageViewAlbumArt,
					bmp);
		else
			notification.contentView.setImageViewResource(
					R.id.imageViewAlbumArt, R.drawable.ic_noti);
		}catch (Exception e){e.printStackTrace();}
		if (mState == State.Paused) {
			notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
			notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
		} else {
			notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
			notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
		}

		notification.contentView.setTextViewText(R.id.textSongName, songName);
		notification.contentView.setTextViewText(R.id.textAlbumName, albumName);

		// Reuses the notification field, so newNotificationNew must have built it first.
		mNotificationManager.notify(NOTIFICATION_ID, notification);

	}

	@SuppressLint("NewApi")
	private void RegisterRemoteClientNew() {

		remoteComponentName = new ComponentName(getApplicationContext(),
				new NotificationBroadcast().getClassName());
		try {
			MediaButtonHelper.registerMediaButtonEventReceiverCompat(
					mAudioManager, remoteComponentName);

			// The remote control client is built and registered once and kept in a static field.
			// Later calls only refresh its transport flags. Any exception here is ignored.
			if (mRemoteControlClientCompat == null) {
				Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
				intent.setComponent(remoteComponentName);
				mRemoteControlClientCompat = new RemoteControlClientCompat(
						PendingIntent.getBroadcast(this, 0, intent, 0));
				
				RemoteControlHelper.registerRemoteControlClient(
						mAudioManager, mRemoteControlClientCompat);
			}

			mRemoteControlClientCompat
					.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY
							| RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
							| RemoteControlClient.FLAG_KEY_MEDIA_NEXT
							| RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
		} catch (Exception ex) {

		}

	}

	// Updates the lock screen metadata
	@SuppressLint("NewApi")
	private void UpdateMetadataNew(MusicRetriever.Item data, Bitmap bmp) {
		if (mRemoteControlClientCompat == null)
			return;

		RemoteControlClientCompat.MetadataEditorCompat metadataEditor = mRemoteControlClientCompat
				.editMetadata(true);

		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
				data.getAlbum());
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
				data.getArtist());
		metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
				data.getTitle());

		// The small icon stands in when there is no art. Every metadata update also reports the
		// playing state.
		if (bmp == null)
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_noti);

		if (mRemoteControlClientCompat != null) {
			mRemoteControlClientCompat
					.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);

		}

		if (bmp != null) {

			metadataEditor
					.putBitmap(
							MediaMetadataEditor.BITMAP_KEY_ARTWORK,
							bmp);
		}

		metadataEditor.apply();
	}

	public void setListenersNew(RemoteViews view) {
		Intent previous = new Intent(NOTIFY_PREVIOUS);
		Intent delete = new Intent(NOTIFY_DELETE);
		Intent pause = new Intent(NOTIFY_PAUSE);
		Intent next = new Intent(NOTIFY_NEXT);
		Intent play = new Intent(NOTIFY_PLAY);

		// All five PendingIntents use request code 0. They stay distinct because their actions
		// differ, and FLAG_UPDATE_CURRENT reuses each one.
		PendingIntent pPrevious = PendingIntent.getBroadcast(
				getApplicationContext(), 0, previous,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnPrevious, pPrevious);

		PendingIntent pDelete = PendingIntent.getBroadcast(
				getApplicationContext(), 0, delete,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnDelete, pDelete);

		PendingIntent pPause = PendingIntent.getBroadcast(
				getApplicationContext(), 0, pause,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnPause, pPause);

		PendingIntent pNext = PendingIntent.getBroadcast(
				getApplicationContext(), 0, next,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnNext, pNext);

		PendingIntent pPlay = PendingIntent.getBroadcast(
				getApplicationContext(), 0, play,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(R.id.btnPlay, pPlay);

	}

	/**
	 * Starts playing the next song. If manualUrl is null, the song at
	 * PlayerConstants.toPlayPosition in the current song list is played.
	 * If manualUrl is non-null, then it specifies
	 * the URL or path to the song that will be played next.
	 */
	void playNextSong(String manualUrl) {
		// The state is set to Stopped first, so the fade loop in pauseInit stops touching the
		// volume while a new song loads.
		mState = State.Stopped;

		relaxResources(false, true); // release everything except MediaPlayer

		try {

			if (manualUrl != null) {
				// set the source of the media player to a manual URL or path
				createMediaPlayerIfNeeded();
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setDataSource(manualUrl);
				// The prefix test is case-sensitive. Only lower-case http: and https: count as
				// streaming.
				mIsStreaming = manualUrl.startsWith("http:")
						|| manualUrl.startsWith("https:");
			} else {
				mIsStreaming = false; // playing a locally available song
				// set the source of the media player a a content URI
				createMediaPlayerIfNeeded();
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

				// With no list yet, the player is left reset with no data source and the state
				// stays Stopped.
				if (Main_openSL.tempListArl == null) {
					Toast.makeText(
getApplicationContext(),
getApplicationContext().getResources().getString(R.string.wait_please_),Toast.LENGTH_LONG).show();

					return;
				}
				// The next index wraps to the start. With 5 songs, position 4 gives next 0 and
				// position 2 gives next 3.
				if (PlayerConstants.toPlayPosition + 1 < Main_openSL.tempListArl.size()) {
					PlayerConstants.toPlayNextPosition = PlayerConstants.toPlayPosition + 1;
				} else {
					PlayerConstants.toPlayNextPosition = 0;
				}

				// The previous index is clamped, not wrapped, so position 0 gives previous 0.
				if (PlayerConstants.toPlayPosition - 1 >= 0) {
					PlayerConstants.toPlayPreviousPosition = PlayerConstants.toPlayPosition - 1;
				} else {
					PlayerConstants.toPlayPreviousPosition = 0;
				}

				// Shuffle replaces both neighbours with random indices in [0, size). nextInt
				// throws on an empty list, and the catch then falls back to 0 for both.
				if (PlayerConstants.isShuffleOn) {
					Random r = new Random();

					try {
						PlayerConstants.toPlayNextPosition = r.nextInt(Main_openSL.tempListArl
								.size());
						PlayerConstants.toPlayPreviousPosition = r
								.nextInt(Main_openSL.tempListArl.size());
					} catch (Exception e) {
						PlayerConstants.toPlayNextPosition = 0;
						PlayerConstants.toPlayPreviousPosition = 0;
					}
					
				}

				// Repeat is applied after shuffle, so with both on the same song is replayed.
				if (PlayerConstants.isRepeatOn) {
					PlayerConstants.toPlayNextPosition = PlayerConstants.toPlayPosition;
					PlayerConstants.toPlayPreviousPosition = PlayerConstants.toPlayPosition;

				}
				if (Main_openSL.tempListArl.size() != 0) {
					if (Main_openSL.lState == Main_openSL.LibState.fromAllSongs) {
						
						// Only the all-songs path pulls an out-of-range position back to 0. The
						// other path relies on the catch below to fall back to the first entry.
						if (Main_openSL.tempListArl.size() <= PlayerConstants.toPlayPosition) {
							PlayerConstants.toPlayPosition = 0;
						}
						PlayerConstants.playingItem = (MusicRetriever.Item) Main_openSL.tempListArl
								.get(PlayerConstants.toPlayPosition);

					} else {
						try {
							Long songId = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getSongId();
							String songTitle = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getSong();
							String songAlbum = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getAlbum();
							String songArtist = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getSongArtist();
							String folderName = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getFolder();
							Uri songArtUri = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getSongArtUri();
							String songDur = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getSongDur();
							Long songDurLong = ((Songs) Main_openSL.tempListArl
									.get(PlayerConstants.toPlayPosition)).getSongDurLong();

							
							 PlayerConstants.playingItem = new MusicRetriever.Item(songId, songTitle,
									songAlbum, songArtist, songDur, folderName,
									songArtUri, songDurLong);
						} catch (Exception e) {
							// The fallback takes entry 0, which exists because the size was
							// checked above. It points next at 1 and previous at 0.
							PlayerConstants.playingItem = (MusicRetriever.Item) Main_openSL.tempListArl
									.get(0);
							PlayerConstants.toPlayPosition = 0;
							PlayerConstants.toPlayNextPosition = 1;
							PlayerConstants.toPlayPreviousPosition = 0;
						}
					}
				}
				// If the list is empty, playingItem keeps whatever song was set before. Playback
				// is stopped here only when no song has ever been chosen.
				if (PlayerConstants.playingItem == null) {

					Toast.makeText(
							this,
							getApplicationContext().getResources()
									.getString(
											R.string.no_available_music_to_play_place_some_music_on_your_external_storage_)
									+ getApplicationContext()
											.getResources()
											.getString(
													R.string.device_e_g_your_sd_card_and_try_again_),
							Toast.LENGTH_LONG).show();

					processStopRequest(true); // stop everything!
					return;
				}
				try {
					mPlayer.setDataSource(getApplicationContext(),
							PlayerConstants.playingItem.getSongURI());
				} catch (Exception e) {
					processStopRequest();
				}

				PlayerConstants.currentPlayingSongID = PlayerConstants.playingItem.getId();

				if (PlayerConstants.isFrontPageOpen) {

					sendResult("FRONT_PAGE_UI_UPDATE");
					Log.e("", "" + PlayerConstants.visualiserCounter % 10);
					// The visualiser setup is sent on the first song after the front page opens
					// and then on every tenth one. Counter 0 sends and resets to 0, the increment
					// makes it 1, counts 1 to 9 send nothing, and at 10 it sends and resets again.
					if (PlayerConstants.visualiserCounter % 10 == 0) {

						sendResult("SET_UP_VISUALIZER");
						PlayerConstants.visualiserCounter = 0;

					}
					PlayerConstants.visualiserCounter++;
					PlayerConstants.isPlayerMinimized = false;
					PlayerConstants.isLibraryOpen = false;
				}

				if (PlayerConstants.isPlayerMinimized) {
					PlayerConstants.isFrontPageOpen = false;
					PlayerConstants.isLibraryOpen = false;
					if (FloatingPlayer.albumArtView != null) {
						runOnUiThread(new Runnable() {
							public void run() {
								
								
								Glide.with(getApplicationContext())
										.load(PlayerConstants.playingItem.getAlbumArtUri())
										.crossFade(800)
										.centerCrop()
										.placeholder(R.drawable.art_default)
										.into(FloatingPlayer.albumArtView);
							}
						});
					}
				}

				if (PlayerConstants.isLibraryOpen) {
					
					sendResult("LIBRARY_PAGE_UI_UPDATE");
					
					PlayerConstants.isFrontPageOpen = false;
					PlayerConstants.isPlayerMinimized = false;
				}

			}

			// prepareAsync returns at once. onPrepared later moves the state to Playing and starts
			// the player.
			mState = State.Preparing;
			try {
				// A failed setDataSource above goes through processStopRequest, which releases the
				// player and sets it to null. This branch then rebuilds an idle player and leaves
				// the state Stopped instead of preparing.
				if (mPlayer != null) {
					mPlayer.prepareAsync(); // prepare async to not block main
											// thread
				} else {
					createMediaPlayerIfNeeded();
					mPlayer.reset();
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mState = State.Stopped;
				}
			} catch (Exception e) {
			}

		} catch (IOException ex) {
			Log.e("MusicService", "IOException playing next song: "
					+ ex.getMessage());
			ex.printStackTrace();
		}
	}

	/** Called when media player is done preparing. */
	@Override
	public void onPrepared(MediaPlayer player) {
		// The media player is done preparing. That means we can start playing!
		mState = State.Playing;
		configAndStartMediaPlayer();
	}

	/** Called when media player is done playing current song. */
	@Override
	public void onCompletion(MediaPlayer player) {
		// The media player finished playing the current song, so we go ahead
		// and start the next.
		Log.e("", "onCompletion");
		ArrayList<Boolean> b = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(2);

		if (b.get(0)) {
			sendResult("PAUSE_ROTATE");
		}
		// The position is advanced to the precomputed next index before the song is loaded. That
		// index is random under shuffle and unchanged under repeat.
		PlayerConstants.toPlayPosition = PlayerConstants.toPlayNextPosition;
		playNextSong(null);

	}

	/** Called when there's an error playing media. */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.media_player_error_resetting_), Toast.LENGTH_SHORT)
				.show();
		Log.e(TAG, "Error: what=" + String.valueOf(what) + ", extra="
				+ String.valueOf(extra));

		mState = State.Stopped;
		relaxResources(true, true);
		giveUpAudioFocus();
		// Returning true keeps MediaPlayer from also calling onCompletion, so an error does not
		// skip on to the next song.
		return true; // true indicates we handled the error
	}

	@Override
	public void onGainedAudioFocus() {
		

		mAudioFocus = AudioFocus.Focused;

		// restart media player with new focus settings
		if (!PlayerConstants.isForceStatePaused) {

			if (mPlayer != null) {

				Intent iPlay = new Intent(getApplicationContext(),
						MusicServices_yo.class);
				iPlay.setPackage("com.test.hope.service");
				iPlay.setAction(MusicServices_yo.ACTION_PLAY);
				getApplicationContext().startService(iPlay);

			}

		}
	}

	@Override
	public void onLostAudioFocus(boolean canDuck) {
		

		// A pause is sent for both duckable and full losses.
		mAudioFocus = canDuck ? AudioFocus.NoFocusCanDuck
				: AudioFocus.NoFocusNoDuck;

		// pause the media player through the service
		if (mPlayer != null) {

			Intent iPause = new Intent(getApplicationContext(),
					MusicServices_yo.class);
			iPause.setPackage("com.test.hope.service");
			iPause.setAction(MusicServices_yo.ACTION_PAUSE);

			getApplicationContext().startService(iPause);

		}
	}

	@Override
	public void onMusicRetrieverPrepared() {
		// Done retrieving!
		mState = State.Stopped;

		// If the flag indicates we should start playing after retrieving,
		// let's do that now.
		if (mStartPlayingAfterRetrieve) {
			tryToGetAudioFocus();
			// Plays the URI queued during retrieval, or the song list when none was queued.
			playNextSong(mWhatToPlayAfterRetrieve == null ? null
					: mWhatToPlayAfterRetrieve.toString());
		}
	}

	@Override
	public void onDestroy() {
		
		// Service is being killed, so make sure we release our resources
		mState = State.Stopped;
		relaxResources(true, true);
		giveUpAudioFocus();

			try {
				stopSelf();
			} catch (Exception e) {
				Log.e("","service"+e );
			}
		Log.e("","service  KHAN KHATAMM");
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	}

	}
