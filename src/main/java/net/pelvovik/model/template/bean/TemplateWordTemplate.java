/*
 * Converts a word-template caption between a live WordTemplateInfo and a JSON form, and relocates
 * its resource folder on import. setData copies fields out of a WordTemplateInfo, json, toJson and
 * toDraftJson write them, readJson restores them, and getData rebuilds a WordTemplateInfo from
 * them. Times are held here in seconds and on the info object in milliseconds, and the angle is
 * kept with its sign flipped. getData caches its result in mWordTemplateInfo, and moveFile uses
 * mSuccess so a successful copy runs only once per instance.
 */
package net.pelvovik.model.template.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 字化模板实体类
 */
public class TemplateWordTemplate implements BaseInfo<WordTemplateInfo> {
    /**
     * Keys and the identifier prefix are produced by StringDecoder when the class loads; the
     * prefix plus the info id forms identifier, which isSameId rebuilds the same way to compare.
     */
    private static final String IDENTIFIER_TAG = StringDecoder.decode("", "");
    private static final String KEY_IDENTIFIER = StringDecoder.decode("", "");
    private static final String KEY_IDENTIFIER_SCENE = StringDecoder.decode("", "");
    private static final String KEY_GROUP_ID = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private static final String KEY_ANGLE = StringDecoder.decode("", "");
    private static final String KEY_SCALE = StringDecoder.decode("", "");
    private static final String KEY_SHOW = StringDecoder.decode("", "");
    private static final String KEY_FOLDER_PATH = StringDecoder.decode("", "");
    private static final String KEY_CATEGORY_ID = StringDecoder.decode("", "");
    private static final String KEY_RESOURCE_ID = StringDecoder.decode("", "");
    private static final String KEY_LATEST_ZORDERONTOPTIME = StringDecoder.decode("", "");

    private static final String KEY_CONTENT = StringDecoder.decode("", "");
    private static final String KEY_ANIM_KEYFRAME = StringDecoder.decode("", "");
    private static final String KEY_SPEECH_PATH = StringDecoder.decode("", "");
    private static final String KEY_ICON = StringDecoder.decode("", "");
    private static final String KEY_URL = StringDecoder.decode("", "");
    private static final String KEY_LEVEL = StringDecoder.decode("", "");
    private static final String KEY_ASP = StringDecoder.decode("", "");

    public String identifier, identifierScene;
    public int groupId;
    public float timelineFrom, timelineTo;
    /**
     * setData stores the negated info angle and getData negates it back, so a caption rotated 30
     * is saved as -30 and restored as 30.
     */
    public int angle;// 反向的
    public float scale;
    /**
     * Final and reused; setData and readJson overwrite its contents instead of replacing the
     * object.
     */
    public final SizeInfo showInfo = new SizeInfo();
    public String folderPath;
    public String networkCategoryId;
    public String networkResourceId;

    public final ArrayList<String> contentList = new ArrayList<>();
    /**
     * Stays null until setData finds keyframes; readJson always leaves it non-null, possibly
     * empty, and getData only applies keyframes when it is non-null.
     */
    private ArrayList<AnimKeyframe> animateKeyList;//动画关键帧
    public String speechPath;
    /**
     * Filled only by setData and not written by json, so it does not survive a JSON round trip.
     */
    public int id;
    public long nLatestZOrderOnTopTime = 0;

    /**
     * These preview fields are written only by toDraftJson, read by readJson, and applied by
     * getData only when url is non-empty.
     */
    private String icon, url;// 预览图
    private int level;
    private float asp;// 预览图尺寸比例

    public TemplateWordTemplate() {
    }

