/*
 * Holds the result of one layout pass as two values fixed at construction, a display rect and a
 * boolean flag, which the getters hand back unchanged.
 */
package app.layout;

import display.DisplayRect;

/**
 * One layout pass of a media: where it is shown, and whether the app draws it itself (extra
 * draw), in which case the engine's layers keep full alpha and the media's alpha is left to the
 * app's drawing.
 */
public class LayoutResult {
    private final DisplayRect displayLayout;
    private final boolean visible;

    /**
     * Both values are stored as given with no checks, so a null rect comes back as null from
     * getDisplayLayout.
     */
    public LayoutResult(DisplayRect displayLayout, boolean visible) {
        this.displayLayout = displayLayout;
        this.visible = visible;
    }

    public DisplayRect getDisplayLayout() {
        return displayLayout;
    }

    /** True when the app draws the media through its frame listener (see restoreLayers). */
    public boolean isVisible() {
        return visible;
    }
}
