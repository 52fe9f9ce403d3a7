/*
 * Shows a grid of music folders and, when one is tapped, a sorted list of that folder's songs that
 * can be played. onActivityCreated starts FolderListAsync, which wires the click listeners in
 * onPreExecute, builds the grid adapter from the MusicRetriever folder lists in the background,
 * and attaches it in onPostExecute. A grid tap starts FolderListOpenSongtAsync, which rebuilds
 * arrayOpenList_COM through getSongListByFolder and getKeysByValue and then swaps the grid layout
 * for the list layout; the back image swaps them back. The adapters and lists are fields shared by
 * both tasks and by the broadcast receiver, which is registered only between onStart and onStop.
 */
package com.example.playerlibrary;

import android.annotation.SuppressLint;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andraskindler.quickscroll.QuickScroll;
import com.andraskindler.quickscroll.QuickScroll_grid;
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

public class Folder_Frag extends Fragment {

    /**
     * relativeLayoutLV holds the open folder's song list and relativeLayoutGV the folder grid;
     * FolderListOpenSongtAsync and the back image toggle their visibility so that one is shown at
     * a time.
     */
    public RelativeLayout relativeLayoutLV, relativeLayoutGV;
    public GridView folderGridView;
    ListView folder_open_list;
    Sticker_Adapter_grid adapter_gridview_folder;
    TextView tvOpenList;
    ImageView ivBac;
    public Sticker_Adaper_SongsPath sticker_Adaper_SongsPath;
    public Sticker_Adapter_grid sticker_Adapter_grid;
    /**
     * Filled in FolderListOpenSongtAsync with one empty string per item in MusicRetriever.mItems;
     * not read in this file.
     */
    public ArrayList<String> placeholders;
    /**
     * Songs of the folder opened last, in the sorted order the list rows show, so a tapped row
     * position indexes this list directly; getSongListByFolder replaces it with a new list rather
     * than clearing it.
     */
    ArrayList<Songs> arrayOpenList_COM = new ArrayList<>();
    QuickScroll quickScroll;
    QuickScroll_grid quickScroll_grid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view when there is no parent container; otherwise inflates without attaching,
        // because the fragment manager adds the returned view itself.
        return container == null ? null :
                inflater.inflate(R.layout.library_folder_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up here because the view now exists; FolderListAsync.onPreExecute runs
        // synchronously inside execute() and also relies on getView() being non-null.
        relativeLayoutLV = (RelativeLayout) getView().findViewById(R.id.layout_relative_listview_folder);
        relativeLayoutGV = (RelativeLayout) getView().findViewById(R.id.layout_relative_gridview_folder);
        new FolderListAsync().execute();
    }

