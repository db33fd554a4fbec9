/*
 * Holds one watermark image in a template: its path, a crop given as fractions of the image size,
 * a display rectangle, alpha, angle, locking type and group. getData builds a MediaObject wrapped
 * in a CollageInfo and caches it, and getReplace wraps that into a cached ReplaceMedia for
 * editing. setReplace writes an edited ReplaceMedia back into the fields, turning the pixel crop
 * into fractions and bringing the angle into 0–359. moveFile copies the image into a cache under a
 * hashed name and needs setContext first. readJson and toJson load and save most of the fields.
 */
package net.pelvovik.model.template.bean;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.io.File;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.UriUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 水印
 */

public class TemplateWatermark {

    private static final String KEY_PATH = StringDecoder.decode("", "");
    private static final String KEY_CROP_RECT_F = StringDecoder.decode("", "");
    private static final String KEY_SHOE_RECT_F = StringDecoder.decode("", "");
    private static final String KEY_ALPHA = StringDecoder.decode("", "");
    private static final String KEY_ROTATE = StringDecoder.decode("", "");
    private static final String KEY_REPLACE_TYPE = StringDecoder.decode("", "");

    private static final String KEY_GROUP = StringDecoder.decode("", "");

    //水印路径
    public String waterPath;
    //裁剪坐标
    public final SizeInfo cropRect = new SizeInfo();
    //显示location
    public final SizeInfo showRectF = new SizeInfo();
    //透明度
    public float alpha;
    //显示角度
    public int angle;

    public LockingType replaceType = LockingType.Locking;
    //分组id
    public int groupId;

    /**
     * Cached once built; setReplace does not clear it, so getData and getReplace keep returning
     * the first object.
     */
    private CollageInfo mCollageInfo;

    public CollageInfo getData(String root) {
        if (null == mCollageInfo) {
            String path = TemplateUtils.getPath(root, waterPath);
            MediaObject obj;
            try {
                 // If the media cannot be opened, null is returned and nothing is cached, so a
                 // later call tries again.
                 obj = new MediaObject(path);
            } catch (InvalidArgumentException e) {
                return mCollageInfo;
            }
            // Crop fractions are scaled to pixels: for a 1000×500 image, the crop 0.1, 0.2, 0.9,
            // 0.8 becomes 100, 100, 900, 400.
            RectF rectF = cropRect.getShowRectF();
            float left = obj.getWidth() * rectF.left;
            float top = obj.getHeight() * rectF.top;
            float right = obj.getWidth() * rectF.right;
            float bottom = obj.getHeight() * rectF.bottom;
            obj.setClipRectF(new RectF(left, top, right, bottom));
            obj.setShowRectF(showRectF.getShowRectF());
            obj.setAlpha(alpha);
            obj.setShowAngle(angle);
            mCollageInfo = new CollageInfo(obj, null, null);
        }
        return mCollageInfo;
    }


