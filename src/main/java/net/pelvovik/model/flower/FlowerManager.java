/*
 * Supplies flower presets. getDefault makes sure a default Flower's files are unpacked on disk,
 * and parsingConfig turns a config file into a WordFlower cached under the given id. Unlike
 * EqualizerManager, this class returns the cached object itself, so a change made by one caller is
 * seen by all later callers.
 */
package net.pelvovik.model.flower;

import android.content.Context;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.google.gson.reflect.TypeToken;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.pelvovik.gson.Gson;
import net.pelvovik.utils.PathUtils;

public class FlowerManager {

    private static final String CONFIG = StringDecoder.decode("", "");
    private static final String TAG = StringDecoder.decode("", "");

    private final HashMap<String, WordFlower> mParsingData = new HashMap<>();

    private FlowerManager() {
    }

    private static volatile FlowerManager sInstance = null;

    public static FlowerManager getInstance() {
        if (sInstance == null) {
            sInstance = new FlowerManager();
        }
        return sInstance;
    }

    public Flower getDefault(Context context) {
        Flower flower = new Flower(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), String.valueOf(1));
        String path = flower.getLocalPath();
        // When the local path is missing, anything left there is deleted and the archive named by
        // the flower's url is unpacked again. An IOException makes the method return null rather
        // than a flower without files.
        if (!PathUtils.fileExists(path)) {
            FileUtils.deleteAll(path);
            try {
                FileUtils.unzip(context, flower.getUrl(), path);
            } catch (IOException e) {
                return null;
            }
        }
        return flower;
    }

    public WordFlower parsingConfig(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (Map.Entry<String, WordFlower> entry : mParsingData.entrySet()) {
            if (entry.getKey().equals(id)) {
                return entry.getValue();
            }
        }
        String response_json;
        // The id may name the config file itself or a folder. A folder is searched for the config
        // name first and then a second name, as in EqualizerManager.
        File file = new File(id);
        if (file.isFile()) {
            response_json = FileUtils.readTxtFile(file);
            if (TextUtils.isEmpty(response_json)) {
                return null;
            }
        } else {
            response_json = PathUtils.readFile(id, CONFIG);
            if (TextUtils.isEmpty(response_json)) {
                response_json = PathUtils.readFile(id, StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(response_json)) {
                    return null;
                }
            }
        }
        WordFlower flowers = Gson.getInstance().getGson().fromJson(response_json, new TypeToken<WordFlower>() {
        }.getType());
        // Whatever Gson returns is cached under id, so each id is parsed only once.
        mParsingData.put(id, flowers);
        return flowers;
    }
}
