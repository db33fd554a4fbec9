/*
 * Declares how device pictures or videos are loaded as folder groups, with one `onSuccess` call
 * carrying the list of `MediaGroup`.
 */
package app.watermark;

import net.dalrivio.publik.model.MediaGroup;

import java.util.List;

/** A source of the device's pictures and videos, grouped by folder. */
public interface MediaSource {
    /**
     * Loads in the background and reports on the main thread.
     *
     * @param videoOnly  true for videos, false for pictures
     * @param dcimFirst  put the camera folder first
     */
    void loadMedia(boolean videoOnly, boolean dcimFirst, Callback2 callback);

    interface Callback2 {
        void onSuccess(List<MediaGroup> groups);
    }
}
