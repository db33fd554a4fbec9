/*
 * Builds AnimationEffects lists from effect segments, using generators kept in a static map keyed
 * by effect type and filled once in the static block. buildEffects has two routes. A segment with
 * a type and no generator id yet (-1) goes to its type's generator. Any other segment goes to
 * createEffect, which rebuilds one effect from the segment's stored parameters through a
 * DefaultEffectGenerator. Both routes write the first produced effect's id back as the segment's
 * generator id, so a later buildEffects call on the same segment takes the createEffect route.
 * applyToMultiple and applyEffect wrap EffectInfo objects in new segments and run createEffect on
 * each.
 */
package app.timeline;

import android.graphics.Matrix;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectMultiple;
import com.alvaza.models.EffectResourceStore;
import com.alvaza.models.EffectType;
import com.alvaza.models.internal.EffectSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationEffectManager {
    public static Matrix scratchMatrix = new Matrix();
    public static Map<EffectType, EffectGenerator> effectGenerators = new HashMap<>();

    static {
        registerGenerator(EffectType.AWAKENE, new AwakeneGenerator());
        registerGenerator(EffectType.HEARTBEAT, new MoveEffectProvider());
        registerGenerator(EffectType.TREMBLE, new SlideEffectGenerator());
        registerGenerator(EffectType.SPOTLIGHT, new RandomEffectGenerator());
    }

    /**
     * Gets a time range and a resource store. Both callers here pass the segment itself as the
     * store.
     */
    public interface EffectGenerator {
        List<AnimationEffects> generate(float startTime, float endTime, EffectResourceStore resourceStore);
    }

    /**
     * HashMap.put replaces any generator already registered for the same type, so the last
     * registration wins.
     */
    public static void registerGenerator(EffectType effectType, EffectGenerator generator) {
        effectGenerators.put(effectType, generator);
    }

    public static List<AnimationEffects> buildEffects(EffectSegment effectSegment) {
        // A segment with no type, or with an id already set, goes to the else branch. If that
        // segment's id is still -1, createEffect returns null and the method returns an empty
        // list.
        if (effectSegment.getEffectType() != null && effectSegment.getGeneratorId() == -1) {
            EffectGenerator generator = effectGenerators.get(effectSegment.getEffectType());
            // An empty or reversed time range, or a type with no registered generator, returns
            // null here, not an empty list, so callers must handle both.
            if (effectSegment.getStartTime() < effectSegment.getEndTime() && generator != null) {
                List<AnimationEffects> result = generator.generate(effectSegment.getStartTime(), effectSegment.getEndTime(), effectSegment);
                if (!result.isEmpty()) {
                    // Saving the id here sends later calls on this segment through createEffect
                    // instead of the type generator.
                    effectSegment.setGeneratorId(result.get(0).getEffectId());
                }
                return result;
            }
            return null;
        } else {
            List<AnimationEffects> arrays = new ArrayList<>();
            AnimationEffects animationEffects = createEffect(effectSegment);
            if (animationEffects != null) {
                arrays.add(animationEffects);
            }
            return arrays;
        }
    }

    public static void applyToMultiple(EffectMultiple effectUI) {
        if (effectUI == null || !effectUI.hasData()) {
            return;
        }
        List<EffectSegment> uiList = new ArrayList<>();
        for (int i = 0; i < effectUI.getList().size(); i++) {
            // The cast throws ClassCastException if the list holds anything other than EffectInfo.
            EffectInfo effectInfo = (EffectInfo) effectUI.getList().get(i);
            EffectSegment effectSegment = new EffectSegment(effectInfo);
            // The returned effect is not used here. createEffect also stores it on the segment,
            // and the segment is what gets bound below, in list order.
            AnimationEffectManager.createEffect(effectSegment);
            uiList.add(effectSegment);
        }
        effectUI.bindInternalObject(uiList);
    }


    public static void applyEffect(EffectInfo effectInfo) {
        EffectSegment effectSegment = new EffectSegment(effectInfo);
        createEffect(effectSegment);
    }

    public static AnimationEffects createEffect(EffectSegment internalObj) {
        // -1 means no generator id, so there is nothing to rebuild from.
        if (internalObj.getGeneratorId() == -1) {
            return null;
        }
        EffectGenerator generator = new DefaultEffectGenerator(internalObj.getGeneratorId(), internalObj.getSourceId(), internalObj.getLayerIndex(), internalObj.getSpeed(), internalObj.getRepeat(), internalObj.getAmplitude(), internalObj.getIntensity(), internalObj.getDirection());
        // Only a strictly increasing range is generated. Equal start and end times give null.
        if (internalObj.getStartTime() < internalObj.getEndTime()) {
            List<AnimationEffects> result = generator.generate(internalObj.getStartTime(), internalObj.getEndTime(), internalObj);
            if (result.size() > 0) {
                AnimationEffects ef = result.get(0);
                internalObj.setGeneratorId(ef.getEffectId());
                internalObj.setAnimationEffects(ef);
                return ef;
            }
        }
        return null;
    }
}
