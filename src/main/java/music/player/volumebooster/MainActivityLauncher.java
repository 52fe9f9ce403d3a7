/*
 * Entry activity that applies the stored language if it changed, records the first-launch hint
 * flag, and then starts Main_openSL from a background thread. The intent's data URI is copied into
 * PlayerConstants.songUri, with isPlaying_FromStart set to match, before Main_openSL is started.
 */
package music.player.volumebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.example.setting.LocaleChange;
import com.test.hope.util.PlayerConstants;

public class MainActivityLauncher extends Activity{
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateLocaleIfNeeded();

		SharedPreferences sp = getSharedPreferences("MyPlayerPlus",Context.MODE_PRIVATE);
		// A missing key reads as true, so only the first launch enters this branch; committing
		// false means later launches skip it.
		boolean isFirst = sp.getBoolean("isHintShown", true);
		if(isFirst){
			
			SharedPreferences.Editor ed =sp.edit();
			ed.putBoolean("isHintShown", false);
			ed.commit();
			
			PlayerConstants.isHintShown =true;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					PlayerConstants.songUri = getIntent().getData();
					if(PlayerConstants.songUri == null){
						PlayerConstants.isPlaying_FromStart = false;
					}else{
						PlayerConstants.isPlaying_FromStart =true;
						}

					Intent intent = new Intent(getApplicationContext(),Main_openSL.class);
					// REORDER_TO_FRONT brings an existing Main_openSL instance forward instead of
					// stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Check and update locale
	 */
	private void updateLocaleIfNeeded() {
		LocaleChange lc = new LocaleChange(getApplicationContext());
		short temp_current_lang =lc.getPreferenceLanguage();
		// appliedLanguage is static, so after one restart in the same process the values match and
		// the activity does not restart again.
		if(PlayerConstants.appliedLanguage != temp_current_lang){
			Configuration config = lc.getLocle(temp_current_lang);
			// This restarts the activity, so updating appliedLanguage just below is what stops a
			// restart loop.
			onConfigurationChanged(config);
			PlayerConstants.appliedLanguage =temp_current_lang;
		}
	}

	/**
	 * Re start activity
	 */
	private void restartActivity(){
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// The restart comes before the resources get the new configuration; the relaunched
		// instance then starts with that configuration already applied.
		restartActivity();
		super.onConfigurationChanged(configuration);

		// Change language
		getApplicationContext().getResources().updateConfiguration(configuration, getApplicationContext().getResources().getDisplayMetrics());
	}
}
