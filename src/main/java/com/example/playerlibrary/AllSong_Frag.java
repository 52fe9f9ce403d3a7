/*
 * Shows every song in one list: onActivityCreated starts a task that shows a loading dialog, finds
 * the views, fills placeholder strings and then builds the bitmap adapter in the background before
 * attaching it and the quick scroller. The placeholder list and the adapter are static so
 * AllSongs_Filter can refill and refresh them after a search. A tapped position is played from a
 * copy of MusicRetriever.mItems as it stands at that moment.
 */
package com.example.playerlibrary;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.test.hope.service.MusicRetriever;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

public class AllSong_Frag extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.library_allsong_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadTask = new asyncOnCreate();
        loadTask.execute();
    }

    @Override
    public void onDestroyView() {
        // A view that goes before the songs have loaded takes the loading dialog with it, and the
        // task then leaves the views alone; a new view starts its own task.
        loadTask.cancel(false);
        loadTask.progressDialog.dismiss();
        super.onDestroyView();
    }

    public ListView allSong_List;
    /**
     * Holds one empty string per song in MusicRetriever.mItems, kept the same length as mItems
     * both here and in AllSongs_Filter.
     */
    public static ArrayList<String> arl;
    public QuickScroll quickScroll;
    public static Sticker_Adaper_SongsBitmap songsAdapter_Bitmap;
    asyncOnCreate loadTask;

    class asyncOnCreate extends AsyncTask<Void,Void,Void>{

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(getContext());
            progressDialog.setMessage("Loading Songs..");
            progressDialog.show();
            allSong_List = (ListView) getView().findViewById(R.id.allSongsListView);
            // Stays disabled until onPostExecute attaches the adapter, so a tap never indexes an
            // empty list.
            allSong_List.setEnabled(false);
            quickScroll = (QuickScroll) getView().findViewById(R.id.quickscroll);
            allSong_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the list as currently filtered, so position indexes the songs on
                    // screen and later searches leave the queue unchanged.
                    Main_openSL.tempListArl = new ArrayList<>(MusicRetriever.mItems);
                    TabView_Library_Activity tabView_Library_Activity = new TabView_Library_Activity();
                    tabView_Library_Activity.playSong(Main_openSL.LibState.fromAllSongs, position, getActivity());
                    // Clears the album position that Album_Frag records when one of its songs is
                    // tapped.
                    PlayerConstants.currentFolderPlayPosition = 0;

                }
            });
             // The placeholders are added here on the main thread, where the filter refills them.
             arl = new ArrayList<String>(MusicRetriever.mItems.size());
            for( int i=0;i<MusicRetriever.mItems.size();i++){
                    arl.add("");
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            songsAdapter_Bitmap = new Sticker_Adaper_SongsBitmap(getContext(), R.layout.lib_allsongs_list, arl, MusicRetriever.mItems);

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            quickScroll.init(3, allSong_List, songsAdapter_Bitmap, 1);
            quickScroll.setFixedSize(1);
            quickScroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
            allSong_List.setAdapter(songsAdapter_Bitmap);
            allSong_List.setEnabled(true);
            // The dialog is cancelled only once the adapter is attached; onDestroyView dismisses
            // it if the view goes first.
            progressDialog.cancel();
        }
    }

}
