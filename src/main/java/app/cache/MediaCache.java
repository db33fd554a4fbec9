/*
 * Stores FileEntry records in a SQLite table through a shared singleton that needs init before
 * use. getPath, loadEntries, saveEntry and saveEntries return null, -1 or nothing while the helper
 * is missing. getPath answers alias-to-path lookups from an in-memory map and queries the table
 * only on a miss, remembering even null results. loadEntries returns rows matching a flag value,
 * saveEntry and saveEntries write rows with replace, and replaceIfNewer and deleteByKey remove a
 * row, the former also deleting files on disk. close drops the helper, the singleton and the path
 * map.
 */
package app.cache;

import StringResolver.StringDecoder;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.dalrivio.publik.model.FileEntry;

public class MediaCache {
    public static final String table = resolver.StringDecoder.decode("", "");
    public static final String keyColumn = resolver.StringDecoder.decode("", "");
    public static final String pathColumn = resolver.StringDecoder.decode("", "");
    public static final String urlColumn = resolver.StringDecoder.decode("", "");
    public static final String timeColumn = resolver.StringDecoder.decode("", "");
    public static final String typeColumn = resolver.StringDecoder.decode("", "");
    public static final String flagColumn = resolver.StringDecoder.decode("", "");
    public static final String extraColumn = resolver.StringDecoder.decode("", "");
    public static MediaCache instance = null;
    public CacheDbHelper helper;
    /**
     * Only getPath writes this map and only close clears it, so saving or deleting entries does
     * not change what getPath already remembered for an alias.
     */
    public HashMap<String, String> pathCache = new HashMap<>();

    public static void createTable(SQLiteDatabase db) {
        String index = resolver.StringDecoder.decode("",
                "");
        db.execSQL(resolver.StringDecoder.decode("", ""));
        db.execSQL(index);
    }

    /**
     * Lazy singleton; after close it is rebuilt with no helper until init runs.
     */
    public static MediaCache getInstance() {
        if (instance == null) {
            instance = new MediaCache();
        }
        return instance;
    }

    /**
     * Unlike ClipCache.init, a second call keeps the existing helper.
     */
    public void init(Context context) {
        if (helper == null) {
            helper = new CacheDbHelper(context.getApplicationContext());
        }
    }

    public synchronized String getPath(String alias) {
        // This check comes before the helper and empty-alias guards, so an alias already
        // remembered is answered even without a helper.
        if (pathCache.containsKey(alias)) {
            return pathCache.get(alias);
        }
        if (null == helper) {
            return null;
        }
        if (TextUtils.isEmpty(alias))
            return null;
        String path = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.query(table, new String[]{pathColumn},
                resolver.StringDecoder.decode("", ""),
                new String[]{alias}, null, null, null);
        try {
            if (c != null && !c.isClosed()) {
                if (c.moveToFirst()) {
                    path = c.getString(0);
                }
                c.close();
            }
            // The database is closed after each lookup; a failure while reading is ignored and
            // leaves path null.
            db.close();
        } catch (Exception ignore) {
        }
        // A stored path whose file is gone counts as no path.
        if (!TextUtils.isEmpty(path) && !FileUtils.isExist(path)) {
            path = null;
        }
        // Null results are cached too, so a missing alias is not queried again until close clears
        // the map.
        pathCache.put(alias, path);
        return path;

    }

