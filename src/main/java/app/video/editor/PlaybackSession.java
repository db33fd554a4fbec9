/*
 * Adapts an enhanced playback view to the editor refresh and caption consumer contracts; each
 * method forwards to one call on the view, and subclasses supply group creation. It also keeps a
 * list of pending media. Callers fill that list with addPending, and flushPending passes each
 * entry to the view's canDraw while holding the view's lock.
 */
package app.video.editor;

import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.EditorRefresher;

import caption.CaptionExtConsumer;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaybackSession implements EditorRefresher, CaptionExtConsumer {
    /**
     * flushPending leaves this list as it is; only clearPending empties it.
     */
    public List<M> pendingObjects;
    public final EnhancePlaybackView playbackView2;

    public abstract MGroup createGroup(Scene scene, int elementType, boolean allowEmpty);
    public abstract void addGroup(Scene scene, MGroup group, boolean isPrimary);

    public PlaybackSession(EnhancePlaybackView view) {
        pendingObjects = new ArrayList<>();
        playbackView2 = view;
    }

    /**
     * The track is released after setClip returns or throws, so callers must not use it
     * afterwards.
     */
    public boolean handleTrack(T track, boolean transition) {
        try {
            return playbackView2.setClip(track, transition);
        } finally {
            track.release();
        }
    }

    public boolean applyTrackTransition(T track, VisualM toVisual, boolean transition, boolean remove) {
        return playbackView2.setClipWithTransition(track, toVisual, transition, remove);
    }

    @Override
    public boolean applyVisual(VisualM visual, boolean remove) {
        return playbackView2.removeVisualClip(visual, remove);
    }

    /** The engine takes a visual off when it is handed over with nothing to put in its place. */
    @Override
    public boolean removeVisual(VisualM visual) {
        return applyVisual(visual, true);
    }

    /**
     * Goes through applyTransition with no second visual and false as its remove argument; this
     * method's remove value reaches changeVisualClip as the last argument.
     */
    public boolean applyVisualNoTransition(VisualM visual, boolean remove) {
        return applyTransition(visual, null, false, remove);
    }

    @Override
    public boolean applyTransition(VisualM toVisual, VisualM fromVisual, boolean remove, boolean keepFilters) {
        return playbackView2.changeVisualClip(toVisual, fromVisual, remove, keepFilters);
    }

    public boolean applyTrack(T track, boolean isPrimary) {
        return playbackView2.addClip(track, isPrimary);
    }

    /**
     * Sends a null audio object with mode 1, on the same view call where applyAudio uses mode 0
     * and applyAudioOverlay mode 2.
     */
    public void clearAudio() {
        playbackView2.updateAudioObject((AudioObject) null, 1);
    }

    public void applyAudio(AudioObject audio) {
        playbackView2.updateAudioObject(audio, 0);
    }

    public void clearPending() {
        pendingObjects.clear();
    }

    /**
     * Holds the view's lock while it asks the view about each pending media, so the walk does not
     * interleave with other code locked on the view.
     */
    public void flushPending() {
        synchronized (playbackView2) {
            for (M media : pendingObjects) {
                playbackView2.canDraw(media);
            }
        }
    }

    public void addPending(M media) {
        pendingObjects.add(media);
    }

    @Override
    public void refresh() {
        playbackView2.refreshFrame();
    }

    public void applyAudioOverlay(AudioObject audio) {
        playbackView2.updateAudioObject(audio, 2);
    }
}
