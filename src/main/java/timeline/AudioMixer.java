package timeline;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.EditorConfig;

import app.timeline.ClipGroupBuilder;

import java.util.List;

/**
 * Gets a media (a pip or a track item) ready for the editor: its group on the timeline, and its
 * own sound mixed in with the editor's video objects.
 */
public class AudioMixer {

    private AudioMixer() {
    }

    /**
     * Builds the media's group for a canvas of size (see ClipGroupBuilder) and, for a video with
     * sound that is not muted, mixes the video's sound and adds the video to videoObjects, the
     * editor's list of videos whose sound is played.
     */
    public static void prepareMedia(MediaObject media, List<VideoObject> videoObjects, BaseVirtual.Size size,
            EditorConfig config) {
        if (media == null || size == null) {
            return;
        }
        // The group ends where the media's line ends: its timeline end when one is set, else its
        // start plus its length.
        float end = media.getTimelineFrom() < media.getTimelineTo()
                ? media.getTimelineTo()
                : media.getTimelineFrom() + media.getDuration();
        ClipGroupBuilder.buildClipGroup(0, end, media, size, null);
        ImageObject image = media.getBindedImageObject();
        if (media.isHasAudio() && image instanceof VideoObject) {
            VideoObject video = (VideoObject) image;
            video.setReverseAudio(media.isAudioMute());
            if (!media.isAudioMute()) {
                mixAudio(video, media, config);
                if (videoObjects != null && !videoObjects.contains(video)) {
                    videoObjects.add(video);
                }
            }
        }
    }

    /** The video's own sound plays at the media's mix factor (0 to 100). */
    public static void mixAudio(VideoObject video, MediaObject media, EditorConfig config) {
        video.setFactor(media.getMixFactor());
    }
}
