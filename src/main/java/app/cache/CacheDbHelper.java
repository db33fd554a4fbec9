/*
 * Opens the editor cache database at version 1 and has each store create its table when the file
 * is first made.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the editor's caches: one table per store, made on first open. */
public class CacheDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "editor_cache.db";
    public static final int DATABASE_VERSION = 1;

    public CacheDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each store owns its table's schema, so a new store needs its createTable call added
        // here.
        ClipCache.createTable(db);
        MediaCache.createTable(db);
        MediaRecordStore.createTable(db);
        ResourceRecordStore.createTable(db);
        ShortVideoInfoStore.createTable(db);
        StyleInfoStore.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs table creation on any version change and drops nothing; whether existing tables
        // survive depends on how each createTable is written.
        onCreate(db);
    }
}
