/*
 * Builds an ordered list of effects from an effect definition and draws them one after another.
 * The constructor picks an effect class from each node's type, subtype and name, skips nodes that
 * match none, and then sorts the list by kind. setProgress forwards the time to every effect.
 * renderChain either lets a lone kind-0 effect draw straight onto the canvas, or passes the
 * effects through render nodes. In that case each output is wrapped in a ChainedRenderContext so
 * the next effect reads it as its layer, and the last node is drawn onto the target canvas.
 */
package effect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import model.EffectDefinition;

import render.RenderContext;

public class EffectChain {
    public final List<Effect2> effects = new ArrayList<>();

    public EffectChain(EffectDefinition effect) {
        if (effect.getNodes() != null) {
            for (EffectDefinition.EffectNode node : effect.getNodes()) {
                int type = node.getType();
                if (type == 5) {
                    if (node.getSubType() == 6) {
                        effects.add(new TrackSelection(node));
                    } else if (node.getSubType() == 15) {
                        effects.add(new BezierWarpEffect(node));
                    } else if (node.getSubType() == 5 || node.getSubType() == 4) {
                        // Subtype 4 always takes the generic path. A node named mosaic becomes
                        // MosaicEffect only with subtype 5, and nodes named "ADBE Twirl" are
                        // dropped.
                        if (node.getSubType() == 5 && node.hasName("mosaic")) {
                            effects.add(new MosaicEffect(node));
                        } else if (!node.hasName("ADBE Twirl")) {
                            effects.add(new GenericEffect(node));
                        }
                    } else if (node.getSubType() == 7) {
                        effects.add(new RadialBlurEffect(node));
                    } else if (node.getSubType() == 81 && node.hasName("Keylight")) {
                        //抠像
                        effects.add(new KeylightEffect(node));
                    }
                } else if (type == 20) {
                    effects.add(new SaturationEffect(node));
                } else if (type == 29) {
                    effects.add(new SimpleEffect(node));
                }
            }
            // Collections.sort is stable, so effects of equal kind keep definition order; for
            // example a Bezier warp (kind 0) sorts ahead of Keylight (kind 1).
            Collections.sort(effects, new Comparator<Effect2>() {
                @Override
                public int compare(Effect2 o1, Effect2 o2) {
                    return Float.compare(o1.kind, o2.kind);
                }
            });
        }
    }

    public void setProgress(float progress) {
        for (Effect2 e : effects) {
            e.setProgress(progress);
        }
    }

    public boolean renderChain(Canvas canvas, RenderContext context, Paint paint) {
        // An empty chain returns false without touching the canvas.
        if (effects.size() < 1) {
            return false;
        }
        // A single kind-0 effect draws directly with the caller's paint and skips the offscreen
        // node.
        if (effects.size() == 1 && effects.get(0).kind == 0) {
            return effects.get(0).renderTo(canvas, context, paint);
        } else {
            int i;
            RenderContext chainContext = context;
            // each effect draws the output node of the previous one
            for (i = 0; i < effects.size(); i++) {
                boolean isLast = i == effects.size() - 1;
                RenderNode node = effects.get(i).render(chainContext, false);
                // Once an effect yields a node, or at the last effect, this releases the context read
                // so far: the caller's at first, after that the previous chained context and its
                // layer node.
                if (node != null || isLast) {
                    chainContext.release();
                }
                if (isLast) {
                    if (node != null) {
                        // If the node already has a layer paint, that paint keeps its own settings
                        // and takes only the caller's alpha. Without one, the caller's paint,
                        // which may be null, becomes the layer paint.
                        android.graphics.Paint nodePaint = node.getLayerPaint();
                        if(nodePaint!=null){
                            if(paint!=null){
                                nodePaint.setAlpha(paint.getAlpha());
                                node.setLayerPaint(nodePaint);
                            }
                        }else {
                            node.setLayerPaint(paint);
                        }
                        canvas.drawNode(node, null);
                        return true;
                    }
                    // The last effect produced no node, so nothing is drawn.
                    return false;
                } else {
                    // An effect that yields null leaves chainContext as it was, so the next effect
                    // reads the same input; for example, with effects A, B and C where only B
                    // fails, C reads A's output.
                    if (node != null) {
                        chainContext = new ChainedRenderContext(context, node);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Base for every chain entry. kind is the sort key, and renderChain calls renderTo directly
     * only for a lone effect of kind 0. The defaults draw nothing and return null and false.
     */
    public static abstract class Effect2 {
        public EffectDefinition.EffectNode node;
        public final int kind;

        public Effect2(EffectDefinition.EffectNode node, int type) {
            this.node = node;
            kind = type;
        }

        public abstract void setProgress(float progress);

        public RenderNode render(RenderContext context, boolean isLast) {
            return null;
        }

        public boolean renderTo(Canvas canvas, RenderContext context, Paint paint) {
            return false;
        }
    }

    /**
     * Presents the previous effect's output node as the layer of a context built on the caller's
     * context.
     */
    public static class ChainedRenderContext extends RenderContext {
        public RenderNode layerNode = RenderNode.create("MiddleContent");
        public RenderNode inputNode;

        public ChainedRenderContext(RenderContext context, RenderNode inputNode) {
            super(context);
            this.inputNode = inputNode;
            isolated = false;
        }

        @Override
        public void release() {
            layerNode.destroy();
        }

        @Override
        public boolean drawMesh(Canvas canvas, int offset, int count, float[] buffer, Paint paint) {
            // Returns false without drawing.
            return false;
        }

        @Override
        public boolean drawLayer(Canvas canvas, Paint paint) {
            // Copies the input node into layerNode, ending the recording even on error, then draws
            // that copy with the given paint. With no input it draws nothing and returns false.
            if (inputNode != null) {
                Canvas layerCanvas = layerNode.start(getWidth(), getHeight());
                try {
                    layerCanvas.drawNode(inputNode, null);
                } finally {
                    layerNode.end(layerCanvas);
                }
                canvas.drawNode(layerNode, paint);
                return true;
            }
            return false;
        }
    }
}
