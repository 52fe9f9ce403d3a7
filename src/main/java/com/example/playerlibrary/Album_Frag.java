/*
 * Shows the album library in two states that swap visibility: a list of albums, and the songs of
 * the album picked from it. A task started in onActivityCreated finds the views, wires the click
 * listeners and builds the album adapter in the background. Tapping an album runs a second task
 * that gathers that album's songs from the MusicRetriever id maps into arrayOpenList_COM before
 * showing the open list. Tapping a song copies that list to Main_openSL.tempListArl and passes the
 * position to playSong. A local broadcast receiver refreshes the adapters.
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

public class Album_Frag extends Fragment {
    public LinearLayout layoutOpenList;
    public RelativeLayout layoutMain;
    /**
     * Songs of the album currently open, sorted by name and replaced as a whole on each album tap.
     */
    ArrayList<Songs> arrayOpenList_COM = new ArrayList<>();
    TextView tvAlbum;
    ImageView ivBack;
    ListView album_open_List;
    /**
     * Both adapters are assigned on background threads and read by the receiver, which checks each
     * for null before refreshing.
     */
    public Sticker_Adapter_list_Album albumAdapter;
    public Sticker_Adaper_SongsPath sticker_Adaper_SongsList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.library_album_frag,
                container, false);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("", "" + intent.getExtras().getString("com.test.hope.backend.album.COPA_MSG") + "   :      " + intent.getAction());

            // Only the ALBUM_LISTS_NOTIFY message triggers a refresh, and the songs adapter is
            // refreshed only when the album adapter also exists.
            if (intent.getExtras().getString("com.test.hope.backend.album.COPA_MSG").trim().equals("ALBUM_LISTS_NOTIFY")) {
                if (albumAdapter != null) {
                    albumAdapter.notifyDataSetChanged();
                    if (sticker_Adaper_SongsList != null) {
                        sticker_Adaper_SongsList.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new AlbumListAsync().execute();


    }

    /**
     * Builds the album adapter off the main thread; the album list stays disabled from
     * onPreExecute until onPostExecute has set the adapter, so no tap reaches an empty list.
     */
    class AlbumListAsync extends AsyncTask<Void, Void, Void> {
        ListView album_List;
        QuickScroll quickScroll;
        /**
         * Position of the last album tapped, kept so a later song tap can record which album it
         * came from.
         */
        int suedoPosition;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            album_List = (ListView) getView().findViewById(R.id.list_album_Lib);
            album_List.setEnabled(false);
            quickScroll = (QuickScroll) getView().findViewById(R.id.quickscroll);
            album_open_List = (ListView) getView().findViewById(R.id.list_album_open_Lib);

            layoutMain = (RelativeLayout) getView().findViewById(R.id.layout_album_frag_main);
            layoutOpenList = (LinearLayout) getView().findViewById(R.id.layout_openList_albumfrag);
            ivBack = (ImageView) getView().findViewById(R.id.back_openAlbum);
            tvAlbum = (TextView) getView().findViewById(R.id.tv_albumName);

            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.text_typeface_bold));
            tvAlbum.setTypeface(typeface);
            // Listeners are set here on the main thread too; only the adapter is built in the
            // background.
            album_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    suedoPosition = position;

                    // The row's tag carries the album name, used for the song lookup and,
                    // capitalized, as the heading.
                    new AlbumListOpenSongtAsync(view.getTag().toString()).execute();

                    tvAlbum.setText(capitalizeString(view.getTag().toString()));
                }
            });
            album_open_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Records the position of the earlier album tap, not of the song tapped now.
                    PlayerConstants.currentFolderPlayPosition = suedoPosition;
                    // Copied so the playback queue stays fixed when a later album tap builds a new
                    // list.
                    Main_openSL.tempListArl = new ArrayList<>(arrayOpenList_COM);
                    TabView_Library_Activity tabView_Library_Activity = new TabView_Library_Activity();
                    tabView_Library_Activity.playSong(Main_openSL.LibState.fromAlbum, position, getActivity());
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to the album list; the open list keeps its adapter until the next
                    // album tap replaces it.
                    layoutOpenList.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);

                }
            });
        }

        @Override
        protected Void doInBackground(Void... params) {

            // With bitmaps already loaded, the third entry of Main_openSL.arl_MAIN_Bmps supplies
            // the album art; otherwise an empty list with room for every album is passed.
            if (PlayerConstants.isBitmapsLoaded) {
                albumAdapter = new Sticker_Adapter_list_Album(getContext(), R.layout.lib_grid_artist, new Integer[MusicRetriever.arl_album.size()], MusicRetriever.arl_album, MusicRetriever.arl_album_count, (ArrayList) Main_openSL.arl_MAIN_Bmps.get(2));
            } else {
                albumAdapter = new Sticker_Adapter_list_Album(getContext(), R.layout.lib_grid_artist, new Integer[MusicRetriever.arl_album.size()], MusicRetriever.arl_album, MusicRetriever.arl_album_count, new ArrayList<>(MusicRetriever.arl_album.size()));
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The scroller is set up only after the adapter is attached, and the list is
            // re-enabled last.
            album_List.setAdapter(albumAdapter);
            quickScroll.init(3, album_List, albumAdapter, 1);
            quickScroll.setFixedSize(1);
            quickScroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
            album_List.setEnabled(true);
        }
    }


    /**
     * Takes the tapped album name; the song lookup and adapter building run in the background, and
     * the views swap only on the main thread in onPostExecute.
     */
    class AlbumListOpenSongtAsync extends AsyncTask<Void, Void, Void> {
        String albumName;
        public AlbumListOpenSongtAsync(String albumName){
            this.albumName=albumName;
        }
        @Override
        protected Void doInBackground(Void... params) {

            getSongListByAlbum(albumName);
            sticker_Adaper_SongsList = new Sticker_Adaper_SongsPath(getContext(), R.layout.lib_allsongs_list_nonallsong, new Integer[arrayOpenList_COM.size()], arrayOpenList_COM);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            layoutMain.setVisibility(View.GONE);
            album_open_List.setAdapter(sticker_Adaper_SongsList);
            layoutOpenList.setVisibility(View.VISIBLE);

        }
    }

    private void getSongListByAlbum(String name) {

        long sysTimeStart = new Date().getTime();
        // A fresh list is filled, so a second album tap replaces the songs rather than adding to
        // them, and the adapter still showing the first album keeps its own list meanwhile.
        arrayOpenList_COM = new ArrayList<>();
        // Whitespace is stripped here and from each map value in getKeysByValue, so a tapped 'My
        // Album' matches a stored 'My  Album' or 'MyAlbum'.
        name = name.replaceAll("\\s", "");
        // Collects every song id whose album equals the name; a name matching no album leaves the
        // list empty.
        Set<Long> set = getKeysByValue(MusicRetriever.map_id_album, name);
        ArrayList<Long> arl_set = new ArrayList<>(set);

        for (int j = 0; j < arl_set.size(); j++) {
            arrayOpenList_COM.add(new Songs(MusicRetriever.map_id_songs.get(arl_set.get(j)), MusicRetriever.map_id_duration.get(arl_set.get(j)),MusicRetriever.map_id_album.get(arl_set.get(j)),
                    MusicRetriever.map_id_artist.get(arl_set.get(j)), MusicRetriever.map_id_albumUri.get(arl_set.get(j)),
                    arl_set.get(j),MusicRetriever.map_id_folders.get(arl_set.get(j)), MusicRetriever.map_id_durlong.get(arl_set.get(j))));

        }
        Collections.sort(arrayOpenList_COM, Songs.SongNameComparator);
        long sysTimeEnd = new Date().getTime();
        // Logs elapsed seconds, so 1500 ms between the two timestamps prints 1.5 sec.
        Log.e("", "time:  " + (float) (sysTimeEnd - sysTimeStart) / 1000 + " sec");
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public <T, E> Set<T> getKeysByValue(Map<T, E> map, E value) {
        Set<T> keys = new HashSet<T>();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            String temp = entry.getValue().toString().replaceAll("\\s", "");
            // Objects.equals exists only from KitKat, so older versions call equals on the
            // stripped string, which replaceAll never returns as null.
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
     * Lowercases the text, then uppercases the first letter at the start and after whitespace, a
     * dot or an apostrophe, so 'hello world.again' becomes 'Hello World.Again'.
     */
    public String capitalizeString(String string) {
        char[] chars = string.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            // A non-letter such as a digit does not end the search for a letter, so '3rd song'
            // becomes '3Rd Song'.
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') { // You can add other chars here
                found = false;
            }
        }
        return String.valueOf(chars);
    }

    @Override
    public void onStart() {
        // Registered here and unregistered in onStop, so refresh broadcasts reach the adapters
        // only while the fragment is started.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.test.hope.backend.album.REQUEST_PROCESSED"));
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onStop();
    }

}
