/*
 * Holds one custom animation entry of a template and converts it between an AnimInfo, a JSON
 * object and a copied material folder. setData fills the fields from a live AnimInfo and readJson
 * fills them from saved JSON, while toJson writes the same six keys back. moveFile copies the
 * material folder under a new base directory and rewrites folderPath into a name-prefixed relative
 * form. getData later resolves that path against a base, builds the AnimInfo once and caches it.
 * The type field is kept one lower than AnimInfo's type, so getData adds one and setData subtracts
 * one.
 */
package net.pelvovik.model.template.bean;

import android.text.TextUtils;

import strings.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimCustom implements BaseInfo<AnimInfo> {
    private final static String TAG = StringDecoder.decode("", "");
    public String folderPath; // 动画的素材路径
    public float duration;
    public int type;

    public String networkCategoryId;
    public String networkResourceId;
    /**
     * Passed straight through to AnimInfo in getData and read back in setData, with no conversion.
     */
    public float cycleDuration;


    /**
     * Cached result of getData; once built it is returned for every later call, whatever newBase
     * is passed.
     */
    private AnimInfo mAnimInfo;

    @Override
    public AnimInfo getData(String newBase) {
        if (mAnimInfo == null){
            String path= TemplateUtils.getPath(newBase, folderPath);
            // The stored type is shifted up by one, so a saved type of 0 becomes AnimInfo type 1,
            // the inverse of the minus one in setData.
            mAnimInfo = new AnimInfo(type + 1, duration);
            mAnimInfo.setLocalFilePath(path);
            mAnimInfo.setNetworkId(networkCategoryId,networkResourceId);
            mAnimInfo.setCycleDuration(cycleDuration);
            // If registration fails the cache is cleared and null is returned, so the next call
            // builds and registers again.
            if (!TemplateUtils.registeredAnim(mAnimInfo)){
                mAnimInfo=null;
                return mAnimInfo;
            }
        }
        return mAnimInfo;
    }

    @Override
    public boolean setData(AnimInfo animInfo) {
        if (animInfo != null) {

            folderPath = animInfo.getLocalFilePath();
            duration = animInfo.getAnimDuration();
            type = animInfo.getAnimType() - 1;
            // Sets the folder name that moveFile copies into: the code combined with the hash of
            // the animation name, else with the hash of the path, else a fresh id from
            // Utils.getId.
            if (!TextUtils.isEmpty(animInfo.getName()))
                name = String.valueOf(animInfo.getCode() + animInfo.getName().hashCode());
            else if (!TextUtils.isEmpty(folderPath))
                name = String.valueOf(animInfo.getCode() + folderPath.hashCode());
            else
                name = String.valueOf(Utils.getId());
            networkCategoryId=animInfo.getCategory();
            networkResourceId=animInfo.getResourceId();
            cycleDuration=animInfo.getCycleDuration();
            return true;
        }
        return false;
    }

    /**
     * Target folder name for moveFile; it is a separate value from moveFile's name parameter,
     * which only prefixes the new relative path.
     */
    private String name;
    /**
     * Set once a copy starts, so a second moveFile call returns an empty ResultInfo without
     * copying again; the error callback clears it, which lets a failed copy be retried.
     */
    private boolean mSuccess;

    @Override
    public ResultInfo moveFile(String oldBase, String newBase, String name) {
        if (!TextUtils.isEmpty(newBase) && !TextUtils.isEmpty(folderPath)) {
            if (mSuccess) return new ResultInfo();
            mSuccess = true;
            // A fixed child inside folderPath is copied when it exists, otherwise folderPath
            // itself.
            File file = new File(folderPath, StringDecoder.decode("", ""));
            if (!FileUtils.isExist(file)) {
                file = new File(folderPath);
            }
            // Copies synchronously into newBase under this.name, or under the source folder's own
            // name when no name was set; onError marks the copy as failed.
            FileUtils.syncCopyFolder(file, new File(newBase, TextUtils.isEmpty(this.name) ? file.getName() : this.name), new FileUtils.IExport2() {

                @Override
                public boolean onProgress(int index, int count) {
                    return false;
                }

                @Override
                public void onError() {
                    mSuccess = false;
                }
            });

            // On failure folderPath is left unchanged and the ResultInfo carries it with a fixed
            // suffix.
            if (!mSuccess)
                return new ResultInfo(folderPath + StringDecoder.decode("", ""));
            // folderPath becomes the name argument, a fixed separator and this.name, the form that
            // getData later resolves against a base.
            folderPath = name + StringDecoder.decode("", "") + this.name;
            return new ResultInfo();
        } else {
            // Without both newBase and folderPath nothing is copied and a ResultInfo with a fixed
            // message is returned.
            return new ResultInfo(StringDecoder.decode("", ""));
        }
    }

    /**
     * JSON keys shared by readJson and toJson; changing one leaves saved templates unreadable by
     * this class.
     */
    private final static String KEY_FOLDER_PATH = StringDecoder.decode("", "");
    private final static String KEY_DURATION = StringDecoder.decode("", "");
    private final static String KEY_TYPE = StringDecoder.decode("", "");
    private final static String KEY_CATEGORY_ID=StringDecoder.decode("","");
    private final static String KEY_RESOURCE_ID =StringDecoder.decode("","");
    private final static String KEY_CELLE_DURATION= StringDecoder.decode("","");

    @Override
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return false;
        // Absent keys take the org.json defaults: an empty string for strings, 0 for ints and NaN
        // for doubles, so a missing duration becomes NaN.
        folderPath = jsonObject.optString(KEY_FOLDER_PATH);
        duration = (float) jsonObject.optDouble(KEY_DURATION);
        type = jsonObject.optInt(KEY_TYPE);
        networkCategoryId=jsonObject.optString(KEY_CATEGORY_ID);
        networkResourceId =jsonObject.optString(KEY_RESOURCE_ID);
        cycleDuration=(float) jsonObject.optDouble(KEY_CELLE_DURATION);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // With no folderPath an empty JSON object is returned, so none of the other fields is
        // saved.
        if (TextUtils.isEmpty(folderPath))
            return jsonObject;
        try {
            jsonObject.put(KEY_FOLDER_PATH, folderPath);
            jsonObject.put(KEY_DURATION, duration);
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_CATEGORY_ID,networkCategoryId);
            jsonObject.put(KEY_RESOURCE_ID,networkResourceId);
            jsonObject.put(KEY_CELLE_DURATION,cycleDuration);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
