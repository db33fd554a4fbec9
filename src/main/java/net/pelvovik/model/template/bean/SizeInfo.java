/*
 * Describes a float rectangle as an origin (x, y) plus width and height, defaulting to a 1 by 1
 * box at the origin. Setters fill it from Android Rect, RectF or PointF values, and getters
 * rebuild those types. readJson and toJson map the four numbers to JSON, and two sticky flags let
 * a caller drop the size pair or the origin pair from the output.
 */
package net.pelvovik.model.template.bean;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import StringResolver.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeInfo {
    private static final String KEY_SIZE_WIDTH = StringDecoder.decode("", "");
    private static final String KEY_SIZE_HEIGHT = StringDecoder.decode("", "");
    private static final String KEY_ORIGIN_X = StringDecoder.decode("", "");
    private static final String KEY_ORIGIN_Y = StringDecoder.decode("", "");
    public float width = 1f;
    public float height = 1f;
    public float x = 0f;
    public float y = 0f;
    private boolean mHideWH = false;
    private boolean mHideXY = false;

    /**
     * A null argument leaves every field as it was.
     */
    public void setShowRectF(RectF showRectF) {
        if (showRectF != null) {
            x = showRectF.left;
            y = showRectF.top;
            width = showRectF.width();
            height = showRectF.height();
        }
    }

    public void setShowRectF(Rect showRect) {
        if (showRect != null) {
            x = showRect.left;
            y = showRect.top;
            width = showRect.width();
            height = showRect.height();
        }
    }

    public PointF getPintF() {
        return new PointF(x, y);
    }

    public Rect getShowRect() {
        // Each edge is cast separately, truncating toward zero: x=1.7 and width=2.6 give left 1
        // and right (int)4.3 = 4.
        return new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));
    }

    public RectF getShowRectF() {
        return new RectF(x, y, x + width, y + height);
    }

    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // Missing keys read as NaN and overwrite the defaults.
        width = (float) json.optDouble(KEY_SIZE_WIDTH);
        height = (float) json.optDouble(KEY_SIZE_HEIGHT);
        x = (float) json.optDouble(KEY_ORIGIN_X);
        y = (float) json.optDouble(KEY_ORIGIN_Y);
        return true;
    }

    /**
     * Nothing clears this flag, so every later toJson call omits width and height.
     */
    public void setHideWH() {
        mHideWH = true;
    }

    public void setHideXY() {
        mHideXY = true;
    }

    public void setPintF(PointF pintF) {
        if (pintF != null) {
            x = pintF.x;
            y = pintF.y;
        }
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // If a put throws (org.json rejects NaN or infinite values), the exception is swallowed
        // and the object keeps only the keys added before it.
        try {
            if (!mHideWH) {
                json.put(KEY_SIZE_WIDTH, width);
                json.put(KEY_SIZE_HEIGHT, height);
            }
            if (!mHideXY) {
                json.put(KEY_ORIGIN_X, x);
                json.put(KEY_ORIGIN_Y, y);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + width + StringDecoder.decode("", "") + height + StringDecoder.decode("", "") + x + StringDecoder.decode("", "") + y + StringDecoder.decode("", "") + mHideWH + StringDecoder.decode("", "") + mHideXY + "}";
    }
}
