/*
 * Keeps editor drafts in a local SQLite table, one row per draft holding its create and update
 * times and its JSON text. One shared instance is built lazily by either getInstance overload and
 * dropped by release, and every read and write is synchronized on that instance. insert writes the
 * row first to get an id, puts the id on the draft, and only then writes the JSON. update rewrites
 * the row in place or falls back to insert, and queryOne and getAll rebuild drafts from the JSON
 * and put the row id back on them.
 */
package net.pelvovik.database;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.pelvovik.model.ShortVideoInfoImp;

/**
 * The draft store: one row per draft, holding the draft's JSON form ({@link ShortVideoInfoImp#toGSONString()}).
 */
public class DraftData extends SQLiteOpenHelper {

    private static final String DB_NAME = "drafts.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "draft";
    private static final String ID = "_id";
    private static final String CREATE_TIME = "create_time";
    private static final String UPDATE_TIME = "update_time";
    private static final String DATA = "data";

    /**
     * Shared by both getInstance overloads, so whichever runs first fixes the context the helper
     * is built with; release sets it back to null.
     */
    private static DraftData sInstance;

    /** The store of the application's context; {@code null} before any context is known. */
    public static synchronized DraftData getInstance() {
        if (sInstance == null) {
            // With no context passed in, the application is found by reflection; if that yields
            // null, the instance stays unset and the next call tries again.
            Context context = currentApplication();
            if (context != null) {
                sInstance = new DraftData(context);
            }
        }
        return sInstance;
    }

    public static synchronized DraftData getInstance(Context context) {
        if (sInstance == null) {
            // The application context is preferred so that the singleton, which outlives screens,
            // does not keep a passed-in Activity; the given context is used only when it has no
            // application context.
            sInstance = new DraftData(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** Closes and forgets the store (tests and sign-out). */
    public static synchronized void release() {
        if (sInstance != null) {
            // Closing first releases the open database connection; the next getInstance call then
            // builds a fresh helper.
            sInstance.close();
            sInstance = null;
        }
    }

    private static Context currentApplication() {
        try {
            // ActivityThread.currentApplication is reached by reflection because it is not in the
            // public SDK; it gives the running Application, or null when none is attached yet.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    private DraftData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted draft, so an old id held
        // elsewhere never matches a newer draft.
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CREATE_TIME + " INTEGER, " + UPDATE_TIME + " INTEGER, " + DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a new draft, gives it its id and returns it (-1 on failure). */
    public synchronized long insert(ShortVideoInfoImp info) {
        if (info == null) {
            return -1;
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the times go in at first; the JSON must wait for the id that this insert produces.
        values.put(CREATE_TIME, info.getCreateTime());
        values.put(UPDATE_TIME, info.getUpdateTime());
        // SQLiteDatabase.insert returns -1 when the row cannot be written.
        long id = db.insert(TABLE, null, values);
        if (id < 0) {
            return -1;
        }
        // The id is set on the caller's own object, so it carries the id after return: a first
        // draft gets 1, setId(1) runs, and its JSON is then built from that object.
        info.setId(id);
        ContentValues data = new ContentValues();
        data.put(DATA, info.toGSONString());
        // Between the insert above and this write, the row exists with a null data column.
        db.update(TABLE, data, ID + " = ?", new String[]{String.valueOf(id)});
        return id;
    }

    /** Writes the draft again (inserting it when it has no row yet); returns the rows written. */
    public synchronized int update(ShortVideoInfoImp info) {
        if (info == null) {
            return 0;
        }
        // A negative id means the draft was never stored, and a missing row means it was deleted
        // since. Either way it is inserted again under a new id: a draft with id 5 whose row is
        // gone comes back under the next id, never 5.
        if (info.getId() < 0 || queryOne(info.getId()) == null) {
            // Reports one row written on success, to match the count the in-place branch returns.
            return insert(info) >= 0 ? 1 : 0;
        }
        // create_time is not written here, so it keeps the value from the first insert.
        ContentValues values = new ContentValues();
        values.put(UPDATE_TIME, info.getUpdateTime());
        values.put(DATA, info.toGSONString());
        return getWritableDatabase().update(TABLE, values, ID + " = ?", new String[]{String.valueOf(info.getId())});
    }

    public synchronized ShortVideoInfoImp queryOne(int id) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{ID, DATA}, ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Only the first row is read; the primary key allows at most one per id.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    /** Every draft, the latest saved first. */
    public synchronized ArrayList<ShortVideoInfoImp> getAll() {
        ArrayList<ShortVideoInfoImp> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, new String[]{ID, DATA}, null, null, null, null,
                UPDATE_TIME + " DESC");
        try {
            while (c.moveToNext()) {
                ShortVideoInfoImp info = read(c);
                // A row whose JSON does not parse is left out instead of failing the whole list.
                if (info != null) {
                    list.add(info);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized boolean delete(int id) {
        // True only when a row with that id existed; an unknown id gives false.
        return getWritableDatabase().delete(TABLE, ID + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    private static ShortVideoInfoImp read(Cursor c) {
        ShortVideoInfoImp info;
        try {
            // Column 1 is DATA and column 0 is ID, matching the projection order that both queries
            // use.
            info = ShortVideoInfoImp.toShortVideo(c.getString(1));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (info != null) {
            // The row's id replaces whatever id the JSON held, so callers always see the table's
            // key.
            info.setId(c.getInt(0));
        }
        return info;
    }
}
