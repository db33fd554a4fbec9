/*
 * Holds the colors and shadow settings of a styled caption text and converts them between JSON,
 * TemplateColor and SizeInfo fields, and a FlowerTextInfo. readJson and setData both replace the
 * text-color list and refill the other parts. getData builds a FlowerTextInfo once from those
 * fields and caches it. An empty text-color list makes getData return null and toJson return an
 * empty object, so the list gates everything else.
 */
package net.pelvovik.model.template.bean;

import android.graphics.PointF;

import StringResolver.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.model.FlowerTextInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubFlower implements BaseInfo<FlowerTextInfo> {
    private static final String KEY_TEXT_COLOR = StringDecoder.decode("", "");
    private static final String KEY_STROKE_COLOR = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_COLOR = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_STROKE_COLOR = StringDecoder.decode("", "");
    private static final String KEY_SHADOW_OFFSET = StringDecoder.decode("", "");
    private static final String KEY_BACKGROUND_COLOR = StringDecoder.decode("", "");
    private static final String KEY_BACKGROUND_BLUR = StringDecoder.decode("", "");
    private final ArrayList<TemplateColor> textColor = new ArrayList<>();
    private final TemplateColor strokeColor = new TemplateColor();
    private final TemplateColor shadowColor = new TemplateColor();
    private final TemplateColor strokeShadowColor = new TemplateColor();
    private final SizeInfo shadowOffset = new SizeInfo();
    private final TemplateColor backgroundColor = new TemplateColor();
    private boolean backgroundBlur;
    /**
     * Cache filled by getData. setData and readJson do not clear it, so a value that has been
     * built outlives later changes.
     */
    private FlowerTextInfo mFlowerTextInfo;

    @Override
    public FlowerTextInfo getData(String path) {
        if (mFlowerTextInfo == null) {
            int size = textColor.size();
            if (size <= 0) {
                // Returns without caching, so a later call tries again once colors have been
                // added.
                return null;
            }
            int[] colors;
            // A single color is doubled so the array always has at least two entries: one color c
            // gives {c, c}.
            if (size < 2) {
                Integer color = textColor.get(0).getData(path);
                colors = new int[]{color, color};
            } else {
                colors = new int[size];
                for (int i = 0; i < size; i++) {
                    colors[i] = textColor.get(i).getData(path);
                }
            }
            // The stop positions are always {0, 1}, whatever the number of colors.
            mFlowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""), colors, new float[]{0, 1},
                    strokeColor.getData(path), backgroundColor.getData(path), backgroundBlur);
            // Only the x and y of shadowOffset are passed, as a two-element array.
            mFlowerTextInfo.setShadow(shadowColor.getData(path), 1, strokeShadowColor.getData(path), new float[]{shadowOffset.x, shadowOffset.y});
        }
        return mFlowerTextInfo;
    }

    @Override
    public boolean setData(FlowerTextInfo data) {
        if (data != null) {
            textColor.clear();
            // This local array shadows the field, hence this.textColor below.
            int[] textColor = data.getTextColor();
            if (textColor != null && textColor.length > 0) {
                for (int color : textColor) {
                    TemplateColor templateColor = new TemplateColor();
                    templateColor.setData(color);
                    this.textColor.add(templateColor);
                }
            }

            // FlowerTextInfo getters map to fields as follows: center color to strokeColor, bg
            // color to shadowColor, bg stroke color to strokeShadowColor, and outermost color to
            // backgroundColor.
            strokeColor.setData(data.getCenterColor());
            shadowColor.setData(data.getBgColor());
            strokeShadowColor.setData(data.getBgStrokeColor());
            float[] bgDistance = data.getBgDistance();
            // Fewer than two distance values leave the previous offset in place.
            if (bgDistance != null && bgDistance.length >= 2) {
                shadowOffset.setPintF(new PointF(bgDistance[0], bgDistance[1]));
            }
            backgroundColor.setData(data.getOutermostColor());
            backgroundBlur = data.isBlurMask();

            return true;
        }
        return false;
    }

    @Override
    public ResultInfo moveFile(String rootPath, String path, String templateName) {
        // Returns a new ResultInfo and does no file work.
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        textColor.clear();
        JSONArray textColor = json.optJSONArray(KEY_TEXT_COLOR);
        if (textColor != null && textColor.length() > 0) {
            for (int i = 0; i < textColor.length(); i++) {
                TemplateColor templateColor = new TemplateColor();
                // Entries whose readJson returns false are dropped, so the list can be shorter
                // than the JSON array.
                if (templateColor.readJson(textColor.optJSONObject(i))) {
                    this.textColor.add(templateColor);
                }
            }
        }
        strokeColor.readJson(json.optJSONObject(KEY_STROKE_COLOR));
        shadowColor.readJson(json.optJSONObject(KEY_SHADOW_COLOR));
        strokeShadowColor.readJson(json.optJSONObject(KEY_SHADOW_STROKE_COLOR));
        // A missing offset object leaves shadowOffset unchanged, since SizeInfo.readJson returns
        // false on null.
        shadowOffset.readJson(json.optJSONObject(KEY_SHADOW_OFFSET));
        backgroundColor.readJson(json.optJSONObject(KEY_BACKGROUND_COLOR));
        // A missing flag reads as false.
        backgroundBlur = json.optBoolean(KEY_BACKGROUND_BLUR);

        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // With no text colors, no other field is written either.
        if (textColor.size() <= 0) {
            return json;
        }
        // A JSONException stops the remaining puts and is swallowed, leaving a partial object.
        try {
            JSONArray array = new JSONArray();
            for (TemplateColor color : textColor) {
                array.put(color.toJson());
            }
            json.put(KEY_TEXT_COLOR, array);
            json.put(KEY_STROKE_COLOR, strokeColor.toJson());
            json.put(KEY_SHADOW_COLOR, shadowColor.toJson());
            json.put(KEY_SHADOW_STROKE_COLOR, strokeShadowColor.toJson());
            // Permanently hides width and height, so the offset is written as x and y only.
            shadowOffset.setHideWH();
            json.put(KEY_SHADOW_OFFSET, shadowOffset.toJson());
            json.put(KEY_BACKGROUND_COLOR, backgroundColor.toJson());
            json.put(KEY_BACKGROUND_BLUR, backgroundBlur);
        } catch (JSONException e) {
        }
        return json;
    }
}