    /**
     * Needed by moveFile to resolve URI paths; moveFile fails while it is null.
     */
    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }
    private boolean mSuccess;

    public boolean moveFile(String packagePath, String cachePath, String replacePath) {
        // An empty cache path, an empty watermark path or a missing context returns false before
        // anything is copied.
        if (TextUtils.isEmpty(cachePath) || TextUtils.isEmpty(waterPath) || null == mContext) {
            return false;
        }
        // After one successful copy, later calls report success without copying again; a failed
        // copy clears the flag, which allows a retry.
        if (mSuccess) {
            return true;
        }
        mSuccess = true;
        File file;
        // A URI is resolved to a file path through the context; if that gives null, the raw string
        // is used as a file path.
        if (UriUtils.isUri(waterPath)) {
            Uri uri = Uri.parse(waterPath);
            String path = UriUtils.getAbsolutePath(mContext, uri);
            if (null != path) {
                file = new File(path);
            } else {
                file = new File(waterPath);
            }
        } else {
            file = new File(waterPath);
        }
        String name = file.getName();
        // The new name is the hash of the whole original name followed by the suffix starting at
        // the last separator, so the file type is kept in the cached name.
        String format = name.substring(name.lastIndexOf(StringDecoder.decode("", "")));
        name = name.hashCode() + format;
        FileUtils.syncCopyFile(file, new File(cachePath, name), new FileUtils.IExport2() {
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
            return false;
        }
        // waterPath now points into the package through replacePath.
        waterPath = replacePath + StringDecoder.decode("", "") + name;
        return true;
    }

    public boolean readJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return false;
        }
        waterPath = jsonObject.optString(KEY_PATH);
        cropRect.readJson(jsonObject.optJSONObject(KEY_CROP_RECT_F));
        showRectF.readJson(jsonObject.optJSONObject(KEY_SHOE_RECT_F));
        alpha = (float) jsonObject.optDouble(KEY_ALPHA);
        angle = jsonObject.optInt(KEY_ROTATE);
        groupId = jsonObject.optInt(KEY_GROUP);
        return true;
    }


    /**
     * Built on the first successful getReplace and returned unchanged afterwards, even if the id
     * passed later differs.
     */
    private ReplaceMedia mReplaceMedia;

    public ReplaceMedia getReplace(int id,String root) {
        if (null == mReplaceMedia) {
            if (null == mCollageInfo) {
                mCollageInfo = getData(root);
            }
            if (null == mCollageInfo) {
                return mReplaceMedia;
            }
            mReplaceMedia = new ReplaceMedia(ReplaceType.TypeWater);
            mReplaceMedia.setLockingType(replaceType);
            mReplaceMedia.setPosition(id);
            mReplaceMedia.setCover(mCollageInfo.getMediaObject().getMediaPath());
            mReplaceMedia.setGroup(groupId);
            // Only a locked watermark carries its MediaObject and a set locking flag; other
            // locking types expose just the cover path.
            if (replaceType == LockingType.Locking) {
                mReplaceMedia.setLocking(true);
                mReplaceMedia.setMediaObject(mCollageInfo.getMediaObject());
            }
        }
        return mReplaceMedia;
    }

    public void setReplace(ReplaceMedia contrastInfo) {
        if (null == contrastInfo ) {
            return;
        }
        // Media of any other replace type is ignored, so the fields stay unchanged.
        if (contrastInfo.getMediaType() != ReplaceType.TypeWater) {
            return;
        }
        MediaObject object = contrastInfo.getMediaObject();
        if (null != object) {
            waterPath = object.getMediaPath();
            RectF clipRectF = object.getClipRectF();
            if (null != clipRectF && !clipRectF.isEmpty()) {
                // Pixel crop is turned back into fractions: a crop of 100, 100, 900, 400 on a
                // 1000×500 image gives 0.1, 0.2, 0.9, 0.8, which is the reverse of getData.
                float left = clipRectF.left / object.getWidth();
                float top = clipRectF.top / object.getHeight();
                float right = clipRectF.right / object.getWidth();
                float bottom = clipRectF.bottom / object.getHeight();
                cropRect.setShowRectF(new RectF(left, top, right, bottom));
            } else {
                // A null or empty crop falls back to the whole image, from 0 to 1 on both axes.
                cropRect.setShowRectF(new RectF(0, 0, 1, 1));
            }
            RectF showRectF = object.getShowRectF();
            if (null != showRectF && !showRectF.isEmpty()) {
                this.showRectF.setShowRectF(showRectF);
            } else {
                this.showRectF.setShowRectF(new RectF(0, 0, 1, 1));
            }
            int showAngle = object.getShowAngle() % 360;
            // Java's remainder keeps the sign, so 360 is added before the second remainder: -90
            // becomes 270, and 450 becomes 90.
            angle = (showAngle + 360) % 360;
            alpha = object.getAlpha();
        }

        // The group is copied even when the replace media has no MediaObject.
        groupId = contrastInfo.getGroup();

        // The locking flag maps only to Locking or LockingImage.
        if (contrastInfo.isLocking()) {
            replaceType = LockingType.Locking;
        }else {
            replaceType = LockingType.LockingImage;
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // With no watermark path, an empty object is written and no other field is saved.
        if (TextUtils.isEmpty(waterPath)) {
            return jsonObject;
        }
        try {
            jsonObject.put(KEY_PATH, waterPath);
            jsonObject.put(KEY_CROP_RECT_F, cropRect.toJson());
            jsonObject.put(KEY_SHOE_RECT_F, showRectF.toJson());
            jsonObject.put(KEY_ALPHA, alpha);
            jsonObject.put(KEY_ROTATE, angle);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
