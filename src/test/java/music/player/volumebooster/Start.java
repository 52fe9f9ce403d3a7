package music.player.volumebooster;

import android.app.Activity;

import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app on the songs of -Dsongs (default src/test/resources/songs.txt) as Android would,
 * then writes target/main_screen.png and a line naming the song playing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Native graphics mode lets Robolectric draw real pixels for the screenshot.
	 */
	@Test
	public void start() throws Exception {
		// The songs property overrides the default list, and a missing song prints as none.
		Host host = Host.start(System.getProperty("songs", Host.SONGS));
		Activity main = host.activity(Main_openSL.class);
		host.screenshot(main, new File("target/main_screen.png"));
		System.out.println("Song playing: " + (PlayerConstants.playingItem == null ? "none"
				: PlayerConstants.playingItem.getTitle() + " (" + MusicServices_yo.mState + ")"));
	}
}
