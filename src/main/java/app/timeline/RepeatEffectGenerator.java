/*
 * Splits a single video visual at a start and an end time into up to three copies of it. A head
 * piece plays as before, a looping center piece covers the chosen span with doubled scale2, and a
 * tail piece has scale2 set so the rest of the clip fills the rest of the timeline. The pieces
 * replace the contents of the caller's list in place, and each is also bound to the media object
 * when one is given.
 */
package app.timeline;

import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

import java.util.List;

public class RepeatEffectGenerator implements EffectHelper.EffectGenerator {
    public String tag = "RepeatTimeEffectGenerator";

    @Override
    public List<VisualM> generate(MediaObject mediaObject, float ar,
                                  List<VisualM> visuals,
                                  float sTime, float eTime,
                                  Object... args) {
        // Only a list with at most one visual is split. Otherwise, and when no VideoObject is
        // found, the list is returned untouched.
        if (visuals.size() > 1) {
            return visuals;
        }
        // Seconds become milliseconds by truncation, and delayTime is the span that the center
        // piece covers.
        int startTime = (int) (sTime * 1000);
        int endTime = (int) (eTime * 1000);
        int delayTime = endTime - startTime;
        VideoObject video = EffectHelper.findVideoObject(visuals);
        if (video == null) {
            return visuals;
        }
        float scale = video.getScale();
        int totalDuration = video.getTotalLength();
        video.getClipEnd();
        visuals.clear();
        int timelineStart = video.getTimelineStart();
        int timelineEnd;
        // A timeline end of zero stands for the full length.
        if (video.getTimelineEnd() == 0) {
            timelineEnd = totalDuration;
        } else {
            timelineEnd = video.getTimelineEnd();
        }
        int displayCurrent = timelineStart;

        VideoObject headVideo = EffectHelper.copyVideoObject(video);
        int lastEnd = video.getClipStart();
        if (startTime > 0) {
            //LEFT - FIRST
            int clipStart = video.getClipStart();
            // Clip offsets advance by timeline time times scale. Example: sTime 1, eTime 3, scale
            // 1, clipStart 0, timelineStart 0 and timelineEnd 10000 give a head clip and timeline
            // of [0,1000], a center of [1000,3000] and a tail timeline of [3000,10000].
            int clipEndLeft = (int) (clipStart + startTime * scale);
            headVideo.setClipRange(clipStart, clipEndLeft);
            int displayLastEnd = Math.min(startTime + displayCurrent, timelineEnd);
            headVideo.setTimeline(displayCurrent, displayLastEnd);
            lastEnd = clipEndLeft;
            displayCurrent = displayLastEnd;
            if (mediaObject != null) {
                mediaObject.addBindedImageObjectInternal(headVideo, ar);
            }
            visuals.add(headVideo);

        }

        //Center
        VideoObject cVideo = EffectHelper.copyVideoObject(video);
        // When there is no head piece, lastEnd is the clip start here.
        int clipEndCenter = (int) (lastEnd + delayTime * scale);
        cVideo.setClipRange(lastEnd, clipEndCenter);
        int centerTimelineEnd = Math.min(timelineEnd, timelineStart + endTime);
        cVideo.setTimeline(displayCurrent, centerTimelineEnd);
        cVideo.setScale2(scale * 2.0f);
        cVideo.setLooping(true);
        if (mediaObject != null) {
            mediaObject.addBindedImageObjectInternal(cVideo, ar);
        }
        visuals.add(cVideo);
        // The tail starts where the center clip ends, and that value is read back from the center
        // copy.
        int centerClipEnd = cVideo.getClipEnd();

        //RIGHT
        if (endTime < totalDuration) {
            VideoObject vo = EffectHelper.copyVideoObject(video);
            vo.setClipRange(centerClipEnd, video.getClipEnd());
            vo.setTimeline(centerTimelineEnd, timelineEnd);
            // scale2 is the clip length over the timeline length, so the rest of the clip spans
            // exactly the rest of the timeline.
            vo.setScale2((vo.getClipEnd() - vo.getClipStart() + 0.0f) / (vo.getTimelineEnd() - vo.getTimelineStart()));
            if (mediaObject != null) {
                mediaObject.addBindedImageObjectInternal(vo, ar);
            }
            visuals.add(vo);
        }

        return visuals;
    }
}
