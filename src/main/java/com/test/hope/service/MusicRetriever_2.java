package com.test.hope.service;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Builds album-art Uri lists from the static data in MusicRetriever. MusicRetriever.prepare() must
 * have run first, or every list comes out empty.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class MusicRetriever_2 {
	ArrayList<Uri> arl_artist_Uri  = new ArrayList<Uri>();
	ArrayList<Uri> arl_album_Uri  = new ArrayList<Uri>();
	HashMap<Long, Uri> map_id_Uri = new LinkedHashMap<Long, Uri>();
	 ArrayList<Object> arl_folder_Uri  = new ArrayList<Object>();

	ArrayList<Uri> arl_all_Song_Uri  = new ArrayList<Uri>();
	ArrayList<Object> arl_obj = new ArrayList<Object>(5);
	ContentResolver mContentResolver;
	Context context;
	final String TAG = "MusicRetriever";
	
	public MusicRetriever_2(ContentResolver cr, Context context) {
		mContentResolver = cr;
		this.context = context;
	}
		
	/**
	 * Returns a list of five elements in a fixed order: all song Uris, artist Uris, album Uris,
	 * folder Uri lists, then the id-to-Uri map. Callers read these by index.
	 */
	public  ArrayList<Object> prepare() {
		long l = new Date().getTime();

		arl_album_Uri.clear();
		arl_all_Song_Uri.clear();
		arl_artist_Uri.clear();
		arl_folder_Uri.clear();
		arl_obj.clear();
		map_id_Uri.clear();

		for (int j = 0; j < MusicRetriever.mItems.size(); j++) {
			map_id_Uri.put(MusicRetriever.mItems.get(j).getId(), MusicRetriever.mItems.get(j).getAlbumArtUri());
			arl_all_Song_Uri.add(MusicRetriever.mItems.get(j).getAlbumArtUri());

		}
		for (int i=0;i<MusicRetriever.arl_artist.size();i++)
		{
			try {
				// Uses the first song id (in title order) whose artist matches. That song's art
				// stands in for the whole artist.
				arl_artist_Uri.add(map_id_Uri.get((Long) getKeyByValue(MusicRetriever.map_id_artist,MusicRetriever.arl_artist.get(i))));
			} catch (Exception e) {
			}
		}

		for (int i=0;i<MusicRetriever.arl_album.size();i++)
		{
			try {
				arl_album_Uri.add(map_id_Uri.get((Long) getKeyByValue(MusicRetriever.map_id_album,MusicRetriever.arl_album.get(i))));

			} catch (Exception e) {
			}
		}

		for (int i=0;i<MusicRetriever.arl_folder.size();i++)
		{
			try {
				Set<Long> s = getKeysByValue(MusicRetriever.map_id_folders,MusicRetriever.arl_folder.get(i));
				ArrayList<Long> arl_set = new ArrayList<Long>(s);
				ArrayList<Uri> arl_bmp = new ArrayList<Uri>(4);
				// Collects art Uris for songs in this folder, skipping songs without one.
				// Collection stops once the list holds more than four entries, so at most five are
				// kept.
				for (int a=0;a<arl_set.size() && arl_bmp.size() <= 4 ;a++)
				{
					Uri ser_bmp = map_id_Uri.get(arl_set.get(a));
					if (ser_bmp != null)
					{
						arl_bmp.add(ser_bmp);

					}

				}
				arl_folder_Uri.add(arl_bmp);
			} catch (Exception e) {
			}
		}

		// The order of these add calls is the index contract described for prepare().
		arl_obj.add(arl_all_Song_Uri);

		
		arl_obj.add(arl_artist_Uri);
		arl_obj.add(arl_album_Uri);
		arl_obj.add(arl_folder_Uri);
		arl_obj.add(map_id_Uri);

		long l3= new Date().getTime();
		Log.e("","writing objects starts");
		long l4= new Date().getTime();
		Log.e("","time to write object to file :" + (l4-l3) / 1000.0f);

		long l2 = new Date().getTime();
		// Tells other code that the art Uris are now available.
		PlayerConstants.isBitmapsLoaded = true;

		Log.e("","all BITMAPS loaded by reading objects : "  +"false" + " in  :" + (l2 - l) / 1000.0f +" sec");

		return arl_obj;

	}
	
	 /**
	  * Returns the first key whose value matches, or null. On a LinkedHashMap, "first" means
	  * insertion order.
	  */
	 public <T, E> T getKeyByValue(Map<T, E> map, E value) {
		    for (Map.Entry<T, E> entry : map.entrySet()) {
		        // Objects.equals also matches null values. The older path calls equals on the map
		        // value instead.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.equals(value, entry.getValue()) : entry.getValue().equals(value)) {
		            return entry.getKey();
		        }
		    }
		    return null;
		}
	 
	 /**
	  * Returns all keys whose value matches. The result is a HashSet, so its order is not defined.
	  */
	 public static <T, E> Set<T> getKeysByValue(Map<T, E> map, E value) {
		    Set<T> keys = new HashSet<T>();
		    for (Map.Entry<T, E> entry : map.entrySet()) {
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.equals(value, entry.getValue()) : entry.getValue().equals(value)) {
		            keys.add(entry.getKey());
		        }
		    }
		    return keys;
		}
	
	public ContentResolver getContentResolver() {
		return mContentResolver;
	}
}
