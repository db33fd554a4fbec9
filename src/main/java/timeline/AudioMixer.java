/*
 * Readies one media for the timeline. ClipGroupBuilder builds the media's canvas group, the
 * group's video children are gathered into a list the caller may share, and the sound made during
 * the build is stored on the media's internal object. Each accepted call first drops that object's
 * earlier audio objects, so calling it again replaces the sound rather than adding to it. mixAudio
 * sets a video's own sound level from the media on its own.
 */
package timeline;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.internal.EditorConfig;
import com.alvaza.models.internal.FilterState;

import java.util.ArrayList;
import java.util.List;

import app.timeline.ClipGroupBuilder;

/**
 * Readies a picture-in-picture media for the timeline: its group on the canvas, its videos, and
 * its sound mixed in with the timeline's.
 */
public final class AudioMixer {

    private AudioMixer() {
    }

    /**
     * Builds the media's group for the canvas (kept on its internal object), adds the group's
     * videos to videoObjects and hands the media's sound (unless muted) to its internal object.
     *
     * @return the group, or null for null media or no canvas
     */
    public static MGroup prepareMedia(MediaObject media, List<VideoObject> videoObjects, BaseVirtual.Size canvasSize,
                                      FilterState state) {
        // These checks return before the release below, so a rejected call leaves the media's
        // earlier audio objects in place.
        if (media == null || canvasSize == null || canvasSize.height <= 0) {
            return null;
        }
        media.getInternalObj().releaseAudioObjects();
        List<AudioObject> audios = media.isAudioMute() ? null : new ArrayList<AudioObject>();
        float from = media.getTimelineFrom();
        // The length is the timeline span when that span is positive, else the media's own
        // duration. For example, from 2 and to 5 give a length of 3 and a group from 0 to 5, while
        // from 2, to 0 and a duration of 4 give 0 to 6.
        float length = media.getTimelineTo() > from ? media.getTimelineTo() - from : media.getDuration();
        MGroup group = ClipGroupBuilder.buildClipGroup(0f, from + length, media, canvasSize, audios);
        if (group == null) {
            return null;
        }
        if (videoObjects != null) {
            for (int i = 0; i < group.getChildCount(); i++) {
                VisualM child = group.getChild(i);
                // contains stops a video already in the list from being added twice when the list
                // is shared across calls.
                if (child instanceof VideoObject && !videoObjects.contains(child)) {
                    videoObjects.add((VideoObject) child);
                }
            }
        }
        if (audios != null) {
            for (AudioObject audio : audios) {
                media.getInternalObj().addAudioObject(audio);
            }
        }
        return group;
    }
    /** The video's own sound plays at the media's mix factor (0 to 100). */
    public static void mixAudio(VideoObject video, MediaObject media, EditorConfig config) {
        video.setFactor(media.getMixFactor());
    }
}
