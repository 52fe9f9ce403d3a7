/*
 * Holds the app's shared state as public static fields: action strings, player and screen flags,
 * audio-effect objects with their levels, and the current song. Nothing here is synchronized or
 * reset, so every reader sees whatever another class last wrote, including the launcher's
 * background thread, which writes songUri and isPlaying_FromStart. The values live only as long as
 * the process; the hint flag, for one, is kept across launches by the launcher in
 * SharedPreferences.
 */
package com.test.hope.util;

import android.media.audiofx.BassBoost;
import android.media.audiofx.EnvironmentalReverb;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;

import com.test.hope.service.MusicRetriever;

import java.util.ArrayList;

public class PlayerConstants {

	// actions
	public static final String COPA_MESSAGE = "com.test.hope.backend.COPA_MSG";
	/**
	 * Each library area below (all songs, artist, playlist, folder, album) repeats this message
	 * and result pair, with the area name added as a path segment in the string.
	 */
	public static final String COPA_RESULT = "com.test.hope.backend.REQUEST_PROCESSED";
	public static final String COPA_MESSAGE_ALLSONG = "com.test.hope.backend.allsongs.COPA_MSG";
	public static final String COPA_RESULT_ALLSONG = "com.test.hope.backend.allsongs.REQUEST_PROCESSED";
	public static final String COPA_MESSAGE_ARTIST = "com.test.hope.backend.artist.COPA_MSG";
	public static final String COPA_RESULT_ARTIST = "com.test.hope.backend.artist.REQUEST_PROCESSED";
	public static final String COPA_MESSAGE_PLAYLIST = "com.test.hope.backend.playlist.COPA_MSG";
	public static final String COPA_RESULT_PLAYLIST = "com.test.hope.backend.playlist.REQUEST_PROCESSED";
	public static final String COPA_MESSAGE_FOLDER = "com.test.hope.backend.folder.COPA_MSG";
	public static final String COPA_RESULT_FOLDER = "com.test.hope.backend.folder.REQUEST_PROCESSED";
	public static final String COPA_MESSAGE_ALBUM = "com.test.hope.backend.album.COPA_MSG";
	public static final String COPA_RESULT_ALBUM = "com.test.hope.backend.album.REQUEST_PROCESSED";


	public static ArrayList<Object> arlIsChecked = new ArrayList<Object>();

	/**
	 * MainActivityLauncher sets this to true only on the first launch, when the stored isHintShown
	 * preference is still missing; that class never sets it back to false.
	 */
	public static boolean  isHintShown = false;
	public static short  w = 300;
	public static short  h = 300;


	public static final String 	LANGUAGE_SETTING = "lang_setting";
	/**
	 * MainActivityLauncher compares this with the stored language preference; on a mismatch it
	 * applies the stored language, restarts itself and writes the new value here, so the starting
	 * value only matters for the first check in a process.
	 */
	public static short 	appliedLanguage = 1000;

	public static MusicRetriever.Item playingItem = null;

	/**
	 * Both sticker adapters compare each row's song id with this value; the matching row gets the
	 * theme color and every other row gets white.
	 */
	public static long currentPlayingSongID;

	public static boolean  isVisulizerOpen = false;
	public static boolean  isRepeatOn = false;
	public static boolean  isShuffleOn = false;
	public static boolean  isAsliClosed = false;
	public static boolean isPlaying_FromStart =false;

	public static boolean isLibraryOpen =false;
	public static boolean isFrontPageOpen =true;
	public static boolean isPlayerMinimized =false;
	public static boolean isRotateAnimatorLayoutActivate =false;
	public static boolean isObjectAnimatorRunning =false;


	// Bass booster attributes
	public static boolean hasEQ =false;
	/**
	 * These availability flags, together with hasEQ above, all start false and stay false until
	 * some other class sets them.
	 */
	public static boolean hasBassBoost =false;
	public static boolean hasVirtualizer =false;
	public static boolean hasEnvReverb =false;
	public static boolean hasLoundnessEnhancer =false;
	public static boolean hasPresetReverb =false;

	public static boolean isEqualizerON = true;
	public static boolean isPresetON = true;
	public static boolean isAllEffectsEnabled = true;

	public static boolean isFragReady = true;
	public static boolean isDeleteLoad = false;

	/**
	 * The effect and visualizer instances are shared through these static fields and are null
	 * until assigned.
	 */
	public static Equalizer equalizer;
	public static Visualizer mVisualizer;

	public static BassBoost bassBoost;
	public static Virtualizer virtualizer;
	public static EnvironmentalReverb environmentalReverb;
	public static LoudnessEnhancer loudnessEnhancer;
	public static PresetReverb pReverb;

	public static short equalizerPosition =2;
	public static short band;//number of bands of equalizer
	public static ArrayList<Short> arl_bands = null;

	public static short trebleCount = 0;
	public static short bassCount = 0;

	public static short virtuliCount = 0;
	public static short DreverbCount = 0;

	public static short loudnessCount = 0;
	public static short surroundCount = 0;

	/**
	 * Default equalizer level bounds, symmetric around zero.
	 */
	public static short minEQLevel = -1500;
	public static short maxEQLevel = 1500;

	public static boolean  isChecked = false;

	public static boolean isClosedForLanguage =false;

	public static String equalizerPresetText;
	public static String tempListTitle;
	public static String proText = "";
	public static String buyAddFree = "Buy";

	public static short magicalLayoutCount = 0;
	public static short visualiserCounter = 0;
	public static short bitmapType = 0;
	public static boolean isBitmapsLoaded =false;
	public static short visualCountFull = 0;

	public static int  toPlayPreviousPosition =0;
	public static int  toPlayNextPosition =0;
	public static int  toPlayPosition =0;

	public static short displayWidth = 0;
	public static short displayHeight = 0;

	public static boolean  isVisualLayoutReady = true;
	public static boolean isForceStatePaused =false;
	public static boolean isMujraChaloo =false;

	public static boolean isFolderShuffle =false;
	public static boolean isFolderRepeat =false;
	public static int currentFolderPlayPosition = 0;
	/**
	 * Written by the launcher's background thread from the starting intent's data; it is null when
	 * the app was opened without a data URI, and in that case isPlaying_FromStart is false.
	 */
	public static Uri songUri;
}
