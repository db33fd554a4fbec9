/*
 * Models a layer's effects as a tree: an EffectDefinition holds EffectNodes, and each node holds
 * its parameters. Each parameter is either keyed, holding a keyframe holder, or fixed, holding a
 * plain value with a null holder. hasName and findParam accept either the display name or the
 * match name, so callers can use whichever name they have.
 */
package model;

import java.util.List;

import animatable.ImageAssetDelegate;
import animatable.PointKeyframeHolder;
import keyframe.FloatArrayKeyframeHolder;
import keyframe.FloatKeyframeHolder;

/**
 * The effects of an AE template layer, in the order they are listed: each node is one effect with
 * its type, its sub type and its parameters.
 */
public class EffectDefinition {
    private final List<EffectNode> nodes;

    public EffectDefinition(List<EffectNode> nodes) {
        // The list is stored as given, so later changes by its owner show through getNodes.
        this.nodes = nodes;
    }

    public List<EffectNode> getNodes() {
        return nodes;
    }

    /** One effect: its display name and AE match name, type, sub type and parameters. */
    public static class EffectNode {
        private final String name;
        private final String matchName;
        private final int type;
        private final int subType;
        private final List<EffectParam> params;

        public EffectNode(String name, String matchName, int type, int subType, List<EffectParam> params) {
            this.name = name;
            this.matchName = matchName;
            this.type = type;
            this.subType = subType;
            this.params = params;
        }

        public int getType() {
            return type;
        }

        public int getSubType() {
            return subType;
        }

        public List<EffectParam> getParams() {
            return params;
        }

        /** Whether the effect is called name, by its display name or its match name. */
        public boolean hasName(String name) {
            // A null name never matches, even when both stored names are null.
            return name != null && (name.equals(this.name) || name.equals(matchName));
        }

        /** The first parameter called name (display or match name), or null. */
        public EffectParam findParam(String name) {
            // With no parameters or a null name, the search returns null rather than throwing.
            if (params != null && name != null) {
                for (EffectParam param : params) {
                    // The first parameter in list order whose display or match name equals name
                    // wins, so a duplicate name hides the later ones.
                    if (name.equals(param.getName()) || name.equals(param.getMatchName())) {
                        return param;
                    }
                }
            }
            return null;
        }
    }

    /** A parameter of an effect; a keyed one holds its keys. */
    public static class EffectParam {
        private final String name;
        private final String matchName;
        /**
         * Keyed subclasses pass their keyframe holder; fixed-value ones pass null, so getHolder
         * returns null for them.
         */
        private final ImageAssetDelegate<?, ?> holder;

        public EffectParam(String name, String matchName, ImageAssetDelegate<?, ?> holder) {
            this.name = name;
            this.matchName = matchName;
            this.holder = holder;
        }

        public String getName() {
            return name;
        }

        public String getMatchName() {
            return matchName;
        }

        /** The keys of a keyed parameter, or null. */
        public ImageAssetDelegate<?, ?> getHolder() {
            return holder;
        }
    }

    /** A keyed number. */
    public static class FloatParam extends EffectParam {
        /**
         * Each keyed subclass only narrows the holder type its constructor accepts; the stored
         * field keeps the shared wildcard type.
         */
        public FloatParam(String name, String matchName, FloatKeyframeHolder holder) {
            super(name, matchName, holder);
        }
    }

    /** A keyed point. */
    public static class PointKeyframeParam extends EffectParam {
        public PointKeyframeParam(String name, String matchName, PointKeyframeHolder holder) {
            super(name, matchName, holder);
        }
    }

    /** Several keyed numbers, such as a colour. */
    public static class FloatArrayKeyframeParam extends EffectParam {
        public FloatArrayKeyframeParam(String name, String matchName, FloatArrayKeyframeHolder holder) {
            super(name, matchName, holder);
        }
    }

    /** Several fixed numbers, such as a colour. */
    public static class FloatArrayParam extends EffectParam {
        private final float[] value;

        public FloatArrayParam(String name, String matchName, float[] value) {
            // There are no keys here: the holder is null and the numbers live in value.
            super(name, matchName, null);
            this.value = value;
        }

        public float[] getValue() {
            // The array itself is returned, so writes to it change this parameter.
            return value;
        }
    }

    /** A check box. */
    public static class BooleanParam extends EffectParam {
        private final boolean value;

        public BooleanParam(String name, String matchName, boolean value) {
            // Like FloatArrayParam, this is a fixed value with a null holder.
            super(name, matchName, null);
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }
}
