/*
 * Converts one transition between its template fields (folder path, duration, built-in type index
 * and network category and resource ids) and a Transition model object, and keeps those fields in
 * JSON. getData builds the Transition lazily from the fields, with paths resolved against a root
 * directory, and caches it. setData fills the fields back from an existing Transition. readJson
 * and toJson load and save the fields. moveFile copies the file or folder named by folderPath into
 * a cache directory and rewrites folderPath to sit under the replacement prefix.
 */
package net.pelvovik.model.template.bean;

import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.io.File;

import net.pelvovik.model.TransitionTagInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 转场
 */

public class TemplateTransition implements BaseInfo<Transition> {

    private static final String KEY_FOLDER_PATH = StringDecoder.decode("", "");
    private static final String KEY_DURATION = StringDecoder.decode("", "");
    private static final String KEY_BUILT_IN = StringDecoder.decode("", "");
    private static final String KEY_CATEGORY_ID = StringDecoder.decode("", "");
    private static final String KEY_RESOURCE_ID = StringDecoder.decode("", "");

    //文件夹路径
    public String folderPath;
    //时长
    public float duration;

    /**
     * Index that TemplateUtils maps to a TransitionType in getData; setData writes it back through
     * getTransitionIndex.
     */
    public int builtInType;

    public String networkCategoryId;

    public String networkResourceId;

    /**
     * Built on the first successful getData and returned from then on, so field changes made
     * afterwards do not reach it.
     */
    private Transition mTransition;


    @Override
    public Transition getData(String root) {
        if (null == mTransition) {
            TransitionType transitionType = TemplateUtils.getTransitionType(builtInType);
            String path = TemplateUtils.getPath(root, folderPath);
            if (transitionType == TransitionType.TRANSITION_CUSTOM_FILTER_ID) {
                // For custom-filter transitions the registration result picks the case: a negative
                // value selects a built-in type by its absolute value (for example -3 gives
                // TransitionType.values()[3]), and a positive value is used as a filter id.
                int filter = TemplateUtils.registeredTransition(path);
                if (filter < 0) {
                    int index = Math.abs(filter);
                    if (index >= 0 && index < TransitionType.values().length) {
                        mTransition = new Transition(TransitionType.values()[index]);
                    }else {
                        // An out-of-range index returns null and caches nothing, so the next call
                        // tries again.
                        return mTransition;
                    }
                } else if (filter > 0) {
                    mTransition = new Transition(filter);
                }else {
                    // A zero result also returns null without caching.
                    return mTransition;
                }
            } else {
                // A config file is looked up for gray transitions or when the resolved path
                // exists; if the first name is not found, a second name is tried.
                if (transitionType == TransitionType.TRANSITION_GRAY || FileUtils.isExist(path)) {
                    String configPath = PathUtils.getConfigPath(path, StringDecoder.decode("", ""));
                    if (configPath == null) {
                        configPath = PathUtils.getConfigPath(path, StringDecoder.decode("", ""));
                    }
                    mTransition = new Transition(transitionType, configPath);
                }else {
                    mTransition = new Transition(transitionType);
                }
            }
            mTransition.setDuration(duration);

            TransitionTagInfo info = new TransitionTagInfo();
            info.setSortId(networkCategoryId);
            info.setResourceId(networkResourceId);
            info.setPath(path);
            // The tag keeps the network ids and a path; a non-empty gray alpha path replaces the
            // resolved folder path, so setData later reads back the file the transition really
            // uses.
            if (!TextUtils.isEmpty(mTransition.getGrayAlphaPath())) {
                info.setPath(mTransition.getGrayAlphaPath());
            }
            mTransition.setTag(info);
        }
        return mTransition;
    }

    @Override
    public boolean setData(Transition transition) {
        if (null != transition) {
            folderPath = transition.getGrayAlphaPath();
            duration = transition.getDuration();
            builtInType = TemplateUtils.getTransitionIndex(transition.getType());

            // The tag must be a TransitionTagInfo or null; when present, its path overrides the
            // gray alpha path read above.
            TransitionTagInfo info = (TransitionTagInfo) transition.getTag();
            if (null != info) {
                folderPath = info.getPath();
                networkCategoryId = info.getSortId();
                networkResourceId = info.getResourceId();
            }
            return true;
        }
        return false;
    }

    /**
     * Set once a copy succeeds, so repeated moveFile calls return an empty result without copying
     * again; a failed copy clears it, which allows a retry.
     */
    private boolean mSuccess;

    @Override
    public ResultInfo moveFile(String packagePath, String cachePath, String replacePath) {
        if (mSuccess) {
            return new ResultInfo();
        }
        mSuccess = true;
        File file = new File(folderPath);
        if (file.isDirectory()) {
            // A folder is copied under the decimal hash of its full path, so two folders with the
            // same last name do not collide in the cache.
            String name = String.valueOf(folderPath.hashCode());
            FileUtils.syncCopyFolder(file, new File(cachePath, name), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int total, int progress) {
                    return false;
                }
            });
            // The error callback clears mSuccess, and the flag is read right after the copy call
            // to build the failure result.
            if (!mSuccess) {
                return new ResultInfo(folderPath + StringDecoder.decode("", ""));
            }
            // folderPath now points into the package through replacePath, not at the source
            // location.
            folderPath = replacePath + StringDecoder.decode("", "") + name;
        } else {
            FileUtils.syncCopyFile(file, new File(cachePath, file.getName()), new FileUtils.IExport2() {
                @Override
                public void onError() {
                    mSuccess = false;
                }

                @Override
                public boolean onProgress(int total, int progress) {
                    return false;
                }
            });
            if (!mSuccess) {
                return new ResultInfo(file.getAbsolutePath() + StringDecoder.decode("", ""));
            }
            folderPath = replacePath + StringDecoder.decode("", "") + file.getName();
        }
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return false;
        }
        folderPath = jsonObject.optString(KEY_FOLDER_PATH);
        // Missing keys give an empty string, NaN for the duration and 0 for the ints, as org.json
        // opt methods do.
        duration = (float) jsonObject.optDouble(KEY_DURATION);
        builtInType = jsonObject.optInt(KEY_BUILT_IN);
        networkCategoryId = jsonObject.optString(KEY_CATEGORY_ID);
        networkResourceId = jsonObject.optString(KEY_RESOURCE_ID);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // With no folder path, an empty object is written and no other field is saved.
        if (TextUtils.isEmpty(folderPath)) {
            return jsonObject;
        }
        // A failing put, such as a NaN duration, is swallowed, and the object keeps only the keys
        // written before it.
        try {
            jsonObject.put(KEY_FOLDER_PATH, folderPath);
            jsonObject.put(KEY_DURATION, duration);
            jsonObject.put(KEY_BUILT_IN, builtInType);
            jsonObject.put(KEY_CATEGORY_ID, networkCategoryId);
            jsonObject.put(KEY_RESOURCE_ID, networkResourceId);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
