/*
 * Stores playlists and equalizer presets in one SQLite database. Each playlist is a table of its
 * own, named after the playlist and holding song ids, while presets share one table of ten band
 * values plus a name. DBHelper creates the favourites playlist and the presets table when the
 * database is first made. open() must run before any method that uses sqLiteDatabase, whereas
 * getRawCount fetches its own readable handle. Reading a playlist also deletes ids that are no
 * longer in MusicRetriever.map_id_songs.
 */
package com.example.playerlibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.test.hope.service.MusicRetriever;

import java.util.ArrayList;
import java.util.Set;

public class DBAdaper {

	SQLiteDatabase sqLiteDatabase;
	Context context;
	DBHelper dbHelper;
	public static final String Database_Name = "MyMusicPlayer";
	public static final int database_version = 1;

	static final String KEY_NAME = "name";
	static final String KEY_b1 = "b1";
	static final String KEY_b2 = "b2";
	static final String KEY_b3 = "b3";
	static final String KEY_b4 = "b4";
	static final String KEY_b5 = "b5";
	static final String KEY_b6 = "b6";
	static final String KEY_b7 = "b7";
	static final String KEY_b8 = "b8";
	static final String KEY_b9 = "b9";
	static final String KEY_b10 = "b10";
	static final String DATABASE_PRESET_TABLE = "presets";

	/**
	 * The quotes are part of the SQL text, so the table is created under the name My Favourites,
	 * the same table that quoted("My Favourites") reaches.
	 */
	static String default_table_name = "'My Favourites'";
	static String Key_RowId = "_id";
	static String Song_Id = "song_id";

	static String default_table_query = "CREATE TABLE  " + DBAdaper.default_table_name
			+ " (" + DBAdaper.Key_RowId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ DBAdaper.Song_Id + " LONG NOT NULL);";


	/**
	 * SQLite table and column names are case-insensitive, so PRESETS, _ID and NAME here are the
	 * same as DATABASE_PRESET_TABLE, Key_RowId and KEY_NAME used in the queries below.
	 */
	static final String Preset_Table_query = "CREATE TABLE PRESETS"
			+ "("
			+ "_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_b1 + " INTEGER NOT NULL,"
			+ KEY_b2 + " INTEGER NOT NULL,"
			+ KEY_b3 + " INTEGER NOT NULL,"
			+ KEY_b4 + " INTEGER NOT NULL,"
			+ KEY_b5 + " INTEGER NOT NULL,"
			+ KEY_b6 + " INTEGER NOT NULL,"
			+ KEY_b7 + " INTEGER NOT NULL,"
			+ KEY_b8 + " INTEGER NOT NULL,"
			+ KEY_b9 + " INTEGER NOT NULL,"
			+ KEY_b10 + " INTEGER NOT NULL,"
			+ "NAME TEXT NOT NULL"
			+ ");";

	/////////**************     constructor

	public DBAdaper(Context context1) {
		context = context1;
		dbHelper = new DBHelper(context);
	}

	/////////**************    open database

	public void open() throws SQLException {
		// The first call creates the database file, which runs DBHelper.onCreate.
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}

	/////////**************    close database

	public void close() {
		dbHelper.close();
	}

    /**
     * A playlist name as it stands for its table in SQL: wrapped in single quotes, with any quote
     * in it doubled, so names containing spaces or apostrophes work.
     */
    static String quoted(String name) {
        // "Bob's Mix" becomes 'Bob''s Mix'.
        return "'" + name.replace("'", "''") + "'";
    }

    /////////**************    count rows from table

