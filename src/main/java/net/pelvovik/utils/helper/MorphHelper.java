/*
 * Scans the clips of all scenes, and the collage picture-in-pictures, for ones marked as imported
 * from the morph effect. It reads each one's video frame rate from its file with MediaExtractor
 * and returns the largest. Clips without the morph flag are never opened, so a project with no
 * morph clips needs no file access and yields -1.
 */
package net.pelvovik.utils.helper;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.IOException;
import java.util.ArrayList;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.PipSortList;
import net.pelvovik.model.VideoOb;

/**
 * The frame rate a project's morph clips need: a morph clip (imported from the morph effect) is exported at its own
 * frame rate.
 */
public class MorphHelper {

    /** The highest frame rate of the morph clips of the scenes and picture-in-pictures; -1 when there is none. */
    public static int fixMorphFps(ArrayList<Scene> scenes, PipSortList pips, VirtualVideoView view) {
        // -1 stays the result when nothing qualifies or no morph file has a readable rate, because
        // Math.max with -1 keeps the other value.
        int fps = -1;
        if (scenes != null) {
            for (Scene scene : scenes) {
                if (scene == null || scene.getAllMedia() == null) {
                    continue;
                }
                for (MediaObject media : scene.getAllMedia()) {
                    // The morph flag lives on the clip's VideoOb tag; a clip with another tag or
                    // none is skipped.
                    if (media != null && media.getTag() instanceof VideoOb && ((VideoOb) media.getTag()).isImportMorph()) {
                        fps = Math.max(fps, frameRate(media.getMediaPath()));
                    }
                }
            }
        }
        if (pips != null) {
            for (IPip pip : pips) {
                // Only CollageInfo entries carry the morph flag; other IPip kinds are ignored.
                if (pip instanceof CollageInfo && ((CollageInfo) pip).isImportMorph()
                        && ((CollageInfo) pip).getMediaObject() != null) {
                    fps = Math.max(fps, frameRate(((CollageInfo) pip).getMediaObject().getMediaPath()));
                }
            }
        }
        return fps;
    }

    /** The video track's frame rate of the file; -1 when it has none or cannot be read. */
    static int frameRate(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            // Returns the rate of the first video track that declares one. For example, a file
            // with audio on track 0 and a 30 fps video on track 1 gives 30.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            // Runs on every exit, including the early return inside the loop, so the extractor is
            // always released.
            extractor.release();
        }
        return -1;
    }
}
