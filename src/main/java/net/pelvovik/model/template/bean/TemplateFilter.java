/*
 * Holds one template filter and converts it between a runtime FilterInfo, a JSON record and files
 * on disk. setData copies a FilterInfo's fields in, readJson restores them from JSON, and toJson
 * and toDraftJson write them out through the shared json helper. getData builds a FilterInfo once
 * and caches it. The source is a built-in filter type when folderPath is empty, or otherwise a
 * filter folder resolved under targetPath. moveFile copies the filter's file or folder to a new
 * place at most once per success and rewrites folderPath to point there.
 */
package net.pelvovik.model.template.bean;

import android.text.TextUtils;

import strings.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;

import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板的滤镜
 */
public class TemplateFilter implements BaseInfo<FilterInfo> {
    /**
     * Cached result of getData. It stays null until a build succeeds, so a failed build is tried
     * again on the next call.
     */
    private FilterInfo mFilterInfo;
    /**
     * Timeline bounds, converted with Utils.s2ms in getData and Utils.ms2s in setData.
     */
    public float timelineFrom;
    public float timelineTo;
    /**
     * Filter file or folder path. When it is empty, the filter is a built-in one chosen by mType.
     * moveFile rewrites it after a successful copy.
     */
    public String folderPath;
    private float lookUpFilterIntensity;
    public String networkCategoryId;
    public String networkResourceId;

    /**
     * mType is a built-in filter type; 0 keeps the extra JSON object out of json. mStrip holds the
     * Pixelate strip flag as 1 or 0.
     */
    private int mType, mStrip;
    /**
     * True once a moveFile copy has succeeded, so later moves are skipped. The copy callbacks
     * reset it on error.
     */
    private boolean mSuccess;

    /**
     * Id copied from the FilterInfo in setData; it stays 0 until then.
     */
    private int mId;


    @Override
    public FilterInfo getData(String targetPath) {
        // Everything below runs only while nothing is cached. Each early return hands back the
        // still-null field without caching it.
        if (mFilterInfo == null) {
            VisualFilterConfig filterConfig;
            if (TextUtils.isEmpty(folderPath)) {
                // Built-in filter: the config comes from the stored type, and the strip flag is
                // applied only when the result is a Pixelate config.
                filterConfig = TemplateUtils.filterTypeToId(mType);
                if (filterConfig instanceof VisualFilterConfig.Pixelate) {
                    ((VisualFilterConfig.Pixelate) filterConfig).setStrip(mStrip == 1);
                }
            } else {
                String filterPath = TemplateUtils.getPath(targetPath, folderPath);
                // The folder is read as a described filter only when this config file exists and
                // its contents read back non-null. Otherwise the plain path check below is used.
                File configFile = new File(filterPath, StringDecoder.decode("", ""));
                boolean isExist = FileUtils.isExist(configFile);
                String json = PathUtils.readFile(filterPath, StringDecoder.decode("", ""));
                if (isExist && json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String type = jsonObject.optString(StringDecoder.decode("", ""));
                        // Only this one type string is supported, and it yields a Pixelate config.
                        // Any other type, or JSON that fails to parse, returns null.
                        if (StringDecoder.decode("", "").equals(type)) {
                            filterConfig = new VisualFilterConfig.Pixelate(mStrip == 1);
                        } else
                            return mFilterInfo;
                    } catch (JSONException e) {
                        return mFilterInfo;
                    }
                } else if (FileUtils.isExist(filterPath)) {
                    // With no config file but an existing path, the path itself becomes the filter
                    // source.
                    filterConfig = new VisualFilterConfig(filterPath);
                } else
                    return mFilterInfo;
            }
            // The stored intensity becomes the config's default value before it is wrapped.
            filterConfig.setDefaultValue(lookUpFilterIntensity);
            mFilterInfo = new FilterInfo(filterConfig, 0, null);
            mFilterInfo.setNetworkId(networkCategoryId, networkResourceId);
            mFilterInfo.setLineTime(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            mFilterInfo.setLevel(level);
            mFilterInfo.setName(name);
            mFilterInfo.setLookupID(lookupId);
            mFilterInfo.setLookupIndex(lookupIndex);
        }
        return mFilterInfo;
    }


    @Override
    public boolean setData(FilterInfo filterInfo) {
        // Only a FilterInfo that carries a lookup config is accepted. Otherwise nothing changes
        // and false is returned.
        if (filterInfo != null && filterInfo.getLookupConfig() != null) {
            mId = filterInfo.getId();
            VisualFilterConfig lookupConfig = filterInfo.getLookupConfig();
            if (lookupConfig != null) {
                folderPath = lookupConfig.getFilterFilePath();
                lookUpFilterIntensity = lookupConfig.getDefaultValue();

                // mType and mStrip are updated only for Pixelate configs; for any other config
                // they keep their earlier values.
                if (lookupConfig instanceof VisualFilterConfig.Pixelate) {
                    mType = TemplateUtils.getFilterType(lookupConfig);
                    mStrip = ((VisualFilterConfig.Pixelate) lookupConfig).isStrip() ? 1 : 0;
                }
            }
            timelineFrom = Utils.ms2s(filterInfo.getStartTime());
            timelineTo = Utils.ms2s(filterInfo.getEndTime());
            networkCategoryId = filterInfo.getCategory();
            networkResourceId = filterInfo.getResourceId();
            level = filterInfo.getLevel();
            name = filterInfo.getName();
            lookupIndex = filterInfo.getLookupIndex();
            lookupId = filterInfo.getLookupID();
            return true;
        }
        return false;
    }

