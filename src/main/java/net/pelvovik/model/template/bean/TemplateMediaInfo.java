/*
 * Records the replaceable media slot of a template: its path, timeline range, locking type and
 * group. It is filled from a TemplateOverlay, from the first media of a TemplateScenes, or from
 * JSON, and is written back with toJson.
 */
package net.pelvovik.model.template.bean;

import strings.StringDecoder;

import com.alvaza.models.MediaObject;

import java.util.ArrayList;

import net.pelvovik.model.template.LockingType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板媒体的可替换的信息
 */
public class TemplateMediaInfo {
    public float timelineFrom;
    public float timelineTo;

    private static final String KEY_PATH = StringDecoder.decode("", "");
    private static final String KEY_TIMELINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIMELINE_TO = StringDecoder.decode("", "");
    private static final String KEY_REPLACE_TYPE = StringDecoder.decode("", "");
    private static final String KEY_GROUP = StringDecoder.decode("", "");

    public String path;

    public LockingType replaceType;
    /**
     * Group copied from the overlay or scene the slot came from.
     */
    public int groupId;

    public boolean readJson(JSONObject json) {
        if (json == null)
            return false;
        path = json.optString(KEY_PATH);
        timelineFrom = (float) json.optDouble(KEY_TIMELINE_FROM);
        timelineTo = (float) json.optDouble(KEY_TIMELINE_TO);
        int replaceType = json.optInt(KEY_REPLACE_TYPE);
        // The stored number is used as an index into LockingType.values(). A missing key gives 0,
        // the first constant, and an index outside the enum's range throws.
        this.replaceType = LockingType.values()[replaceType];
        groupId = json.optInt(KEY_GROUP);
        return true;
    }


    public void setTemplateOverlay(TemplateOverlay templateOverlay) {
        if (templateOverlay != null) {
            // The group is taken even when the overlay has no media. In that case the times, type
            // and path keep their earlier values.
            groupId = templateOverlay.groupId;
            TemplateMedia templateMedia = templateOverlay.media;
            if (templateMedia != null) {
                timelineFrom = templateOverlay.timelineFrom;
                timelineTo = templateOverlay.timelineTo;
                replaceType = templateMedia.replaceType;
                path = templateMedia.path;
            }
        }
    }

    /**
     * Fills the slot from the scene's first media starting at startTime and returns the scene's
     * end. Passing each result as the next startTime therefore chains scenes one after another.
     * With no scene, or a scene without media, startTime comes back unchanged.
     */
    public float setTemplateScenes(TemplateScenes templateScenes, float startTime) {
        if (templateScenes != null) {
            groupId = templateScenes.groupId;
            ArrayList<TemplateMedia> templateMedias = templateScenes.getMediaList();
            if (templateMedias.size() > 0) {
                TemplateMedia templateMedia = templateMedias.get(0);
                replaceType = templateMedia.replaceType;
                path = templateMedia.path;
                timelineFrom = startTime;
                // When the media builds no MediaObject, the length is taken from its trim range.
                // For example, startTime 2 with trim 1 to 4 gives timelineTo 5.
                MediaObject mediaObject = templateMedia.getData(null);
                if (mediaObject == null)
                    timelineTo = startTime + templateMedia.trimTimeEnd - templateMedia.trimTimeStart;
                else
                    timelineTo = startTime + mediaObject.getDuration();
                return timelineTo;
            }
        }
        return startTime;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PATH, path);
            json.put(KEY_TIMELINE_FROM, timelineFrom);
            json.put(KEY_TIMELINE_TO, timelineTo);
            // A null type is written as 0, which readJson turns into the first LockingType.
            json.put(KEY_REPLACE_TYPE, replaceType == null ? 0 : replaceType.ordinal());
            json.put(KEY_GROUP, groupId);
        } catch (JSONException e) {
        }
        return json;
    }
}
