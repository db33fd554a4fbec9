/*
 * Adapts the engine's EnhancePlaybackView to PlayerControl, converting every time between the
 * engine's milliseconds and seconds. The constructor creates the PreviewSession around the
 * internal view and forwards engine playback and seek events to whichever listeners are set at the
 * time they fire. The VirtualVideo and editor bridge are only stored here for the builder to read
 * back. PreviewSession lays scenes out through the static VirtualVideo.helper and hands groups,
 * effects and audio to the surface.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.utils.Log;

import app.timeline.SceneBuilder;
import app.video.editor.PlaybackSession;
import app.video.editor.VideoEditorBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview view of a {@link VirtualVideo}: {@code VirtualVideo.build(view)} lays the timeline
 * into it, and it then plays, pauses and seeks like a player. Times are in seconds.
 */
public class VirtualVideoView extends BaseVirtualView<VirtualVideoView.PreviewSession> implements PlayerControl {
    private static final String TAG = "VirtualVideoView";

    private PlayerControl.PlayerListener playerListener;
    private PlayerControl.OnSeekCompleteListener seekCompleteListener;
    private VirtualVideo builtVirtualVideo;
    private VideoEditorBridge boundEditor;

    public VirtualVideoView(Context context) {
        this(context, null);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The session wraps the same internal view, so visuals it adds appear in this view's
        // playback.
        extVirtualView = new PreviewSession(internalView);
        internalView.setOnPlaybackListener(new EnhancePlaybackView.PlaybackListener() {
            @Override
            public void onCompleted(EnhancePlaybackView playbackView) {
                // Listeners are read when each event fires, so one set after construction still
                // gets events.
                if (playerListener != null) {
                    playerListener.onPlayerCompletion();
                }
            }

            @Override
            public boolean onError(EnhancePlaybackView playbackView, int what, int extra) {
                return playerListener != null && playerListener.onPlayerError(what, extra);
            }

            @Override
            public void onProgress(EnhancePlaybackView playbackView, int msec) {
                if (playerListener != null) {
                    // Milliseconds become seconds: 1500 ms reports 1.5.
                    playerListener.onGetCurrentPosition(msec / 1000f);
                }
            }

            @Override
            public void onStarted(EnhancePlaybackView playbackView) {
                // The engine reports "started" once the editor is ready to play: that is when the
                // preview is prepared.
                if (playerListener != null) {
                    playerListener.onPlayerPrepared();
                }
            }
        });
        internalView.setOnSeekCompleteListener(new EnhanceVideoEditor.ProgressListener() {
            @Override
            public void onProgress(EnhanceVideoEditor editor, int progress) {
                if (seekCompleteListener != null) {
                    // The seek-complete progress is milliseconds too: 2500 becomes 2.5.
                    seekCompleteListener.onSeekComplete(progress / 1000f);
                }
            }
        });
    }

    /**
     * Binds the editor bridge of the VirtualVideo being built into this view.
     */
    public void bindEditor(VideoEditorBridge editor) {
        boundEditor = editor;
    }

    public VideoEditorBridge getBoundEditor() {
        return boundEditor;
    }

    /**
     * The timeline was laid into the view: the pending objects go to the surface.
     */
    public void notifyPrepared() {
        // Hands over to the base view's build.
        build();
    }

    /**
     * Reports an error of the build to the playback listener.
     */
    public void notifyError(int what, int extra, String message) {
        Log.e(TAG, "notifyError: " + what + ", " + extra + ", " + message);
        // Uses the three-argument onPlayerError, unlike engine errors, which pass only what and
        // extra.
        if (playerListener != null) {
            playerListener.onPlayerError(what, extra, message);
        }
    }

    public void setBuildVirtualVideo(VirtualVideo virtualVideo) {
        builtVirtualVideo = virtualVideo;
    }

    public VirtualVideo getBuildVirtualVideo() {
        return builtVirtualVideo;
    }

    /** Adds a group of effects above the given visual. */
    public boolean addEffects(VisualM effects, VisualM insertAt, boolean transition, boolean refresh) {
        boolean ok = extVirtualView.applyTransition(effects, insertAt, false, transition);
        if (refresh) {
            refresh();
        }
        return ok;
    }

    /** Removes a group of effects from the preview. */
    public boolean removeEffects(VisualM effects, boolean refresh) {
        boolean ok = extVirtualView.applyVisual(effects, true);
        if (refresh) {
            refresh();
        }
        return ok;
    }

    @Override
    public void onFrameShot(Bitmap bitmap) {
        if (playerListener != null) {
            playerListener.onFrame(bitmap);
        }
    }

