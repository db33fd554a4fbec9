/*
 * Static helpers that apply pip media changes to a MediaTrack and refresh the host's virtual view
 * when it exists. updateIn inserts a media the track does not hold at the media layer's insert
 * point. Otherwise it reattaches the media before the visual that follows it, which keeps its
 * place in the stack. removeFrom takes the media off both the timeline and the track's list.
 */
package tracks;

import com.alvaza.BaseVirtualView;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import app.timeline.MediaTrack;
import virtual.VirtualHost;

/**
 * The picture-in-picture media of a timeline outside PIP mode, on the media track above the
 * scenes: removing, updating in place, and unbinding a media from the scene it was bound to.
 */
public final class PipMediaHelper {
    /** The layer of the pip media in the timeline's visual order. */
    private static final int LAYER_MEDIA = 2;

    private PipMediaHelper() {
    }

    /** Unbinds the media from its scene (a scene about to be removed no longer holds it). */
    public static void unbind(MediaObject media) {
        // Null or unbound media are left unchanged.
        if (media != null && media.isBindScene()) {
            media.setBindScene(null);
        }
    }

    /**
     * media must not be null here or in updateIn, since it goes straight to the track with no
     * check.
     */
    public static void removeFrom(VirtualHost host, MediaTrack track, MediaObject media) {
        track.removeMedia(media, true);
        // Without a playback state the track leaves its list alone; the media goes all the same.
        track.getItems().remove(media);
        refresh(host);
    }

    /**
     * Applies the media's changes at its place (option as MediaTrack.attachMedia takes it); a
     * media not yet on the track goes on top of the layer.
     */
    public static void updateIn(VirtualHost host, MediaTrack track, MediaObject media, int option,
            boolean immediate) {
        if (track.indexOfItem(media) < 0) {
            track.insertMedia(media, host.getInsertAt(LAYER_MEDIA), -1, false, true);
        } else {
            VisualM next = track.getNextVisual(media);
            track.attachMedia(media, next != null ? next : host.getInsertAt(LAYER_MEDIA), true, option, immediate);
        }
        // A deferred update leaves the refresh to a later call.
        if (immediate) {
            refresh(host);
        }
    }

    private static void refresh(VirtualHost host) {
        BaseVirtualView<?> view = host.getVirtualView();
        if (view != null) {
            view.refresh();
        }
    }
}
