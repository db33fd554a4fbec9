/*
 * Copies the layer as given into one render node, starting and ending the node around the
 * context's drawing. The node is returned when the layer was drawn, and null otherwise. It keeps
 * no keyframes, so progress changes nothing.
 */
package effect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.RenderNode;

import model.EffectDefinition;

import render.RenderContext;

/**
 * The effect group of sub type 6. Its drawing is the engine's own; in the chain it hands the layer
 * on as it is (kind 1).
 */
public class TrackSelection extends EffectChain.Effect2 {
    public RenderNode trackNode = RenderNode.create("Track");

    public TrackSelection(EffectDefinition.EffectNode node) {
        super(node, 1);
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        // Set before drawing, from whether this effect ends the chain.
        context.setOffscreen(isLast);
        Canvas canvas = trackNode.start(context.getWidth(), context.getHeight());
        boolean drawn;
        try {
            drawn = context.drawLayer(canvas, null);
        } finally {
            trackNode.end(canvas);
        }
        return drawn ? trackNode : null;
    }

    @Override
    public void setProgress(float progress) {
    }
}
