/*
 * Holds a template's header data (version, name, description, cover and video file names, material
 * counts, draft flag, duration and size) and maps it to and from a JSON object. toInfo fills the
 * fields from a parsed object, and toJson writes them into an object the caller supplies, so that
 * object can carry other sections too. Cover and video are stored as bare file names and are
 * joined with a draft folder only when getCoverPath or getVideoPath is called.
 */
package net.pelvovik.model.template.bean;

import codec.StringDecoder;

import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

//Base info
public class TemplateBase {

    public static final int VERSION_5 = 5;
    public static final int VERSION_6 = 6;
    /**
     * Default version for new instances through mVersion; toInfo replaces it with the stored
     * value, which is 0 when the key is absent.
     */
    public static final int VERSION = VERSION_6;

    private static final String KEY_VER = StringDecoder.decode("", "");
    private static final String KEY_VER_NAME = StringDecoder.decode("", "");
    private static final String KEY_NAME = StringDecoder.decode("", "");
    private static final String KEY_DESCRIPTION = StringDecoder.decode("", "");
    private static final String KEY_CREATION_TIME = StringDecoder.decode("", "");
    private static final String KEY_COVER = StringDecoder.decode("", "");
    private static final String KEY_VIDEO = StringDecoder.decode("", "");
    private static final String KEY_PICTURE_NEED = StringDecoder.decode("", "");
    private static final String KEY_VIDEO_NEED = StringDecoder.decode("", "");
    private static final String KEY_TEXT_NEED = StringDecoder.decode("", "");
    private static final String KEY_DRAFT = StringDecoder.decode("", "");
    private static final String KEY_DURATION = StringDecoder.decode("", "");
    private static final String KEY_SIZE = StringDecoder.decode("", "");
    private static final String KEY_SIZE_WIDTH = StringDecoder.decode("", "");
    private static final String KEY_SIZE_HEIGHT = StringDecoder.decode("", "");

    // 模板version
    public int mVersion = VERSION;

    //模板名称
    public String mName;

    //模板封面名称 （该数据中不含有文件路径）
    public String mCover = StringDecoder.decode("", "");

    //模板视频名称（该数据中不含有文件路径）
    public String mVideo = StringDecoder.decode("", "");

    //用户的图片素材个数
    public int mPictureNeed = 0;
    // 视频素材个数
    public int mVideoNeed = 0;

    // 可替换文字的个数
    public int mTextNeed = 0;

    //模板描述信息
    public String mDescription;

    // 草稿还是模板
    public boolean mIsDraft = true;
    // 封面是否为webp
    public boolean mIsCoverWebp = false;

    //模板的创建时间
    public long mCreateTime = System.currentTimeMillis();

    /**
     * Read and written as a double and narrowed to float; after toInfo a missing key leaves NaN
     * here.
     */
    public float mDuration;

    /**
     * Width and height travel together in a nested size object; toInfo changes them only when that
     * object is present.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Joins the draft folder with the stored cover name, since mCover holds no directory.
     */
    public String getCoverPath(String draftFolder) {
        return PathUtils.getFilePath(draftFolder, mCover);
    }

    public int getVersion() {

        return mVersion;
    }


    public String getVideoPath(String draftFolder) {
        return PathUtils.getFilePath(draftFolder, mVideo);
    }
    /**
     * Reads only version, name, description, creation time, cover, video, duration and size; the
     * material counts and the draft flag keep their current values. A null argument leaves every
     * field unchanged.
     */
    public void toInfo(JSONObject mJsonObject) {
        if (mJsonObject == null) {
            return;
        }
        mVersion = mJsonObject.optInt(KEY_VER);
        mName = mJsonObject.optString(KEY_NAME);
        mDescription = mJsonObject.optString(KEY_DESCRIPTION);
        mCreateTime = mJsonObject.optLong(KEY_CREATION_TIME);
        mCover = mJsonObject.optString(KEY_COVER);
        mVideo = mJsonObject.optString(KEY_VIDEO);
        mDuration = (float) mJsonObject.optDouble(KEY_DURATION);
        JSONObject temp = mJsonObject.optJSONObject(KEY_SIZE);
        if (temp != null) {
            mWidth = temp.optInt(KEY_SIZE_WIDTH);
            mHeight = temp.optInt(KEY_SIZE_HEIGHT);
        }
    }

    /**
     * Writes into and returns the caller's object rather than a new one. The creation-time key
     * gets the current clock, not mCreateTime, and a version mark from Utils is added beside the
     * numeric version. A JSONException stops the writes where it happens, and the partly filled
     * object is still returned.
     */
    public JSONObject toJson(JSONObject mJsonObject) {

        try {
            mJsonObject.put(KEY_VER, mVersion);
            mJsonObject.put(KEY_VER_NAME, Utils.getVersionMark());

            mJsonObject.put(KEY_NAME, mName);
            mJsonObject.put(KEY_DESCRIPTION, mDescription);
            mJsonObject.put(KEY_CREATION_TIME, System.currentTimeMillis());
            mJsonObject.put(KEY_COVER, mCover);
            mJsonObject.put(KEY_VIDEO, mVideo);


            mJsonObject.put(KEY_PICTURE_NEED, mPictureNeed);
            mJsonObject.put(KEY_VIDEO_NEED, mVideoNeed);
            mJsonObject.put(KEY_TEXT_NEED, mTextNeed);
            mJsonObject.put(KEY_DRAFT, mIsDraft);
            mJsonObject.put(KEY_DURATION, mDuration);


            JSONObject jo = new JSONObject();
            jo.put(KEY_SIZE_WIDTH, mWidth);
            jo.put(KEY_SIZE_HEIGHT, mHeight);
            mJsonObject.put(KEY_SIZE, jo);
        } catch (JSONException e) {
        }

        return mJsonObject;
    }
}
