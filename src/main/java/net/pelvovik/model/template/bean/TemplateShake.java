/*
 * Stores anti-shake settings for a clip: a path to a motion data file and a grade. An AntiShake
 * config is either supplied directly with setAntiShake or built lazily from trfPath and grade
 * resolved against a cache directory. moveFile copies the config's data file into a new directory
 * and records the new trfPath, which toJson then writes out.
 */
package net.pelvovik.model.template.bean;

import strings.StringResolver;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;

import java.io.File;

import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateShake {
    private static final String KEY_PATH = StringResolver.getString("", "");
    private static final String KEY_GRADE = StringResolver.getString("", "");
    private String trfPath;
    private int grade;
    private VisualFilterConfig.AntiShake antiShake;
    private boolean mSuccess;

    public void setAntiShake(VisualFilterConfig.AntiShake antiShake) {
        this.antiShake = antiShake;
    }

    /**
     * Builds the config only when none is set, resolving trfPath against cachePath. The first
     * argument false is passed to the AntiShake constructor unchanged.
     */
    public VisualFilterConfig.AntiShake getShakeConfig(String cachePath) {
        if (antiShake == null) {
            String trf = PathUtils.getFilePath(cachePath, trfPath);
            antiShake = new VisualFilterConfig.AntiShake(false, trf);
            antiShake.setGrade(grade);
        }
        return antiShake;
    }

    /**
     * Fails unless a config has been set or built. A successful copy is remembered in mSuccess, so
     * repeat calls return success without copying again.
     */
    public ResultInfo moveFile(String cacheDir) {
        if (antiShake == null) {
            return new ResultInfo(StringResolver.getString("", ""));
        }
        if (mSuccess) return new ResultInfo();
        mSuccess = true;
        File src = new File(antiShake.getTrfPath());
        // The destination keeps the source file's name inside cacheDir. A null result counts as
        // failure and skips the copy.
        trfPath = PathUtils.getFilePath(cacheDir, src.getName());
        if (trfPath == null) {
            mSuccess = false;
        } else {
            FileUtils.syncCopyFile(src, new File(trfPath), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int progress, int max) {

                    return false;
                }
            });
        }
        if (!mSuccess) {
            return new ResultInfo(src.getAbsolutePath() + StringResolver.getString("", ""));
        } else {
            return new ResultInfo();
        }
    }

    public boolean readJson(JSONObject json) {
        if (json == null) return false;
        trfPath = json.optString(KEY_PATH);
        grade = json.optInt(KEY_GRADE);
        return true;
    }

    /**
     * Writes nothing unless a config exists. The grade comes from the config, while the path comes
     * from trfPath as set by moveFile or readJson.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (antiShake != null) {
            try {
                json.put(KEY_PATH, trfPath);
                json.put(KEY_GRADE, antiShake.getGrade());
            } catch (JSONException e) {
            }
        }
        return json;
    }
}
