/*
 * Represents one overlay (picture-in-picture) entry of a template. It is filled either from JSON
 * through readJson or from an edited ReplaceMedia through setMedia, and is written back through
 * toJson. It also builds a CollageInfo and a ReplaceMedia from the same fields for other parts of
 * the program. Most calls delegate to the nested TemplateMedia and do nothing when it is null.
 * Both built objects are cached on their first successful build and are never cleared, so readJson
 * or setMedia must run before getCollage or getReplace, or later field changes will not show up in
 * them.
 */
package net.pelvovik.model.template.bean;

import android.content.Context;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.models.MediaObject;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画中画/叠加
 *
 */
public class TemplateOverlay {
    /**
     * JSON keys. readJson and toJson share the same constants, so changing a key changes reading
     * and writing together.
     */
    private static final String KEY_IDENTIFIER = StringDecoder.decode("", "");
    private static final String KEY_GROUP = StringDecoder.decode("", "");
    private static final String KEY_MEDIA = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private static final String KEY_IDENTIFIER_SCENE = StringDecoder.decode("", "");
    private static final String KEY_THEME_TYPE = StringDecoder.decode("", "");
    /**
     * Taken from the ReplaceMedia in setMedia. It is not serialized, so it stays 0 after readJson.
     */
    private int mId;

    public String identifier;
    public int groupId;
    /**
     * setMedia derives this value from the locking type. readJson takes it from JSON and gets 0
     * when the key is absent, because optInt defaults to 0.
     */
    public int themeType = 0;//主题主体。0-无，1-图片，2-视频

    /**
     * 设置是否启用视频反转
     *
     * @param enable 是否启用
     */
    public void enabledReverse(boolean enable) {
        // Does nothing when no media has been read or set yet.
        if (this.media != null) {
            media.enabledReverse(enable);
        }
    }


    /**
     * Built once by getCollage and then returned unchanged on every later call.
     */
    private CollageInfo mCollageInfo;

