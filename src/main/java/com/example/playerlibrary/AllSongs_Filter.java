/*
 * Filters the all-songs list by title: it keeps a snapshot of MusicRetriever.mItems from
 * construction and matches titles against the query without regard to case. It then rewrites the
 * shared mItems and AllSong_Frag's placeholder list and refreshes its adapter, so AllSong_Frag
 * must have finished loading first.
 */
package com.example.playerlibrary;

import android.content.Context;
import android.widget.Filter;

import com.test.hope.service.MusicRetriever;

import java.util.ArrayList;
import java.util.List;

public class AllSongs_Filter extends Filter {

    List<MusicRetriever.Item> mItems_copy=new ArrayList<>();
    Context c;
    public AllSongs_Filter(Context c){
        this.c=c;
        mItems_copy.addAll(MusicRetriever.mItems);
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults=new FilterResults();
        // An empty query restores the full snapshot, so songs removed by an earlier search come
        // back.
        if(constraint==null || constraint.length()==0){
            filterResults.values=mItems_copy;
            filterResults.count=mItems_copy.size();
        }else {
            List<MusicRetriever.Item> filteredList = new ArrayList<>();
            for (MusicRetriever.Item p : mItems_copy) {
                // Substring match on upper-cased text, so the query 'love' finds 'Lovely Day'.
                if (p.getTitle().toUpperCase().contains(constraint.toString().toUpperCase()))
                    filteredList.add(p);
            }
            filterResults.values = filteredList;
            filterResults.count = filteredList.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        List<MusicRetriever.Item> mItems=new ArrayList<>();
        mItems.clear();

        // Zero results leave mItems as the new empty list, so the shown songs are cleared.
        if(results.count!=0) {
            mItems = (List<MusicRetriever.Item>) results.values;
        }
        MusicRetriever.mItems.clear();
        MusicRetriever.mItems.addAll(mItems);

        AllSong_Frag.arl.clear();
        for( int i=0;i<mItems.size();i++){
            AllSong_Frag.arl.add("");
        }
        AllSong_Frag.songsAdapter_Bitmap.notifyDataSetChanged();
    }
}
