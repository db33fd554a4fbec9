/*
 * Keeps one shared registry of effect filters and parses their JSON config files into animation
 * parameters. reload() clears the caches, fetches every stored filter from the DAO, registers each
 * one through loadEffectInfo so it gets a core id, and records that id under the MD5 of its config
 * file; the lookup methods then read the list and the id map that this pass filled.
 * parseUniformParams, parseRepeatItems and parseEnabledFlag each read a config file again and
 * return results without touching the caches. The maps and list are plain collections, and only
 * setEffectFilterInfos and the singleton creation are synchronized.
 */
package net.dalrivio.camera.model;

import android.text.TextUtils;

import codec.StringDecoder;

import com.alvaza.AlvaZaHelper;
import com.alvaza.base.http.MD5;
import com.alvaza.base.net.JSONObjectEx;
import com.alvaza.models.UniformParam;
import com.alvaza.models.customfilter.IEffect;

import app.dravilia.EffectFilterDao;

import net.dalrivio.camera.utils.AppDirectories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滤镜特效管理类
 */
public class EffectFilterManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to a half-built object.
     */
    public static volatile EffectFilterManager instance;


    /**
     * Checks once without the lock for speed and again inside it, so two threads racing on first
     * use still create only one instance.
     */
    public static EffectFilterManager getInstance() {
        if (instance == null) {
            synchronized (EffectFilterManager.class) {
                if (instance == null) {
                    instance = new EffectFilterManager();
                }
            }
        }
        return instance;

    }
    /**
     * Starts as an empty list and is later replaced by the list reload passes to
     * setEffectFilterInfos, so callers holding the old reference keep seeing the old contents.
     */
    public List<EffectFilterInfo> effectFilterInfos = new ArrayList<>();

    /**
     * Instance field initializers run before this body wherever they appear in the class, so
     * localPaths and extraInfo already exist when these calls fill them; when two calls share a
     * first argument, the later one overwrites both maps' entries.
     */
    public EffectFilterManager() {
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        cacheFilterEntry(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Writes both maps under the same key, so localPaths and extraInfo stay paired key for key.
     */
    public final void cacheFilterEntry(String key, String value, String extra) {
        localPaths.put(key, value);
        extraInfo.put(key, extra);
    }

    /**
     * Filled by cacheCoreFilterId and emptied by clearCache; a zero id is never stored here.
     */
    public final HashMap<String, Integer> coreFilterIds = new HashMap<>(); // md5(configFile) -> core filter id
    /**
     * Filled only by cacheFilterEntry from the constructor; clearCache leaves it untouched.
     */
    public final HashMap<String, String> localPaths = new HashMap<>();
    /**
     * Holds the third value of each cacheFilterEntry call under the same key as localPaths and,
     * like it, survives clearCache.
     */
    public final HashMap<String, String> extraInfo = new HashMap<>();

    /**
     * 加入缓存
     *
     * @param effectFilterInfos 滤镜信息
     */
    public synchronized void setEffectFilterInfos(List<EffectFilterInfo> effectFilterInfos) {
        // Stores the caller's list itself rather than a copy, so a later clearCache empties that
        // same list object.
        this.effectFilterInfos = effectFilterInfos;
    }

    /**
     * 加入缓存
     *
     * @param configFile   配置文件
     * @param coreFilterId CE核心的ID
     */
    public void cacheCoreFilterId(String configFile, int coreFilterId) {
        // Zero is skipped because getCoreFilterId uses 0 to mean "not found", so storing it would
        // be indistinguishable from a miss; empty paths are skipped because no key is computed for
        // them.
        if (coreFilterId != 0) {
            if (!TextUtils.isEmpty(configFile))
                coreFilterIds.put(MD5.getMD5(configFile), coreFilterId);
        }
    }

    /**
     * 从缓存中获取
     *
     * @param configFile 配置文件
     * @return CE核心的ID，未找到时返回0
     */
    public int getCoreFilterId(String configFile) {
        if (!TextUtils.isEmpty(configFile)) {
            // Hashing the path the same way cacheCoreFilterId does is what lets the two methods
            // agree on keys.
            String path = MD5.getMD5(configFile);
            // Scanning the entries for an equal key gives the same answer as a direct get on the
            // map, because the keys are unique hash strings.
            for (Map.Entry<String, Integer> entry : coreFilterIds.entrySet()) {
                if (entry.getKey().equals(path)) {
                    Integer integer = entry.getValue();
                    if (null != integer) {
                        return integer;
                    }
                }
            }
        }
        // Reached for an empty path or an unknown one, matching the 0 that cacheCoreFilterId
        // refuses to store.
        return 0;
    }

    /**
     * 通过CE核心的ID获取
     *
     * @param coreFilterId CE核心的ID
     * @return 获取滤镜信息
     */
    public EffectFilterInfo findByCoreFilterId(int coreFilterId) {
        EffectFilterInfo effectFilterInfo;
        // Reads whichever list is current, so before the first reload with results it searches an
        // empty list and returns null.
        int count = effectFilterInfos.size();
        for (int i = 0; i < count; i++) {
            effectFilterInfo = effectFilterInfos.get(i);
            // Returns the first match in list order; a later entry with the same id is never
            // reached.
            if (effectFilterInfo.getCoreFilterId() == coreFilterId) {
                return effectFilterInfo;
            }
        }
        return null;
    }

    /**
     * 加载滤镜信息
     *
     * @param effectFilterInfo 加载滤镜信息
     * @return 返回成功/失败
     */
    public boolean loadEffectInfo(EffectFilterInfo effectFilterInfo) {
        if (effectFilterInfo == null) {
            return false;
        }
        // Registration uses the filter's local path, not its config file; a null result leaves the
        // info unchanged and yields false.
        IEffect effect = AlvaZaHelper.registerEffect(effectFilterInfo.getLocalPath());
        if (null != effect) {
            // Copying the id here is what reload depends on, since cacheCoreFilterId reads it back
            // from the info right after this call.
            effectFilterInfo.setCoreFilterId(effect.getId());
            effectFilterInfo.setColor(effect.getColor());
            effectFilterInfo.setDuration(effect.getDuration());
            return true;
        }
        return false;
    }

    /**
     * 清除缓存
     */
    public final void clearCache() {
        // Clears the list object in place, which after a reload is the list returned by the DAO;
        // localPaths and extraInfo are not cleared.
        coreFilterIds.clear();
        effectFilterInfos.clear();
    }

    /**
     * 重新加载
     */
    public void reload() {
        // Clearing first means that if the query returns nothing, the manager is left with an
        // empty list and no ids rather than stale ones.
        clearCache();
        List<EffectFilterInfo> filterInfos = EffectFilterDao.getInstance().queryAll();
        if (null != filterInfos && filterInfos.size() > 0) {
            int count = filterInfos.size();
            EffectFilterInfo effectFilterInfo;
            for (int i = 0; i < count; i++) {
                effectFilterInfo = filterInfos.get(i);
                // The boolean result is ignored, so a filter that fails to register stays in the
                // list with whatever core id it already carried.
                loadEffectInfo(effectFilterInfo);
                // Must follow loadEffectInfo, which sets the id being cached; an id that is still
                // 0 is silently dropped by cacheCoreFilterId.
                cacheCoreFilterId(effectFilterInfo.getFile(), effectFilterInfo.getCoreFilterId());
            }
            // Published only after every entry is loaded, so lookups through findByCoreFilterId
            // see fully populated infos.
            setEffectFilterInfos(filterInfos);
        }
    }

    /**
     * 解析Uniform参数
     *
     * @param configFile 配置文件
     * @return 返回参数集合
     */
    public ArrayList<UniformParam> parseUniformParams(String configFile) {
        if (!TextUtils.isEmpty(configFile)) {
            // An empty path or empty file text falls through to the final return null without any
            // parsing.
            String s = AppDirectories.readTextFile(configFile, StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(s)) {
                try {
                    ArrayList<UniformParam> paramList = new ArrayList<>();
                    // Any JSONException thrown from here to the end of the block, including ones
                    // from getDouble, getJSONObject and getInt below, discards the partial list
                    // and returns null.
                    JSONObjectEx root = new JSONObjectEx(s);
                    // The boolean itself is not kept, but getBoolean throws when the entry is
                    // missing or not a boolean, which makes the whole parse return null.
                    root.getBoolean(StringDecoder.decode("", ""));
                    // An absent array skips straight to the reverse section, so a config with
                    // neither array yields an empty list rather than null.
                    JSONArray fsArrayParams = root.optJSONArray(StringDecoder.decode("", ""));
                    if (fsArrayParams != null) {
                        for (int i = 0; i < fsArrayParams.length(); i++) {
                            JSONObject param_dic = fsArrayParams.getJSONObject(i);
                            String type = param_dic.optString(StringDecoder.decode("", ""));
                            // Each element is matched against three type strings in turn; the
                            // continue statements stop an element from being tested against later
                            // types, and an element of an unmatched type is skipped.
                            if (StringDecoder.decode("", "").equals(type)) {
                                String paramName = param_dic.optString(StringDecoder.decode("", ""));
                                // Checking the names already collected keeps the first parameter
                                // of a given name; because empty parameters are never added, a
                                // later entry with the same name can still win if the first
                                // produced no frames.
                                if (!containsParam(paramList, paramName)) {
                                    JSONArray frame_array = param_dic.optJSONArray(StringDecoder.decode("", ""));
                                    if (frame_array != null) {
                                        UniformParam param = new UniformParam(paramName, type);
                                        for (int f = 0; f < frame_array.length(); f++) {
                                            JSONObject frame_dic = frame_array.optJSONObject(f);
                                            JSONArray value_array = frame_dic.optJSONArray(StringDecoder.decode("", ""));
                                            float value;
                                            // A one-element array supplies the value; otherwise
                                            // getDouble on the frame is required, and its failure
                                            // aborts the whole parse rather than just this frame.
                                            if (value_array != null && value_array.length() == 1) {
                                                value = (float) value_array.optDouble(0, 0);
                                            } else {
                                                value = (float) frame_dic.getDouble(StringDecoder.decode("", ""));
                                            }
                                            // optDouble returns NaN when the time entry is
                                            // missing, so such a frame is kept with a NaN time.
                                            UniformParam.Frame frame = new UniformParam.Frame((float) frame_dic.optDouble(StringDecoder.decode("", "")), value);

                                            // The tags are read from the parameter object, not the
                                            // frame, so each frame of this parameter receives its
                                            // own array holding the same values.
                                            JSONArray intTagsJSON = param_dic.optJSONArray(StringDecoder.decode("", ""));
                                            if (intTagsJSON != null) {
                                                int[] tagsArray = new int[intTagsJSON.length()];
                                                for (int j = 0; j < tagsArray.length; j++) {
                                                    tagsArray[j] = intTagsJSON.getInt(j);
                                                }
                                                frame.setTAG(tagsArray);
                                            }

                                            param.addFrame(frame);
                                        }
                                        // A parameter whose frame array produced no frames is
                                        // dropped here, which also keeps its name free for a later
                                        // entry.
                                        if (param.getFrameArray().size() > 0) {
                                            paramList.add(param);
                                        }
                                    }
                                }
                                continue;
                            }
                            // This branch reverses the order of the first one: it tries the plain
                            // number first and falls back to a one-element array, and a frame that
                            // satisfies neither is skipped without aborting the parse.
                            if (StringDecoder.decode("", "").equals(type)) {
                                String paramName = param_dic.optString(StringDecoder.decode("", ""));
                                if (!containsParam(paramList, paramName)) {
                                    JSONArray frame_array = param_dic.optJSONArray(StringDecoder.decode("", ""));
                                    if (frame_array != null) {
                                        double value;
                                        UniformParam param = new UniformParam(paramName, type);
                                        for (int f = 0; f < frame_array.length(); f++) {
                                            JSONObject frame_dic = frame_array.optJSONObject(f);
                                            try {
                                                // The JSONException caught just below is local to
                                                // this frame, so it does not reach the outer handler
                                                // that returns null.
                                                value = frame_dic.getDouble(StringDecoder.decode("", ""));
                                                param.addFrame(new UniformParam.Frame((float) frame_dic.optDouble(StringDecoder.decode("", "")), (float) value));
                                            } catch (JSONException e) {
                                                JSONArray value_array = frame_dic.optJSONArray(StringDecoder.decode("", ""));
                                                if (value_array != null && value_array.length() == 1) {
                                                    try {
                                                        param.addFrame(new UniformParam.Frame((float) frame_dic.optDouble(StringDecoder.decode("", "")), (float) value_array.optDouble(0)));
                                                    } catch (NumberFormatException ex) {
                                                    }
                                                }
                                            }
                                        }
                                        if (param.getFrameArray().size() > 0) {
                                            paramList.add(param);
                                        }
                                    }
                                }
                                continue;
                            }

                            // This type expects a two-element array per frame; for example a value
                            // of [0.3, 0.7] at time 1.5 adds the frames (1.5, 0.3) and (1.5, 0.7),
                            // while arrays of any other length add nothing.
                            if (StringDecoder.decode("", "").equals(type)) {
                                String paramName = param_dic.optString(StringDecoder.decode("", ""));
                                if (!containsParam(paramList, paramName)) {
                                    JSONArray frame_array = param_dic.optJSONArray(StringDecoder.decode("", ""));
                                    if (frame_array != null) {
                                        UniformParam param = new UniformParam(paramName, type);
                                        for (int f = 0; f < frame_array.length(); f++) {
                                            JSONObject frame_dic = frame_array.optJSONObject(f);
                                            JSONArray array = frame_dic.optJSONArray(StringDecoder.decode("", ""));
                                            float[] value = toFloatArray(array);
                                            // toFloatArray keeps the input length even when it
                                            // stops on a non-numeric element, so a two-element
                                            // array containing text still passes with a 0 in its
                                            // place.
                                            if (value != null && value.length == 2) {
                                                float time = (float) frame_dic.optDouble(StringDecoder.decode("", ""));
                                                for (float v : value) {
                                                    param.addFrame(new UniformParam.Frame(time, v));
                                                }
                                            }
                                        }
                                        if (param.getFrameArray().size() > 0) {
                                            paramList.add(param);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // 反向参数
                    JSONArray revertSubgraphJSONArray = root.optJSONArray(StringDecoder.decode("", ""));
                    // Each element of this array is an object holding its own parameter array;
                    // names already found in the main array are skipped here as well, because both
                    // sections share paramList.
                    if (revertSubgraphJSONArray != null) {
                        for (int i = 0; i < revertSubgraphJSONArray.length(); i++) {
                            JSONArray fsArrayParamsArray = revertSubgraphJSONArray.optJSONObject(i).optJSONArray(StringDecoder.decode("", ""));
                            if (fsArrayParamsArray != null) {
                                for (int j = 0; j < fsArrayParamsArray.length(); j++) {
                                    String type = fsArrayParamsArray.optJSONObject(j).optString(StringDecoder.decode("", ""));
                                    if (StringDecoder.decode("", "").equals(type)) {
                                        String paramName = fsArrayParamsArray.optJSONObject(j).optString(StringDecoder.decode("", ""));
                                        // Same getDouble-first rule as the second branch above: a
                                        // frame that has neither a number nor a one-element array
                                        // is skipped.
                                        if (!containsParam(paramList, paramName)) {
                                            JSONArray frame_array = fsArrayParamsArray.optJSONObject(j).optJSONArray(StringDecoder.decode("", ""));
                                            if (frame_array != null) {
                                                double value;
                                                UniformParam param = new UniformParam(paramName, type);
                                                for (int f = 0; f < frame_array.length(); f++) {
                                                    JSONObject frame_dic = frame_array.optJSONObject(f);
                                                    try {
                                                        value = frame_dic.getDouble(StringDecoder.decode("", ""));
                                                        param.addFrame(new UniformParam.Frame((float) frame_dic.optDouble(StringDecoder.decode("", "")), (float) value));
                                                    } catch (JSONException e) {
                                                        JSONArray value_array = frame_dic.optJSONArray(StringDecoder.decode("", ""));
                                                        if (value_array != null && value_array.length() == 1) {
                                                            try {
                                                                param.addFrame(new UniformParam.Frame((float) frame_dic.optDouble(StringDecoder.decode("", "")), (float) value_array.optDouble(0)));
                                                            } catch (NumberFormatException ex) {
                                                            }
                                                        }
                                                    }
                                                }
                                                if (param.getFrameArray().size() > 0) {
                                                    paramList.add(param);
                                                }
                                            }
                                        }
                                        continue;
                                    }

                                    // Same pairing rule as the third branch above: each frame with
                                    // a two-element array yields two frames sharing one time.
                                    if (StringDecoder.decode("", "").equals(type)) {
                                        String paramName = fsArrayParamsArray.optJSONObject(j).optString(StringDecoder.decode("", ""));
                                        if (!containsParam(paramList, paramName)) {
                                            JSONArray frame_array = fsArrayParamsArray.optJSONObject(j).optJSONArray(StringDecoder.decode("", ""));
                                            if (frame_array != null) {
                                                UniformParam param = new UniformParam(paramName, type);
                                                for (int f = 0; f < frame_array.length(); f++) {
                                                    JSONObject frame_dic = frame_array.optJSONObject(f);
                                                    JSONArray array = frame_dic.optJSONArray(StringDecoder.decode("", ""));
                                                    float[] value = toFloatArray(array);
                                                    if (value != null && value.length == 2) {
                                                        float time = (float) frame_dic.optDouble(StringDecoder.decode("", ""));
                                                        for (float v : value) {
                                                            param.addFrame(new UniformParam.Frame(time, v));
                                                        }
                                                    }
                                                }
                                                if (param.getFrameArray().size() > 0) {
                                                    paramList.add(param);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The list may be empty but is never null on this path; null means an empty
                    // path, an empty file, or a JSON error somewhere during parsing.
                    return paramList;
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns null only for a null input; otherwise the array has the input's length, and a
     * non-numeric element ends the copy, leaving it and the rest at 0, so [1, "x", 3] gives [1.0,
     * 0.0, 0.0].
     */
    public final float[] toFloatArray(JSONArray array) {
        float[] value = null;
        if (array != null) {
            try {
                value = new float[array.length()];
                for (int v = 0; v < value.length; v++) {
                    value[v] = (float) array.getDouble(v);
                }
            } catch (JSONException ignored) {
            }
        }
        return value;
    }

    /**
     * 检查是否包含参数
     *
     * @param paramList 参数列表
     * @param newName   参数名称
     * @return true:含有
     */
    public final boolean containsParam(ArrayList<UniformParam> paramList, String newName) {
        // A linear scan with exact string equality on the stored names, so lookups cost grows with
        // the number of parameters collected so far.
        for (UniformParam param : paramList) {
            if (param.getParamName().equals(newName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析重复项目
     *
     * @param configFile 配置文件
     * @return 重复项目
     */
    public ArrayList<ItemEffectRepeat> parseRepeatItems(String configFile) {
        // Unlike parseUniformParams, an error after the file is read does not yield null here;
        // only an empty path or empty text does.
        if (TextUtils.isEmpty(configFile)) {
            return null;
        }
        String s = AppDirectories.readTextFile(configFile, StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        ArrayList<ItemEffectRepeat> itemEffectRepeats = new ArrayList<>();
        try {
            // If this or any later step throws, the handler below keeps the items built so far, so
            // the caller can get a partial list.
            JSONObject root = new JSONObjectEx(s);
            JSONArray repeat_array = root.optJSONArray(StringDecoder.decode("", ""));
            if (repeat_array != null) {
                for (int i = 0; i < repeat_array.length(); i++) {
                    ArrayList<UniformParam> uniformParams = new ArrayList<>();
                    JSONObject item_dic = repeat_array.getJSONObject(i);

                    // A missing target leaves target null for the item rather than an empty
                    // string.
                    String targetKey = StringDecoder.decode("", "");
                    String target = null;
                    if (item_dic.has(targetKey)) {
                        target = item_dic.optString(targetKey);
                    }

                    // valueKey is a static field set in the static block below, which runs at
                    // class initialization before any instance method can use it.
                    if (item_dic.has(valueKey)) {
                        double value = item_dic.getDouble(valueKey);
                        UniformParam param = new UniformParam(valueKey, StringDecoder.decode("", ""));
                        // The single frame is placed at time 0, so the parameter carries one
                        // constant value; a non-numeric value throws and stops the loop at this
                        // item.
                        param.addFrame(new UniformParam.Frame(0, (float) value));
                        uniformParams.add(param);
                    }
                    ItemEffectRepeat itemEffectRepeat = new ItemEffectRepeat(target, uniformParams);

                    itemEffectRepeats.add(itemEffectRepeat);
                }
            }
        } catch (JSONException e) {
            // The exception is not rethrown or returned, so the method still reaches the normal
            // return with whatever it collected.
            new StringBuilder().append(StringDecoder.decode("", "")).append(e.getMessage());
        }

        // Can be empty when the repeat array is missing, but not null on this path.
        return itemEffectRepeats;
    }

    /**
     * @param itemEffectRepeats 重复特效项目
     * @param target            目标
     * @return true:存在重复项目
     */
    public static boolean hasRepeatItem(ArrayList<ItemEffectRepeat> itemEffectRepeats, String target) {
        // A null list, which parseRepeatItems returns for an empty path or empty file, counts as
        // having no match.
        if (itemEffectRepeats == null) {
            return false;
        }
        // Stops at the first item whose hasParam accepts the target, so item order affects only
        // how long the search takes.
        for (int i = 0, size = itemEffectRepeats.size(); i < size; i++) {
            if (itemEffectRepeats.get(i).hasParam(target)) {
                return true;
            }
        }
        return false;
    }


    @Deprecated
    public static final String legacyKey;
    public static final String configKey;
    public static final String valueKey;

    static {
        // All three keys are set once here, at class initialization, and stay fixed afterwards
        // because the fields are final.
        configKey = StringDecoder.decode("", "");
        valueKey = StringDecoder.decode("", "");
        legacyKey = StringDecoder.decode("", "");
    }

    /**
     * Reads and parses the file on every call without caching; false results from an empty path,
     * empty text, a parse error, or an entry that is missing or not a boolean, not only from an
     * explicit false.
     */
    public boolean parseEnabledFlag(String configFile) {
        boolean isEnable = false;
        if (!TextUtils.isEmpty(configFile)) {
            String s = AppDirectories.readTextFile(configFile, StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject root = new JSONObjectEx(s);
                    // getBoolean throws for a missing or non-boolean entry, and the catch leaves
                    // isEnable at its default of false.
                    isEnable = root.getBoolean(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    StringDecoder.decode("", "");
                }
            }
        }
        new StringBuilder().append(StringDecoder.decode("", "")).append(isEnable);
        // The StringBuilder on the previous line does not change the result, so this returns
        // exactly what the parse produced.
        return isEnable;
    }
}
