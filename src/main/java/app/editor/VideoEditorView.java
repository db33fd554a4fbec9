/*
 * Combines the editor base and playback control in one interface, adding the video, its view and
 * container, looping, readiness, proportion changes and preview callbacks. Play start, stop and
 * progress events go to listeners registered with addPreviewListener and removed with
 * removePreviewListener; PreviewListener gives each event an empty default body, so implementers
 * override only what they use.
 */
package app.editor;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import base.EditorBase;

public interface VideoEditorView extends EditorBase, PlaybackController {

    VirtualVideo getVideo();

    void onReady();

    VirtualVideoView getEditor();

    void setLooping(boolean l);

    FrameLayout getContainer();

    void onPreview(int currentTime, int subTime, int duration);

    void onProportionChanged(float proportion);

    void addPreviewListener(PreviewListener2 previewListener);

    void removePreviewListener(PreviewListener2 previewListener);

    interface PreviewListener2 {
        void onPlayStart();

        void onPlayStop();

        void onPlayProgress(int currentTime, int subTime);

    }

    /** The same play events, under the name that the editor panels use; each panel takes the ones it needs. */
    interface PreviewListener extends PreviewListener2 {
        @Override
        default void onPlayStart() {
        }

        @Override
        default void onPlayStop() {
        }

        @Override
        default void onPlayProgress(int currentTime, int subTime) {
        }
    }

}
