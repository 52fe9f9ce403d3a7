package com.example.playerlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import music.player.volumebooster.Main_openSL;

@SuppressLint("NewApi")
public class TabView_Library_Activity {

    /*
     * Stores the library state and position, asks the service to skip to it
     * and starts playback when no player exists yet.
     */
    void playSong(Main_openSL.LibState libState, int playposition, Context c) {

        // The state and position are set before the intents are sent, since the service reads them
        // from these shared fields.
        Main_openSL.lState = libState;
        PlayerConstants.toPlayPosition = playposition;
        // Clears any forced pause so the skip leads to playback.
        PlayerConstants.isForceStatePaused = false;

        Intent iSkip = new Intent(c, MusicServices_yo.class);
        iSkip.setPackage("com.test.hope.service");
        iSkip.setAction("com.test.hope.service.action.SKIP");
        c.startService(iSkip);

        // SKIP alone does not start playback when no player has been created yet, so PLAY is sent
        // as well.
        if (MusicServices_yo.mPlayer == null) {
            Intent iPlay = new Intent(c, MusicServices_yo.class);
            iPlay.setPackage("com.test.hope.service");
            iPlay.setAction("com.test.hope.service.action.PLAY");
            c.startService(iPlay);
        }

    }
}
