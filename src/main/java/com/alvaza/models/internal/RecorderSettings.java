/*
 * Describes one template layer for the recorder. Its identity and duration are fixed at
 * construction, its bounds rect can be replaced, and its list of periods grows one segment at a
 * time through addSegment. getTimeLine returns the live list.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture layer of an AE template as the recorder places it: its name and asset id, its size,
 * and the periods (shares 0 to 1 of the template) in which it shows.
 */
public class RecorderSettings {
    private final String name;
    private final String refId;
    private final float duration;
    private RectF bounds = new RectF();
    private final List<AEFragmentInfo.TimeLine> timeLine = new ArrayList<>();

    /** One period in which the layer shows, over a template of duration seconds. */
    public static class Segment extends AEFragmentInfo.TimeLine {
        private final float duration;

        public Segment(float start, float end, float duration) {
            super(start, end);
            this.duration = duration;
        }

        public float getDuration() {
            return duration;
        }
    }

    public RecorderSettings(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getRefId() {
        return refId;
    }

    public float getDuration() {
        return duration;
    }

    public void addSegment(Segment segment) {
        if (segment != null) {
            timeLine.add(segment);
        }
    }

    public List<AEFragmentInfo.TimeLine> getTimeLine() {
        return timeLine;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        // Stores a copy, so later changes to the caller's rect do not move the layer. Null becomes
        // an empty rect, so bounds is never null.
        this.bounds = bounds == null ? new RectF() : new RectF(bounds);
    }

    /** width / height of the layer's picture, or 0 when unknown. */
    public float getAspectRatio() {
        // A 1920 by 1080 rect gives about 1.78. An empty or flat rect gives 0 instead of dividing
        // by zero.
        return bounds.height() > 0 ? bounds.width() / bounds.height() : 0f;
    }
}
