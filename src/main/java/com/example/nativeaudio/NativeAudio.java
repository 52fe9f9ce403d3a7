/*
 * Declares the Java side of a native audio engine as static JNI methods on an Activity: engine
 * setup, a buffer-queue player, asset and URI players with playback, looping, mute, channel,
 * stereo position and volume controls, clip selection, reverb, recording and shutdown. A static
 * block loads the native library when the class initializes, so these declarations only resolve
 * after it has run. Static fields keep playback state shared across instances.
 */
package com.example.nativeaudio;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;

public class NativeAudio extends Activity {
    /**
     * Built per instance from the external storage root, so a root of /sdcard gives
     * /sdcard/jumme.mp3.
     */
    String inputfilePath=Environment.getExternalStorageDirectory().getPath()+"/"+"jumme.mp3";
    static AssetManager assetManager;
    /**
     * Static, so these flags belong to the class and are shared by every instance rather than tied
     * to one activity.
     */
    static boolean isPlayingUri=false;
    static boolean isPlayingAsset=false;
	static int numChannelsUri=0;
    static String URI;

    // Effect clips
    static final int CLIP_NONE              = 0;
    static final int CLIP_HELLO             = 1;
    static final int CLIP_ANDROID           = 2;
    static final int CLIP_SAWTOOTH          = 3;
    static final int CLIP_PLAYBACK          = 4;

    /**  Native Library, to intrect with native code
    */
       static {
        // Runs once on class initialization; a native method has no implementation to bind to
        // until this load succeeds.
        System.loadLibrary("native-audio-jni");
    }

    /** Native Methods  */
    public static native void createEngine();
    public static native void createBufferQueueAudioPlayer();
    public static native boolean createAssetAudioPlayer(AssetManager assetManager, String filename);
    public static native boolean createUriAudioPlayer(String uri);
    public static native void setPlayingAssetAudioPlayer(boolean isPlaying);
    public static native void setPlayingUriAudioPlayer(boolean isPlaying);
	public static native void setLoopingUriAudioPlayer(boolean isLooping);
	public static native void setMuteUriAudioPlayer(boolean isMute);
    public static native void startRecording();
    public static native void shutdown();									// CleanUp
    public static native boolean selectClip(int which, int count);
    public static native boolean enableReverb(boolean enabled);
    public static native boolean createAudioRecorder();
    public static native void enableStereoPositionUriAudioPlayer(boolean enabled);
    public static native int getNumChannelsUriAudioPlayer();
    public static native void setChannelMuteUriAudioPlayer(int chan, boolean mute);
    public static native void setChannelSoloUriAudioPlayer(int chan, boolean solo);
    public static native void setStereoPositionUriAudioPlayer(int permille);
    public static native void setVolumeUriAudioPlayer(int millibel);
}
