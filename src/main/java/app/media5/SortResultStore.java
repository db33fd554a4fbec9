package app.media5;

import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the scene lists a sorting screen hands back, by key, for the screen that opens next
 * (scene lists can be too large for an intent). A list is taken out when loaded.
 */
public class SortResultStore {
    private static SortResultStore instance;

    private final Map<String, List<Scene>> results = new HashMap<>();

    public static synchronized SortResultStore getInstance() {
        if (instance == null) {
            instance = new SortResultStore();
        }
        return instance;
    }

    public synchronized void save(String key, List<Scene> scenes) {
        results.put(key, scenes == null ? new ArrayList<>() : new ArrayList<>(scenes));
    }

    /** The scenes saved under key (removed from the store), or an empty list when none were. */
    public synchronized List<Scene> load(String key) {
        List<Scene> scenes = results.remove(key);
        return scenes == null ? new ArrayList<>() : scenes;
    }
}