    public int getRawCount(String TABLE_NAME) {
        String countQuery = "SELECT  * FROM " + quoted(TABLE_NAME);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count is taken from a cursor over every row of the table.
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

	/////////**************    read all tables Name from DataBase

	public ArrayList<String> getAllTablesName() {

		ArrayList<String> arrTblNames = new ArrayList<String>();
		// SQLite's own tables and the presets table (stored under the name PRESETS, which this
		// filter matches exactly) are left out, so only playlist tables remain.
		Cursor c = sqLiteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name != 'android_metadata' AND name != 'sqlite_sequence' AND name!= 'PRESETS' ", null);

		// With no playlist tables the else branch returns the empty list; the cursor is closed on
		// both paths.
		if (c.moveToFirst()) {
			while ((c.isAfterLast() == false)) {
				arrTblNames.add(c.getString(c.getColumnIndex("name")));
				c.moveToNext();
			}
		}
		else {
			c.close();
			return arrTblNames;
		}
		c.close();
		return arrTblNames;
	}

	/////////**************    insert song to table

	public void inserSongToPlaylistByKey(String playlistName, Long song_id) {

		ContentValues cv = new ContentValues();
		cv.put(Song_Id, song_id);
		// song_id has no unique constraint, so the same song can be added to a playlist more than
		// once.
		sqLiteDatabase.insert(quoted(playlistName), null, cv);

	}

	public ArrayList<Long> getAllSongIDFromAPlayList(String playlistName) {

		String[] columns = new String[] { Song_Id };
		ArrayList<Long> arl = new ArrayList<Long>();
		Cursor cursor = sqLiteDatabase.query(quoted(playlistName),
				columns, null, null, null, null, null);

		// Ids not in this set are deleted from the playlist while the cursor is still open, so
		// those rows are gone from the table once the method returns.
		Set<Long> knownSongIds = MusicRetriever.map_id_songs.keySet();
		if (cursor.moveToFirst()) {

			do {
				if (knownSongIds.contains(cursor.getLong(0))) {
					arl.add(cursor.getLong(0));
				} else {
					// song no longer on the device, drop it from the playlist
					deleteEntry(cursor.getLong(0), playlistName);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		return arl;
	}

	public void deleteTableFromPlayList(String playlistName) {
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + quoted(playlistName));
	}

	public void deleteAll(String playlistName) {
		sqLiteDatabase.execSQL("delete from " + quoted(playlistName));
	}

	public void deleteEntry(long songId, String playlistName) {

		// Removes every row with this id, so all duplicates of a song go at once.
		sqLiteDatabase.delete(quoted(playlistName), Song_Id + " = " + songId, null);
	}

	public void createNewTable(String playlistName) {

		// Same schema as the default favourites table: an autoincrement row id and a song id.
		String createquery = "CREATE TABLE  " + quoted(playlistName)
				+ " (" + Key_RowId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ Song_Id + " LONG NOT NULL);";
		sqLiteDatabase.execSQL(createquery);
	}


	//////////////////////// public methods for Preset tables 	/////////////////////////////////////////////////////


	public long insertPreset(String name, int band1, int band2, int band3,int band4, int band5, int band6 ,int band7, int band8, int band9, int band10) {

		ContentValues ivalues = new ContentValues();
		ivalues.put(KEY_NAME, name);
		ivalues.put(KEY_b1, band1);	ivalues.put(KEY_b2, band2);
		ivalues.put(KEY_b3, band3);   ivalues.put(KEY_b4, band4);
		ivalues.put(KEY_b5, band5);   ivalues.put(KEY_b6, band6);
		ivalues.put(KEY_b7, band7); ivalues.put(KEY_b8, band8);
		ivalues.put(KEY_b9, band9);  ivalues.put(KEY_b10, band10);
		// Returns the new row id, or -1 if the insert fails.
		return sqLiteDatabase.insert(DATABASE_PRESET_TABLE, null, ivalues);
	}	// insert values to table


	public boolean deletePreset(String presetName) {
		Log.e("", "deleteContact  " + presetName);
		// Removes every preset with this name and returns true only when at least one row was
		// deleted.
		return sqLiteDatabase.delete(DATABASE_PRESET_TABLE,
				KEY_NAME  + "= ?" , new String[] { String.valueOf(presetName) }) > 0;
	}



	public Cursor getAllPresets() {

		return sqLiteDatabase.query(DATABASE_PRESET_TABLE, new String[] {
				Key_RowId, KEY_b1,KEY_b2,KEY_b3,KEY_b4,KEY_b5,KEY_b6,KEY_b7,KEY_b8,KEY_b9,KEY_b10,KEY_NAME }, null, null, null, null, null);
	}	// get all data from table


	/////////// read data from Table   DATABASE_PRESET_TABLE

	public Cursor getPreset(String name) throws SQLException {

		// The cursor is moved to its first row so callers can read columns at once; when no preset
		// has this name, the cursor is empty.
		Cursor mCursor = sqLiteDatabase.query(true, DATABASE_PRESET_TABLE, new String[] {
						Key_RowId, KEY_b1,KEY_b2,KEY_b3,KEY_b4,KEY_b5,KEY_b6,KEY_b7,KEY_b8,KEY_b9,KEY_b10,KEY_NAME },
				KEY_NAME + " = ?", new String[] { String.valueOf(name) }, null, null, null,  null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}	// get one data from table identified by name


	//***********************	Database helper creating all tables

	private class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, Database_Name, null, database_version);
			Log.e("", "Database Created");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once, when the database file is first created; tables added later come from
			// createNewTable.
			db.execSQL(default_table_query);
			db.execSQL(Preset_Table_query);
			Log.e("", "My Fav Table Created : " + default_table_query);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

}