    @Override
    public float getCurrentPosition() {
        return internalView.getCurrentPosition() / 1000f;
    }

    @Override
    public float getDuration() {
        return internalView.getDuration() / 1000f;
    }

    /**
     * The time (ms) of the preview frame nearest to {@code timeMs}, kept within the video.
     */
    public int getCorrectTimeStamp(int timeMs) {
        int frameRate = internalView.getPreviewFrameRate();
        // Rounds to the nearest frame at the preview rate. At 30 fps, 1010 ms gives 30.3, rounded
        // to 30 frames, back to 1000 ms; 1020 ms gives 31 frames, or 1033 ms. With no frame rate
        // the time is kept as is.
        int corrected = frameRate > 0 ? Math.round(Math.round(timeMs * frameRate / 1000f) * 1000f / frameRate) : timeMs;
        int duration = internalView.getDuration();
        // The result is clamped to 0..duration; with no known duration it is only kept
        // non-negative.
        return duration > 0 ? Math.max(0, Math.min(corrected, duration)) : Math.max(0, corrected);
    }

    public int getVideoWidth() {
        return internalView.getVideoWidth();
    }

    public int getVideoHeight() {
        return internalView.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return internalView.isEditorPlaying();
    }

    @Override
    public void pause() {
        internalView.pause();
    }

    @Override
    public void seekTo(float timestamp) {
        // Negative times become 0, and seconds are rounded to milliseconds: 2.5 becomes 2500. The
        // seek asks for the closest frame.
        internalView.seekTo(Math.round(Math.max(0f, timestamp) * 1000f), SEEK_OPTION_CLOSEST);
    }

    @Override
    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        playerListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(PlayerControl.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void start(float timestamp) {
        // Seeks first, so playback starts from timestamp instead of the current position.
        seekTo(timestamp);
        start();
    }

    @Override
    public void start() {
        internalView.start();
    }

    @Override
    public void stop() {
        internalView.stopPlayback();
    }

    public void setAutoRepeat(boolean loop) {
        internalView.setAutoRepeat(loop);
    }

    public boolean isAutoRepeat() {
        return internalView.getAutoRepeat();
    }

    /**
     * The playback session of the preview: it hands clips, groups, effects and audio to the
     * surface.
     */
    public static class PreviewSession extends PlaybackSession {

        public PreviewSession(EnhancePlaybackView view) {
            super(view);
        }

        /**
         * Lays the scene out with the current timeline builder and returns its group, or null
         * when nothing was built (or the scene has no visual and allowEmpty is false).
         */
        @Override
        public MGroup createGroup(Scene scene, int elementType, boolean allowEmpty) {
            // Depends on the static helper set by VirtualVideo; without one, or without an
            // extended scene, no group is made.
            SceneBuilder builder = VirtualVideo.helper;
            if (builder == null || scene == null || scene.getExtScene() == null) {
                return null;
            }
            List<VisualM> tracks = new ArrayList<>();
            // layoutScene is expected to leave the scene's group on its extended scene. The tracks
            // it fills are not used here.
            builder.layoutScene(scene, 0, true, false, 0, tracks);
            MGroup group = scene.getExtScene().getMGroup();
            if (group == null && allowEmpty) {
                // The empty group is stored on the scene, so later calls for it reuse this group.
                group = new MGroup(new ArrayList<VisualM>());
                scene.getExtScene().setMGroup(group);
            }
            if (group != null) {
                // The group goes to the surface with fitting false.
                applyVisual(group, false);
            }
            return group;
        }

        @Override
        public void addGroup(Scene scene, MGroup group, boolean isPrimary) {
            // scene and isPrimary are not used; only a non-null group is applied.
            if (group != null) {
                applyVisual(group, false);
            }
        }

        public boolean addVisual(VisualM visual) {
            return addVisual(visual, false);
        }

        public boolean addVisual(VisualM visual, boolean fitting) {
            // A null visual is refused before reaching the engine.
            return visual != null && playbackView2.addVisualClip(visual, fitting);
        }

        public boolean addEffect(VisualM effect, boolean refresh) {
            boolean ok = addVisual(effect, false);
            if (refresh) {
                refresh();
            }
            return ok;
        }

        public boolean removeEffect(VisualM effect, boolean refresh) {
            boolean ok = effect != null && applyVisual(effect, true);
            if (refresh) {
                refresh();
            }
            return ok;
        }

        public void addAudio(AudioObject audio) {
            applyAudioOverlay(audio);
        }
    }
}
