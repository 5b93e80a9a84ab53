// Stand-in for Android's media provider (MediaStore, authority "media"), which Robolectric lacks:
// rows in SQLite and each row's bytes in a file. The host side registers it and puts the user's
// videos in it; the app reaches it through its ContentResolver, as on a phone.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // relative_path and is_pending came with Android 10; before it a file is known by its _data path.
                String android10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? " relative_path TEXT, is_pending INTEGER DEFAULT 0," : "";
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type TEXT,"
                        + " _display_name TEXT, mime_type TEXT," + android10 + " _data TEXT,"
                        + " _size INTEGER DEFAULT 0, duration INTEGER, date_added INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** The rows of content://media/VOLUME/TYPE/media, or the one row of .../media/ID, within the selection. */
    private String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String where = "media_type=?";
        args.add(segments.get(1));
        if (segments.size() > 3) {
            where += " AND _id=?";
            args.add(segments.get(3));
        }
        if (selection != null) {
            where += " AND (" + selection + ")";
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        return where;
    }

    private File file(String id) {
        return new File(getContext().getFilesDir(), "media/" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        return db.query("files", projection, where(uri, selection, selectionArgs, args), args.toArray(new String[0]),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("media_type", uri.getPathSegments().get(1));
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        File file = file(uri.getLastPathSegment());
        // As a phone's media scan would, an update of one row takes the size of the bytes written to it.
        if (uri.getPathSegments().size() > 3 && file.exists()) {
            row.put(MediaStore.MediaColumns.SIZE, file.length());
        }
        List<String> args = new ArrayList<>();
        return db.update("files", row, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String[] whereArgs = args.toArray(new String[0]);
        try (Cursor cursor = db.query("files", new String[]{"_id"}, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) file(cursor.getString(0)).delete();
        }
        return db.delete("files", where, whereArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri.getLastPathSegment());
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
