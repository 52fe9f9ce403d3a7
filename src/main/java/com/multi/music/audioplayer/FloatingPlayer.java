/*
 * Runs a floating mini music player window: a song list panel and a player panel with a seek bar,
 * elapsed and total times, play/pause, previous and next. It plays no audio itself; it sends SKIP,
 * PLAY, PAUSE and STOP action intents to MusicServices_yo, reads that service's static mPlayer and
 * mState, and passes the chosen song through static PlayerConstants fields. createAndAttachView
 * builds the views, registers a call-state listener and a "finish_activity" receiver, and starts
 * an Updater that reposts itself on updateHandler to refresh the bar, times and icon. getParams
 * restores the window geometry from default shared preferences. onDestroy saves the play position,
 * stops playback, nulls shared static state, clears Glide caches and then ends the process.
 */
package com.multi.music.audioplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jarxm.SharedEqualizer;
import com.multi.stand.cons.MultiStandFlags;
import com.multi.stand.eqplayer.MultiOutWindow;
import com.multi.stand.ui.eqplayer.Window;
import com.test.hope.service.MusicRetriever;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;
import music.player.volumebooster.Sticker_Adapter_list;

public class FloatingPlayer extends MultiOutWindow{
	
	
	SeekBar musicSeekbar;
	TextView leftTime,rightTime;
	public static ImageView  albumArtView;
	private boolean isStopContThreadRunning = true;
	ImageView playPause,next,prev;
	FrameLayout mainFrame;
	LinearLayout musicPlaylistLayout;
	
	Sticker_Adapter_list songAdt;

	int playList=0;
	private Utilities utils;
	private LinearLayout mLinearLayout;
	/**
	 * Last value reported by the seek bar, in milliseconds, because the Updater sets the bar's max
	 * to the track duration; onStopTrackingTouch seeks the player to it.
	 */
	int progresss;
	float density = 1.5F;

	
	private ListView songView;

	@Override
	public String getAppName() {
		return getString(R.string.app_name);
	}
	@Override
	public int getAppIcon() {
		return R.drawable.mini_icon_48_audio;
	}
	@Override
	public boolean onFocusChange(int id, Window window, boolean focus) {
		if (focus) {
			window.findViewById(R.id.body).getBackground().setAlpha(255);
			window.findViewById(R.id.window).getBackground().setAlpha(100);
			window.findViewById(R.id.titlebar).getBackground().setAlpha(255);
		} else {
			window.findViewById(R.id.body).getBackground().setAlpha(160);
			window.findViewById(R.id.window).getBackground().setAlpha(80);
			window.findViewById(R.id.titlebar).getBackground().setAlpha(160);
		}
		return false;
	}

	@Override
	public String getTitle(int id) {
		return "";
	}

