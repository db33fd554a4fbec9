/*
 * Keeps ParamItem records in a SQLite table behind a shared singleton. getInstance returns the
 * shared object, and init must run before loadItem or saveItem so that a CacheDbHelper exists.
 * createTable is handed a database and runs the table statement, then the index statement.
 * saveItem deletes rows matching the key and then replaces. loadItem reads the first matching row
 * back and clears the stored value when no file exists at that path. close releases the helper and
 * drops the singleton so the next getInstance starts fresh.
 */
package app.cache;

import StringResolver.StringDecoder;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import net.dalrivio.publik.model.ParamItem;

public class ClipCache {
    public static final String table = resolver.StringDecoder.decode("", "");
    public static final String keyColumn = resolver.StringDecoder.decode("", "");
    public static final String valueColumn = resolver.StringDecoder.decode("", "");
    public static final String sizeColumn = resolver.StringDecoder.decode("", "");
    public static final String timeColumn = resolver.StringDecoder.decode("", "");
    public static final String titleColumn = resolver.StringDecoder.decode("", "");
    public static ClipCache instance = null;
    public CacheDbHelper helper;
    public HashMap<String, String> cache = new HashMap<>();

    /**
     * Creates the instance lazily. Because close sets it back to null, a later call builds a new
     * object that has no helper until init runs again.
     */
    public static ClipCache getInstance() {
        if (instance == null) {
            instance = new ClipCache();
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        String index = resolver.StringDecoder.decode("",
                "");
        db.execSQL(resolver.StringDecoder.decode("", ""));
        db.execSQL(index);
    }

    /**
     * Uses the application context so the helper does not hold a shorter-lived context. Calling
     * init again replaces any existing helper.
     */
    public void init(Context context) {
        helper = new CacheDbHelper(context.getApplicationContext());
    }

    public synchronized ParamItem loadItem(String key) {
        ParamItem item = null;
        // Before init, or after close, there is no helper, so the lookup yields null without
        // touching the database.
        if (null == helper)
            return null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The selection is bound to the given key as its only argument.
            Cursor c = db.query(table, null, resolver.StringDecoder.decode("", ""),
                    new String[]{key}, null, null, null);
            if (c != null && !c.isClosed()) {
                if (c.moveToFirst()) {
                    // The second constructor argument is always an empty string, while key, title
                    // and value come from their columns.
                    item = new ParamItem(c.getString(c.getColumnIndex(keyColumn)), "",
                            c.getString(c.getColumnIndex(titleColumn)), c
                            .getString(c.getColumnIndex(valueColumn)));
                    item.setSize(c.getLong(c.getColumnIndex(sizeColumn)));
                    // A value naming a file that no longer exists is blanked, so callers get the
                    // item with an empty value rather than a dead path.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        File f = new File(item.getValue());
                        if (!f.exists()) {
                            item.setValue("");
                        }
                    }
                }
                c.close();
            }
        } catch (Exception e) {

        }
        // Null means no helper, no matching row, or an exception before the item was built.
        return item;
    }

    public long saveItem(ParamItem item) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(keyColumn, item.getKey());
        values.put(valueColumn, item.getValue());
        values.put(titleColumn, item.getTitle());
        values.put(sizeColumn, item.getSize());
        long len = 0;
        try {
            // Rows matching the key are removed first, so the replace writes onto a key with no
            // earlier row left behind.
            db.delete(table, resolver.StringDecoder.decode("", ""), new String[]{item.getKey()});
            len = db.replace(table, resolver.StringDecoder.decode("", "") + item.getKey(), values);
        } catch (Exception e) {
            // -1 marks a failed delete or replace; otherwise this is the value replace returns.
            len = -1;
        }
        return len;
    }


    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        // Dropping the singleton forces the next getInstance to build a new object that needs
        // init.
        instance = null;
        cache.clear();
    }

}
