/*
 * A singleton list of sticker folders. When StyleInfoStore has a context, the list lives as a JSON
 * array in shared preferences; while it has none, new folders are kept in memory. getStylePaths
 * merges both sources, and saveStyle writes the merged list back and then empties the memory list.
 * Both methods are synchronized on the instance.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.dalrivio.publik.model.StyleInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The folders of the stickers the user made from own pictures, oldest first. They are kept in the
 * app's preferences (through the context the style records were opened with), and in memory until
 * then.
 */
public class LocalStyleRepository {
    static final String PREFS = "local_styles";
    static final String KEY = "paths";
    private static LocalStyleRepository instance;

    /**
     * Folders saved while no context was available, held until a save can reach preferences.
     */
    private final ArrayList<String> memory = new ArrayList<>();

    public static synchronized LocalStyleRepository getInstance() {
        if (instance == null) {
            instance = new LocalStyleRepository();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = StyleInfoStore.getInstance().context;
        // Looked up on each call, so preferences become usable as soon as the shared store has a
        // context.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized ArrayList<String> getStylePaths() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return new ArrayList<>(memory);
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            // A missing key reads as an empty array.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                paths.add(array.optString(i));
            }
        } catch (JSONException ignored) {
            // an unreadable list counts as empty
        }
        // Adds memory folders not already stored, after the stored ones: stored [a] and memory [a,
        // b] give [a, b].
        for (String path : memory) {
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Adds the style's folder, once; a style without a folder is not kept. */
    public synchronized void saveStyle(StyleInfo style) {
        if (style == null || TextUtils.isEmpty(style.mlocalpath)) {
            return;
        }
        // Starts from the merged list, so writing it also persists the folders held in memory.
        ArrayList<String> paths = getStylePaths();
        if (paths.contains(style.mlocalpath)) {
            return;
        }
        paths.add(style.mlocalpath);
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memory.add(style.mlocalpath);
            return;
        }
        // apply writes to disk in the background; the in-memory preferences see the new list at
        // once.
        prefs.edit().putString(KEY, new JSONArray(paths).toString()).apply();
        // The memory folders are now in the written list, so they are dropped.
        memory.clear();
    }
}
