/*
 * Stand-in for Android's media store (the provider of authority "media"), which Robolectric does
 * not have. It keeps the audio rows inserted into it in an in-memory SQLite table and answers
 * queries on content://media/external/audio/media with their projection, selection and sort order.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Only query narrows an item URI such as .../audio/media/5 to its row, by putting _id = 5 ahead of
 * the caller's selection.
 */
public class MediaStoreProvider extends ContentProvider {

	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
						+ " _display_name TEXT, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
						+ " duration INTEGER, is_music INTEGER DEFAULT 1)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (!isAudio(uri)) {
			return null;
		}
		if (!uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
			selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
			String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
			args[0] = String.valueOf(ContentUris.parseId(uri));
			if (selectionArgs != null) {
				System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
			}
			selectionArgs = args;
		}
		return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return isAudio(uri) ? ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, db.insert("audio", null, values)) : null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// An id at the end of the URI is ignored here, and update ignores it too, so the selection
		// alone picks the rows, unlike Android's media store, which acts only on that item.
		return isAudio(uri) ? db.delete("audio", selection, selectionArgs) : 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return isAudio(uri) ? db.update("audio", values, selection, selectionArgs) : 0;
	}

	@Override
	public String getType(Uri uri) {
		return isAudio(uri) ? "audio/*" : null;
	}

	private boolean isAudio(Uri uri) {
		return uri.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString());
	}
}
