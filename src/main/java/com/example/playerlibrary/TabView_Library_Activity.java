/*
 * Hosts the library tabs: a view pager with a tab strip, a search box that filters the all-songs
 * adapter, and a local broadcast receiver that makes every tab redraw when the service reports a
 * change. The receiver is registered in onResume and removed in onPause, so it hears updates only
 * while the screen is in front. The same pair keeps the global library-open flag in step. playSong
 * writes the chosen list and position into shared globals, then starts the service with a skip
 * request, and also with a play request when no player exists yet.
 */
package com.example.playerlibrary;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.astuetz.PagerSlidingTabStrip;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

@SuppressLint("NewApi")
public class TabView_Library_Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_tabview);
        ViewPager viewPager = (ViewPager) findViewById(R.id.lib_viewpager);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set first.
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager(), this));
        ((PagerSlidingTabStrip) findViewById(R.id.lib_tabs)).setViewPager(viewPager);
        final EditText search = (EditText) findViewById(R.id.lib_search);
        // The search box belongs to the all-songs tab: elsewhere it is hidden and emptied, which
        // filters with "" and so hands the full song list back.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != 0) {
                    search.setText("");
                }
                search.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is a static field of the all-songs fragment and stays null until
                // that fragment has built it. Android filters run asynchronously, so each
                // keystroke starts a new filter pass.
                if (AllSong_Frag.songsAdapter_Bitmap != null) {
                    AllSong_Frag.songsAdapter_Bitmap.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*
     * On the service's LIBRARY_PAGE_UI_UPDATE the all-songs list is redrawn and every other tab is
     * told to redraw its lists, so the song now playing is highlighted.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is compared first, so an intent without the message extra is ignored
            // instead of throwing.
            if ("LIBRARY_PAGE_UI_UPDATE".equals(intent.getStringExtra(PlayerConstants.COPA_MESSAGE))) {
                if (AllSong_Frag.songsAdapter_Bitmap != null) {
                    AllSong_Frag.songsAdapter_Bitmap.notifyDataSetChanged();
                }
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                // Each tab listens on its own action and message key, so four separate broadcasts
                // are sent.
                lbm.sendBroadcast(new Intent(PlayerConstants.COPA_RESULT_FOLDER).putExtra(PlayerConstants.COPA_MESSAGE_FOLDER, "FOLDER_LISTS_NOTIFY"));
                lbm.sendBroadcast(new Intent(PlayerConstants.COPA_RESULT_PLAYLIST).putExtra(PlayerConstants.COPA_MESSAGE_PLAYLIST, "PLAYLIST_LISTS_NOTIFY"));
                lbm.sendBroadcast(new Intent(PlayerConstants.COPA_RESULT_ALBUM).putExtra(PlayerConstants.COPA_MESSAGE_ALBUM, "ALBUM_LISTS_NOTIFY"));
                lbm.sendBroadcast(new Intent(PlayerConstants.COPA_RESULT_ARTIST).putExtra(PlayerConstants.COPA_MESSAGE_ARTIST, "ARTIST_LISTS_NOTIFY"));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // These globals tell other code which screen is in front, and isLibraryOpen is cleared
        // again in onPause.
        PlayerConstants.isLibraryOpen = true;
        PlayerConstants.isFrontPageOpen = false;
        // Registered here and removed in onPause, so each resume adds exactly one registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(PlayerConstants.COPA_RESULT));
    }

    @Override
    protected void onDestroy() {
        // Closing, the library hands the full song list back.
        ((EditText) findViewById(R.id.lib_search)).setText("");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Matches the registration in onResume, and runs before the superclass pause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        PlayerConstants.isLibraryOpen = false;
        super.onPause();
    }

    /*
     * Stores the library state and position, asks the service to skip to it
     * and starts playback when no player exists yet.
     */
    void playSong(Main_openSL.LibState libState, int playposition, Context c) {

        Main_openSL.lState = libState;
        // queue_titles must hold one title per LibState constant in declaration order, because the
        // ordinal picks the entry. The third constant takes the third title, so reordering the
        // enum changes the titles shown.
        PlayerConstants.tempListTitle = c.getResources().getStringArray(R.array.queue_titles)[libState.ordinal()];
        PlayerConstants.toPlayPosition = playposition;
        // Cleared before the service is started, so the flag already holds its new value when the
        // requests below are handled.
        PlayerConstants.isForceStatePaused = false;

        Intent iSkip = new Intent(c, MusicServices_yo.class);
        iSkip.setPackage("com.test.hope.service");
        iSkip.setAction("com.test.hope.service.action.SKIP");
        // Sent only after the globals above are written, so they already hold the new list and
        // position when the service handles the request.
        c.startService(iSkip);

        // With no player yet, a second request with the PLAY action follows the skip, and both go
        // to the same service in that order.
        if (MusicServices_yo.mPlayer == null) {
            Intent iPlay = new Intent(c, MusicServices_yo.class);
            iPlay.setPackage("com.test.hope.service");
            iPlay.setAction("com.test.hope.service.action.PLAY");
            c.startService(iPlay);
        }

    }
}