	@Override
	public void createAndAttachView(int id, final FrameLayout frame) {

		// The layout is inflated into frame, so every later lookup searches frame and not the
		// whole window.
		View.inflate(this, R.layout.floating_player, frame);
		utils=new Utilities();
		musicSeekbar = (SeekBar) frame.findViewById(R.id.musicSeekbar);
		leftTime = (TextView) frame.findViewById(R.id.left_time);
		rightTime = (TextView) frame.findViewById(R.id.right_time);
		LinearLayout playlistLayout =(LinearLayout)frame.findViewById(R.id.playlist_layout);
		RelativeLayout playerLayout =(RelativeLayout)frame.findViewById(R.id.player_layout);


		songView = (ListView)frame.findViewById(R.id.videoList);
		// MusicRetriever.mItems must be loaded before this runs, since its size and contents are
		// read here; onDestroy sets it to null.
		songAdt = new Sticker_Adapter_list(getApplicationContext(), R.layout.listitem,new Integer[MusicRetriever.mItems.size()],MusicRetriever.mItems);
		songView.setAdapter(songAdt);
		songView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playlistLayout.setVisibility(View.GONE);
				playerLayout.setVisibility(View.VISIBLE);

				// The shared position and flags are written before the SKIP intent is sent, as the
				// prev and next handlers also do.
				PlayerConstants.toPlayPosition = position;
				PlayerConstants.isForceStatePaused=false;

				Main_openSL.lState= Main_openSL.LibState.fromAllSongs;
				PlayerConstants.currentFolderPlayPosition=0;
				PlayerConstants.tempListTitle = getString(R.string.all_songs);
				// The queue becomes a separate copy of the full song list, so later changes to
				// mItems do not alter the queue being played.
				Main_openSL.tempListArl = new ArrayList<MusicRetriever.Item>(MusicRetriever.mItems);

				// Skip to the selected song.
				Intent iSkip = new Intent(FloatingPlayer.this, MusicServices_yo.class);
				iSkip.setPackage("com.test.hope.service");
				iSkip.setAction("com.test.hope.service.action.SKIP");
				startService(iSkip);

				// Start playback if the player has not been created yet.
				if(MusicServices_yo.mPlayer==null){
					Intent iPlay=new Intent(FloatingPlayer.this, MusicServices_yo.class);
					iPlay.setPackage("com.test.hope.service");
					iPlay.setAction("com.test.hope.service.action.PLAY");
					startService(iPlay);
				}

				if(songAdt!=null){
					songAdt.notifyDataSetChanged();
				}

			}
		});

		playPause = (ImageView) frame.findViewById(R.id.play_pause);
		albumArtView=(ImageView)frame.findViewById(R.id.iv_player_layout);
		musicPlaylistLayout=(LinearLayout)frame.findViewById(R.id.playlist_layout);
		playPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// The icon is switched right away from the current service state, and
				// isForceStatePaused records a user pause; the Updater then sets the icon again
				// from mState within 200 ms.
				if (MusicServices_yo.mState == MusicServices_yo.State.Playing) {
					playPause.setBackgroundResource(R.drawable.mini_play_selector);
					Intent iPause = new Intent(FloatingPlayer.this, MusicServices_yo.class);
					iPause.setPackage("com.test.hope.service");
					iPause.setAction("com.test.hope.service.action.PAUSE");
					startService(iPause);
					PlayerConstants.isForceStatePaused = true;
				} else {
					playPause.setBackgroundResource(R.drawable.mini_pause_selector);
					Intent iPlay = new Intent(FloatingPlayer.this, MusicServices_yo.class);
					iPlay.setPackage("com.test.hope.service");
					iPlay.setAction("com.test.hope.service.action.PLAY");
					startService(iPlay);
					PlayerConstants.isForceStatePaused = false;
				}
			}});


		prev = (ImageView) frame.findViewById(R.id.prev_video);
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songAdt!=null){
					songAdt.notifyDataSetChanged();
				}
				// The previous index comes ready-made from PlayerConstants; nothing here checks
				// its range.
				PlayerConstants.toPlayPosition = PlayerConstants.toPlayPreviousPosition;
				Intent iSkip = new Intent(FloatingPlayer.this, MusicServices_yo.class);
				iSkip.setPackage("com.test.hope.service");
				iSkip.setAction("com.test.hope.service.action.SKIP");
				startService(iSkip);
			}
		});
		next = (ImageView) frame.findViewById(R.id.next_video);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songAdt!=null){
					songAdt.notifyDataSetChanged();
				}
				PlayerConstants.toPlayPosition = PlayerConstants.toPlayNextPosition;
				Intent iSkip = new Intent(FloatingPlayer.this, MusicServices_yo.class);
				iSkip.setPackage("com.test.hope.service");
				iSkip.setAction("com.test.hope.service.action.SKIP");
				startService(iSkip);
			}
		});

		musicSeekbar
		.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (MusicServices_yo.mPlayer != null) {
					// Each fade step checks mPlayer again, because onUnbind and onDestroy can set
					// it to null while this thread is still running.
					MusicServices_yo.mPlayer.seekTo(progresss);

					// Fade the volume back in after seeking.
					new Thread(new Runnable() {
						public void run() {
							// 101 steps 5 ms apart raise the volume from 0.00 to 1.00 over about
							// half a second, starting from zero even though onStartTrackingTouch
							// only lowered it to 0.5.
							for (int i = 0; i <= 100; i++) {
								try {
									Thread.sleep(5);
									if(MusicServices_yo.mPlayer!=null)
										MusicServices_yo.mPlayer.setVolume(0.01f * i, 0.01f * i);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start();

				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				// Lower the volume to half while seeking.
				new Thread(new Runnable() {

					public void run() {
						// Six steps, i from 10 down to 5, 20 ms apart, take the volume from 1.0 to
						// 0.5 in about 120 ms.
						for (int i = 10; i >= 5; i--) {
							try {

								Thread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();

							}
							if(MusicServices_yo.mPlayer!=null)
								MusicServices_yo.mPlayer.setVolume(0.1f * i, 0.1f * i);
						}
					}

				}).start();

			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This also fires for the Updater's own setProgress calls, because fromUser is
				// ignored, so progresss follows playback until the user drags.
				progresss = progress;
			}
		});


		// Art is loaded only here, for the item playing when the window is built; Glide shows
		// default_icon until the image arrives and cross-fades over 800 ms.
		if (albumArtView != null){
			if(PlayerConstants.playingItem!=null){
				Glide.with(getApplicationContext())
				.load(PlayerConstants.playingItem.getAlbumArtUri())
				.crossFade(800)
				.centerCrop()
				.placeholder(R.drawable.default_icon)
				.into(albumArtView);
			}
		}
		registerPhoneListener();
		// The first refresh runs after 500 ms, and from then on the Updater reposts itself.
		updateHandler.postDelayed(new Updater(), 500);
		playlistLayout.setVisibility(View.GONE);
		playerLayout.setVisibility(View.VISIBLE);
		// The broadcast closes every window; onDestroy unregisters this receiver.
		registerReceiver(broadcast_reciever, new IntentFilter("finish_activity"));


	}
	BroadcastReceiver broadcast_reciever = new BroadcastReceiver() {
		public void onReceive(android.content.Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("finish_activity")) {
				closeAll();
			}
		};
	};


	/**
	 * The player is paused when a call rings or goes off hook, but only if it is playing at that
	 * moment; going back to idle does nothing, so playback stays paused after the call.
	 */
	public void registerPhoneListener(){
		PhoneStateListener phoneStateListener = new PhoneStateListener(){
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				switch(state){
				case TelephonyManager.CALL_STATE_IDLE:
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					if(MusicServices_yo.mPlayer != null && MusicServices_yo.mPlayer.isPlaying()){
						Intent iPause = new Intent(FloatingPlayer.this, MusicServices_yo.class);
						iPause.setPackage("com.test.hope.service");
						iPause.setAction("com.test.hope.service.action.PAUSE");
						startService(iPause);
						PlayerConstants.isForceStatePaused = true;
						playPause.setBackgroundResource(R.drawable.mini_play_selector);
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					if(MusicServices_yo.mPlayer != null && MusicServices_yo.mPlayer.isPlaying()){
						Intent iPause = new Intent(FloatingPlayer.this, MusicServices_yo.class);
						iPause.setPackage("com.test.hope.service");
						iPause.setAction("com.test.hope.service.action.PAUSE");
						startService(iPause);
						PlayerConstants.isForceStatePaused = true;
						playPause.setBackgroundResource(R.drawable.mini_play_selector);
					}
					break;
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getSystemService can return null, for example on a device without telephony, and then no
		// listener is registered.
		if(mgr != null) {
			mgr.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
		}

	}


	public Uri getImageUri(Long albm_id) {
		Uri sArtworkUri= Uri.parse("content://media/external/audio/albumart");
		return ContentUris.withAppendedId(sArtworkUri, albm_id);
	}

	/**
	 * Runs on updateHandler and touches views directly, so it must stay on the thread that owns
	 * them.
	 */
	private class Updater implements Runnable {
		public void run() {
			if (MusicServices_yo.mPlayer != null) {
				if (MusicServices_yo.mPlayer.isPlaying()) {
					int currentPosition = MusicServices_yo.mPlayer.getCurrentPosition();
					int totalDuration = MusicServices_yo.mPlayer.getDuration();
					// Max and progress are both in milliseconds, so a 3-minute track gives a max
					// of 180000.
					musicSeekbar.setMax(totalDuration);
					// While the user holds the thumb, the bar stays where the finger put it.
					if (!musicSeekbar.isPressed()) {
						musicSeekbar.setProgress(currentPosition);
					}
					// The index is checked against the list size before get; the total time shown
					// is the item's stored duration text, not the player's value.
					if (MusicRetriever.mItems.size() != 0) {
						if (MusicRetriever.mItems.size() > PlayerConstants.toPlayPosition) {
							MusicRetriever.Item item = MusicRetriever.mItems.get(PlayerConstants.toPlayPosition);
							rightTime.setText(item.getDuration());
							leftTime.setText(""+ utils.milliSecondsToTimer(currentPosition));

						}

					}
				}

				// This runs while paused as well, so the icon catches state changes that come from
				// elsewhere, such as the call listener or the service itself.
				switch (MusicServices_yo.mState) {
				case Stopped:
					musicSeekbar.setProgress(0);
					playPause.setBackgroundResource(R.drawable.mini_play_selector);
					break;
				case Preparing:
				case Playing:
					playPause.setBackgroundResource(R.drawable.mini_pause_selector);
					break;
				case Paused:
					playPause.setBackgroundResource(R.drawable.mini_play_selector);
					break;
				case Retrieving:
					break;
				}
			} else {
				// With no player, both max and progress are reset to 0, so the bar shows empty.
				musicSeekbar.setMax(0);
				musicSeekbar.setProgress(0);
			}
			// Repeat every 200 milliseconds
			updateHandler.postDelayed(this, 200);
		}
	}

	private Handler updateHandler = new Handler();
	/**
	 * Lets a bound client get this service instance; onBind returns the single instance created
	 * below.
	 */
	public class MusicBinder extends Binder {
		FloatingPlayer getService() {
			return FloatingPlayer.this;
		}
	}
	int playCheck=0;
	private final IBinder musicBind = new MusicBinder();
	@Override
	public IBinder onBind(Intent intent) {
		return musicBind;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// A released player is dropped, so the service builds a new one on the next play.
		if (MusicServices_yo.mPlayer != null) {
			MusicServices_yo.mPlayer.stop();
			MusicServices_yo.mPlayer.release();
			MusicServices_yo.mPlayer = null;
			MusicServices_yo.mState = MusicServices_yo.State.Stopped;
		}
		return false;
	}

	/**
	 * The saved value is "x,y,width,height" under the key "_id" plus the window id; a bad number
	 * or fewer than four parts lands in the catch and falls back to the defaults.
	 */
	@Override
	public MultiOutWindow.StandOutLayoutParams getParams(int id, Window window) {
		// Restore the saved position and size, if any.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String pos = sp.getString("_id" + id, "");

		try {
			if (!pos.equals("")) {
				int x = Integer.parseInt(pos.split(",")[0]);
				int y = Integer.parseInt(pos.split(",")[1]);
				int width = Integer.parseInt(pos.split(",")[2]);
				int height = Integer.parseInt(pos.split(",")[3]);

				// Width and height are raised to at least 230 by 200 dp; at density 1.5 a saved
				// "10,20,100,500" gives width 345 and height 500, and the same 345 and 300 floors
				// are passed as the last two values.
				width = Math.max((int)pxFromDp(230), width);
				height = Math.max((int)pxFromDp(200), height);
				return new MultiOutWindow.StandOutLayoutParams(id, width, height,
						x, y, (int)pxFromDp(230),(int)pxFromDp(200));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no usable saved value the window is 220 by 140 dp, with Integer.MIN_VALUE for both
		// coordinates.
		return new MultiOutWindow.StandOutLayoutParams(id, (int)pxFromDp(220), (int)pxFromDp(140),
				Integer.MIN_VALUE, Integer.MIN_VALUE,
				(int)pxFromDp(220), (int)pxFromDp(140));
	}

	private float pxFromDp(float dp) {
		// This uses Main_openSL.density rather than the local density field. At 1.5, for example,
		// 230 dp becomes 345 px.
		return dp * Main_openSL.density;
	}

	@Override
	public int getFlags(int id) {
		return MultiStandFlags.FLAG_DECORATION_SYSTEM | MultiStandFlags.FLAG_BODY_MOVE_ENABLE
				| MultiStandFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
				| MultiStandFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP;
	}

	@Override
	public String getPersistentNotificationTitle(int id) {
		return getAppName();
	}

	@Override
	public String getPersistentNotificationMessage(int id) {
		return "Click to Exit!";
	}

	@Override
	public Intent getPersistentNotificationIntent(int id) {
		// The notification's tap intent is the close-all intent for this class, which matches the
		// "Click to Exit!" message.
		return MultiOutWindow.getCloseAllIntent(this, getClass());
	}

	@Override
	@SuppressLint({"InlinedApi", "NewApi"})
	public Notification getPersistentNotification(int id) {
		int icon = getAppIcon();
		long when = System.currentTimeMillis();
		String contentTitle = getPersistentNotificationTitle(id);
		String contentText = getPersistentNotificationMessage(id);
		Intent notificationIntent = getPersistentNotificationIntent(id);
		// PendingIntent.getService is used because the tap is delivered as a start of this
		// service.
		PendingIntent contentIntent = PendingIntent.getService(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification;
		// From API 16 the Builder is used; older versions fall back to the deprecated constructor
		// with a combined ticker text, and both are auto-cancel.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Notification.Builder builder = new Notification.Builder(this);
			notification = builder.setSmallIcon(icon).setWhen(when).setContentTitle(contentTitle).setContentText(contentText)
					.setContentIntent(contentIntent).setAutoCancel(true).setOngoing(false).build();
		} else {
			String tickerText = String.format("%s: %s", contentTitle, contentText);
			notification = new Notification(icon, tickerText, when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
		return notification;
	}

	@Override
	public boolean onKeyEvent(int id, final Window _window, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
			}
		}
		return false;
	}

	@Override
	public Runnable getAddRunnable(int id) {
		// Opens one more window of this class under a fresh unique id.
		return new Runnable() {

			@Override
			public void run() {
				show(FloatingPlayer.this.getApplicationContext(),FloatingPlayer.class, FloatingPlayer.this.getUniqueId());
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedPreferences sharedpreferences = getSharedPreferences(getString(R.string.startsongpref), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// commit writes the preference synchronously, so the value is stored before the process
		// exits.
		editor.putInt("position", PlayerConstants.toPlayPosition);
		editor.commit();
		playCheck = 0;
		playList=0;

		stopSelf();
		closeAll();

		unregisterReceiver(broadcast_reciever);

		Intent iStop = new Intent(FloatingPlayer.this, MusicServices_yo.class);
		iStop.setPackage("com.test.hope.service");
		iStop.setAction("com.test.hope.service.action.STOP");
		startService(iStop);

		// setting default values while destroying
		PlayerConstants.isObjectAnimatorRunning = false;
		PlayerConstants.playingItem = null;
		MusicServices_yo.mPlayer = null;
		MusicServices_yo.mRemoteControlClientCompat = null;
		PlayerConstants.tempListTitle = null;
		PlayerConstants.toPlayPosition =0;

		// for freeing equlizer and bass and virtualiser
		PlayerConstants.bassBoost=null;
		PlayerConstants.virtualizer=null;
		PlayerConstants.tempListTitle=null;
		PlayerConstants.pReverb=null;
		if(PlayerConstants.hasLoundnessEnhancer)
			PlayerConstants.loudnessEnhancer=null;

		SharedEqualizer.equalizer =null;
		Main_openSL.tempListArl=null;
		// The list is emptied and then dropped; Main_openSL.tempListArl was a separate copy, so it
		// is nulled on its own above.
		MusicRetriever.mItems.clear();
		MusicRetriever.mItems=null;
		MusicRetriever.arl_album=null;
		MusicRetriever.arl_album_count=null;
		MusicRetriever.arl_artist=null;
		MusicRetriever.arl_artist_count=null;
		MusicRetriever.arl_folder=null;
		MusicRetriever.arl_folder_count=null;

		MusicRetriever.map_id_album=null;
		MusicRetriever.map_id_albumUri=null;
		MusicRetriever.map_id_artist=null;
		MusicRetriever.map_id_duration=null;
		MusicRetriever.map_id_durlong=null;
		MusicRetriever.map_id_folders=null;
		MusicRetriever.map_id_songs=null;

		//Media Player Destroy Service over here.
		Intent iService = new Intent(FloatingPlayer.this, MusicServices_yo.class);
		iService.setPackage("com.test.hope.service");
		stopService(iService);

		//Glide -- Image Cleearing code.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(getApplicationContext()).clearDiskCache();
			}
		}).start();
		Glide.get(getApplicationContext()).clearMemory();

		freeMemory(true);


		// The exit runs 500 ms later on a background thread, so onDestroy returns first and the
		// stop intents and cache clearing get a short head start.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.e("", "System.exit(0)");
				System.exit(0);
			}

		}).start();
	}


	//Function to clear memory.
	public void freeMemory(boolean isAllClear) {
		if (isAllClear) {
			System.runFinalization();
			Runtime.getRuntime().gc();
		}
		System.gc();
	}

	/**
	 * Marks the full player as open and not minimized, closes the floating windows, and starts
	 * MainActivityLauncher in this app's package.
	 */
	public void resizetobig(View v){
		PlayerConstants.isLibraryOpen = false;
		PlayerConstants.isFrontPageOpen = true;
		PlayerConstants.isPlayerMinimized = false;
		PlayerConstants.visualiserCounter=0;
		this.closeAll();

		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.setComponent(new ComponentName(getApplicationContext().getPackageName(), getApplicationContext().getPackageName() + ".MainActivityLauncher"));
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
		// not from an activity.
		launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(launcherIntent);
	}

}
