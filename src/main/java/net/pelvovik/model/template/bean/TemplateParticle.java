/*
 * Holds one particle effect of a template. readJson or setData fill its fields. getData loads the
 * history point bytes from disk and builds a cached ParticleInfo whose Particle uses them.
 * moveFile copies the effect's resource folder and writes the point bytes into a target directory,
 * then rewrites both paths relative to a given prefix. toJson and toDraftJson share one
 * serializer, and the draft form also includes the level. historyPointsData is the shared state
 * that links these steps: moveFile fails until setData or getData has filled it.
 */
package net.pelvovik.model.template.bean;

import android.text.TextUtils;
import android.util.Base64;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Particle;

import java.io.File;

import net.pelvovik.manager.ParticleManager;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.ParticleConfigInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粒子效果
 *
 */
public class TemplateParticle implements BaseInfo<ParticleInfo> {
    private static final String KEY_FOLDER_PATH = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private static final String KEY_CATEGORY_ID = StringDecoder.decode("", "");
    private static final String KEY_RESOURCE_ID = StringDecoder.decode("", "");
    private static final String KEY_NAME = StringDecoder.decode("", "");
    private static final String KEY_SIZE = StringDecoder.decode("", "");
    private static final String KEY_DENSITY = StringDecoder.decode("", "");
    private static final String KEY_HISTORY_POINTS_PATH = StringDecoder.decode("", "");
    private static final String KEY_HISTORY_POINTS_PATH2 = StringDecoder.decode("", "");
    private static final String KEY_LEVEL = StringDecoder.decode("", "");
    /**
     * Built only when point data is available. Once built, it is returned unchanged.
     */
    private ParticleInfo mParticleInfo;
    /**
     * Set to true before copying. A copy error or a failed write resets it to false. While it is
     * true, further moveFile calls report success without copying again.
     */
    private boolean mSuccess;
    public String folderPath;
    public float timelineFrom, timelineTo;
    public String networkResourceId, networkCategoryId;
    public String name;
    public float size;
    public float density;
    /**
     * Raw point data. It is never put into JSON directly; moveFile writes it to a file.
     */
    public byte[] historyPointsData;
    /**
     * getData reads this file as Base64 text. historyPointsPath2 holds raw bytes, and moveFile
     * writes that file.
     */
    public String historyPointsPath;
    public String historyPointsPath2;
    private int mId;
    private int level;

    @Override
    public ParticleInfo getData(String rootPath) {
        if (mParticleInfo == null) {
            String path = TemplateUtils.getPath(rootPath, historyPointsPath);
            if (FileUtils.isExist(path)) {
                String content = FileUtils.readTxtFile(path);
                if (!TextUtils.isEmpty(content)) {
                    historyPointsData = base64String2Byte(content);
                }
            } else {
                historyPointsData = Utils.file2byte(TemplateUtils.getPath(rootPath, historyPointsPath2));
            }
            if (historyPointsData != null) {
                String val = TemplateUtils.getPath(rootPath, folderPath);
                // The config is parsed from the folder resolved against rootPath. When parsing
                // yields null, the ParticleInfo keeps whatever config it starts with.
                ParticleConfigInfo info = ParticleManager.getInstance().parsingConfig(val);
                ICategoryApi apiParticle = new ICategoryApi();
                apiParticle.setId(networkResourceId);
                apiParticle.setName(name);
                mParticleInfo = new ParticleInfo(new ISortApi(networkCategoryId, ""), apiParticle);
                // The unresolved folderPath is stored here, not the resolved path used for
                // parsing.
                mParticleInfo.setLocalPath(folderPath);
                if (info != null) {
                    mParticleInfo.setConfig(info.getConfig(null));
                }
                mParticleInfo.setTimeline(timelineFrom, timelineTo);
                Particle particle = mParticleInfo.getParticle();
                particle.setDensity(density);
                particle.setSize(size);
                particle.setHistoryPointsData(historyPointsData);
                particle.enableHistory(true);
                particle.enablePointsHistory(true);
                mParticleInfo.setLevel(level);
            }
        }
        return mParticleInfo;
    }

    @Override
    public boolean setData(ParticleInfo value) {
        if (value != null) {
            mId = value.getId();
            folderPath = value.getLocalPath();
            timelineFrom = value.getTimelineStart();
            timelineTo = value.getTimelineEnd();
            networkCategoryId = value.getSortApi().getId();
            networkResourceId = value.getCategoryApi().getId();
            name = value.getCategoryApi().getName();
            historyPointsData = value.getParticle().getHistoryPointsData();
            size = value.getParticle().getSize();
            density = value.getParticle().getDensity();
            level = value.getLevel();
            return true;
        }
        return false;
    }

