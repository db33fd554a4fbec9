/*
 * Stores the ruler settings of a template as a RulerInfo: visibility, locking, horizontal and
 * vertical counts, dotted guide lines with a direction and a value, and the visible-area flag.
 * readJson builds a new RulerInfo, setData keeps a copy of the caller's, and getData returns
 * whichever was stored last, ignoring rootPath. It refers to no files, so moveFile always reports
 * success. getData returns null until readJson or setData has run with a non-null value.
 */
package net.pelvovik.model.template.bean;

import StringResolver.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.model.ruler.DottedInfo;
import net.pelvovik.model.ruler.RulerInfo;
import net.pelvovik.model.ruler.RulerType;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRuler implements BaseInfo<RulerInfo> {
    private static final String KEY_VISIBLE = StringDecoder.decode("", "");
    private static final String KEY_LOCKING = StringDecoder.decode("", "");
    private static final String KEY_HORIZONTAL_NUM = StringDecoder.decode("", "");
    private static final String KEY_VERTICAL_NUM = StringDecoder.decode("", "");
    private static final String KEY_DOTTED = StringDecoder.decode("", "");
    private static final String KEY_AREA = StringDecoder.decode("", "");
    private static final String KEY_DOTTED_DIRECTION = StringDecoder.decode("", "");
    private static final String KEY_DOTTED_VALUE = StringDecoder.decode("", "");
    private static final String KEY_DOTTED_DIRECTION_HOR = StringDecoder.decode("", "");
    private static final String KEY_DOTTED_DIRECTION_VER = StringDecoder.decode("", "");

    private RulerInfo mRulerInfo;

    @Override
    public RulerInfo getData(String rootPath) {
        return mRulerInfo;
    }

    @Override
    public boolean setData(RulerInfo value) {
        // A null value keeps the previous RulerInfo, and the result is true in every case.
        if (value != null) {
            mRulerInfo = value.copy();
        }
        return true;
    }

    @Override
    public ResultInfo moveFile(String rootPath, String targetPath, String mContent) {
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject object) {
        mRulerInfo = new RulerInfo();
        mRulerInfo.setVisible(object.optBoolean(KEY_VISIBLE));
        mRulerInfo.setLocking(object.optBoolean(KEY_LOCKING));
        mRulerInfo.setHorizontalNum(object.optInt(KEY_HORIZONTAL_NUM));
        mRulerInfo.setVerticalNum(object.optInt(KEY_VERTICAL_NUM));
        JSONArray dotted = object.optJSONArray(KEY_DOTTED);
        // When the dotted array is absent, the list is not set and RulerInfo keeps its own
        // default.
        if (dotted != null) {
            ArrayList<DottedInfo> list = new ArrayList<>();
            for (int i = 0; i < dotted.length(); i++) {
                JSONObject data = dotted.optJSONObject(i);
                float value = (float) data.optDouble(KEY_DOTTED_VALUE);
                String dir = data.optString(KEY_DOTTED_DIRECTION);
                // Direction is stored as a marker string equal to the horizontal-count key. Any
                // other value, including a missing one, is read as vertical. toJson writes the
                // same markers, so the types survive a round trip.
                if (KEY_HORIZONTAL_NUM.equals(dir)) {
                    list.add(new DottedInfo(RulerType.HORIZONTAL, value));
                } else {
                    list.add(new DottedInfo(RulerType.VERTICAL, value));
                }
            }
            mRulerInfo.setDottedList(list);
        }
        mRulerInfo.setVisibleArea(object.optBoolean(KEY_AREA));
        return false;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        if (mRulerInfo != null) {
            try {
                object.put(KEY_VISIBLE, mRulerInfo.isVisible());
                object.put(KEY_LOCKING, mRulerInfo.isLocking());
                object.put(KEY_HORIZONTAL_NUM, mRulerInfo.getHorizontalNum());
                object.put(KEY_VERTICAL_NUM, mRulerInfo.getVerticalNum());
                JSONArray dotted = new JSONArray();
                ArrayList<DottedInfo> dottedList = mRulerInfo.getDottedList();
                if (dottedList != null && dottedList.size() > 0) {
                    for (DottedInfo data : dottedList) {
                        JSONObject json = new JSONObject();
                        json.put(KEY_DOTTED_VALUE, data.getValue());
                        if (data.getType() == RulerType.HORIZONTAL) {
                            json.put(KEY_DOTTED_DIRECTION, KEY_HORIZONTAL_NUM);
                        } else {
                            json.put(KEY_DOTTED_DIRECTION, KEY_VERTICAL_NUM);
                        }
                        dotted.put(json);
                    }
                }
                object.put(KEY_DOTTED, dotted);
                object.put(KEY_AREA, mRulerInfo.isVisibleArea());
            } catch (JSONException e) {
            }
        }
        return object;
    }
}
