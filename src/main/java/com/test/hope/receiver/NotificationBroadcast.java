/*
 * Receives the system's audio-becoming-noisy and media-button broadcasts, plus the app's own play,
 * pause, next, previous and delete actions, and forwards them to MusicServices_yo as start-service
 * intents carrying PLAY, PAUSE, STOP or SKIP actions. Next and previous first move the shared
 * PlayerConstants.toPlayPosition within Main_openSL.tempListArl, following the repeat and shuffle
 * flags, and send SKIP only when isServiceRunning finds the service among the running ones. Play,
 * pause and stop also record the user's choice in PlayerConstants.isForceStatePaused. Delete runs
 * closeAppProperLy, which saves the play position, stops the service and clears the static player
 * and library state, then sends a local DELETE message and kills the process after a short delay.
 */
package com.test.hope.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;

import com.example.jarxm.SharedEqualizer;
import com.test.hope.service.MusicRetriever;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import java.util.List;
import java.util.Random;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

/**
 * Has no fields of its own; all the playback state it reads and writes sits in static fields of
 * MusicServices_yo, PlayerConstants, Main_openSL and MusicRetriever, so a change here affects
 * every other user of those fields.
 */
public class NotificationBroadcast extends BroadcastReceiver {
		
    /**
     * Uses the runtime class, so a subclass would report its own fully qualified name rather than
     * this one.
     */
    public String getClassName(){
    	return this.getClass().getName();
    }
	
