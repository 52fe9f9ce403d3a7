package music.player.volumebooster;

import static org.robolectric.Shadows.shadowOf;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugMainTest {
	@Test
	public void dbg() throws Exception {
		Host host = Host.start(Files.readAllLines(Paths.get(Host.SONGS)), null);
		Main_openSL main = host.activity(Main_openSL.class);
		PlayerConstants.hasEQ = false;
		ShadowLog.stream = System.out;
		main.findViewById(R.id.main_play_pause).performClick();
		host.pump();
		System.out.println("DBG state " + MusicServices_yo.mState + " anim " + Main_openSL.mobjectAnimator + " running " + Main_openSL.mobjectAnimator.isRunning() + " started " + Main_openSL.mobjectAnimator.isStarted() + " flag " + PlayerConstants.isObjectAnimatorRunning + " scale " + android.animation.ValueAnimator.getDurationScale());
	}
}
