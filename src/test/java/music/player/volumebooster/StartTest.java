/*
 * Checks that starting the app on the default song file reaches Main_openSL and puts all three
 * songs in its static tempListArl.
 */
package music.player.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesThePlayerWithAllSongsQueued() throws Exception {
		Host host = Host.start(Host.SONGS);

		assertNotNull(host.activity(Main_openSL.class));
		assertEquals(3, Main_openSL.tempListArl.size());
	}
}
