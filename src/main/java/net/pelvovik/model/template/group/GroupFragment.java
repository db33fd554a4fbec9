/*
 * Holds one timed fragment of a group: a timeline span, a cover path, a scene identifier string,
 * lists of overlay and subtitle identifiers, and a default flag. readJson fills the public fields
 * from a JSONObject, and toJson writes them back under the same keys, so the two methods
 * round-trip. GroupInfo creates instances through readJson and serializes them through toJson.
 */
package net.pelvovik.model.template.group;

import decoder.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFragment {

    public boolean isDefaultFragment;
    public float timelineFrom;
    public float timelineTo;
    public String coverPath;
    public String sceneIdentifiers;
    /**
     * Both lists are created with the object; this class only clears and refills them, so its own
     * code never sees them as null.
     */
    public ArrayList<String> overlayList = new ArrayList<>();
    public ArrayList<String> subtitleList = new ArrayList<>();

    /**
     * Keys come from StringDecoder.decode when the class loads and are shared by readJson and
     * toJson, so changing one key changes both the read and the written layout.
     */
    private final static String KEY_DEFAULT = StringDecoder.decode("", "");
    private final static String KEY_COVER_PATH = StringDecoder.decode("", "");
    private final static String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    private final static String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private final static String KEY_SCENE_IDENTIFIER = StringDecoder.decode("", "");
    private final static String KEY_OVERLAY_IDENTIFIER = StringDecoder.decode("", "");
    private final static String KEY_SUBTITLE_IDENTIFIER = StringDecoder.decode("", "");

    public GroupFragment() {

    }

    /**
     * Copies the elements of the given lists into this object's own lists, so later edits to the
     * caller's lists don't show here. A null argument leaves the matching list empty, and
     * isDefaultFragment stays false.
     */
    public GroupFragment(float timelineFrom, float timelineTo, String coverPath, String sceneIdentifiers,
                         ArrayList<String> overlayList, ArrayList<String> subtitleList) {
        this.timelineFrom = timelineFrom;
        this.timelineTo = timelineTo;
        this.coverPath = coverPath;
        this.sceneIdentifiers = sceneIdentifiers;
        this.overlayList.clear();
        if (overlayList != null) {
            this.overlayList.addAll(overlayList);
        }

        this.subtitleList.clear();
        if (subtitleList != null) {
            this.subtitleList.addAll(subtitleList);
        }

    }

    /**
     * Returns false only for a null object. Otherwise every field is overwritten, and missing keys
     * give the library defaults: false for the flag, NaN for the floats through optDouble, and an
     * empty list for the arrays.
     */
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }

        isDefaultFragment = jsonObject.optBoolean(KEY_DEFAULT);
        coverPath = jsonObject.optString(KEY_COVER_PATH);
        timelineFrom = (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
        timelineTo = (float) jsonObject.optDouble(KEY_TIME_LINE_TO);
        sceneIdentifiers = jsonObject.optString(KEY_SCENE_IDENTIFIER);
        // Clearing first lets an instance be read again without keeping entries from an earlier
        // call.
        overlayList.clear();
        JSONArray overlayArray = jsonObject.optJSONArray(KEY_OVERLAY_IDENTIFIER);
        if (overlayArray != null) {
            for (int i = 0; i < overlayArray.length(); i++) {
                // optString gives the string form of non-string elements, so a number 3 in the
                // array is stored as "3".
                overlayList.add(overlayArray.optString(i));
            }
        }

        subtitleList.clear();
        JSONArray subtitleArray = jsonObject.optJSONArray(KEY_SUBTITLE_IDENTIFIER);
        if (subtitleArray != null) {
            for (int i = 0; i < subtitleArray.length(); i++) {
                subtitleList.add(subtitleArray.optString(i));
            }
        }

        return true;
    }

    public void setDefaultFragment(boolean defaultFragment) {
        isDefaultFragment = defaultFragment;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_DEFAULT, isDefaultFragment);
            object.put(KEY_COVER_PATH, coverPath);
            object.put(KEY_TIME_LINE_FROM, timelineFrom);
            object.put(KEY_TIME_LINE_TO, timelineTo);
            object.put(KEY_SCENE_IDENTIFIER, sceneIdentifiers);
            // An empty list is left out of the output. readJson turns a missing array back into an
            // empty list, so the round trip keeps the same state.
            if (overlayList.size() > 0) {
                JSONArray overlayArray = new JSONArray();
                for (String str : overlayList) {
                    overlayArray.put(str);
                }
                object.put(KEY_OVERLAY_IDENTIFIER, overlayArray);
            }

            if (subtitleList.size() > 0) {
                JSONArray subtitleArray = new JSONArray();
                for (String str : subtitleList) {
                    subtitleArray.put(str);
                }
                object.put(KEY_SUBTITLE_IDENTIFIER, subtitleArray);
            }

        } catch (JSONException e) {

        }
        return object;
    }

}