    /**
     * Returns null without caching when there is no media, when the media yields no MediaObject,
     * or when timelineTo - timelineFrom is 0 or less, so a later call tries again. For example,
     * from 2.0 to 2.0 gives a width of 0 and returns null.
     */
    public CollageInfo getCollage(String rootPath) {
        if (mCollageInfo == null) {
            if (media != null) {
                MediaObject mo = media.getData(rootPath);
                if (mo != null) {
                    float width = timelineTo - timelineFrom;
                    if (width <= 0) {
                        return null;
                    }
                    mCollageInfo = new CollageInfo(mo, null, null);
                    mCollageInfo.setAddTextList(media.getAddTextList());
                    mCollageInfo.setAddTextReplaceType(media.getAddTextReplaceType());
                    mCollageInfo.setAddTextOriginalImageUrl(media.addTextOriginalImageUrl);
                    mCollageInfo.setAddTextCrop(media.addTextCrop);
                    mCollageInfo.updateLineTime(timelineFrom, timelineTo);
                    // Each build draws a new id from Utils.getId, so the id is not tied to mId.
                    mCollageInfo.setId(Utils.getId());
                    mCollageInfo.identifier = identifier;
                    mCollageInfo.groupId = groupId;
                    mCollageInfo.setBindSceneId(identifierScene);
                    mCollageInfo.setImportMorph(media.mIsImportMorph);
                }
            }
        }
        return mCollageInfo;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Built once by getReplace and then reused.
     */
    private ReplaceMedia mReplaceMedia;

    public int getId() {
        return mId;
    }

    /**
     * Returns null only when there is no media. After the first build, the position and rootPath
     * passed to later calls have no effect.
     */
    public ReplaceMedia getReplace(int position, String rootPath) {
        if (media == null) {
            return null;
        }
        if (mReplaceMedia == null) {
            MediaObject mediaObject = this.media.getData(rootPath);
            mReplaceMedia = new ReplaceMedia(ReplaceType.TypePip);
            mReplaceMedia.setLockingType(media.replaceType);
            // The duration comes from the trimmed span trimTimeEnd - trimTimeStart passed through
            // Utils.s2ms.
            int duration = Utils.s2ms(media.trimTimeEnd - media.trimTimeStart);
            mReplaceMedia.setDuration(duration == 0 ? Utils.s2ms(media.trimTimeEnd - media.trimTimeStart) : duration);
            mReplaceMedia.setPosition(position);
            mReplaceMedia.setGroup(groupId);
            String mediaPath = mediaObject.getMediaPath();
            mReplaceMedia.setCover(mediaPath);
            mReplaceMedia.setIdentifierOther(identifierScene);
            // A segment is copied only when the MediaObject tag is a VideoOb. Otherwise it stays
            // unset.
            if (mediaObject.getTag() instanceof VideoOb) {
                VideoOb tag = (VideoOb) mediaObject.getTag();
                mReplaceMedia.setSegment(tag.getSegment());
            }
            // Only the Locking type marks the replacement as locked and attaches the MediaObject.
            // Other locking types leave both unset.
            if (media.replaceType == LockingType.Locking) {
                mReplaceMedia.setLocking(true);
                mReplaceMedia.setMediaObject(mediaObject);
            }
        }
        return mReplaceMedia;
    }

    public TemplateMedia media;
    /**
     * readJson clamps the start to 0 or more. getCollage needs the end to be strictly greater than
     * the start.
     */
    public float timelineFrom, timelineTo;

    /**
     * Delegates to the media. Without media it returns a ResultInfo built from a fixed string,
     * instead of the no-argument form.
     */
    public ResultInfo moveFile(String rootPath, String targetPath, String jsonPath) {
        if (media != null) {
            return media.moveFile(rootPath, targetPath, jsonPath);
        }
        return new ResultInfo(StringDecoder.decode("", ""));
    }

    public String identifierScene;

    /**
     * Returns false only for a null object. A missing string key becomes "", a missing int becomes
     * 0, and a missing double becomes NaN. A fresh TemplateMedia is always created, even when the
     * media sub-object is missing.
     */
    public boolean readJson(JSONObject object) {
        if (object == null) {
            return false;
        }
        identifier = object.optString(KEY_IDENTIFIER);
        groupId = object.optInt(KEY_GROUP);
        media = new TemplateMedia();
        media.readJson(object.optJSONObject(KEY_MEDIA));

        timelineFrom = (float) object.optDouble(KEY_TIME_LINE_FROM);
        // For example, -0.5 becomes 0. A NaN fails the < 0 test and is kept as is.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) object.optDouble(KEY_TIME_LINE_TO);
        identifierScene = object.optString(KEY_IDENTIFIER_SCENE);
        themeType = object.optInt(KEY_THEME_TYPE);
        return true;
    }

    /**
     * Passes the context on to the media. There is no effect before media exists.
     */
    public void setContent(Context context) {
        if (media != null) {
            media.setContext(context);
        }
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Ignores null. Otherwise it replaces the identity, the timeline and the media with values
     * from the ReplaceMedia and its MediaObject. The cached CollageInfo and ReplaceMedia are left
     * as they are.
     */
    public void setMedia(ReplaceMedia value, TemplateWordExt word) {
        if (value == null) {
            return;
        }
        mId = value.getId();
        if (value.getIdentifier() == null) {
            // The assignment inside the call sets the field and writes the new identifier back
            // into value, so both share it afterwards.
            value.setIdentifier(identifier = StringDecoder.decode("", "") + Utils.getId());
        } else {
            identifier = value.getIdentifier();
        }
        groupId = value.getGroup();
        MediaObject mediaObject = value.getMediaObject();
        timelineFrom = mediaObject.getTimelineFrom();
        timelineTo = mediaObject.getTimelineTo();
        media = new TemplateMedia();
        media.setAddTextOriginalImageUrl(value.getAddTextOriginalImageUrl());
        media.setAddTextList(value.getAddTextList());
        media.setAddTextCrop(value.getAddTextCrop());
        media.setAddTextReplaceType(value.isAddTextReplaceType());
        media.setReplace(value);
        // TemplateMedia receives the start and the duration, not the end of the timeline.
        media.setTimeLine(timelineFrom, mediaObject.getDuration());
        media.setMaskText(word);
        identifierScene = value.getIdentifierOther();
        // LockingImage maps to 1 and LockingVideo maps to 2. Any other type, including Locking,
        // maps to 0.
        if (value.getLockingType() == LockingType.LockingImage) {
            themeType = 1;
        } else if (value.getLockingType() == LockingType.LockingVideo) {
            themeType = 2;
        } else {
            themeType = 0;
        }
    }

    /**
     * Starts with a fixed entry holding the int 0. The media key is left out when media is null. A
     * JSONException is swallowed, so the object holds only the entries put before the failure.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode("", ""), 0);
            object.put(KEY_IDENTIFIER, identifier);
            object.put(KEY_GROUP, groupId);
            if (media != null) {
                object.put(KEY_MEDIA, media.toJson());
            }
            // JSONObject rejects NaN and infinite doubles by throwing. A NaN timeline therefore
            // drops this key and every later one.
            object.put(KEY_TIME_LINE_FROM, timelineFrom);
            object.put(KEY_TIME_LINE_TO, timelineTo);
            object.put(KEY_IDENTIFIER_SCENE, identifierScene);
            object.put(KEY_THEME_TYPE, themeType);
        } catch (JSONException e) {
        }
        return object;
    }

    /**
     * Returns true only when identifier is non-empty, equals this entry's identifier, and path is
     * non-empty. In that case the new path is handed to the media.
     */
    public boolean updatePath(String identifier, String path) {
        if (!TextUtils.isEmpty(identifier)) {
            if (identifier.equals(this.identifier) &&
                    !TextUtils.isEmpty(path)) {
                media.updatePath(path);
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the version on to the media. There is no effect before media exists.
     */
    public void upgrade(int version) {
        if (media != null) {
            media.upgrade(version);
        }
    }
}
