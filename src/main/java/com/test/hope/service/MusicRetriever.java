/*
 * Loads the device's music list from MediaStore into static lists and maps, then derives album-art
 * Uris for each song, artist, album and folder. prepare() runs the query, fills mItems and the
 * id-keyed maps, then builds sorted artist, album and folder lists, each with a count list aligned
 * to it by index. prepareArtUris() reads only that static state and returns one shared result
 * list. Because the state is static, all instances share it, and each prepare() call clears and
 * refills it. A few static helpers check whether a service is running and test the SDK level.
 */
package com.test.hope.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.test.hope.util.PlayerConstants;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MusicRetriever {
	// the items (songs) we have queried
	public static List<Item> mItems = new ArrayList<Item>();

	/**
	 * Once prepare() has run, this holds sorted distinct artist names, and arl_artist_count holds
	 * each name's song count at the same index.
	 */
	public static ArrayList<String> arl_artist = new ArrayList<String>();
	public static ArrayList<String> arl_artist_count = new ArrayList<String>();
	public static ArrayList<String> arl_album = new ArrayList<String>();
	public static ArrayList<String> arl_album_count = new ArrayList<String>();
	/**
	 * Distinct folder names in sorted order; arl_folder_count stores the counts as Integers, not
	 * Strings like the artist and album counts.
	 */
	public static ArrayList<String> arl_folder = new ArrayList<String>();
	public static ArrayList<Integer> arl_folder_count = new ArrayList<Integer>();
	/**
	 * LinkedHashMap keeps insertion order, which is the query's title order, so searches by value
	 * return the first song by title.
	 */
	public static HashMap<Long, String> map_id_artist = new LinkedHashMap<Long, String>();
	public static HashMap<Long, String> map_id_album = new LinkedHashMap<Long, String>();
	public static HashMap<Long, Uri> map_id_albumUri = new LinkedHashMap<Long, Uri>();

	public static HashMap<Long, String> map_id_folders = new LinkedHashMap<Long, String>();
	public static HashMap<Long, String> map_id_duration = new LinkedHashMap<Long, String>();
	public static HashMap<Long, String> map_id_songs = new LinkedHashMap<Long, String>();
	public static HashMap<Long, Long> map_id_durlong = new LinkedHashMap<Long, Long>();
	public static ArrayList<String> arl_data = new ArrayList<String>();
	Random mRandom = new Random();
	/**
	 * Unlike the static fields above, these lists belong to the instance and are refilled by each
	 * prepareArtUris() call.
	 */
	ArrayList<Uri> arl_artist_Uri  = new ArrayList<Uri>();
	ArrayList<Uri> arl_album_Uri  = new ArrayList<Uri>();
	HashMap<Long, Uri> map_id_Uri = new LinkedHashMap<Long, Uri>();
	 ArrayList<Object> arl_folder_Uri  = new ArrayList<Object>();

	ArrayList<Uri> arl_all_Song_Uri  = new ArrayList<Uri>();
	/**
	 * The same list object is returned by every prepareArtUris() call and is cleared at the start
	 * of the next call.
	 */
	ArrayList<Object> arl_obj = new ArrayList<Object>(5);

	ContentResolver mContentResolver;
	Context context;
	/**
	 * Album ids are appended to this base to form art Uris; nothing checks whether art actually
	 * exists for an album.
	 */
	private static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
	final String TAG = "MusicRetriever";
	
	public MusicRetriever(ContentResolver cr, Context context) {
		mContentResolver = cr;
		this.context = context;
	}
		
	/**
	 * Must run off the main thread when the library is large, as PrepareMusicRetrieverTask does;
	 * it blocks on the query and on repeated O(n²) frequency counts.
	 */
	public void prepare() {
		long l = new Date().getTime();
		// Rows with IS_MUSIC equal to 0, such as ringtones or notification sounds, are left out.
		String selection = MediaStore.Audio.Media.IS_MUSIC + " !=0";
		// Each collection is cleared rather than replaced, so other code that holds a reference to
		// it sees the refilled contents.
		if (arl_data != null) {
			arl_data.clear();
		} else
			arl_data = new ArrayList<String>();

		if (map_id_album != null) {
			map_id_album.clear();
		} else
			map_id_album = new LinkedHashMap<Long, String>();

		if (map_id_albumUri != null) {
			map_id_albumUri.clear();
		} else
			map_id_albumUri = new LinkedHashMap<Long, Uri>();

		if (map_id_artist != null) {
			map_id_artist.clear();
		} else
			map_id_artist = new LinkedHashMap<Long, String>();

		if (map_id_duration != null) {
			map_id_duration.clear();
		} else
			map_id_duration = new LinkedHashMap<Long, String>();
		
		if (map_id_folders != null) {
			map_id_folders.clear();
		} else
			map_id_folders = new LinkedHashMap<Long, String>();

		if (map_id_songs != null) {
			map_id_songs.clear();
		} else
			map_id_songs = new LinkedHashMap<Long, String>();
		
		if (map_id_durlong != null) {
			map_id_durlong.clear();
		} else
			map_id_durlong = new LinkedHashMap<Long, Long>();
		
		if (mItems != null) {
			mItems.clear();
		} 
		else mItems = new ArrayList<Item>();
		
		if (arl_album != null) {
			arl_album.clear();
		} else
			arl_album = new ArrayList<String>();
		if (arl_album_count != null) {
			arl_album_count.clear();
		} else
			arl_album_count = new ArrayList<String>();
		if (arl_artist != null) {
			arl_artist.clear();
		} else
			arl_artist = new ArrayList<String>();
		if (arl_artist_count != null) {
			arl_artist_count.clear();
		} else
			arl_artist_count = new ArrayList<String>();
		if (arl_folder != null) {
			arl_folder.clear();
		} else
			arl_folder = new ArrayList<String>();
		if (arl_folder_count != null) {
			arl_folder_count.clear();
		} else
			arl_folder_count = new ArrayList<Integer>();

		// Sorting by LOWER(title) makes mItems and every id-keyed map follow a case-insensitive
		// title order.
		Cursor cur = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media._ID, 
				MediaStore.Audio.Media.DURATION,MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.ALBUM,MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.ALBUM_ID},
				selection, null, "LOWER (" + MediaStore.Audio.Media.TITLE + ") ASC");

		// If the query returns null, the collections stay cleared and empty; if it returns no
		// rows, the cursor is closed and they also stay empty.
		if (cur != null) {
			if (cur.moveToFirst()) {

				int artistColumn = cur.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				int titleColumn = cur.getColumnIndex(MediaStore.Audio.Media.TITLE);
				int albumColumn = cur.getColumnIndex(MediaStore.Audio.Media.ALBUM);
				int durationColumn = cur.getColumnIndex(MediaStore.Audio.Media.DURATION);
				int idColumn = cur.getColumnIndex(MediaStore.Audio.Media._ID);
				// Unlike getColumnIndex above, which returns -1 for a missing column, these calls
				// throw IllegalArgumentException.
				int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
				int displaynameColumn = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
				int albumId = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
				DecimalFormat df = new DecimalFormat("00");

				do {
					// Removes "/" plus the display name from the full path to get the parent
					// directory, for example "/sdcard/Music/Rock/a.mp3" with "a.mp3" becomes
					// "/sdcard/Music/Rock", and getName() then gives "Rock".
					File f = new File(cur.getString(dataColumn).replace("/"+ cur.getString(displaynameColumn), ""));

					// removeNull turns missing columns into "", so later toString() and equals
					// calls on these values get non-null strings.
					String data = removeNull(cur.getString(dataColumn));
					arl_data.add(data);
					String title = removeNull(cur.getString(titleColumn));
					String album = removeNull(cur.getString(albumColumn));
					String artist = removeNull(cur.getString(artistColumn));
					String folder = removeNull(f.getName());
					// Formats the duration as minutes:seconds, for example 185000 ms gives 3
					// minutes and 185 seconds, 185 − 180 = 5, so "3:05".
					String time = TimeUnit.MILLISECONDS.toMinutes(cur.getLong(durationColumn))+ ":"
							+ df.format(TimeUnit.MILLISECONDS.toSeconds(cur.getLong(durationColumn))
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(cur.getLong(durationColumn)))); 
					
					mItems.add(new Item(cur.getLong(idColumn),title, album, artist,time, folder,getUriFromAlbumID(cur.getLong(albumId)), cur.getLong(durationColumn)));
					
					// These maps are all keyed by the MediaStore _ID. prepareArtUris()
					// searches them by value to find a song id.
					map_id_artist.put(cur.getLong(idColumn), artist);
					map_id_album.put(cur.getLong(idColumn), album);
					map_id_albumUri.put(cur.getLong(idColumn),getUriFromAlbumID(cur.getLong(albumId)));
					map_id_folders.put(cur.getLong(idColumn), folder);
					map_id_duration.put(cur.getLong(idColumn), time);
					map_id_songs.put(cur.getLong(idColumn), title);
					map_id_durlong.put(cur.getLong(idColumn), cur.getLong(durationColumn));

				} while (cur.moveToNext());
				cur.close();

				long l2 = new Date().getTime();

				Log.e("", "time to query from database:   " + (l2 - l) / 1000.0f+ " sec");

				// Whitespace-stripped copies are used to count songs, so names that differ only in
				// spacing count as the same artist or album.
				ArrayList<String> arl_artist_copy = new ArrayList<String>();
				ArrayList<String> arl_album_copy = new ArrayList<String>();
				Log.e("", "mItems.size():   " + mItems.size() + "");
				

				for (int j = 0; j < mItems.size(); j++) {
					arl_artist.add(mItems.get(j).getArtist().toString());
					arl_artist_copy.add(mItems.get(j).getArtist().toString().replaceAll("\\s+", ""));
					arl_album.add(mItems.get(j).getAlbum().toString());
					arl_album_copy.add(mItems.get(j).getAlbum().toString().replaceAll("\\s+", ""));
					arl_folder.add(mItems.get(j).getFolder_Name().toString());

				}

				ArrayList<String> arl_folder_copy = (ArrayList<String>) arl_folder.clone();

				// The TreeSet removes exact duplicates and sorts by String.compareTo, which is
				// case-sensitive.
				TreeSet<String> uniqueSet_artist = new TreeSet<String>(arl_artist);

				arl_artist.clear();
				String temp_ = "";
				String temp2 = "";
				for (String temp : uniqueSet_artist) // UnDuplication
					// iteration

				{
					temp_ = temp.replaceAll("\\s+", "");
					// A name is skipped only if its stripped form equals that of the name just
					// before it in sorted order. For example, "The Band" followed directly by
					// "TheBand" keeps only "The Band", but if "The Beatles" sorts between them,
					// both are kept.
					if (!temp2.equals(temp_)) {
						// Counts songs by stripped name, so for 2 songs by "The Band" and 1 by
						// "TheBand" the kept entry gets the count 3.
						final int n = Collections.frequency(arl_artist_copy,temp_);
						arl_artist_count.add(n+ "");
						arl_artist.add(temp);

						temp2 = temp_;
					}
				}

				TreeSet<String> uniqueSet_album = new TreeSet<String>(arl_album); // UnDuplication

				arl_album.clear();
				temp_ = "";
				temp2 = "";
				for (String temp : uniqueSet_album) // UnDuplication iteration

				{
					temp_ = temp.replaceAll("\\s+", "");
					if (!temp2.equals(temp_)) {
						final int n_ = Collections.frequency(
								arl_album_copy, temp_);
						arl_album_count.add(n_ + "");
						arl_album.add(temp);

						temp2 = temp_;
					}
				}

				TreeSet<String> uniqueSet_folders = new TreeSet<String>(arl_folder); // UnDuplication

				arl_folder.clear();

				for (String temp : uniqueSet_folders) // UnDuplication iteration

				{
					// Folder names are counted by exact match without removing whitespace, so
					// every distinct folder string gets its own entry.
					final int n_ = Collections.frequency(arl_folder_copy,temp);
					arl_folder_count.add(n_);
					arl_folder.add(temp);
				}

				long l5 = new Date().getTime();

				Log.e("", "time to arrange and sort string:   "+ (l5 - l2) / 1000.0f + " sec");
				Log.e("", "total time string op :   "+ (l5 - l) / 1000.0f + " sec");

			} else {
				cur.close();
			}
		}
	}
	
	/**
	 * Turns null into "" and returns any other string unchanged.
	 */
	private String removeNull(String str) {
		if (str == null) {
			str = "";
		}
		return str;
	}

	public ContentResolver getContentResolver() {
		return mContentResolver;
	}
		
    private static Uri getUriFromAlbumID(Long AlbumId){
		return ContentUris.withAppendedId(sArtworkUri, AlbumId);
	}
    
    /**
     * One song row from the query; duration holds the "m:ss" text and durationLong the raw
     * milliseconds.
     */
    public static class Item {
		long id;
		String artist;
		String title;
		String album;
		String duration;
		String folder_name;
		Long durationLong;
		Uri albumArt_uri;

		public Item(long id, String title, String album, String artist,String duration,String folder_name,Uri albumArt_uri,Long durationLong) {
			this.id = id;
			this.artist = artist;
			this.title = title;
			this.album = album;
			this.duration = duration;
			this.folder_name = folder_name;
			this.albumArt_uri = albumArt_uri;
			this.durationLong = durationLong;
		}

		public long getId() {
			return id;
		}

		public String getArtist() {
			return artist;
		}

		public String getTitle() {
			return title;
		}

		public String getAlbum() {
			return album;
		}

		public String getDuration() {
			return duration;
		}
		public long getDurationLong() {
			// Unboxes durationLong, so a null value here would throw NullPointerException.
			return durationLong;
		}

		public String getFolder_Name() {
			return folder_name;
		}

		/**
		 * Builds a playable content Uri from the MediaStore _ID rather than from the file path.
		 */
		public Uri getSongURI() {
			return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
		}
		public Uri getAlbumArtUri() {
			return albumArt_uri;
		}

		public Item get(int position) {
			return null;
		}
	}
    /**
	 * Returns true if the given service is running.
	 * 
	 * @param serviceClassName
	 *            Class name of the service
	 * @param context
	 *            Application context
	 * @return True if service is running, false if not.
	 */
	public static boolean isServiceRunning(String serviceClassName,Context context) {
		// Compares the full class name against every running service; the result is true on the
		// first match.
		final ActivityManager activityManager = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
			if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	// Return true if current Android version supports Notifications with slide options
	public static boolean currentVersionSupportBigNotification() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	
	// Return true if current Android version has lockscreen controls
	public static boolean currentVersionSupportLockScreenControls() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}	

	/**
	 * Builds album-art Uri lists from the static data above; prepare() must have run first, or every
	 * list comes out empty. Returns a list of five elements in a fixed order: all song Uris, artist
	 * Uris, album Uris, folder Uri lists, then the id-to-Uri map. Callers read these by index.
	 */
	public  ArrayList<Object> prepareArtUris() {
		long l = new Date().getTime();

		arl_album_Uri.clear();
		arl_all_Song_Uri.clear();
		arl_artist_Uri.clear();
		arl_folder_Uri.clear();
		arl_obj.clear();
		map_id_Uri.clear();

		// Song art Uris are added in mItems order, so index j in the all-songs list matches
		// mItems.get(j).
		for (int j = 0; j < mItems.size(); j++) {
			map_id_Uri.put(mItems.get(j).getId(), mItems.get(j).getAlbumArtUri());
			arl_all_Song_Uri.add(mItems.get(j).getAlbumArtUri());

		}
		for (int i=0;i<arl_artist.size();i++)
		{
			try {
				// Uses the art of the first song, in title order, whose artist equals the name
				// exactly; a failed lookup adds nothing, which would shift later indexes out of
				// line with arl_artist.
				arl_artist_Uri.add(map_id_Uri.get(getKeyByValue(map_id_artist,arl_artist.get(i))));
			} catch (Exception e) {
			}
		}

		for (int i=0;i<arl_album.size();i++)
		{
			try {
				arl_album_Uri.add(map_id_Uri.get(getKeyByValue(map_id_album,arl_album.get(i))));

			} catch (Exception e) {
			}
		}

		for (int i=0;i<arl_folder.size();i++)
		{
			try {
				// Collects every song id in the folder; because a HashSet gives no fixed order,
				// which songs' art is picked can vary.
				Set<Long> s = getKeysByValue(map_id_folders,arl_folder.get(i));
				ArrayList<Long> arl_set = new ArrayList<Long>(s);
				ArrayList<Uri> folderArtUris = new ArrayList<Uri>(4);
				// The size check runs before each add, so a list can grow to five Uris: it allows
				// an add while the size is still 4.
				for (int a=0;a<arl_set.size() && folderArtUris.size() <= 4 ;a++)
				{
					Uri artUri = map_id_Uri.get(arl_set.get(a));
					if (artUri != null)
					{
						folderArtUris.add(artUri);

					}

				}
				arl_folder_Uri.add(folderArtUris);
			} catch (Exception e) {
			}
		}

		// The order of these add calls is the index contract described for prepareArtUris().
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
		// Sets a shared flag after the result list is assembled, so code that reads the flag sees
		// it only after this point.
		PlayerConstants.isBitmapsLoaded = true;

		Log.e("","all BITMAPS loaded by reading objects : "  +"false" + " in  :" + (l2 - l) / 1000.0f +" sec");

		return arl_obj;

	}
	
	 /**
	  * Does a linear scan of entries in insertion order and returns the first key whose value
	  * matches, or null if none does. On versions before KitKat the stored value's equals() is
	  * called directly.
	  */
	 public <T, E> T getKeyByValue(Map<T, E> map, E value) {
		    for (Map.Entry<T, E> entry : map.entrySet()) {
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.equals(value, entry.getValue()) : entry.getValue().equals(value)) {
		            return entry.getKey();
		        }
		    }
		    return null;
		}
	 
	 /**
	  * Works like getKeyByValue but gathers all matching keys into a HashSet; if nothing matches,
	  * the set is empty.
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
}
