/*
 * A singleton style store that reuses the shared StyleInfoStore's context and database helper, and
 * adds a way to save one style record at a time.
 */
package app.cache;

import net.dalrivio.publik.model.StyleInfo;

/**
 * The caption and sticker styles kept on the device, as the sticker lists and the style loader
 * see them: the style records of the cache database, one style added at a time or all at once.
 */
public class BuiltinStyleRepository extends StyleInfoStore {
    private static BuiltinStyleRepository instance;

    public static synchronized BuiltinStyleRepository getInstance() {
        if (instance == null) {
            instance = new BuiltinStyleRepository();
            // The context and helper are copied once, at first creation; if the shared store is
            // not set up by then, this instance keeps the values it had at that moment.
            StyleInfoStore shared = StyleInfoStore.getInstance();
            instance.context = shared.context;
            instance.dbHelper = shared.dbHelper;
        }
        return instance;
    }

    public static BuiltinStyleRepository getStore() {
        return getInstance();
    }

    /** Saves or replaces one style. */
    public synchronized void addStyle(StyleInfo style) {
        android.database.sqlite.SQLiteDatabase db = openDatabase();
        // A null database or a null style saves nothing and reports nothing.
        if (db != null && style != null) {
            saveRow(style, db);
        }
    }
}
