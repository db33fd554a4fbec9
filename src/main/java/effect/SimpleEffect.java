/*
 * Draws the layer into one node and, for a blurriness of at least 1, draws a scaled-down copy of
 * its bitmap over a second node. Otherwise the first node itself is the result, so later effects
 * see the layer as drawn. The blurriness keyframe follows setProgress, and a missing keyframe or
 * value counts as 0.
 */
package effect;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import animation.Keyframe;
import keyframe.FloatKeyframeHolder;
import model.EffectDefinition;
import render.RenderContext;

/**
 * Blur of effect type 29 (kind 1), by its first number parameter, the blurriness in pixels: the
 * layer is shrunk by that much and drawn back up with filtering. No blurriness hands the layer on
 * unchanged.
 */
public class SimpleEffect extends EffectChain.Effect2 {
    public RenderNode layerNode = RenderNode.create("BlurLayer");
    public RenderNode blurNode = RenderNode.create("Blur");
    public Keyframe<Float, Float> blurriness;
    public final Paint blurPaint = new Paint();

    public SimpleEffect(EffectDefinition.EffectNode node) {
        super(node, 1);
        for (EffectDefinition.EffectParam param : node.getParams()) {
            if (param instanceof EffectDefinition.FloatParam) {
                blurriness = ((FloatKeyframeHolder) param.getHolder()).getKeyframe();
                break;
            }
        }
        // Filtering on the stretch back up is what smooths the shrunken pixels into a blur.
        blurPaint.setFilterBitmap(true);
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        context.setOffscreen(isLast);
        Canvas layerCanvas = layerNode.start(context.getWidth(), context.getHeight());
        boolean drawn;
        try {
            drawn = context.drawLayer(layerCanvas, null);
        } finally {
            layerNode.end(layerCanvas);
        }
        if (!drawn) {
            return null;
        }
        float radius = blurriness != null && blurriness.getValue() != null ? blurriness.getValue() : 0f;
        if (radius < 1f) {
            return layerNode;
        }
        // Example: a 1080x1920 output with radius 4 is shrunk to 270x480 and stretched back; a
        // radius larger than the output still leaves at least a 1x1 bitmap.
        int width = Math.max(1, Math.round(context.getWidth() / radius));
        int height = Math.max(1, Math.round(context.getHeight() / radius));
        Bitmap small = Bitmap.createScaledBitmap(layerNode.getBitmap(), width, height, true);
        Canvas canvas = blurNode.start(context.getWidth(), context.getHeight());
        try {
            canvas.drawBitmap(small, new Rect(0, 0, width, height),
                    new Rect(0, 0, context.getWidth(), context.getHeight()), blurPaint);
        } finally {
            blurNode.end(canvas);
            // The small bitmap is freed here, after it has been drawn or the draw has failed.
            small.recycle();
        }
        return blurNode;
    }

    @Override
    public void setProgress(float progress) {
        if (blurriness != null) {
            blurriness.setProgress(progress);
        }
    }
}
