/*
 * Applies a radial blur to the incoming layer through a blur mask filter. The constructor reads
 * the radius, the center point and an invert flag from parameter positions 1 to 3. Each render
 * builds a new filter from the current radius and a center normalized to the context size. It
 * draws the layer through the blur paint into blurNode and also makes that paint the node's layer
 * paint.
 */
package effect;

import android.graphics.PointF;

import keyframe.FloatKeyframeHolder;
import animatable.PointKeyframeHolder;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import model.EffectDefinition;

import render.RenderContext;

import animation.Keyframe;

public class RadialBlurEffect extends EffectChain.Effect2 {
    public Paint blurPaint = new Paint();
    public RenderNode blurNode = RenderNode.create("RadialBlur");

    public Keyframe<Float, Float> radiusKeyframe;
    public Keyframe<PointF, PointF> centerKeyframe;
    /**
     * Holds the negation of the boolean parameter.
     */
    public boolean invertBlur = false;

    public RadialBlurEffect(EffectDefinition.EffectNode node) {
        super(node, 1);
        // Position 0 is never read. With fewer than four parameters both keyframes stay null, and
        // render returns null.
        if (node.getParams().size() >= 4) {
            EffectDefinition.EffectParam param0 = node.getParams().get(1);
            if (param0 instanceof EffectDefinition.FloatParam) {
                radiusKeyframe = ((FloatKeyframeHolder) ((EffectDefinition.FloatParam) param0).getHolder()).getKeyframe();
            }
            EffectDefinition.EffectParam param1 = node.getParams().get(2);
            if (param1 instanceof EffectDefinition.PointKeyframeParam) {
                centerKeyframe = ((PointKeyframeHolder) ((EffectDefinition.PointKeyframeParam) param1).getHolder()).getKeyframe();
            }
            EffectDefinition.EffectParam param2 = node.getParams().get(3);
            if (param2 instanceof EffectDefinition.BooleanParam) {
                invertBlur = !((EffectDefinition.BooleanParam) param2).getValue();
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        if (radiusKeyframe == null || centerKeyframe == null) {
            return null;
        }
        float radius = radiusKeyframe.getValue();
        if (invertBlur) {
            // With the invert flag the radius is rescaled; for example, 40 becomes 40 / 100 * 0.55
            // = 0.22.
            radius = radius / 100f * 0.55f;
        }
        // A zero or negative radius clears the filter, so the layer is drawn without blur.
        if (radius > 0) {
            PointF center = centerKeyframe.getValue();
            // The center is passed as a fraction of the frame: (540, 960) in a 1080 by 1920
            // context becomes (0.5, 0.5).
            blurPaint.setMaskFilter(new BlurMaskFilter(radius, invertBlur, center.x / context.getWidth(), center.y / context.getHeight()));
        } else {
            blurPaint.setMaskFilter(null);
        }
        context.setOffscreen(isLast);
        Canvas canvas = blurNode.start(context.getWidth(), context.getHeight());
        boolean result;
        try {
            result = context.drawLayer(canvas, blurPaint);
        } catch (Throwable e) {
            // As on the other exits, the recording is closed and the layer paint is set before
            // leaving.
            blurNode.end(canvas);
            blurNode.setLayerPaint(blurPaint);
            throw e;
        }
        if (!result) {
            blurNode.end(canvas);
            blurNode.setLayerPaint(blurPaint);
            return null;
        }
        blurNode.end(canvas);
        blurNode.setLayerPaint(blurPaint);
        return blurNode;
    }

    @Override
    public void setProgress(float progress) {
        if (radiusKeyframe != null) {
            radiusKeyframe.setProgress(progress);
        }
        if (centerKeyframe != null) {
            centerKeyframe.setProgress(progress);
        }
    }
}
