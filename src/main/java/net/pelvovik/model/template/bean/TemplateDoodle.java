/*
 * Represents one graffiti layer of a template (a media file, a start and end time, and a stacking
 * level) and converts it to and from the editor's GraffitiInfo and JSON. setData captures an
 * editor object into a TemplateMedia and time values. getData rebuilds a GraffitiInfo with the
 * file resolved against a folder, and moveFile hands file copying to the media. There are two
 * writers: toDraftJson keeps the level, while toJson drops it and adds a fixed value.
 */
package net.pelvovik.model.template.bean;

import android.content.Context;

import codec.StringDecoder;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionLiteObject;

import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDoodle implements BaseInfo<GraffitiInfo> {

    private static final String KEY_MEDIA = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private static final String KEY_LEVEL = StringDecoder.decode("", "");
    public TemplateMedia media;
    public float timelineFrom, timelineTo;
    private int level = 0;
    /**
     * Id of the last GraffitiInfo passed to setData; it is held only in memory and written to
     * neither JSON form.
     */
    private transient int mId;
    private GraffitiInfo mGraffitiInfo;

    @Override
    public GraffitiInfo getData(String folder) {
        // Each call with media builds a new GraffitiInfo; without media, the last one built, or
        // null, is returned.
        if (media != null) {
            String p = TemplateUtils.getPath(folder, media.path);
            mGraffitiInfo = new GraffitiInfo(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            mGraffitiInfo.setPath(p);
            // createObject has to run before getLiteObject so there is an object to receive the
            // display rectangle.
            mGraffitiInfo.createObject();
            mGraffitiInfo.setLevel(level);
            mGraffitiInfo.getLiteObject().setShowRectF(media.showRectF.getShowRectF());

        }
        return mGraffitiInfo;
    }

    @Override
    public boolean setData(GraffitiInfo graffitiInfo) {
        if (graffitiInfo != null) {
            // The id is taken before the media is read, so it is updated even when the method then
            // returns false.
            mId = graffitiInfo.getId();
            try {
                // If the path is rejected with InvalidArgumentException, media and the times stay
                // as before and false is returned.
                MediaObject mediaObject = new MediaObject(graffitiInfo.getPath());
                media = new TemplateMedia();
                media.setData(mediaObject);
                CaptionLiteObject c = graffitiInfo.getLiteObject();

                if (c != null) {
                    media.showRectF.setShowRectF(c.getShowRectF());
                }
            } catch (InvalidArgumentException e) {
                return false;
            }

            timelineFrom = Utils.ms2s(graffitiInfo.getTimelineFrom());
            timelineTo = Utils.ms2s(graffitiInfo.getTimelineTo());
            level = graffitiInfo.getLevel();
            return true;
        }
        return false;
    }

    public int getId() {
        return mId;
    }

    @Override
    public ResultInfo moveFile(String sourPath, String destPath, String path) {
        // Without media there is nothing to copy, and a ResultInfo carrying a message is returned.
        if (media != null) {
            ResultInfo result = media.moveFile(sourPath, destPath, path);
            return result;
        }
        return new ResultInfo(StringDecoder.decode("", ""));
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;

        }

        media = new TemplateMedia();
        // A missing or unreadable media object leaves media null, which getData and moveFile both
        // check.
        if (!media.readJson(json.optJSONObject(KEY_MEDIA))) {
            media = null;
        }
        timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
        // Negative start times are clamped, so -0.3 becomes 0; the end time is taken as stored.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }

        timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
        level = json.optInt(KEY_LEVEL);

        return true;

    }

    public void setContent(Context context) {
        if (media != null) {
            media.setContext(context);
        }
    }

    /**
     * The draft form includes the level, so a draft reopens with the same stacking.
     */
    public JSONObject toDraftJson() {

        JSONObject object = new JSONObject();
        try {
            if (media != null) {
                object.put(KEY_MEDIA, media.toJson());
            }
            object.put(KEY_TIME_LINE_FROM, timelineFrom);
            object.put(KEY_TIME_LINE_TO, timelineTo);
            object.put(KEY_LEVEL, level);

        } catch (JSONException ignored) {

        }
        return object;
    }

    @Override
    public JSONObject toJson() {

        JSONObject object = new JSONObject();
        try {
            if (media != null) {
                object.put(KEY_MEDIA, media.toJson());
            }
            // The template form writes the fixed value 5 under an extra key and omits the level.
            object.put(StringDecoder.decode("", ""), 5);
            object.put(KEY_TIME_LINE_FROM, timelineFrom);
            object.put(KEY_TIME_LINE_TO, timelineTo);
        } catch (JSONException ignored) {

        }
        return object;

    }
}
