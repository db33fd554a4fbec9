/*
 * Builds a pinned, isolated MGroup that places one MediaObject on the timeline, with a single
 * image or video child, and can add a matching AudioObject to the caller's list. buildClipGroup
 * first gives the media a scene rect covering the canvas. It then derives the group's start and
 * end from the timeline offset and the media's durations, and sets the child's clip range, clip
 * rect and local timeline. Last, it links the media to the group through setMGroup and returns the
 * group; a null media returns null before any of this.
 */
package app.timeline;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

import java.util.List;

import static com.alvaza.utils.MiscUtils.s2ms;

public class ClipGroupBuilder {

    public static MGroup buildClipGroup(float timelineStart, float inferredDuration, MediaObject media, BaseVirtual.Size videoSize, List<AudioObject> audioTracks) {
        if (media == null) {
            return null;
        }
        media.getInternalObj().setSceneRect(new Rect(0, 0, videoSize.width, videoSize.height));

        MGroup clipGroup = new MGroup();
        clipGroup.setPinned(true);
        clipGroup.setIsolated(true);
        clipGroup.setFixedAspectRatio((float) videoSize.width / (float) videoSize.height);

        // The group starts at the media's own offset plus the caller's start. It ends at the
        // earlier of the caller's limit and the media's length counted from that start, using
        // getLineDuration when positive and getDuration otherwise. E.g. timelineStart 5,
        // inferredDuration 10, getTimelineFrom 2, lineDuration 6 gives start 7 and end min(15, 13)
        // = 13.
        float trimStartMs = media.getTimelineFrom() + timelineStart;
        float lineDuration = media.getLineDuration();
        float desiredEndMs = lineDuration > 0
                ? Math.min(timelineStart + inferredDuration, trimStartMs + lineDuration)
                : Math.min(timelineStart + inferredDuration, trimStartMs + media.getDuration());
        clipGroup.setTimeline(s2ms(trimStartMs), s2ms(desiredEndMs));

        ImageObject imageObject = media.getInternalObj().createMediaImage();

        boolean isVideo = imageObject instanceof VideoObject;
        if (isVideo) {
            VideoObject videoObject = (VideoObject) imageObject;
            videoObject.setForceSWDecoder(media.isForceSWDecoder());
        } else {
            imageObject.setAnimationType(VisualM.AnimationType2.STATIC);
        }

        // The clip range is set only for video or motion images with a non-empty trim; equal or
        // reversed trim points leave the range as createMediaImage made it.
        if ((isVideo || media.isMotionImage())
                && media.getTrimStart() < media.getTrimEnd()) {
            imageObject.setClipRange(s2ms(media.getTrimStart()),
                    s2ms(media.getTrimEnd()));
        }
        RectF showRectF = null;
        // A missing or empty show rect falls back to the unit rect (0,0,1,1) before being mapped
        // onto the full canvas. When isShowByRectF is false, showRectF stays null for fixClipRect.
        if (media.isShowByRectF()) {
            showRectF = media.getShowRectF();
            if (showRectF == null || showRectF.isEmpty()) {
                showRectF = new RectF(0, 0, 1, 1);
            }
            MediaEffectHelper.mapRectToRect(showRectF, new Rect(0, 0, videoSize.width, videoSize.height));
            showRectF = new RectF(showRectF);
        }
        Rect clippedRect;
        if (media.getClipRectF() == null || media.getClipRectF().isEmpty()) {
            clippedRect = new Rect();
            MiscUtils.fixClipRect(showRectF, media.getWidth(), media.getHeight(), clippedRect);
        } else {
            clippedRect = new Rect((int) media.getClipRectF().left, (int) media.getClipRectF().top, (int) media.getClipRectF().right, (int) media.getClipRectF().bottom);
        }
        imageObject.setClipRects(clippedRect, clippedRect);
        // The child's timeline is local to the group, so it starts at 0 and spans the group's
        // length; with the numbers above that is s2ms(13 - 7).
        imageObject.setTimeline(0, s2ms(desiredEndMs - trimStartMs));

        MediaEffectHelper.applyObjectAlpha(media, imageObject);

        imageObject.setRotation(media.getOriginalAngle());
        media.bindImageObjectInternal(imageObject, (float) clippedRect.width() / clippedRect.height());
        imageObject.setChanged(true);
        if (imageObject instanceof VideoObject) {
            VideoObject videoObject = (VideoObject) imageObject;
            videoObject.setPreserveSpeed(true);
        }
        imageObject.setOrientation(0);
        // Audio goes to the caller's list, not into the group. It is added only for unmuted media
        // with a non-null list whose path yields an AudioObject. Its timeline is in group terms:
        // it starts at the group start and ends at the earlier of that start plus the clipped
        // length and the group end. E.g. clip start 1000, length 5000, start 7000 and end 13000
        // give 7000 to 11000.
        if (!media.isAudioMute() && audioTracks != null) {
            M audioFile = EnhanceVideoEditor.createMediaFromPath(null, imageObject.getPath(), true);
            if (audioFile instanceof AudioObject) {
                AudioObject audioObject = (AudioObject) audioFile;
                int _startTrimPoint = imageObject.getClipStart() ;
                audioObject.setClipRange(_startTrimPoint, imageObject.getLength());
                audioObject.setTimeline(s2ms(trimStartMs), Math.min(s2ms(trimStartMs) + (imageObject.getLength()-_startTrimPoint), s2ms(desiredEndMs)));
                audioObject.setStretchMode(2);
                audioObject.setFactor(media.getMixFactor());
                audioObject.setMixFactorPoints(MixFactorConverter.convertMixFactorPoints(media.getMixFactorPoints()));
                audioTracks.add(audioObject);
            }
        }

        media.getInternalObj().setMGroup(clipGroup);
        clipGroup.addChild(imageObject);
        return clipGroup;
    }
}
