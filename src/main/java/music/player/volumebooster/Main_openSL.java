package music.player.volumebooster;

import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Main player screen.
 */
public class Main_openSL extends FragmentActivity {

	public enum LibState {
		fromAllSongs, fromFolder, fromAtist, fromAlbum, fromPlaylist
	}

	/** The play queue: MusicRetriever.Item entries from all songs, Songs entries otherwise. */
	public static ArrayList tempListArl;
	public static LibState lState = LibState.fromAllSongs;
	public static long timeini;
	public static ArrayList<Object> arl_MAIN_Bmps;
	public static ObjectAnimator mobjectAnimator;
	public static float density;
}
