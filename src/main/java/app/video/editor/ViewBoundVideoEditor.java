/*
 * Binds the editor bridge to a video view and its playback view. Through the playback view it
 * draws or refreshes media groups. It sets mix factors on scene media and video objects, and gives
 * out the view's extended virtual view as the playback session. Until attachView sets the views,
 * drawGroup and refreshGroup do nothing and createPlaybackState returns null.
 */
package app.video.editor;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import app.timeline.CaptionSeoBuilder;

import java.util.List;

public class ViewBoundVideoEditor extends VideoEditorBridge {
    public VirtualVideoView videoView;
    public CustomDrawM customDraw;

    /**
     * Does nothing unless a playback view, a custom draw and a group are all set; the group is
     * pinned and isolated before it is moved onto the custom draw visual.
     */
    public void drawGroup(MGroup group) {
        if (playbackView == null || customDraw == null || group == null) {
            return;
        }
        group.setPinned(true);
        group.setIsolated(true);
        playbackView.changeVisualClip(group, customDraw, false, true);
    }

    /**
     * Every video object with that path is updated, not only the first; a null id throws
     * NullPointerException once the list is non-empty.
     */
    public void setMixFactorById(String id, int factor) {
        for (int i = 0; i < videoObjects.size(); i++) {
            VideoObject video = videoObjects.get(i);
            if (id.equals(video.getPath())) {
                video.setFactor(factor);
            }
        }
    }

    /**
     * Sets the factor on each media of each non-null scene and then on every video object; setters
     * are called only where the value differs.
     */
    public void setMixFactorAll(int factor) {
        int i = 0;
        for (int trackIdx = 0; trackIdx < scenes.size(); trackIdx++) {
            Scene scene = scenes.get(trackIdx);
            if (scene == null) {
                continue;
            }

            List<MediaObject> mediaList = scene.getAllMedia();
            int size = mediaList.size();
            if (size == 0) {
                continue;
            }
            for (int j = 0; j < size; j++) {
                MediaObject media = mediaList.get(j);
                if (media.getMixFactor() != factor) {
                    media.setMixFactor(factor);
                }
            }
        }
        // Walks videoObjects with the counter i and returns once it passes the end.
        while (true) {
            int videoIdx = i;
            if (videoIdx >= videoObjects.size()) {
                return;
            }
            VideoObject video = videoObjects.get(videoIdx);
            if (video.getFactor() != factor) {
                video.setFactor(factor);
            }
            i = videoIdx + 1;
        }
    }

    /**
     * Registers this object as the media status listener only when a playback view is given; a
     * null view just clears the field.
     */
    public synchronized void attachView(VirtualVideoView videoView, EnhancePlaybackView playbackView) {
        this.videoView = videoView;
        this.playbackView = playbackView;
        if (playbackView != null) {
            playbackView.setMediaObjectStatusUpdatedListener(this);
        }
    }

    public void setCustomDraw(CustomDrawM customDraw) {
        this.customDraw = customDraw;
    }

    public void refreshGroup(MGroup group) {
        if (playbackView == null || group == null) {
            return;
        }
        // Passes null as the second visual, where drawGroup passes the custom draw target.
        playbackView.changeVisualClip(group, null, false, true);
    }

    public ViewBoundVideoEditor(VirtualVideo virtualVideo, CaptionSeoBuilder builder) {
        super(builder, virtualVideo);
    }

    /**
     * Null until attachView has set a video view.
     */
    @Override
    public PlaybackSession createPlaybackState() {
        return videoView != null ? videoView.getExtVirtualView() : null;
    }
}