	/**
	 * Dispatches by comparing the intent's action string with each known action in turn; an action
	 * that matches none of the branches is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
//		eg. When Bluetooth connection is lost, AUDIO_BECOMING_NOISY action is 
//	    sent. It is usually good to pause playback in this case. 
		
        if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) 
        {
            //send an intent to our MusicService to telling it to pause the audio
    	        Intent i = new Intent(context, MusicServices_yo.class);
    	        i.setPackage("com.test.hope.service");
    	        i.setAction("com.test.hope.service.action.PAUSE");
    	     // startService hands the action to the service's start-command handling and creates
    	     // the service first if it is not already running.
    	     context.startService(i);
        } else if(intent.getAction().equals("android.intent.action.MEDIA_BUTTON")){
        	KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
        	// A single media-button press arrives as a down event and then an up event; returning
        	// on anything but ACTION_DOWN makes each press act only once.
        	if(keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;
        	
        	switch (keyEvent.getKeyCode()) {
        	case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
        		// Toggles on the service's current state: Playing leads to PAUSE, and any other
        		// state leads to PLAY.
        		if (MusicServices_yo.mState == MusicServices_yo.State.Playing){
        			Intent i = new Intent(context, MusicServices_yo.class);    
        	        i.setPackage("com.test.hope.service");
        	        i.setAction("com.test.hope.service.action.PAUSE");
        	     context.startService(i);  
        	     // Marks the pause as requested by the user; the PLAY branch below clears the flag
        	     // again.
        	     PlayerConstants.isForceStatePaused=true;
        	    }else{
        	     Intent i2 = new Intent(context, MusicServices_yo.class);   
        		 i2.setPackage("com.test.hope.service");
     	        i2.setAction("com.test.hope.service.action.PLAY");
     	        context.startService(i2);  
           PlayerConstants.isForceStatePaused=false;
        	    }
        	}
        	break;
        	case KeyEvent.KEYCODE_MEDIA_STOP: {
        		Intent i = new Intent(context, MusicServices_yo.class);
        		i.setPackage("com.test.hope.service");
        		i.setAction("com.test.hope.service.action.STOP");
        		context.startService(i);
        		PlayerConstants.isForceStatePaused=true;
        	}
        	break;
        	case KeyEvent.KEYCODE_MEDIA_PAUSE: {
        		Log.e("", "pause broadcast request");
	     	        Intent i = new Intent(context, MusicServices_yo.class);   
	     	        i.setPackage("com.test.hope.service");
	     	        i.setAction("com.test.hope.service.action.PAUSE");
	     	        context.startService(i);  
	     	       PlayerConstants.isForceStatePaused=true;
        	}
        	break;
        	case KeyEvent.KEYCODE_MEDIA_PLAY: {
        		Log.e("", "play broadcast request ");
                //the user wants to play, start background service
    	       Intent i = new Intent(context, MusicServices_yo.class);   
    	       i.setPackage("com.test.hope.service");
    	       i.setAction("com.test.hope.service.action.PLAY");
    	       context.startService(i);  
    	       PlayerConstants.isForceStatePaused=false;
        	}
        	break;
        	case KeyEvent.KEYCODE_MEDIA_NEXT: {
            // size stays 0 when the list is null, and the checks below then keep the skip from
            // being sent.
            int size=0;
	 	if(Main_openSL.tempListArl!=null){
	 		size =Main_openSL.tempListArl.size();
	 		}
	 	
	       // While the service is not among the running services, the key press changes neither
	       // the position nor playback.
	       boolean isServiceRunning = isServiceRunning(MusicServices_yo.class.getName(), context);
	     if(isServiceRunning){  	
	    	
	   if( Main_openSL.tempListArl !=null){  
	    	 if(Main_openSL.tempListArl.size() > 0) {
	      	    //Load Next Song here acc to the curr song. 
	      	    if(!PlayerConstants.isRepeatOn){
	      	        // With 5 songs and repeat off, position 3 becomes 4, but at 4 the test 4 < 4
	      	        // fails, so playback stays on the last song instead of wrapping around; with
	      	        // repeat on the position is left as it is before SKIP is sent.
	      	        if(PlayerConstants.toPlayPosition<size-1){
	      	            PlayerConstants.toPlayPosition = PlayerConstants.toPlayPosition+1;
	      	        }   
	      	    }
	      	        // Shuffle overrides the step above with a random index from 0 to size-1; size
	      	        // is at least 1 here because the list was checked to be non-empty.
	      	        if(PlayerConstants.isShuffleOn){
	      	        	Random r = new Random();
	      	        	PlayerConstants.toPlayPosition= r.nextInt(size); 
	      	        }  
	      	        
	      	        // SKIP is sent only after toPlayPosition has been updated.
	      	        Intent i = new Intent(context, MusicServices_yo.class);   
		      	       i.setPackage("com.test.hope.service");
		      	       i.setAction("com.test.hope.service.action.SKIP");
		      	       context.startService(i);  
	         }
	  }}
        	}
        	break;
        	// Unlike next, the previous handlers skip even with an empty or null list. Such a list
        	// leaves size at 0, so they shuffle only when size > 0: r.nextInt(0) would throw.
        	case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                 	int size=0;
       	 	if(Main_openSL.tempListArl!=null){
       	 		size =Main_openSL.tempListArl.size();
       	 		}
       	 	
       	       boolean isServiceRunning = isServiceRunning(MusicServices_yo.class.getName(), context);
       	     if(isServiceRunning){  	
       	      	    //Load previous Song here acc to the curr song. 
       	      	    if(!PlayerConstants.isRepeatOn){
       	      	        // Stepping back stops at the first song: position 3 becomes 2, while
       	      	        // position 0 stays 0.
       	      	        if(PlayerConstants.toPlayPosition > 0){
       	      	            PlayerConstants.toPlayPosition = PlayerConstants.toPlayPosition-1;
       	      	        }   
       	      	    }
       	      	        if(PlayerConstants.isShuffleOn && size > 0){
       	      	        	Random r = new Random();
       	      	        	PlayerConstants.toPlayPosition= r.nextInt(size); 
       	      	        }  
       	      	        
       	      	        // Sent whenever the service is running, even if the list is null or empty
       	      	        // and the position did not change.
       	      	        Intent i = new Intent(context, MusicServices_yo.class);   
       		      	       i.setPackage("com.test.hope.service");
       		      	       i.setAction("com.test.hope.service.action.SKIP");
       		      	       context.startService(i);  
       	  }
       	}
        	break;
        	}}
        else if (intent.getAction().equals("com.test.hope.audioplayer.play")) {
        	
		 	        //the user wants to play, start background service
		 	        Intent i = new Intent(context, MusicServices_yo.class);
		 	        i.setPackage("com.test.hope.service");
		 	        i.setAction("com.test.hope.service.action.PLAY");
                context.startService(i);  
                // Clears the user-pause flag, as the media-button PLAY branch does.
                PlayerConstants.isForceStatePaused=false;
}
		
        else if (intent.getAction().equals("com.test.hope.audioplayer.pause")) 
		   {

			        Intent i = new Intent(context, MusicServices_yo.class);
			        i.setPackage("com.test.hope.service");
			        i.setAction("com.test.hope.service.action.PAUSE");
			     context.startService(i); 
			     PlayerConstants.isForceStatePaused=true;
		}
        else if (intent.getAction().equals("com.test.hope.audioplayer.next")) {
        	   
        	// Same stepping logic as the media-button next case, with the same bounds on size.
        	int size=0;
        	if(Main_openSL.tempListArl!=null){
        		size =Main_openSL.tempListArl.size();
        		}
			  boolean isServiceRunning = false; 
			  // Any exception thrown while querying the running services is caught here, which
			  // leaves isServiceRunning false, so nothing is skipped.
			  try {
		    isServiceRunning = isServiceRunning(MusicServices_yo.class.getName(), context);
			  } catch (Exception e) {
			 }
		  
		     if(isServiceRunning){  	
		    	
		   if( Main_openSL.tempListArl !=null){  
		    	 if(Main_openSL.tempListArl.size() > 0) {
          
		      	    //Load Next Song here acc to the curr song. 
		      	    if(!PlayerConstants.isRepeatOn){
		      	        if(PlayerConstants.toPlayPosition<size-1){
		      	            PlayerConstants.toPlayPosition = PlayerConstants.toPlayPosition+1;
		      	        }   
		      	    }
		      	        if(PlayerConstants.isShuffleOn){
		      	        	Random r = new Random();
		      	        	PlayerConstants.toPlayPosition= r.nextInt(size); 
		      	        }  
		      	        
		      	        Intent i = new Intent(context, MusicServices_yo.class);   
			      	       i.setPackage("com.test.hope.service");
			      	       i.setAction("com.test.hope.service.action.SKIP");
			      	       context.startService(i);  
		         }}
		  }    
        }
        else if (intent.getAction().equals("com.test.hope.audioplayer.delete")) {
        	// Runs first, so the position is saved and STOP is sent before the delayed kill ends
        	// the process.
        	closeAppProperLy(context);
        	
    		// The local broadcast reaches only receivers registered with LocalBroadcastManager in
    		// this process, and the extra tells them the request was DELETE.
    		Intent intent2 = new Intent();
            intent2.setAction("com.test.hope.backend.REQUEST_PROCESSED");
            intent2.putExtra("com.test.hope.backend.COPA_MSG", "DELETE");
             LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
            bm.sendBroadcast(intent2);
    		
        	 // give the broadcast time to be handled before killing the process
        	 Thread timer = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
			              // Killing this process's own pid ends the whole app, taking the running
			              // service and all of its static state with it.
			              android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			     timer.start();
		}
        else if (intent.getAction().equals("com.test.hope.audioplayer.previous")) {
        	  
        	// arlCount goes up on every previous request, even when the service is not running and
        	// nothing is skipped.
        	MusicServices_yo.arlCount++;
        	
        	int size=0;
        	if(Main_openSL.tempListArl!=null){
        		size =Main_openSL.tempListArl.size();
        		}
        	
         if(isServiceRunning(MusicServices_yo.class.getName(), context)){  	
         	    //Load previous Song here acc to the curr song. 
         	    if(!PlayerConstants.isRepeatOn){
         	        if(PlayerConstants.toPlayPosition > 0){
         	            PlayerConstants.toPlayPosition = PlayerConstants.toPlayPosition-1;
         	        }   
         	    }
         	        if(PlayerConstants.isShuffleOn && size > 0){
         	        	Random r = new Random();
         	        	PlayerConstants.toPlayPosition= r.nextInt(size); 
         	        }
         	       // commit writes the count synchronously under the key "size" in the preferences
         	       // file named by R.string.startsongcount, so the write is finished before SKIP
         	       // is sent.
         	       context.getSharedPreferences(context.getResources().getString(R.string.startsongcount),Context.MODE_PRIVATE)
         	       .edit().putLong("size",  MusicServices_yo.arlCount).commit();  
       	  	        
         	       Intent i = new Intent(context, MusicServices_yo.class);   
           	       i.setPackage("com.test.hope.service");
           	       i.setAction("com.test.hope.service.action.SKIP");
           	       context.startService(i);  
       
			  }
        }
        
   }
    
    
    /**
     * Scans every entry returned by getRunningServices and compares the given fully qualified
     * class name with each component's class name; it returns false when the list is empty or has
     * no match.
     */
    public static boolean isServiceRunning(String serviceClassName, Context mContext){
        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        
        boolean isServiceFound = false;
        for (int i = 0; i < services.size(); i++) {
            if (serviceClassName.equals(services.get(i).service.getClassName())){
                isServiceFound = true;
                break;
            }
        }
        
        return isServiceFound;
    }

    
    /**
     * The order of steps matters here: the current position is written to the
     * R.string.startsongpref preferences before toPlayPosition is reset to 0 further down, so the
     * value saved is the one in use when the app was closed.
     */
    public void closeAppProperLy(Context context){
    
 	    // Muting first silences playback at once, before the service handles STOP; the null check
 	    // covers the case where no player has been created.
 	    if(MusicServices_yo.mPlayer!=null)
	        MusicServices_yo.mPlayer.setVolume(0, 0); 
		 android.content.SharedPreferences preferencesdata =context.getSharedPreferences(context.getString(R.string.startsongpref),
				 Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferencesdata.edit();
			editor.putInt("position", PlayerConstants.toPlayPosition);
		    editor.commit();
		    
		    
		    if(MusicServices_yo.mPlayer!=null)
		        MusicServices_yo.mPlayer.setVolume(0, 0); 
	      // Stops the service through the same start-service intent route that the playback
	      // controls use.
	      Intent i = new Intent(context, MusicServices_yo.class);
	        i.setPackage("com.test.hope.service");
	        i.setAction("com.test.hope.service.action.STOP");
	     context.startService(i); 
    	   
		    // Drops the shared audio-effect references; loudnessEnhancer is cleared only when
		    // hasLoundnessEnhancer is set.
		    PlayerConstants.bassBoost=null;
			PlayerConstants.virtualizer=null;
			PlayerConstants.tempListTitle=null;
			PlayerConstants.pReverb=null;
	    	if(PlayerConstants.hasLoundnessEnhancer){
	    		PlayerConstants.loudnessEnhancer=null;
	    	}
	    	SharedEqualizer.equalizer=null;
	     
	    	// Clearing the list before dropping the field also empties it for any other code that
	    	// still holds the same list object.
	    	if(MusicRetriever.mItems!=null)
	    	  MusicRetriever.mItems.clear();
	    	MusicRetriever.mItems=null;
	    	
	    	PlayerConstants.playingItem=null;
	    	MusicServices_yo.mPlayer=null;
	    	MusicServices_yo.mRemoteControlClientCompat=null;
	    	PlayerConstants.isAsliClosed=false;
	    	
	    	Log.e("", "closedDDD");
	    
    		PlayerConstants.isObjectAnimatorRunning=false;
    		PlayerConstants.tempListTitle=null;
     		// If this reset were moved above the preferences write, the saved position would
     		// always be 0.
     		PlayerConstants.toPlayPosition=0;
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
    		 MusicRetriever.arl_data=null;
    	     
    		 PlayerConstants.isClosedForLanguage=false;
    	
    }
    
}
