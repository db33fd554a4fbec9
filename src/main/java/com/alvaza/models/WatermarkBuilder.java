/*
 * Collects the placement settings for a watermark made from a view and a target path. As in
 * Watermark, rect and gravity placement exclude each other and the setter called last wins. It
 * only holds the view reference and the path and draws nothing itself.
 */
package com.alvaza.models;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

/**
 * A watermark drawn from a view: at build time the view is saved as a picture at path, then
 * placed like a {@link Watermark}.
 */
public class WatermarkBuilder {
    private final View view;
    private final String path;
    /**
     * An empty rect by default, with gravityMode false, so a fresh builder uses rect placement.
     */
    private RectF showRect = new RectF();
    private boolean gravityMode;
    private int gravity = Gravity.END | Gravity.BOTTOM;
    private int xAdj;
    private int yAdj;
    private float startTime;
    private float endTime;

    public WatermarkBuilder(View view, String path) {
        this.view = view;
        this.path = path;
    }

    public View getView() {
        return view;
    }

    public String getPath() {
        return path;
    }

    public RectF getShowRect() {
        return showRect;
    }

    public WatermarkBuilder setShowRect(RectF rect) {
        // Copies the rect and turns gravity placement off; null gives an empty rect.
        showRect = rect == null ? new RectF() : new RectF(rect);
        gravityMode = false;
        return this;
    }

    public boolean isGravityMode() {
        return gravityMode;
    }

    public int getGravity() {
        return gravity;
    }

    public WatermarkBuilder setGravity(int gravity, int xAdj, int yAdj) {
        // Offsets are set only together with the gravity, so switching to gravity always replaces
        // them with the values given.
        this.gravity = gravity;
        this.xAdj = xAdj;
        this.yAdj = yAdj;
        gravityMode = true;
        return this;
    }

    public int getXAdj() {
        return xAdj;
    }

    public int getYAdj() {
        return yAdj;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public WatermarkBuilder setTime(float startTime, float endTime) {
        // Each time is clamped on its own, so setTime(-1, 4) gives 0 and 4; the end is not forced
        // past the start.
        this.startTime = Math.max(0f, startTime);
        this.endTime = Math.max(0f, endTime);
        return this;
    }
}
