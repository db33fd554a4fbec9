/*
 * Walks a list of subtitles and binds each one's caption to a video. It goes either through the
 * live preview view or, without a view, by laying the caption out at a given size for an export.
 * Subtitles with no caption are skipped, and the whole call does nothing when the video or the
 * list is null.
 */
package editor;

import android.graphics.Point;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.caption.CaptionExtObject;

import java.util.List;

import net.dalrivio.publik.model.WordInfoExt;

/**
 * Puts the edited subtitles on a timeline.
 */
public final class SubtitleUtils {

    private SubtitleUtils() {
    }

    /**
     * Adds each subtitle to {@code video}: shown in {@code view} when one is given, else laid out in {@code size}
     * (or, when that is null too, in the size the subtitle was last laid out in) for an export.
     */
    public static void addSubtitles(VirtualVideo video, List<WordInfoExt> words, VirtualVideoView view,
                                    BaseVirtual.Size size) {
        if (video == null || words == null) {
            return;
        }
        for (WordInfoExt word : words) {
            CaptionExtObject caption = word.getCaptionExt();
            if (caption == null) {
                continue;
            }
            if (view != null) {
                word.attachVideo(video, view);
                continue;
            }
            Point parent = caption.getParentSize();
            // Example: with no size and a parent size of 1080x1920, the caption is laid out at
            // 1080x1920; with neither size, it is laid out at 0x0.
            int width = size != null ? size.width : parent == null ? 0 : parent.x;
            int height = size != null ? size.height : parent == null ? 0 : parent.y;
            try {
                caption.setVirtualVideo(video, width, height);
            } catch (InvalidArgumentException e) {
                // A caption that the engine refuses is left out and not refreshed; the remaining
                // subtitles still go on.
                continue;
            }
            caption.fastRefreshRectF();
        }
    }
}
