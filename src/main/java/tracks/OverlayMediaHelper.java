/*
 * Keeps at most the given media on the watermark track. Every other item is removed from the
 * timeline and from the track's list, and the loop walks a copy of the list so those removals do
 * not disturb it. A refresh follows only when the view exists.
 */
package tracks;

import com.alvaza.BaseVirtualView;
import com.alvaza.models.MediaObject;

import app.timeline.MediaTrack;
import virtual.VirtualHost;

import java.util.ArrayList;

/**
 * Puts one media on a track of its own (the watermark): the media that was there goes, the new
 * one (none when null) takes its place at the top of the track's layer.
 */
public final class OverlayMediaHelper {
    /** The watermark layer in the timeline's visual order. */
    private static final int LAYER_WATERMARK = 9;

    private OverlayMediaHelper() {
    }

    public static void bind(VirtualHost host, MediaTrack track, MediaObject media) {
        boolean removed = false;
        for (MediaObject old : new ArrayList<>(track.getItems())) {
            if (old != media) {
                track.removeMedia(old, true);
                track.getItems().remove(old);
                removed = true;
            }
        }
        BaseVirtualView<?> view = host.getVirtualView();
        // Null media, or media already on the track, need no insert; the view refreshes only if
        // something was removed.
        if (media == null || track.indexOfItem(media) >= 0) {
            if (removed && view != null) {
                view.refresh();
            }
            return;
        }
        if (view == null) {
            // Not built yet: the media is laid out with the track at the next build.
            track.addIfAbsent(media);
            return;
        }
        // The media goes in at the watermark layer's insert point, and the refresh makes it show.
        track.insertMedia(media, host.getInsertAt(LAYER_WATERMARK), -1, false, true);
        view.refresh();
    }
}
