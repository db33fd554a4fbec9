/*
 * Rebinds an effect to a video. The segment and animation visuals it was bound to before are taken
 * out of the scope lists and the view. A new segment is then built and filed by the effect's apply
 * range. Its scene animations are moved onto an insert point, and finally the view refreshes.
 */
package app.video.editor;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtualView;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.internal.EffectSegment;

import app.timeline.WatermarkUtils;

import java.util.List;

public class EffectBinder {
    public static void bindEffect(BaseVirtual virtualVideo, BaseVirtualView<?> videoView, EffectInfo effect,
                                  List<EffectSegment> scope1Effects, List<EffectSegment> scope0Effects,
                                  List<AnimationEffects> scope1AnimList, List<AnimationEffects> scope0AnimList) {
        // The old segment may sit in either scope list, so removal is tried on both.
        EffectSegment oldSegment = (EffectSegment) effect.getBindObject();
        if (oldSegment != null) {
            scope1Effects.remove(oldSegment);
            scope0Effects.remove(oldSegment);
        }

        // Visuals are compared by identity. Each match is taken off the view, dropped from its
        // list and released, and i-- keeps the loop from skipping the element that shifts into
        // slot i.
        VisualM oldVisual = effect.getInsertAtImp();
        if (oldVisual != null) {
            for (int i = 0; i < scope1AnimList.size(); i++) {
                AnimationEffects anim = scope1AnimList.get(i);
                if (oldVisual == anim) {
                    videoView.getInternalView().removeVisualClip(anim, false);
                    scope1AnimList.remove(anim);
                    anim.release();
                    i--;
                }
            }
            for (int i = 0; i < scope0AnimList.size(); i++) {
                AnimationEffects anim = scope0AnimList.get(i);
                if (oldVisual == anim) {
                    videoView.getInternalView().removeVisualClip(anim, false);
                    scope0AnimList.remove(anim);
                    anim.release();
                    i--;
                }
            }
        }

        effect.bindInternalObject(null);

        EffectSegment segment = new EffectSegment(effect);
        // Apply ranges 1 and 0 each pick a list; any other value files the segment in neither.
        if (effect.getApplyRange() == 1) {
            scope1Effects.add(segment);
        } else if (effect.getApplyRange() == 0) {
            scope0Effects.add(segment);
        }

        List<AnimationEffects> animList = WatermarkUtils.collectSceneEffects(segment);
        int animCount = animList.size();
        if (animCount > 0) {
            // Insert point 1 is the default target, and range 0 switches it to 3. For any other
            // range the animations go into no list but are still moved to point 1.
            VisualM targetVisual = virtualVideo.getInsertAt(1);
            if (effect.getApplyRange() == 1) {
                scope1AnimList.addAll(animList);
            } else if (effect.getApplyRange() == 0) {
                targetVisual = virtualVideo.getInsertAt(3);
                scope0AnimList.addAll(animList);
            }

            for (AnimationEffects anim : animList) {
                videoView.getInternalView().changeVisualClip(anim, targetVisual, false, false);
            }
        }

        videoView.refresh();
    }
}
