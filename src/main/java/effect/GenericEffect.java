/*
 * Draws the incoming layer unchanged into its own render node and returns that node, or null when
 * the context drew nothing, so the effect passes its input along. The node is always ended, even
 * when drawing throws. The effect has no parameters, so it has nothing to follow progress with.
 */
package effect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.RenderNode;

import model.EffectDefinition;

import render.RenderContext;

/**
 * An effect group of a template that the chain has no drawing of its own for: it hands the layer
 * on as it is (kind 1), so the effects after it still get their input.
 */
public class GenericEffect extends EffectChain.Effect2 {
    public RenderNode passNode = RenderNode.create("Generic");

    public GenericEffect(EffectDefinition.EffectNode node) {
        super(node, 1);
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        context.setOffscreen(isLast);
        Canvas canvas = passNode.start(context.getWidth(), context.getHeight());
        boolean drawn;
        try {
            drawn = context.drawLayer(canvas, null);
        } finally {
            passNode.end(canvas);
        }
        return drawn ? passNode : null;
    }

    @Override
    public void setProgress(float progress) {
    }
}
