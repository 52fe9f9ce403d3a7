/*
 * Shows the library's artists in a list and, when one is tapped, shows that artist's songs in a
 * second list in its place. Once the activity exists, ArtistListAsync finds the views, wires the
 * click listeners and builds the artist adapter off the main thread from MusicRetriever's shared
 * lists. Tapping an artist runs ArtistListOpenSongtAsync, which fills arrayOpenList_COM through
 * getSongListByArtist and then swaps layoutMain for layoutOpenList. Tapping a song hands a copy of
 * that list to Main_openSL and starts playback. Between onStart and onStop a local broadcast
 * receiver redraws both adapters.
 */
package com.example.playerlibrary;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andraskindler.quickscroll.QuickScroll;
import com.test.hope.service.MusicRetriever;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

public class Artist_Frag extends Fragment {

    public Sticker_Adapter_list_Artist artistAdapter;
    public Sticker_Adaper_SongsPath sticker_Adaper_SongsList;
    /**
     * Songs of the artist opened last, sorted by name; each getSongListByArtist call replaces this
     * reference rather than clearing the list.
     */
    ArrayList<Songs> arrayOpenList_COM = new ArrayList<Songs>();
    ListView artist_open_List;
    public LinearLayout layoutOpenList;
    public RelativeLayout layoutMain;
    ImageView ivBack;
    TextView tvArtist;

    public Artist_Frag() {}

