/*
 * Holds one layer's fixed description: ids, kind, asset ref, transform, start frame. The one
 * mutable part is the in-out key list, which getKeyframes exposes live, so changes to it alter the
 * in and out points read later. The in point, out point and start time are frames divided by the
 * composition's length. describe follows precompositions through that composition to print a tree.
 */
package app.layer;

import java.util.List;

import animatable.LayerTransform;
import app.animation.render.CompositionModel;
import keyframe.Keyframe;

/**
 * One layer of an AE template: its kind, name, the asset or precomposition it shows (refId), its
 * transform, and when it shows. Its in-out keys hold 1 while the layer shows and 0 otherwise; the
 * AE tools move their frames in place, and the in and out points follow them.
 */
public class Layer {

    /**
     * ImageLayer draws only IMAGE and PRE_COMP layers; NULL layers act only as parents, and the
     * other kinds are skipped.
     */
    public enum LayerType {
        PRE_COMP,
        SOLID,
        IMAGE,
        NULL,
        SHAPE,
        TEXT,
        UNKNOWN
    }

    private final CompositionModel composition;
    private final String name;
    private final long id;
    /**
     * ImageLayer matches this against the ids of layers in the same list when it builds the parent
     * chain.
     */
    private final long parentId;
    private final LayerType type;
    private final String refId;
    private final LayerTransform transform;
    /**
     * Measured in composition frames; getStartTime and ImageLayer's child frame are derived from
     * it.
     */
    private final float startFrame;
    private final List<Keyframe<Float>> inOutKeyframes;

    public Layer(CompositionModel composition, String name, long id, long parentId, LayerType type, String refId,
                 LayerTransform transform, float startFrame, List<Keyframe<Float>> inOutKeyframes) {
        this.composition = composition;
        this.name = name;
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.refId = refId;
        this.transform = transform;
        this.startFrame = startFrame;
        this.inOutKeyframes = inOutKeyframes;
    }

    public CompositionModel getComposition() {
        return composition;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public LayerType getType() {
        return type;
    }

    public String getRefId() {
        return refId;
    }

    public LayerTransform getTransform() {
        return transform;
    }

    /** The in-out keys (value 1 while the layer shows), live. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<Keyframe> getKeyframes() {
        // The very list held by the layer is returned as a raw list, with no copy.
        return (List) inOutKeyframes;
    }

    /** Where the layer starts showing, as a share of the composition's length. */
    public float getInPoint() {
        // Example: keys [0,10)=0 and [10,50)=1 on a 100-frame composition give an in point of 0.1
        // and an out point of 0.5. With no key holding 1, both are 0.
        Keyframe<Float> shown = shownKeyframe();
        return shown == null ? 0f : shown.startFrame / composition.getDurationFrames();
    }

    /** Where the layer stops showing, as a share of the composition's length. */
    public float getOutPoint() {
        Keyframe<Float> shown = shownKeyframe();
        return shown == null ? 0f : shown.endFrame / composition.getDurationFrames();
    }

    /** The layer's time offset (its content's frame 0), as a share of the composition's length. */
    public float getStartTime() {
        // Example: start frame 25 on 100 frames gives 0.25. The division is in float, so a zero
        // length yields infinity or NaN rather than an exception.
        return startFrame / composition.getDurationFrames();
    }

    private Keyframe<Float> shownKeyframe() {
        // The last key holding 1 wins, and keys with null values are skipped.
        Keyframe<Float> shown = null;
        for (Keyframe<Float> k : inOutKeyframes) {
            if (k.value != null && k.value == 1f) {
                shown = k;
            }
        }
        return shown;
    }

    /** This layer and, for a precomposition, its children, one per line under the prefix. */
    public String describe(String prefix) {
        StringBuilder sb = new StringBuilder();
        // Example output: "intro (PRE_COMP)" on one line, then "\tlogo (IMAGE)"; each nesting
        // level adds one tab.
        sb.append(prefix).append(name).append(" (").append(type).append(")\n");
        if (type == LayerType.PRE_COMP && composition != null) {
            List<Layer> children = composition.getPrecompLayers(refId);
            if (children != null) {
                for (Layer child : children) {
                    sb.append(child.describe(prefix + "\t"));
                }
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return describe("");
    }
}
