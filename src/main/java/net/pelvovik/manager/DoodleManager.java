/*
 * One lazily created instance holds the pen and eraser configs. Each is created on its first
 * request and then returned as the same object. parsingConfig fills a config passed in from a JSON
 * file in its folder. It leaves the config unchanged when the path, the folder, the file or the
 * read is missing or fails.
 */
package net.pelvovik.manager;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.doodle.DoodleInfoConfig;

/**
 * The doodle brushes: a downloaded brush is read from the JSON description in its folder; the built-in pen and
 * eraser are brushes without a file (the engine's default stroke), since the first commit's paths to their
 * bundled files were hidden.
 */
public class DoodleManager {
    private static DoodleManager sInstance;
    private DoodleInfoConfig mBaseConfig;
    private DoodleInfoConfig mEraseConfig;
    public static synchronized net.pelvovik.manager.DoodleManager getInstance() {
        if (sInstance == null) {
            sInstance = new DoodleManager();
        }
        return sInstance;
    }

    /** Reads the brush's description: the first .json file in its folder ({@code getLocalPath()}). */
    public void parsingConfig(net.pelvovik.model.doodle.DoodleInfoConfig config) {
        if (config == null || config.getLocalPath() == null) {
            return;
        }
        File dir = new File(config.getLocalPath());
        // The filter is case-sensitive, so only names ending in lower-case .json count. listFiles
        // gives no order, so with several such files, which one is read is not fixed.
        File[] files = dir.isDirectory() ? dir.listFiles((d, name) -> name.endsWith(".json")) : null;
        if (files == null || files.length == 0) {
            return;
        }
        // An IOException leaves the config as it was, and no error is passed on.
        try {
            String data = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
            config.parsingConfig(dir.getAbsolutePath(), data);
        } catch (IOException ignored) {
        }
    }

    /** The plain pen. */
    public synchronized DoodleInfoConfig getBaseConfig(Context context) {
        // Synchronized, so two threads asking at once get the same object.
        if (mBaseConfig == null) {
            mBaseConfig = new DoodleInfoConfig(new ISortApi(), new ICategoryApi());
        }
        return mBaseConfig;
    }

    /** The eraser. */
    public synchronized DoodleInfoConfig getEraseConfig(Context context) {
        if (mEraseConfig == null) {
            mEraseConfig = new DoodleInfoConfig(new ISortApi(), new ICategoryApi());
        }
        return mEraseConfig;
    }
}
