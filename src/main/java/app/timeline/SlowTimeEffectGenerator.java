/*
 * Splits a single video piece into up to three consecutive pieces so that a window beginning at
 * start plays slowed: an unchanged lead-in, a stretched middle and a remainder. The caller's list
 * is cleared and refilled in place. When mo is given, each new piece is also bound to it at
 * layerStart. Pieces are copies from EffectHelper.copyVideoObject; the original is only read.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import java.util.List;

public class SlowTimeEffectGenerator implements EffectHelper.EffectGenerator {
    public final float slowFactor;
    public final int minDurationMs;
    public String generatorName = "SlowTimeEffectGenerator";

    /**
     * @param minDurationMs 最短作用时长（毫秒）
     */
    public SlowTimeEffectGenerator(int minDurationMs, float slowFactor) {
        this.minDurationMs = minDurationMs;
        this.slowFactor = slowFactor;
    }

    public SlowTimeEffectGenerator() {
        this(1000, .5f);
    }

    @Override
    public List<VisualM> generate(MediaObject mo, float layerStart, List<VisualM> list, float start, float end, Object... params) {
        // A list already holding more than one piece is returned untouched, so only a single-piece
        // list is split.
        if (list.size() > 1) {
            return list;
        }
        VideoObject videoObject = EffectHelper.findVideoObject(list);
        if (videoObject == null) return list;
        int videoDurationMs = videoObject.getTotalLength();
        int startMs = (int) (start * 1000);
        int endMs = (int) (end * 1000);
        // The slowed window spans at least minDurationMs of timeline. For example, start 2.0 and
        // end 2.3 with the default 1000 gives 1000 ms.
        int duration = Math.max(minDurationMs, endMs - startMs);
        list.clear();
        int layerEndPos = videoObject.getTimelineEnd();
        if (0 == layerEndPos) layerEndPos = videoDurationMs;
        int layerStartPos = videoObject.getTimelineStart();


        int curLayerOffset = layerStartPos;

        int v1End = videoObject.getClipStart();
        VideoObject v1 = EffectHelper.copyVideoObject(videoObject);
        // The lead-in exists only when start is after 0 and still inside the layer. Otherwise the
        // slowed piece begins at the clip start.
        if (startMs > 0 && layerStartPos + startMs < layerEndPos) {
            int v1OldStartTime = videoObject.getClipStart();
            v1End = (int) (v1OldStartTime + startMs * v1.getScale());
            v1.setClipRange(v1OldStartTime, v1End);
            int layerEnd = Math.min(layerStartPos + startMs, layerEndPos);
            v1.setTimeline(layerStartPos, layerEnd);
            list.add(v1);
            if (mo != null) {
                mo.addBindedImageObjectInternal(v1, layerStart);
            }
            curLayerOffset = layerEnd;
        }

        VideoObject v2 = EffectHelper.copyVideoObject(videoObject);
        int layerEnd = Math.min(layerEndPos, layerStartPos + startMs + duration);
        float div = duration / 2;
        int videoPosStart = v1End;
        int videoPosEnd = videoPosStart + (int) (div * videoObject.getScale());
        v2.setClipRange(videoPosStart, videoPosEnd);
        v2.setTimeline(curLayerOffset, layerEnd);
        // Example with scale 1, clip start 0, layer 0-10000 ms, start 2.0 s and a 1000 ms window:
        // v1 covers clip 0-2000 on timeline 0-2000, and v2 covers clip 2000-2500 on timeline
        // 2000-3000. Its scale2 is therefore 500/1000 = 0.5.
        v2.setScale2((v2.getClipEnd() - v2.getClipStart() + .0f) / (layerEnd - curLayerOffset));
        v2.setPreserveSpeed(false);
        if (mo != null) {
            mo.addBindedImageObjectInternal(v2, layerStart);
        }
        curLayerOffset = layerEnd;

        list.add(v2);

        // v3 resumes at the source position normal speed would reach (3000 in the example above),
        // so the half-window of source after v2's clip end is not played.
        int videoPos = videoPosEnd + (int) (div * videoObject.getScale());
        VideoObject v3 = EffectHelper.copyVideoObject(videoObject);
        // The third piece is added only when end falls before the video's end. Otherwise release() is
        // called on the unused copy.
        if (endMs < videoDurationMs) {
            v3.setClipRange(videoPos, videoObject.getClipEnd());

            v3.setTimeline(curLayerOffset, layerEndPos);
            float v3Duration = (v3.getClipEnd() - v3.getClipStart() + .0f) / (v3.getTimelineEnd() - v3.getTimelineStart());
            v3.setScale2(v3Duration);
            if (mo != null) {
                mo.addBindedImageObjectInternal(v3, layerStart);
            }

            list.add(v3);
        } else {
            v3.release();
        }

        return list;
    }
}
