/*
 * Holds one speed-curve point as two floats and converts it both ways: to and from a
 * SpeedCurvePoint through getData and setData, and to and from a flat JSON object whose two keys
 * are decoded once when the class loads.
 */
package net.pelvovik.model.template.bean;

import StringResolver.StringDecoder;

import com.alvaza.models.SpeedCurvePoint;

import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CurvedSpeed implements BaseInfo<SpeedCurvePoint> {
    private static final String KEY_SPEED = StringDecoder.decode("", "");
    private static final String KEY_TIME_FACTOR = StringDecoder.decode("", "");
    public float speed;
    public float timeFactor;

    @Override
    public SpeedCurvePoint getData(String path) {
        // The path argument is unused, and the constructor takes timeFactor first, then speed.
        return new SpeedCurvePoint(timeFactor, speed);
    }

    @Override
    public boolean setData(SpeedCurvePoint data) {
        if (data != null) {
            speed = data.speed;
            timeFactor = data.timeFactor;
            return true;
        }
        return false;
    }

    @Override
    public ResultInfo moveFile(String rootPath, String path, String templateName) {
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // org.json returns NaN for a missing or non-numeric key, so absent fields become NaN
        // rather than keeping their old values.
        speed = (float) json.optDouble(KEY_SPEED);
        timeFactor = (float) json.optDouble(KEY_TIME_FACTOR);

        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_SPEED, speed);
            json.put(KEY_TIME_FACTOR, timeFactor);
        } catch (JSONException e) {
        }
        return json;
    }
}