    /**
     * Android's Base64 decoder accepts the line breaks that byte2Base64String inserts. It throws
     * IllegalArgumentException on malformed input.
     */
    public static byte[] base64String2Byte(String base64Code) {
        byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
        return decode;
    }

    /**
     * With DEFAULT flags the output is wrapped into lines with newline characters.
     */
    public static String byte2Base64String(byte[] b) {
        String encode = Base64.encodeToString(b, Base64.DEFAULT);
        return encode;
    }

    /**
     * Writes a fixed entry holding the int 8, then the settings and both history paths. The level
     * and the raw point bytes are not included.
     */
    private void json(JSONObject jsonObject) throws JSONException {
        jsonObject.put(StringDecoder.decode("", ""), 8);
        jsonObject.put(KEY_FOLDER_PATH, folderPath);
        jsonObject.put(KEY_TIME_LINE_FROM, timelineFrom);
        jsonObject.put(KEY_TIME_LINE_TO, timelineTo);
        jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
        jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
        jsonObject.put(KEY_NAME, name);
        jsonObject.put(KEY_DENSITY, density);
        jsonObject.put(KEY_SIZE, size);
        jsonObject.put(KEY_HISTORY_POINTS_PATH, historyPointsPath);
        jsonObject.put(KEY_HISTORY_POINTS_PATH2, historyPointsPath2);
    }

    public int getId() {
        return mId;
    }

    @Override
    public ResultInfo moveFile(String rootPath, String targetPath, String mContent) {
        if (TextUtils.isEmpty(folderPath) || historyPointsData == null) {
            return new ResultInfo(folderPath + StringDecoder.decode("", ""));
        }

        // A move that already succeeded is not repeated.
        if (mSuccess) {
            return new ResultInfo();
        }
        mSuccess = true;
        File source = new File(folderPath);
        String name = source.getName();
        File target = new File(targetPath, name);
        File[] files = source.listFiles();
        //只有一个子项时直接复制该子项
        if (files != null && files.length == 1) {
            FileUtils.syncCopyFolder(files[0], target, new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int position, int dur) {
                    return false;
                }

                @Override
                public void onError() {
                    mSuccess = false;
                }
            });
        } else {
            FileUtils.syncCopyFolder(source, target, new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int position, int dur) {
                    return false;
                }

                @Override
                public void onError() {
                    mSuccess = false;
                }
            });
        }
        // This check relies on syncCopyFolder having finished, and having called onError on any
        // failure, before it returns.
        if (!mSuccess) {
            return new ResultInfo(folderPath + StringDecoder.decode("", ""));
        }

        // The point data goes to a new file whose name is a fresh Utils.getId value followed by a
        // fixed suffix. Its stored path is built from mContent, a fixed string and that name.
        String newName = Utils.getId() + StringDecoder.decode("", "");
        String filePath = PathUtils.getFilePath(targetPath, newName);
        if (Utils.writeText2File(historyPointsData, filePath)) {
            historyPointsPath2 = mContent + StringDecoder.decode("", "") + newName;
        } else {
            // Resetting the flag lets a later call copy again.
            mSuccess = false;
            return new ResultInfo(StringDecoder.decode("", ""));
        }

        // Only after a full success is folderPath rewritten to the relative form under mContent,
        // keeping the folder's own name.
        folderPath = mContent + StringDecoder.decode("", "") + name;
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject object) {
        if (object == null) {
            return false;
        }
        folderPath = object.optString(KEY_FOLDER_PATH);
        timelineFrom = (float) object.optDouble(KEY_TIME_LINE_FROM);
        // A negative start is clamped to 0. A NaN start is kept.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) object.optDouble(KEY_TIME_LINE_TO);
        networkCategoryId = object.optString(KEY_CATEGORY_ID);
        networkResourceId = object.optString(KEY_RESOURCE_ID);
        name = object.optString(KEY_NAME);
        size = (float) object.optDouble(KEY_SIZE);
        density = (float) object.optDouble(KEY_DENSITY);
        density = (float) object.optDouble(KEY_DENSITY);
        historyPointsPath = object.optString(KEY_HISTORY_POINTS_PATH);
        historyPointsPath2 = object.optString(KEY_HISTORY_POINTS_PATH2);
        level = object.optInt(KEY_LEVEL);
        return true;
    }

    /**
     * The level is written only here, so it survives a draft round trip but is absent from toJson
     * output.
     */
    public JSONObject toDraftJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_LEVEL, level);
            json(object);
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            json(object);
        } catch (JSONException e) {
        }
        return object;
    }
}
