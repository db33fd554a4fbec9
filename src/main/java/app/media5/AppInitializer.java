/*
 * Sets the timeline scale: initialize derives one pixel unit from the screen density, copies it
 * into every width and height alias, then resets the zoom. setTimelineZoom clamps seconds per unit
 * and writes the value into all the scale aliases and into Scale at once. The fields are plain
 * static values with no locking, and the timelines read them directly.
 */
package app.media5;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The scale of the editing timelines, set from the screen density at start: each thumbnail cell is
 * a unit of the timeline, so many pixels wide, standing for so many seconds. The timelines read the
 * same values under the names they use; pinch zoom changes the seconds per unit.
 */
public final class AppInitializer {
    public static final float MIN_SCALE = 0.1f;
    public static final float MAX_SCALE = 10f;
    public static final float DEFAULT_SCALE = 1f;

    /** Seconds per timeline unit. */
    public static float baseScale = DEFAULT_SCALE;
    public static float frameInterval = DEFAULT_SCALE;
    public static float thumbDuration = DEFAULT_SCALE;
    public static float timelineUnitMs = DEFAULT_SCALE;
    public static float thumbSeconds = DEFAULT_SCALE;

    /** Pixels per timeline unit (the thumbnail cell width). */
    public static int unitWidth = 150;
    public static int frameSize = 150;
    public static int thumbWidth = 150;
    public static int timelineUnitPx = 150;

    /** Height of the thumbnail rows, in pixels. */
    public static int frameHeight = 150;
    public static int thumbHeight = 150;
    public static int itemHeight = 150;
    public static int lineHeightPx = 150;
    /** Gap between two clips of the timeline, in pixels. */
    public static int itemSpacing = 6;

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A density of zero or below is read as 1, so the unit never drops to 0.
        float density = metrics.density > 0 ? metrics.density : 1f;
        // 50 dp rounded to pixels: density 3 gives 150, the same as the field defaults, and
        // density 0.75 gives round(37.5) = 38.
        int unit = Math.round(50 * density);
        unitWidth = frameSize = thumbWidth = timelineUnitPx = unit;
        frameHeight = thumbHeight = itemHeight = lineHeightPx = unit;
        // 2 dp with a floor of 2 px: density 3 gives 6, and density 0.75 gives round(1.5) = 2.
        itemSpacing = Math.max(2, Math.round(2 * density));
        // Calling initialize again therefore discards any pinch zoom.
        setTimelineZoom(DEFAULT_SCALE);
    }

    /** @param scale seconds per timeline unit, kept between MIN_SCALE and MAX_SCALE */
    public static void setTimelineZoom(float scale) {
        // Clamps to the range: 20 becomes 10, and 0.05 becomes 0.1.
        float s = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // Every alias gets the same value in one statement; setting one alias alone would let the
        // timelines disagree.
        baseScale = frameInterval = thumbDuration = timelineUnitMs = thumbSeconds = s;
        Scale.set(s);
    }
}
