/*
 * Activity that finishes itself at once in onCreate, so it shows no screen.
 */
package music.player.volumebooster;

import android.app.Activity;
import android.os.Bundle;

public class PsuedoActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
