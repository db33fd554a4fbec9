/*
 * Holds one mosaic region of a template and converts it between an MOInfo and JSON. setData stores
 * the MOInfo's rectangle as four corner points, along with timing, a type index, intensity, level
 * and name. getData rebuilds a cached MOInfo from the first and third corners. json writes the
 * shared fields, toDraftJson adds level and name, and readJson restores either form. There are no
 * files to move.
 */
package net.pelvovik.model.template.bean;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import strings.StringDecoder;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;

import net.pelvovik.model.MOInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板的马赛克
 */
public class TemplateMosaics implements BaseInfo<MOInfo> {
    /**
     * Cached result of getData; once built it is returned as is on every later call.
     */
    private MOInfo mMOInfo;

    /**
     * Mosaic type index, derived from the MOInfo's name in setData.
     */
    public int type;
    public float intensity;

    public float timelineFrom;
    public float timelineTo;
    private static final String KEY_TIME_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_TO = StringDecoder.decode("", "");
    private static final String KEY_TYPE = StringDecoder.decode("", "");
    private static final String KEY_INTENSITY = StringDecoder.decode("", "");
    private static final String KEY_SHOW_RECT = StringDecoder.decode("", "");
    private static final String KEY_LEVEL = StringDecoder.decode("", "");
    private static final String KEY_NAME = StringDecoder.decode("", "");
    /**
     * Corner points in the order top-left, top-right, bottom-right, bottom-left, as setData writes
     * them. getData reads entries 0 and 2, so a non-empty list needs at least three entries.
     */
    public final ArrayList<SizeInfo> pointList = new ArrayList<>();

    @Override
    public MOInfo getData(String targetPath) {
        if (mMOInfo == null) {
            mMOInfo = new MOInfo();
            mMOInfo.setId(Utils.getId());
            // Default name taken from the type index. A non-empty stored name replaces it further
            // down.
            mMOInfo.setName(TemplateUtils.getMosaicsName(type));

            if (pointList.size() > 0) {
                SizeInfo pointF = pointList.get(0);
                // For example, a rect (10,20,110,220) is stored as (10,20), (110,20), (110,220),
                // (10,220). Entries 0 and 2 rebuild RectF(10,20,110,220).
                SizeInfo pointF2 = pointList.get(2);
                RectF rectF = new RectF(pointF.x, pointF.y, pointF2.x, pointF2.y);
                mMOInfo.setShowRectF(rectF);
            }
            mMOInfo.setValue(intensity);
            mMOInfo.setTimelineRange(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo), false);
            // The style id is the resolved type's ordinal. An unresolved type skips both steps,
            // and a rejected setMOType is ignored.
            DewatermarkObject.Type moType = TemplateUtils.getMosaicsType(type);
            if (moType != null) {
                mMOInfo.setStyleId(moType.ordinal());
                try {
                    mMOInfo.getObject().setMOType(moType);
                } catch (InvalidArgumentException e) {
                }
            }
            // Level and name are applied only when a name was stored. readJson gives an empty name
            // when the key is missing, which keeps the type-based name.
            if (!TextUtils.isEmpty(name)) {
                mMOInfo.setLevel(level);
                mMOInfo.setName(name);
            }
        }
        return mMOInfo;
    }

    @Override
    public boolean setData(MOInfo moInfo) {
        if (moInfo != null) {
            timelineFrom = Utils.ms2s(moInfo.getStart());
            timelineTo = Utils.ms2s(moInfo.getEnd());
            // Cleared first so that an MOInfo without a rectangle leaves an empty list.
            pointList.clear();
            RectF rect = moInfo.getShowRectF();
            if (rect != null) {
                SizeInfo lt = new SizeInfo();
                lt.setPintF(new PointF(rect.left, rect.top));
                pointList.add(lt);
                SizeInfo rt = new SizeInfo();
                rt.setPintF(new PointF(rect.right, rect.top));
                pointList.add(rt);
                SizeInfo rb = new SizeInfo();
                rb.setPintF(new PointF(rect.right, rect.bottom));
                pointList.add(rb);
                SizeInfo lb = new SizeInfo();
                lb.setPintF(new PointF(rect.left, rect.bottom));
                pointList.add(lb);
            }
            type = TemplateUtils.getMosaicsIndex(moInfo.getName());
            intensity = moInfo.getValue();
            level = moInfo.getLevel();
            name = moInfo.getName();
            return true;
        }
        return false;
    }

    private int level;
    private String name;

    /**
     * A JSONException is swallowed, so the object may be only partly written.
     */
    private void json(JSONObject json) {
        try {
            json.put(KEY_INTENSITY, intensity);
            json.put(KEY_TYPE, type);
            json.put(KEY_TIME_FROM, timelineFrom);
            json.put(KEY_TIME_TO, timelineTo);
            if (pointList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (SizeInfo pointF : pointList) {
                    // setHideWH is called on each stored point just before it is serialized.
                    pointF.setHideWH();
                    jsonArray.put(pointF.toJson());
                }
                json.put(KEY_SHOW_RECT, jsonArray);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public ResultInfo moveFile(String fromPath, String toPath, String updatePath) {
        // Mosaics reference no file, so every move reports an empty result.
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null)
            return false;
        timelineFrom = (float) json.optDouble(KEY_TIME_FROM);
        // optDouble gives NaN for a missing key, which fails this test. So only a negative start
        // is clamped to 0.
        if (timelineFrom < 0)
            timelineFrom = 0;
        timelineTo = (float) json.optDouble(KEY_TIME_TO);
        type = json.optInt(KEY_TYPE);
        intensity = (float) json.optDouble(KEY_INTENSITY);
        pointList.clear();
        JSONArray array = json.optJSONArray(KEY_SHOW_RECT);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                SizeInfo sizeInfo = new SizeInfo();
                // Entries are added in array order, which keeps the corner order that getData
                // depends on.
                sizeInfo.readJson(array.optJSONObject(i));
                pointList.add(sizeInfo);
            }
        }
        // Level and name appear only in draft records. For other records they come back as 0 and
        // an empty string.
        level = json.optInt(KEY_LEVEL);
        name = json.optString(KEY_NAME);
        return true;
    }

    /**
     * Adds level and name ahead of the shared fields; toJson leaves them out.
     */
    public JSONObject toDraftJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_LEVEL, level);
            json.put(KEY_NAME, name);
        } catch (JSONException e) {
        }
        json(json);
        return json;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json(json);
        return json;
    }
}