    /**
     * JSON keys. The two timeline keys are public so other code can read the same fields.
     */
    private final static String KEY_FOLDER_PATH = StringDecoder.decode("", "");
    private final static String KEY_LOOK_UP_FILTER_INTENSITY = StringDecoder.decode("", "");
    public final static String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    public final static String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private final static String KEY_CATEGORY_ID = StringDecoder.decode("", "");
    private final static String KEY_RESOURCE_ID = StringDecoder.decode("", "");
    private final static String KEY_EXTRA = StringDecoder.decode("", "");
    private final static String KEY_EXTRA_TYPE = StringDecoder.decode("", "");
    private final static String KEY_EXTRA_STRIP = StringDecoder.decode("", "");
    private final static String KEY_LEVEL = StringDecoder.decode("", "");
    private final static String KEY_NAME = StringDecoder.decode("", "");
    private final static String KEY_LOOKUP_INDEX = StringDecoder.decode("", "");
    private final static String KEY_LOOKUP_ID = StringDecoder.decode("", "");
    private int level;
    private String name;
    private int lookupIndex;
    private String lookupId;

    /**
     * Writes every persisted field. Both toJson and toDraftJson call it, so the two produce the
     * same record.
     */
    private void json(JSONObject json) throws JSONException {
        // A constant 7 is written under its own key ahead of the filter fields.
        json.put(StringDecoder.decode("", ""), 7);
        json.put(KEY_FOLDER_PATH, folderPath);
        json.put(KEY_LOOK_UP_FILTER_INTENSITY, lookUpFilterIntensity);
        json.put(KEY_TIME_LINE_FROM, timelineFrom);
        json.put(KEY_TIME_LINE_TO, timelineTo);
        json.put(KEY_CATEGORY_ID, networkCategoryId);
        json.put(KEY_RESOURCE_ID, networkResourceId);
        // The extra object holding type and strip is written only for built-in filters (mType not
        // 0). readJson reads it back only when present.
        if (mType != 0) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_EXTRA_TYPE, mType);
            jsonObject.put(KEY_EXTRA_STRIP, mStrip);
            json.put(KEY_EXTRA, jsonObject);
        }
        json.put(KEY_LEVEL, level);
        json.put(KEY_NAME, name);
        json.put(KEY_LOOKUP_INDEX, lookupIndex);
        json.put(KEY_LOOKUP_ID, lookupId);
    }

    @Override
    public ResultInfo moveFile(String fromPath, String toPath, String updatePath) {
        // Built-in filters have no file to copy. With mType 0, a ResultInfo built from folderPath
        // plus a suffix is returned; with a type set, an empty one is returned.
        if (TextUtils.isEmpty(folderPath)) {
            if (mType == 0)
                return new ResultInfo(folderPath + StringDecoder.decode("", ""));
            else
                return new ResultInfo();
        } else if (mSuccess)
            return new ResultInfo();
        // Set before the synchronous copy so that either onError callback can reset it; it is
        // checked right after the copy.
        mSuccess = true;

        File file = new File(folderPath);
        String name = file.getName();
        File toFile = new File(toPath, name);
        // A single file is copied with syncCopyFile, and anything else is copied as a folder.
        // Either way the target is toPath joined with the source's own name.
        if (file.isFile())
            FileUtils.syncCopyFile(file, toFile, new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int currentProgress, int maxProgress) {
                    return false;
                }
            });
        else
            FileUtils.syncCopyFolder(file, toFile, new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int currentProgress, int maxProgress) {
                    return false;
                }
            });
        // On failure folderPath is left unchanged and mSuccess stays false, so a later call tries
        // again.
        if (!mSuccess)
            return new ResultInfo(folderPath + StringDecoder.decode("", ""));
        else {
            // On success the path is rebased as updatePath, a separator constant and the copied
            // name.
            folderPath = updatePath + StringDecoder.decode("", "") + name;
            return new ResultInfo();
        }
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null)
            return false;
        folderPath = json.optString(KEY_FOLDER_PATH);
        lookUpFilterIntensity = (float) json.optDouble(KEY_LOOK_UP_FILTER_INTENSITY);
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // optDouble gives NaN for a missing key, and NaN fails the < 0 test. So only an actually
        // negative start is clamped to 0.
        if (timelineFrom < 0)
            timelineFrom = 0;

        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        networkCategoryId = json.optString(KEY_CATEGORY_ID);
        networkResourceId = json.optString(KEY_RESOURCE_ID);
        // When the extra object is absent, mType and mStrip keep whatever they held before this
        // call.
        JSONObject jsonObject = json.optJSONObject(KEY_EXTRA);
        if (jsonObject != null) {
            mType = jsonObject.optInt(KEY_EXTRA_TYPE);
            mStrip = jsonObject.optInt(KEY_EXTRA_STRIP);
        }
        level = json.optInt(KEY_LEVEL);
        name = json.optString(KEY_NAME);
        lookupIndex = json.optInt(KEY_LOOKUP_INDEX);
        lookupId = json.optString(KEY_LOOKUP_ID);
        return true;
    }

    /**
     * A JSONException is swallowed, so the returned object may be only partly filled.
     */
    public JSONObject toDraftJson() {
        JSONObject json = new JSONObject();
        try {
            json(json);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json(json);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Id from the last accepted setData, or 0.
     */
    public int getId() {
        return mId;
    }
}