    @Override
    public WordTemplateInfo getData(String folderPath) {
        // Built once per instance; later calls return the first result even if folderPath differs
        // or setData or readJson changed the fields since.
        if (mWordTemplateInfo == null) {
            // The stored folderPath is resolved against the base folder passed in by
            // TemplateUtils.
            String path = TemplateUtils.getPath(folderPath, this.folderPath);
            mWordTemplateInfo = new WordTemplateInfo(networkCategoryId, networkCategoryId, path);
            // s2ms here and ms2s in setData convert between the two time units, so a save and
            // rebuild cycle keeps the same timeline.
            mWordTemplateInfo.setTimeline(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            // 设置角度
            mWordTemplateInfo.getCaption().setRotateCaption(-angle);
            // 设置字化模板其他信息
            mWordTemplateInfo.setTemplate(showInfo.getShowRectF(), contentList);
            // 恢复缩放
            mWordTemplateInfo.setRecoverScale(scale);
            // 动画关键帧
            if (null != animateKeyList) {
                // Keyframes whose getData returns null are dropped; the list is still set on the
                // caption even if it ends up empty.
                List<AnimationObject> animationObjectList = new ArrayList<>();
                for (AnimKeyframe item : animateKeyList) {
                    AnimationObject keyframe = item.getData(folderPath);
                    if (null != keyframe) {
                        animationObjectList.add(keyframe);
                    }
                }
                mWordTemplateInfo.getCaption().setKeyAnimate(animationObjectList);
            }
            // 语音
            if (null != speechPath) {
                // After readJson speechPath is never null, because optString yields an empty
                // string for a missing key, so this branch always runs for templates read from
                // JSON.
                mWordTemplateInfo.setCv(true);
                mWordTemplateInfo.setSpeechPath(speechPath);
            }
            // 场景
            mWordTemplateInfo.setIdentifierScene(identifierScene);
            // icon, level and aspect ratio are applied together and only when a url is present.
            if (!TextUtils.isEmpty(url)) {
                mWordTemplateInfo.setUrl(url, icon);
                mWordTemplateInfo.setLevel(level);
                mWordTemplateInfo.setPreviewAsp(asp);
            }
            mWordTemplateInfo.setLatestZOrderOnTopTime(nLatestZOrderOnTopTime);
        }
        return mWordTemplateInfo;
    }

    @Override
    public boolean setData(WordTemplateInfo info) {
        if (info == null) {
            return false;
        }
        // For an info id of 7 this gives the decoded prefix followed by "7".
        identifier = IDENTIFIER_TAG + info.getId();
        timelineFrom = Utils.ms2s(info.getStart());
        timelineTo = Utils.ms2s(info.getEnd());

        // The cast truncates toward zero before negation, so an angle of 45.7 is stored as -45.
        angle = -(int) info.getAngle();    // 反向
        scale = info.getCaption().getScale();

        RectF rectF = info.getCaption().getShowRectF();
        showInfo.setShowRectF(rectF);

        folderPath = info.getLocalPath();

        // 资源路径
        networkCategoryId = info.getCategory();
        networkResourceId = info.getResourceId();

        // 字化模板
        contentList.clear();
        // Each caption item contributes exactly one entry, its text or its hint when the text is
        // empty, so positions match the caption items in order.
        for (CaptionItem captionItem : info.getCaption().getCaptionAll()) {
            contentList.add(TextUtils.isEmpty(captionItem.getTextContent()) ?
                    captionItem.getHintContent() : captionItem.getTextContent());
        }
        // 关键帧
        List<AnimationObject> animationObjectList = info.getCaption().getKeyFrameAnimateList();
        // When the info has no keyframes this block is skipped and animateKeyList keeps whatever
        // it held before.
        if (animationObjectList != null && animationObjectList.size() > 0) {
            animateKeyList = new ArrayList<>();
            for (AnimationObject item : animationObjectList) {
                AnimKeyframe keyframe = new AnimKeyframe();
                keyframe.setData(item);
                keyframe.setMedia(false);
                animateKeyList.add(keyframe);
            }
        }

        // 语音
        if (info.isCV()) {
            // When isCV is false speechPath keeps its earlier value rather than being cleared.
            speechPath = info.getSpeechPath();
        }

        id = info.getId();

        // 场景
        identifierScene = info.getIdentifierScene();

        // 预览图
        icon = info.getIcon();
        url = info.getUrl();
        level = info.getLevel();
        asp = info.getPreviewAsp();

        nLatestZOrderOnTopTime = info.getZOrderOnTopTime();
        return true;
    }

    /**
     * Shared writer for toJson and toDraftJson; it first puts a constant 10 under a decoded key.
     * JSONObject.put with a null value removes the key, so null strings are omitted, and a NaN
     * float makes put throw, which is swallowed and stops every later key from being written.
     */
    private void json(JSONObject root) {
        try {
            root.put(StringDecoder.decode("", ""), 10);
            root.put(KEY_IDENTIFIER, identifier);
            root.put(KEY_IDENTIFIER_SCENE, identifierScene);
            root.put(KEY_GROUP_ID, groupId);
            root.put(KEY_TIME_LINE_FROM, timelineFrom);
            root.put(KEY_TIME_LINE_TO, timelineTo);
            root.put(KEY_ANGLE, angle);
            root.put(KEY_SCALE, scale);
            root.put(KEY_SHOW, showInfo.toJson());
            root.put(KEY_FOLDER_PATH, folderPath);
            root.put(KEY_CATEGORY_ID, networkCategoryId);
            root.put(KEY_RESOURCE_ID, networkResourceId);

            // 字化模板
            if (contentList.size() > 0) {
                JSONArray array = new JSONArray();
                for (String item : contentList) {
                    array.put(item);
                }
                root.put(KEY_CONTENT, array);
            }
            // 关键帧
            if (null != animateKeyList && animateKeyList.size() > 0) {
                JSONArray array = new JSONArray();
                for (AnimKeyframe item : animateKeyList) {
                    array.put(item.toJson());
                }
                root.put(KEY_ANIM_KEYFRAME, array);
            }
            // 语音
            root.put(KEY_SPEECH_PATH, speechPath);
            root.put(KEY_LATEST_ZORDERONTOPTIME, nLatestZOrderOnTopTime);
        } catch (JSONException e) {
        }
    }

    /**
     * info must be non-null; the identifier is rebuilt exactly as setData builds it.
     */
    public boolean isSameId(WordTemplateInfo info) {
        String identifier = IDENTIFIER_TAG + info.getId();
        return TextUtils.equals(identifier, this.identifier);
    }

    private boolean mSuccess;

    @Override
    public ResultInfo moveFile(String folderPath, String cacheFolder, String importFolderName) {
        // mSuccess is set before copying and reset only by onError, so after a successful call
        // later calls return an empty result without copying, while a failed copy can be retried.
        if (mSuccess) {
            return new ResultInfo();
        }
        mSuccess = true;

        String tempFolderName = null;
        if (!TextUtils.isEmpty(this.folderPath)) {
            File webFile = new File(this.folderPath);
            tempFolderName = webFile.getName();

            File cacheFile = new File(cacheFolder, tempFolderName);

            File tFile = null;
            boolean notReCheck = true;
            // 复制到本地的路径下，有层路的目录
            File[] files = webFile.listFiles();
            if (files != null && files.length > 0) {
                for (File mFile : files) {
                    if (mFile.isDirectory() && tFile == null) {
                        tFile = mFile;
                    }
                    if (StringDecoder.decode("", "").equals(mFile.getName())) {
                        notReCheck = false;
                        break;
                    }
                }
                if (notReCheck && tFile != null) {
                    webFile = tFile;
                }
            }

            // The copy runs synchronously, so mSuccess already reflects any onError call when the
            // next check runs; onProgress returns false on every call.
            FileUtils.syncCopyFolder(webFile, cacheFile, new FileUtils.IExport2() {
                @Override
                public boolean onProgress(int i, int i1) {
                    return false;
                }

                @Override
                public void onError() {
                    mSuccess = false;
                }
            });
            if (!mSuccess) {
                // On failure folderPath is left unchanged and the result carries the source path
                // plus a decoded suffix.
                return new ResultInfo(webFile.getAbsolutePath() + StringDecoder.decode("", ""));
            }
        }

        // tempFolderName is the name of the original folder, not of the subdirectory picked above,
        // and it becomes the last part of the new folderPath after importFolderName.
        if (!TextUtils.isEmpty(tempFolderName)) {
            this.folderPath = importFolderName
                    + StringDecoder.decode("", "") + tempFolderName;
        }
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject root) {
        if (root == null) {
            return false;
        }

        // Missing string keys become empty strings, not null.
        identifier = root.optString(KEY_IDENTIFIER);
        identifierScene = root.optString(KEY_IDENTIFIER_SCENE);
        groupId = root.optInt(KEY_GROUP_ID);
        // optDouble returns NaN for a missing key and NaN < 0 is false, so a missing start stays
        // NaN while a stored -0.2 is clamped to 0.
        timelineFrom = (float) root.optDouble(KEY_TIME_LINE_FROM);
        if (timelineFrom < 0) timelineFrom = 0f;
        timelineTo = (float) root.optDouble(KEY_TIME_LINE_TO);
        angle = root.optInt(KEY_ANGLE);
        // A missing scale becomes NaN, which getData passes on as the recover scale.
        scale = (float) root.optDouble(KEY_SCALE);
        showInfo.readJson(root.optJSONObject(KEY_SHOW));
        folderPath = root.optString(KEY_FOLDER_PATH);
        networkCategoryId = root.optString(KEY_CATEGORY_ID);
        networkResourceId = root.optString(KEY_RESOURCE_ID);

        // 字化模板
        contentList.clear();
        JSONArray contentArray = root.optJSONArray(KEY_CONTENT);
        if (contentArray != null && contentArray.length() > 0) {
            for (int i = 0; i < contentArray.length(); i++) {
                contentList.add(contentArray.optString(i));
            }
        }
        // 关键帧
        animateKeyList = new ArrayList<>();
        JSONArray animateKeyArray = root.optJSONArray(KEY_ANIM_KEYFRAME);
        if (animateKeyArray != null && animateKeyArray.length() > 0) {
            for (int i = 0; i < animateKeyArray.length(); i++) {
                AnimKeyframe animkeyframe = new AnimKeyframe();
                if (animkeyframe.readJson(animateKeyArray.optJSONObject(i))) {
                    animateKeyList.add(animkeyframe);
                }
            }
        }
        // 语音
        speechPath = root.optString(KEY_SPEECH_PATH);
        // 预览图
        icon = root.optString(KEY_ICON);
        url = root.optString(KEY_URL);
        level = root.optInt(KEY_LEVEL);
        // json never writes the aspect key, so JSON from toJson yields NaN here; only toDraftJson
        // output carries it.
        asp = (float) root.optDouble(KEY_ASP);

        nLatestZOrderOnTopTime = root.optLong(KEY_LATEST_ZORDERONTOPTIME);
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject root = new JSONObject();
        json(root);
        return root;
    }

    /**
     * Preview fields are put first, then json adds the shared fields into the same object.
     */
    public JSONObject toDraftJson() {
        JSONObject root = new JSONObject();
        try {
            root.put(KEY_ICON, icon);
            root.put(KEY_URL, url);
            root.put(KEY_LEVEL, level);
            root.put(KEY_ASP, asp);
        } catch (JSONException ignored) {
        }
        json(root);
        return root;
    }

    /**
     * Cached result of getData; null until its first call.
     */
    private WordTemplateInfo mWordTemplateInfo;
}
