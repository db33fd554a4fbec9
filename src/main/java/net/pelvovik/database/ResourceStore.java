/*
 * Gives each resource kind its own SQLite file with one table, resource, keyed by text, where each
 * row holds a save time and the item serialized by Gson. Subclasses supply the file name, the item
 * class and keyOf, and the base class calls keyOf on every write and skips items whose key is
 * null. replace and replaceAll overwrite by key, while query and queryAll deserialize rows back
 * into the class given at construction. Every public method is synchronized on the store instance.
 */
package net.pelvovik.database;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/**
 * A local record of downloaded resources of one kind (effects, stickers, fonts...): one row per resource, keyed,
 * holding the resource's description as JSON. Engine and Android objects inside a description are not kept.
 */
abstract class ResourceStore<T> extends SQLiteOpenHelper {

    private static final String TABLE = "resource";
    private static final String KEY = "res_key";
    private static final String TIME = "save_time";
    private static final String DATA = "data";

    /**
     * The exclusion applies both when writing and when reading, so such fields are neither stored
     * nor restored from the JSON.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Only the field's declared type is tested, by package-name prefix, so a field
            // declared as Object or as an interface from elsewhere is still serialized, whatever
            // object it holds.
            String type = f.getDeclaredClass().getName();
            return type.startsWith("com.alvaza.") || type.startsWith("android.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No whole class is excluded; the filtering works field by field.
            return false;
        }
    }).create();

    /**
     * Needed when reading, because Gson cannot recover T from the erased generic type.
     */
    private final Class<T> mType;

    protected ResourceStore(Context context, String name, Class<T> type) {
        // Every store uses schema version 1.
        super(context, name, null, 1);
        mType = type;
    }

    static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // Unlike DraftData, a missing application fails loudly, so a subclass's getInstance
            // throws instead of returning null.
            throw new IllegalStateException("no application context", e);
        }
    }

    /** The key a resource is stored under. */
    protected abstract String keyOf(T item);

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TEXT PRIMARY KEY makes each key unique, which is what lets db.replace overwrite an
        // earlier row with the same key.
        db.execSQL("CREATE TABLE " + TABLE + " (" + KEY + " TEXT PRIMARY KEY, " + TIME + " INTEGER, " + DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores or replaces the resource. */
    public synchronized void replace(T item) {
        // keyOf is evaluated here and again in write, so it must return the same key on both
        // calls.
        if (item == null || keyOf(item) == null) {
            return;
        }
        write(getWritableDatabase(), item);
    }

    private void write(SQLiteDatabase db, T item) {
        ContentValues values = new ContentValues();
        values.put(KEY, keyOf(item));
        // The time is reset on every write, so saving an item again moves it to the end of
        // queryAll: saving A at 100, B at 200 and A again at 300 lists B, then A.
        values.put(TIME, System.currentTimeMillis());
        values.put(DATA, GSON.toJson(item));
        // SQLiteDatabase.replace removes any row with the same key and inserts this one; it
        // signals failure by returning -1 rather than throwing.
        db.replace(TABLE, null, values);
    }

    /** Stores or replaces every resource of the list in one transaction. */
    public synchronized void replaceAll(ArrayList<T> items) {
        if (items == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // One transaction turns the whole batch into a single commit instead of one commit per
        // row.
        db.beginTransaction();
        try {
            for (T item : items) {
                // Null items and items without a key are passed over, and the rest are still
                // stored.
                if (item != null && keyOf(item) != null) {
                    write(db, item);
                }
            }
            // Reached only if no write threw; an exception skips this line, and endTransaction
            // then rolls the whole batch back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The resource stored under {@code key}, or null. */
    public synchronized T query(String key) {
        // Answered without a query, because SQLite rejects a null selection argument with
        // IllegalArgumentException.
        if (key == null) {
            return null;
        }
        Cursor c = getReadableDatabase().query(TABLE, new String[]{DATA}, KEY + " = ?", new String[]{key},
                null, null, null);
        try {
            return c.moveToFirst() ? read(c.getString(0)) : null;
        } finally {
            c.close();
        }
    }

    /** Every stored resource, in the order they were saved. */
    public synchronized ArrayList<T> queryAll() {
        ArrayList<T> list = new ArrayList<>();
        // Oldest save first; items with equal times come back in no fixed order.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{DATA}, null, null, null, null, TIME + " ASC");
        try {
            while (c.moveToNext()) {
                T item = read(c.getString(0));
                if (item != null) {
                    list.add(item);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized boolean delete(String key) {
        // False for a null key, or when no row had that key.
        return key != null && getWritableDatabase().delete(TABLE, KEY + " = ?", new String[]{key}) > 0;
    }

    private T read(String json) {
        try {
            // Parsed as the class passed to the constructor; malformed JSON gives null, and
            // queryAll then leaves that row out.
            return GSON.fromJson(json, mType);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
