/*
 * A single callback, refresh, for redrawing the preview after the timeline changes.
 */
package com.alvaza.models.internal;

/**
 * Something that redraws the preview once the timeline has changed.
 */
public interface EditorRefresher {
    void refresh();
}