    /**
     * Listens only while registered between onStart and onStop. Of the messages sent with the
     * REQUEST_PROCESSED action, only one whose trimmed COPA_MSG extra equals ARTIST_LISTS_NOTIFY
     * redraws the lists, and the song adapter is redrawn only when the artist adapter already
     * exists.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("", "" + intent.getExtras().getString("com.test.hope.backend.artist.COPA_MSG") + "   :      " + intent.getAction());
            if (intent.getExtras().getString("com.test.hope.backend.artist.COPA_MSG").trim().equals("ARTIST_LISTS_NOTIFY")) {
                if (artistAdapter != null) {
                    artistAdapter.notifyDataSetChanged();
                    if (sticker_Adaper_SongsList != null) {
                        sticker_Adaper_SongsList.notifyDataSetChanged();
                    }
                }
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container == null) {return null;}
        return inflater.inflate(R.layout.library_artist_frag, container, false);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here rather than in onCreateView because onPreExecute reads every view through
        // getView(), which is set only after onCreateView has returned.
        new ArtistListAsync().execute();
    }



    class ArtistListAsync extends AsyncTask<Void, Void, Void> {

        ListView artist_List;
        /**
         * Position of the artist tapped last; it is stored as
         * PlayerConstants.currentFolderPlayPosition once a song from that artist is played.
         */
        int suedoPosition;
        QuickScroll quickscroll;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            artist_List = (ListView) getView().findViewById(R.id.list_artist_Lib);
            // The list stays disabled until onPostExecute has set its adapter, so taps cannot
            // reach it before there is data behind it.
            artist_List.setEnabled(false);
            artist_List = (ListView) getView().findViewById(R.id.list_artist_Lib);
            artist_open_List = (ListView) getView().findViewById(R.id.list_artist_open_Lib);
            quickscroll = (QuickScroll) getView().findViewById(R.id.quickscroll);
            layoutMain = (RelativeLayout) getView().findViewById(R.id.layout_artist_frag_main);
            layoutOpenList = (LinearLayout) getView().findViewById(R.id.layout_openList_artistfrag);
            ivBack = (ImageView) getView().findViewById(R.id.back_openArtist);
            tvArtist = (TextView) getView().findViewById(R.id.tv_artistName);
            // set typeface
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.text_typeface_bold));
            tvArtist.setTypeface(typeface);

            ///////////////////////////  ^^^^^^^^^^ listeners ^^^^^^^^^^  ///////////////////////
            artist_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The row's tag string is used as the artist name, both for the song lookup
                    // and, capitalized, for the heading. The heading is set at once, before the
                    // task has finished.
                    new ArtistListOpenSongtAsync(view.getTag().toString()).execute();
                    tvArtist.setText(capitalizeString(view.getTag().toString()));
                    suedoPosition = position;
                }
            });

            artist_open_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Hands the player a copy of the list, so a later rebuild in
                    // getSongListByArtist cannot change the queue that is playing.
                    Main_openSL.tempListArl = new ArrayList<Songs>(arrayOpenList_COM);
                    // The position passed is the tapped row's index in the copied list, which has
                    // the same order as the list on screen.
                    TabView_Library_Activity tabView_library_activity = new TabView_Library_Activity();
                    tabView_library_activity.playSong(Main_openSL.LibState.fromAtist, position, getActivity());
                    PlayerConstants.currentFolderPlayPosition = suedoPosition;

                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutOpenList.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... params) {

            // use the loaded bitmaps if available, otherwise an empty list
            if (PlayerConstants.isBitmapsLoaded) {
                // Both adapters get an Integer array sized to the artist count. In the other
                // branch, new ArrayList<>(n) only reserves capacity, so that bitmap list starts
                // with no elements.
                artistAdapter = new Sticker_Adapter_list_Artist(getContext(), R.layout.lib_grid_artist, new Integer[MusicRetriever.arl_artist.size()], MusicRetriever.arl_artist, MusicRetriever.arl_artist_count, (ArrayList) Main_openSL.arl_MAIN_Bmps.get(1));
            } else {
                artistAdapter = new Sticker_Adapter_list_Artist(getContext(), R.layout.lib_grid_artist, new Integer[MusicRetriever.arl_artist.size()], MusicRetriever.arl_artist, MusicRetriever.arl_artist_count, new ArrayList<>(MusicRetriever.arl_artist.size()));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            artist_List.setAdapter(artistAdapter);
            quickscroll.init(3, artist_List, artistAdapter, 1);
            quickscroll.setFixedSize(1);
            quickscroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
            // Re-enabled only after the adapter and QuickScroll are attached.
            artist_List.setEnabled(true);
        }
    }



    class ArtistListOpenSongtAsync extends AsyncTask<Void, Void, Void> {

        String artistName;

        public ArtistListOpenSongtAsync(String artistName) {
            this.artistName = artistName;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread. getSongListByArtist swaps in a new arrayOpenList_COM, so
            // the adapter built on the next line gets this artist's list.
            getSongListByArtist(artistName);
            sticker_Adaper_SongsList = new Sticker_Adaper_SongsPath(getContext(), R.layout.lib_allsongs_list_nonallsong, new Integer[arrayOpenList_COM.size()], arrayOpenList_COM);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            artist_open_List.setAdapter(sticker_Adaper_SongsList);

            // Shows the song list in place of the artist list; the back image's listener reverses
            // this.
            layoutOpenList.setVisibility(View.VISIBLE);
            layoutMain.setVisibility(View.GONE);
        }
    }



    /**
     * The artist name is matched against map_id_artist. Whitespace is stripped on both sides, so
     * "The Band" matches "TheBand". No match leaves the list empty.
     */
    public void getSongListByArtist(String artistName) {

        long start_time = new Date().getTime();
        // A fresh list, so the adapter still showing the previous artist keeps its own list.
        arrayOpenList_COM = new ArrayList<Songs>();
        // Whitespace is removed before matching, but the comparison stays case-sensitive, so
        // "abba" does not match a stored "ABBA".
        artistName = artistName.replaceAll("\\s", "");
        Set<Long> s1 = getKeysByValue(MusicRetriever.map_id_artist, artistName);
        // The HashSet gives the ids in no fixed order; the sort below gives the list a stable
        // order by song name.
        ArrayList<Long> arl_set = new ArrayList<>(s1);
        for (int j = 0; j < arl_set.size(); j++) {
            // Each song is assembled from MusicRetriever's per-id maps; an id missing from one of
            // them yields null for that field, because Map.get returns null.
            arrayOpenList_COM.add(new Songs(
                    MusicRetriever.map_id_songs.get(arl_set.get(j)),
                    MusicRetriever.map_id_duration.get(arl_set.get(j)),
                    MusicRetriever.map_id_album.get(arl_set.get(j)),
                    MusicRetriever.map_id_artist.get(arl_set.get(j)),
                    MusicRetriever.map_id_albumUri.get(arl_set.get(j)),
                    arl_set.get(j),
                    MusicRetriever.map_id_folders.get(arl_set.get(j)),
                    MusicRetriever.map_id_durlong.get(arl_set.get(j))
            ));
        }

        Collections.sort(arrayOpenList_COM, Songs.SongNameComparator);
        long end_time = new Date().getTime();
        // Elapsed milliseconds are divided by 1000f, so 250 ms logs as "0.25 sec".
        Log.e("", "time:  " + (end_time - start_time) / 1000f + " sec");
    }



    /**
     * Scans every entry and collects each key whose value, turned into a string with all
     * whitespace removed, equals value. Callers pass value already stripped the same way. The cost
     * grows with the size of the map.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public <T, E> Set<T> getKeysByValue(Map<T, E> map, E value) {
        Set<T> keys = new HashSet<T>();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            String temp = entry.getValue().toString().replaceAll("\\s", "");

            // Objects.equals needs API 19 (KITKAT), hence the check. On older devices
            // String.equals gives the same result, because temp is never null here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Objects.equals(value, temp)) {
                    keys.add(entry.getKey());
                }
            } else {
                if (temp.equals(value)) {
                    keys.add(entry.getKey());
                }
            }
        }
        return keys;
    }



    /**
     * Lowercases the string, then uppercases the first letter at the start and after each
     * whitespace, period or apostrophe. "o'neil band" becomes "O'Neil Band". A leading non-letter
     * keeps found false, so "2pac" becomes "2Pac".
     */
    public String capitalizeString(String string) {
        char[] chars = string.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i]=='.' || chars[i]=='\'') { // You can add other chars here
                found = false;
            }
        }
        return String.valueOf(chars);
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means the lists are redrawn only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.test.hope.backend.artist.REQUEST_PROCESSED"));
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onStop();
    }
}
