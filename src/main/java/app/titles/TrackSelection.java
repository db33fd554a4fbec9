/*
 * Holds one shared instance with a reusable Matrix, plus two mutable static edge limits that both
 * start at 0. None of these fields is synchronised, which is why the class comment limits them to
 * the main thread.
 */
package app.titles;

import android.graphics.Matrix;

/**
 * Shared state of the theme title tracks: the smallest top and left edge (pixels of the output)
 * that a box recentred on its clip may take, and one scratch matrix the key frames map their
 * rects through (reset before each use; main thread only).
 */
public final class TrackSelection {

    /** A recentred box whose top would lie above this edge keeps its own top. */
    public static int minTop = 0;
    /** A recentred box whose left would lie left of this edge keeps its own left. */
    public static int minLeft = 0;

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final TrackSelection INSTANCE = new TrackSelection();

    public final Matrix matrix = new Matrix();

    private TrackSelection() {
    }

    public static TrackSelection getInstance() {
        return INSTANCE;
    }
}