    /**
     * The flag is bound to the selection as "1" when true and "0" when false, and the rows come
     * back in the order given by the decoded order clause.
     */
    public synchronized ArrayList<FileEntry> loadEntries(boolean flag) {
        ArrayList<FileEntry> list = new ArrayList<>();
        // Returns null when there is no helper or database, but an empty list when no rows match.
        if (null == helper)
            return null;
        SQLiteDatabase db = helper.getReadableDatabase();
        if (null == db)
            return null;
        Cursor c = db.query(table, null, resolver.StringDecoder.decode("", ""),
                new String[]{Integer.toString(flag ? 1 : 0)}, null, null,
                resolver.StringDecoder.decode("", ""));
        if (null != c) {
            while (c.moveToNext()) {
                FileEntry entry = new FileEntry();
                entry.name = c.getString(c.getColumnIndex(urlColumn));
                entry.alias = c.getString(c.getColumnIndex(keyColumn));
                // size is read from timeColumn, which is the column saveEntry and saveEntries
                // write entry.size into.
                entry.size = c.getLong(c.getColumnIndex(timeColumn));
                entry.type = c.getInt(c.getColumnIndex(typeColumn));
                entry.filePath = c.getString(c.getColumnIndex(pathColumn));
                entry.label = c.getString(c.getColumnIndex(extraColumn));
                entry.checked = c.getInt(c.getColumnIndex(flagColumn)) == 1;
                // Entries whose file is missing are still returned, but with an empty filePath, so
                // the list keeps one element per matching row.
                if(FileUtils.isExist(entry.filePath)){
                    list.add(entry);
                }else{
                    entry.filePath = "";
                    list.add(entry);
                }
            }
            c.close();
        }
        return list;
    }

    public synchronized long saveEntry(FileEntry entry) {
        if (null == helper)
            return -1;
        SQLiteDatabase db = helper.getWritableDatabase();
        if (null == db)
            return -1;
        ContentValues values = new ContentValues();
        values.put(keyColumn, entry.alias);
        values.put(urlColumn, entry.name);
        values.put(typeColumn, entry.type);
        values.put(extraColumn, entry.label);
        values.put(flagColumn, entry.checked ? 1 : 0);
        values.put(timeColumn, entry.size);
        values.put(pathColumn, entry.filePath);
        // Returns what replace yields, the new row id or -1, and closes the database afterwards.
        long len = db.replace(table, resolver.StringDecoder.decode("", "") + entry.alias, values);
        db.close();
        return len;
    }

    public synchronized void saveEntries(ArrayList<FileEntry> items) {
        if (null == helper)
            return;
        SQLiteDatabase db = helper.getWritableDatabase();
        if (null == db)
            return;
        // All replaces in the loop are committed together only once setTransactionSuccessful runs
        // after the last entry.
        db.beginTransaction();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            FileEntry entry = items.get(i);
            ContentValues values = new ContentValues();
            values.put(keyColumn, entry.alias);
            values.put(urlColumn, entry.name);
            values.put(extraColumn, entry.label);
            values.put(flagColumn, entry.checked ? 1 : 0);
            values.put(typeColumn, entry.type);
            values.put(pathColumn, entry.filePath);
            values.put(timeColumn, entry.size);
            db.replace(table, resolver.StringDecoder.decode("", "") + entry.alias, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Acts only when both entries share an alias and src.size is larger; for example src.size 200
     * against dst.size 100 deletes dst's files and its row, while 100 against 100 does nothing.
     * src itself is not stored here.
     */
    public boolean replaceIfNewer(FileEntry src, FileEntry dst) {
        boolean ret = false;
        if (null != src && null != dst && src.alias.equals(dst.alias) && src.size > dst.size) {
            if (!TextUtils.isEmpty(dst.filePath)) {
                FileUtils.deleteAll(new File(dst.filePath));
            }
            // True only if at least one row was deleted for the alias.
            ret = deleteByKey(src.alias) > 0;
        }
        return ret;
    }

    /**
     * Takes the caller's database and returns the number of rows deleted for the alias.
     */
    public final synchronized int deleteEntry(SQLiteDatabase db, String alias) {
        return db.delete(table, resolver.StringDecoder.decode("", ""), new String[]{alias});
    }

    /**
     * Opens the helper's writable database, so init must have run.
     */
    public final synchronized int deleteByKey(String alias) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return deleteEntry(db, alias);
    }

    public CacheDbHelper getHelper() {
        return helper;
    }

    /**
     * Clearing pathCache here is what lets getPath see database changes on the next instance.
     */
    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        instance = null;
        pathCache.clear();
    }

}