    /**
     * Sets up listeners, builds the folder grid adapter off the UI thread, then attaches it and
     * its QuickScroll on the UI thread.
     */
    class FolderListAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Grid position of the folder tapped last; copied to
         * PlayerConstants.currentFolderPlayPosition when a song from that folder starts.
         */
        int suedoPosition;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            folderGridView = (GridView) getView().findViewById(R.id.lib_folder_gridview);
            // Kept disabled until onPostExecute attaches the adapter and enables it again.
            folderGridView.setEnabled(false);
            folder_open_list = (ListView) getView().findViewById(R.id.list_folder_open_Lib);
            quickScroll = (QuickScroll) getView().findViewById(R.id.quickscroll);
            quickScroll_grid = (QuickScroll_grid) getView().findViewById(R.id.quickscrollGrid);
            tvOpenList = ((TextView) getView().findViewById(R.id.tv_folderName));
            ivBac = (ImageView) getView().findViewById(R.id.back_openFolder);
            Typeface typefaceB = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.text_typeface_bold));
            tvOpenList.setTypeface(typefaceB);
            folderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
                    // The tapped cell's tag is used as the folder name matched against the values
                    // of map_id_folders.
                    new FolderListOpenSongtAsync(clickedView.getTag().toString()).execute();
                    tvOpenList.setText(capitalizeString(clickedView.getTag().toString()));
                    suedoPosition = position;
                }
            });
            folder_open_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Copies the list so later rebuilds of arrayOpenList_COM, made when another
                    // folder opens, do not change the list being played.
                    Main_openSL.tempListArl = new ArrayList<>(arrayOpenList_COM);
                    // position is the tapped row, which lines up with the copy just stored in
                    // tempListArl because both follow arrayOpenList_COM's order.
                    TabView_Library_Activity libraryActivity = new TabView_Library_Activity();
                    libraryActivity.playSong(Main_openSL.LibState.fromFolder, position, getActivity());
                    PlayerConstants.currentFolderPlayPosition = suedoPosition;
                }
            });
            ivBac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back only switches the layouts; the opened list and its adapter stay in
                    // place until another folder is opened.
                    relativeLayoutLV.setVisibility(View.GONE);
                    relativeLayoutGV.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... args0) {
            // ***************  Load Grid View  *************** //
            if (PlayerConstants.isBitmapsLoaded) {
                sticker_Adapter_grid = new Sticker_Adapter_grid(getContext(), R.layout.lib_folder_grid, new Integer[MusicRetriever.arl_folder.size()], MusicRetriever.arl_folder, MusicRetriever.arl_folder_count, (ArrayList) Main_openSL.arl_MAIN_Bmps.get(3));
            } else {
                sticker_Adapter_grid = new Sticker_Adapter_grid(getContext(), R.layout.lib_folder_grid, new Integer[MusicRetriever.arl_folder.size()], MusicRetriever.arl_folder, MusicRetriever.arl_folder_count, new ArrayList<>(MusicRetriever.arl_folder.size()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // QuickScroll is set up only after the adapter exists, with the same settings the song
            // list uses.
            quickScroll_grid.init(3, folderGridView, sticker_Adapter_grid, 1);
            quickScroll_grid.setFixedSize(1);
            quickScroll_grid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
            folderGridView.setAdapter(sticker_Adapter_grid);
            folderGridView.setEnabled(true);
        }
    }

    /**
     * Builds the song list for one folder in the background, then shows it in place of the grid.
     */
    class FolderListOpenSongtAsync extends AsyncTask<Void, Void, Void> {
        String folderName;

        public FolderListOpenSongtAsync(String folderName) {
            this.folderName = folderName;
        }

        @Override
        protected Void doInBackground(Void... args0) {
            // Ends with one empty string per item in MusicRetriever.mItems; the initial capacity
            // passed here does not limit that count.
            placeholders = new ArrayList<>(arrayOpenList_COM.size());
            for (int i = 0; i < MusicRetriever.mItems.size(); i++) {
                placeholders.add("");
            }
            // Must run before the adapter is created so the adapter receives the newly built list
            // for this folder.
            getSongListByFolder(folderName);
            sticker_Adaper_SongsPath = new Sticker_Adaper_SongsPath(getContext(), R.layout.lib_allsongs_list_nonallsong, new Integer[arrayOpenList_COM.size()], arrayOpenList_COM);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            folder_open_list.setAdapter(sticker_Adaper_SongsPath);
            relativeLayoutLV.setVisibility(View.VISIBLE);
            // The grid is made INVISIBLE rather than GONE, so it keeps its layout space while the
            // list is shown.
            relativeLayoutGV.setVisibility(View.INVISIBLE);
            quickScroll.init(3, folder_open_list, sticker_Adaper_SongsPath, 1);
            quickScroll.setFixedSize(1);
            quickScroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
        }
    }

    /**
     * Fills a fresh arrayOpenList_COM with every song id mapped to folderName, sorted by name, so
     * the adapter still showing the previous folder keeps its own list. If no id matches, the list
     * ends up empty.
     */
    private void getSongListByFolder(String folderName) {
        // Start and end times feed only the elapsed-seconds log line below.
        long startTime = new Date().getTime();
        arrayOpenList_COM = new ArrayList<>();
        Set<Long> folderKeys = getKeysByValue(MusicRetriever.map_id_folders, folderName);
        // A HashSet has no defined order, so the songs built from it are sorted afterwards.
        ArrayList<Long> arl_set = new ArrayList<>(folderKeys);
        for (int j = 0; j < arl_set.size(); j++) {
            arrayOpenList_COM.add(new Songs(
                    MusicRetriever.map_id_songs.get(arl_set.get(j)), // Song
                    MusicRetriever.map_id_duration.get(arl_set.get(j)), // Duration
                    MusicRetriever.map_id_album.get(arl_set.get(j)), // Album
                    MusicRetriever.map_id_artist.get(arl_set.get(j)), // Artist
                    MusicRetriever.map_id_albumUri.get(arl_set.get(j)),  // AlbumUri
                    arl_set.get(j),
                    MusicRetriever.map_id_folders.get(arl_set.get(j)),
                    MusicRetriever.map_id_durlong.get(arl_set.get(j))
            ));
        }
        // Sorting after the fill puts rows in title order, which also fixes what a row position
        // means when tapped.
        Collections.sort(arrayOpenList_COM, Songs.SongNameComparator); // Songs by Name (Folders)
        long endTime = new Date().getTime();
        Log.e("", "time:  " + (endTime - startTime) / 1000F + " sec");
    }

    /**
     * Scans every entry, so the cost grows with the whole map and not with the number of matches;
     * returns an empty set when nothing matches. From KitKat on it uses Objects.equals, a class
     * that only exists from API 19; older devices call equals on each entry's value.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public <T, E> Set<T> getKeysByValue(Map<T, E> map, E value) {
        Set<T> keys = new HashSet<T>();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Objects.equals(value, entry.getValue())) {
                    keys.add(entry.getKey());
                }
            } else {
                if (entry.getValue().equals(value)) {
                    keys.add(entry.getKey());
                }
            }
        }
        return keys;
    }

    @SuppressLint("DefaultLocale")
    public String capitalizeString(String string) {
        char[] chars = string.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') { // You can add other chars here
                found = false;
            }
        }
        return String.valueOf(chars);
    }

    /**
     * Refreshes the adapters when a message arrives whose trimmed extra equals
     * FOLDER_LISTS_NOTIFY. The song list adapter is refreshed only when the grid adapter also
     * exists, and only if a folder has been opened.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("", intent.getExtras().getString("com.test.hope.backend.folder.COPA_MSG") + "   :      " + intent.getAction());
            if (intent.getExtras().getString("com.test.hope.backend.folder.COPA_MSG").trim().equals("FOLDER_LISTS_NOTIFY")) {
                if (sticker_Adapter_grid != null) {
                    sticker_Adapter_grid.notifyDataSetChanged();
                    if (sticker_Adaper_SongsPath != null) {
                        sticker_Adaper_SongsPath.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        // Registered in onStart and unregistered in onStop, so broadcasts reach the fragment only
        // while it is started and each registration is matched by one removal.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.test.hope.backend.folder.REQUEST_PROCESSED"));
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onStop();
    }
}
