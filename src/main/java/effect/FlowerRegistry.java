/*
 * Caches word-art effects in a map keyed by id, inside a lazily made single instance. On a miss,
 * the id is read as a file path. The file's text is parsed with the shared Gson into an
 * EffectConfig and, when that works, wrapped and stored. Every failure yields null and caches
 * nothing, so the file is tried again on the next call.
 */
package effect;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.caption.EffectConfig;

import java.io.File;
import java.util.HashMap;

import net.dalrivio.publik.gson.Gson;
import net.dalrivio.publik.model.flower.WordFlower;

/**
 * The word-art effects known to the app, by id. An effect whose id names a config file (JSON of
 * the engine's effect settings) is read from it the first time it is asked for, then kept.
 */
public class FlowerRegistry {
    /**
     * Volatile, so the double-checked creation below never hands another thread a half-built
     * instance.
     */
    private static volatile FlowerRegistry instance;

    private final HashMap<String, WordFlower> flowers = new HashMap<>();

    private FlowerRegistry() {
    }

    public static FlowerRegistry getInstance() {
        if (instance == null) {
            synchronized (FlowerRegistry.class) {
                if (instance == null) {
                    instance = new FlowerRegistry();
                }
            }
        }
        return instance;
    }

    /** The effect of this id, or null when none is known or its config can't be read. */
    public synchronized WordFlower findFlower(String id) {
        // The instance lock covers both the lookup and the store, so two threads never parse the
        // same id at once.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        WordFlower flower = flowers.get(id);
        if (flower == null) {
            File file = new File(id);
            if (file.isFile()) {
                String json = FileUtils.readTxtFile(file);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        EffectConfig config = Gson.getSharedGson().getGson().fromJson(json, EffectConfig.class);
                        if (config != null) {
                            flower = new WordFlower(id, config);
                            flowers.put(id, flower);
                        }
                    } catch (RuntimeException ignored) {
                        // not a config file
                    }
                }
            }
        }
        return flower;
    }
}
