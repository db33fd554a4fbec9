/*
 * Decides whether a timeline can be served by one existing media object as it is, without building
 * anything new. It returns that object only when there is exactly one scene holding exactly one
 * plain video whose width, aspect and duration match the request, and every list of added content
 * is null or empty. Any failed check returns null at once, so the checks can run in any order.
 */
package app.timeline;

import com.alvaza.Music;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.WatermarkBuilder;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.internal.EffectSegment;
import com.alvaza.models.internal.ObjectBase;
import com.alvaza.models.internal.AEFragmentEntry;

import java.util.List;

public class PassThroughResolver {

    public static MediaObject resolve(
            float targetAspect, int targetWidth, int targetRotation,
            boolean hasCustomAudio, List<Music> splitAudio,
            WatermarkBuilder watermarkBuilder, Trailer trailer,
            List<Scene> scenes, int scenesDuration,
            List<ObjectBase> decorations, List<CaptionLiteObject> captionObjects,
            List<DewatermarkObject> dewatermarkObjects, List<BlendEffectObject> blendEffectObjects,
            List<AnimationEffects> imageFilterEffects, List<EffectSegment> effectSegments,
            List<AEFragmentEntry> overlayData, List<CustomDrawObject> customDrawObjects,
            List<EffectSegment> effectSegments2) {

        // Rotation, custom or split audio, a watermark builder, a trailer, custom draws and the
        // second effect list are all ruled out here, before the scenes are looked at.
        if ((effectSegments2 != null && effectSegments2.size() > 0)
                || (customDrawObjects != null && customDrawObjects.size() > 0)
                || targetRotation != 0
                || hasCustomAudio
                || (splitAudio != null && splitAudio.size() > 0)
                || (watermarkBuilder != null)
                || (trailer != null)) {
            return null;
        }

        /*
         * Only a single media object with the target width and aspect,
         * and nothing else added on top, is returned unchanged.
         */
        MediaObject targetFile = null;
        // Scenes must not be null. With zero scenes, or two or more, targetFile stays null and the
        // call returns null.
        if (scenes.size() == 1) {
            Scene scene = scenes.get(0);
            List<MediaObject> mediaObjects = scene.getAllMedia();
            if (mediaObjects != null && mediaObjects.size() == 1) {
                MediaObject mo = mediaObjects.get(0);
                if (mo.getInternalObj().isPlainVideo()) {
                    targetFile = mo;
                }
            }
        }

        if (targetFile == null) {
            return null;
        }

        if (targetFile.getWidth() != targetWidth) {
            return null;
        }
        // The aspect is found by float division, for example 1920 / 1080 gives about 1.7778. The
        // exact != check below only passes when targetAspect was worked out the same way from the
        // same numbers.
        float sourceAspect = (float) targetFile.getWidth() / targetFile.getHeight();

        if (sourceAspect != targetAspect) {
            return null;
        }

        // A scenesDuration of 0 skips the duration check. Any other value must equal the video's
        // intrinsic duration exactly.
        if (scenesDuration != 0 && scenesDuration != targetFile.getIntrinsicDuration()) {
            return null;
        }

        if (decorations != null && decorations.size() > 0) {
            return null;
        }

        if (captionObjects != null && captionObjects.size() > 0) {
            return null;
        }

        if (dewatermarkObjects != null && dewatermarkObjects.size() > 0) {
            return null;
        }

        if (blendEffectObjects != null && blendEffectObjects.size() > 0) {
            return null;
        }

        if (imageFilterEffects != null && imageFilterEffects.size() > 0) {
            return null;
        }

        if (effectSegments != null && effectSegments.size() > 0) {
            return null;
        }

        if (overlayData != null && overlayData.size() > 0) {
            return null;
        }

        return targetFile;
    }
}
