/*
 * Keeps one MediaTrack of overlays in step with the preview. Every change goes through the track,
 * and the host's virtual view is refreshed when one exists. New overlays are inserted at the
 * overlay layer's insert point. Overlays already on the track are reattached before the visual
 * that follows them, so they keep their place in the stack.
 */
package tracks;

import com.alvaza.BaseVirtualView;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import app.timeline.MediaTrack;
import virtual.VirtualHost;

/**
 * The overlay media of a timeline (drawn above its captions and effects): updates an overlay in
 * place, or adds it on top, and removes it.
 */
public class OverlayMediaController {
    /** The layer of the overlays in the timeline's visual order. */
    private static final int LAYER_OVERLAY = 10;

    private final MediaTrack track;
    private final VirtualHost host;

    public OverlayMediaController(MediaTrack track, VirtualHost host) {
        this.track = track;
        this.host = host;
    }

    public void removeMedia(MediaObject media) {
        if (media == null) {
            return;
        }
        track.removeMedia(media, true);
        // Without a playback state the track leaves its list alone; the overlay goes all the same.
        track.getItems().remove(media);
        refresh();
    }

    /**
     * Applies the overlay's changes at its place (option as MediaTrack.attachMedia takes it); an
     * overlay not yet on the track goes on top.
     */
    public void updateMedia(MediaObject media, int option, boolean immediate) {
        if (media == null) {
            return;
        }
        if (track.indexOfItem(media) < 0) {
            track.insertMedia(media, host.getInsertAt(LAYER_OVERLAY), -1, false, true);
        } else {
            // An overlay at the top has no next visual, so the overlay layer's insert point serves
            // as its anchor.
            VisualM next = track.getNextVisual(media);
            track.attachMedia(media, next != null ? next : host.getInsertAt(LAYER_OVERLAY), true, option, immediate);
        }
        // A deferred update skips the refresh here, but a new overlay is still inserted.
        if (immediate) {
            refresh();
        }
    }

    private void refresh() {
        BaseVirtualView<?> view = host.getVirtualView();
        if (view != null) {
            view.refresh();
        }
    }
}
