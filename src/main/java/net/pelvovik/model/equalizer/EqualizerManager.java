/*
 * Loads equalizer presets from JSON files on disk and caches them by local path in one shared
 * instance. parsingConfig reads a preset's config file and parses it with Gson. It pads short band
 * lists to the standard ten bands, stamps the path and resource id, and stores the result.
 * getEqualizer and later parsingConfig calls serve from that cache, and each returned Equalizer is
 * an onCopy copy, so callers can change bands without altering the cached preset.
 */
package net.pelvovik.model.equalizer;

import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.pelvovik.gson.Gson;
import net.pelvovik.utils.PathUtils;

/**
 * 均衡器管理器
 */
public class EqualizerManager {

    /**
     * 最大增益
     */
    public static final float MAX_GAIN = 20;

    private static final String CONFIG = StringDecoder.decode("", "");

    /**
     * Keyed by local path and holding the corrected originals; the methods here return only copies
     * of them.
     */
    private final HashMap<String, Equalizer> mParsingData = new HashMap<>();

    private EqualizerManager() {
    }

    private static volatile EqualizerManager sInstance = null;

    /**
     * 获取管理器实例
     *
     * @return EqualizerManager 管理器对象
     */
    public static EqualizerManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (sInstance == null) {
            synchronized (EqualizerManager.class) {
                if (sInstance == null) {
                    sInstance = new EqualizerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 修正均衡器数据
     *
     * @param equalizer 均衡器
     */
    private void correction(Equalizer equalizer) {
        EqualizerItem[] eq = equalizer.getEq();
        // A preset without bands gets the same flat ten-band layout that the Equalizer version
        // constructor builds.
        if (eq == null) {
            equalizer.setEq(new EqualizerItem[]{
                    new EqualizerItem(31, 0), new EqualizerItem(63, 0), new EqualizerItem(125, 0),
                    new EqualizerItem(250, 0), new EqualizerItem(500, 0), new EqualizerItem(1000, 0),
                    new EqualizerItem(2000, 0), new EqualizerItem(4000, 0), new EqualizerItem(8000, 0),
                    new EqualizerItem(16000, 0),
            });
        } else if (eq.length < 10) {
            // With fewer than ten bands, each known frequency replaces the flat default in its
            // slot, any other frequency is dropped, and a repeated frequency keeps its last item.
            // For example, bands 63 and 1000 give ten items with those two at indexes 1 and 5.
            // Arrays of ten or more bands are left unchanged.
            EqualizerItem[] e = new EqualizerItem[]{
                    new EqualizerItem(31, 0), new EqualizerItem(63, 0), new EqualizerItem(125, 0),
                    new EqualizerItem(250, 0), new EqualizerItem(500, 0), new EqualizerItem(1000, 0),
                    new EqualizerItem(2000, 0), new EqualizerItem(4000, 0), new EqualizerItem(8000, 0),
                    new EqualizerItem(16000, 0),
            };
            for (EqualizerItem ei : eq) {
                int frequency = ei.getFrequency();
                if (frequency == 31) {
                    e[0] = ei;
                } else if (frequency == 63) {
                    e[1] = ei;
                } else if (frequency == 125) {
                    e[2] = ei;
                } else if (frequency == 250) {
                    e[3] = ei;
                } else if (frequency == 500) {
                    e[4] = ei;
                } else if (frequency == 1000) {
                    e[5] = ei;
                } else if (frequency == 2000) {
                    e[6] = ei;
                } else if (frequency == 4000) {
                    e[7] = ei;
                } else if (frequency == 8000) {
                    e[8] = ei;
                } else if (frequency == 16000) {
                    e[9] = ei;
                }
            }
            equalizer.setEq(e);
        }
    }

    /**
     * 通过关键字获取均衡器
     *
     * @param id 均衡器HashMap 关键字（均衡器本地路径）
     * @return 均衡器
     */
    public Equalizer getEqualizer(String id) {
        // An id that parsingConfig has never stored returns null.
        for (Map.Entry<String, Equalizer> entry : mParsingData.entrySet()) {
            if (entry.getKey().equals(id)) {
                return entry.getValue().onCopy();
            }
        }
        return null;
    }

    /**
     * 通过均衡器数据文件解析均衡器
     *
     * @param response 均衡器数据源
     * @return 均衡器
     */
    public Equalizer parsingConfig(EqualizerResponse response) {
        String path = response.getLocalPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // On a cache hit, the copy carries the resource id stored at the first parse, not the one
        // from this response.
        for (Map.Entry<String, Equalizer> entry : mParsingData.entrySet()) {
            if (entry.getKey().equals(path)) {
                return entry.getValue().onCopy();
            }
        }
        // Tries the config file name first, then a second name, and returns null if both are
        // missing or empty.
        String response_json = PathUtils.readFile(path, CONFIG);
        if (TextUtils.isEmpty(response_json)) {
            response_json = PathUtils.readFile(path, StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(response_json)) {
                return null;
            }
        }
        Equalizer equalizer = Gson.getInstance().getGson().fromJson(response_json, new TypeToken<Equalizer>() {
        }.getType());
        if (equalizer != null) {
            correction(equalizer);
            equalizer.setLocalPath(path);
            equalizer.setResourceId(response.getResourceId());
            // Cached only after correction and stamping, so later hits need no repair.
            mParsingData.put(path, equalizer);
            return equalizer.onCopy();
        }
        return null;
    }
}
