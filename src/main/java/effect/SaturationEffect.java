/*
 * Desaturates the incoming layer and blends a color tint over it by an animated amount. The
 * constructor sorts the parameters by type and position into the amount keyframe and the from and
 * to colors, each fixed or animated. Each render records the layer through a saturation filter
 * into contentNode. It then records into saturationNode the same desaturated layer, plus
 * contentNode drawn through a tint matrix whose alpha follows the amount. The two color matrices
 * and their filters are reused across frames and set up again on each render.
 */
package effect;

import android.graphics.ColorMatrix;

import keyframe.FloatArrayKeyframeHolder;
import keyframe.FloatKeyframeHolder;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.ColorMatrixColorFilter;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import model.EffectDefinition;

import render.RenderContext;

import animation.Keyframe;

public class SaturationEffect extends EffectChain.Effect2 {
    public RenderNode saturationNode = RenderNode.create("colorMatrix");
    public RenderNode contentNode = RenderNode.create("content");

    public Keyframe<Float, Float> amountKeyframe;
    //Saturation
    public final ColorMatrix saturationMatrix = new ColorMatrix();
    public final ColorMatrixColorFilter saturationFilter = new ColorMatrixColorFilter(saturationMatrix);
    // tint color Matrix
    public final ColorMatrix tintMatrix = new ColorMatrix();
    public final ColorMatrixColorFilter tintFilter = new ColorMatrixColorFilter(tintMatrix);
    public Paint contentPaint = new Paint();
    public Paint nodePaint = new Paint();


    public float[] defaultFrom;
    public float[] defaultTo;

    public Keyframe<float[], float[]> fromKeyframe;
    public Keyframe<float[], float[]> toKeyframe;

    public SaturationEffect(EffectDefinition.EffectNode node) {
        super(node, 1);
        // index counts every parameter, so the from and to colors must sit at positions 0 and 1. A
        // float parameter at any position sets the amount, and the last one wins.
        int index = 0;
        for (EffectDefinition.EffectParam param : node.getParams()) {
            if (param instanceof EffectDefinition.FloatParam) {
                this.amountKeyframe = ((FloatKeyframeHolder) ((EffectDefinition.FloatParam) param).getHolder()).getKeyframe();
            } else if (param instanceof EffectDefinition.FloatArrayParam) {
                if (index == 0) {
                    defaultFrom = ((EffectDefinition.FloatArrayParam) param).getValue();
                } else if (index == 1) {
                    defaultTo = ((EffectDefinition.FloatArrayParam) param).getValue();
                }
            } else if (param instanceof EffectDefinition.FloatArrayKeyframeParam) {
                if (index == 0) {
                    fromKeyframe = ((FloatArrayKeyframeHolder) ((EffectDefinition.FloatArrayKeyframeParam) param).getHolder()).getKeyframe();
                } else if (index == 1) {
                    toKeyframe = ((FloatArrayKeyframeHolder) ((EffectDefinition.FloatArrayKeyframeParam) param).getHolder()).getKeyframe();
                }
            }
            index++;
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        // Amount is a percentage: 30 gives a factor of 0.3 and a saturation of 1 - 0.3 = 0.7. With
        // no amount keyframe the factor is 0, which leaves the colors unchanged and the tint fully
        // transparent.
        float factor = amountKeyframe != null ? amountKeyframe.getValue() / 100f : 0f;
        context.setOffscreen(isLast);
        Canvas contentCanvas = contentNode.start(context.getWidth(), context.getHeight());
        saturationMatrix.setSaturation(1f - factor);
        saturationFilter.setColorMatrix(saturationMatrix);
        contentPaint.setColorFilter(saturationFilter);
        // If the layer cannot be drawn, the effect yields null and saturationNode is not touched.
        if (!context.drawLayer(contentCanvas, contentPaint)) {
            contentNode.end(contentCanvas);
            return null;
        }
        contentNode.end(contentCanvas);
        Canvas colorCanvas = saturationNode.start(context.getWidth(), context.getHeight());

        final float[] from = getFromValues();
        final float[] to = getToValues();
        // The matrix is reset first, so a missing from or to color leaves it as the identity.
        tintMatrix.reset();
        if (from != null && to != null) {
            float range0 = to[0] - from[0];
            float range1 = to[1] - from[1];
            float range2 = to[2] - from[2];
            // Each channel is scaled by to minus from and offset by from times 300, and alpha is
            // scaled by the factor. For example, from (0.2, 0, 0) to (1, 0.5, 0) gives a red scale
            // of 0.8 with offset 60, green 0.5 and blue 0.
            tintMatrix.setScale(range0, range1, range2, factor);
            float[] m = tintMatrix.getArray();
            m[4] = from[0] * 300;
            m[9] = from[1] * 300;
            m[14] = from[2] * 300;
        }
        tintFilter.setColorMatrix(tintMatrix);
        // At full amount the base layer is skipped and only the tint shows. Below that, the
        // desaturated layer is drawn first and the tinted copy goes over it at factor opacity.
        if (factor < 1f) {
            context.drawLayer(colorCanvas, contentPaint);
        }
        nodePaint.setColorFilter(tintFilter);
        colorCanvas.drawNode(contentNode, nodePaint);
        saturationNode.end(colorCanvas);
        return saturationNode;
    }

    @Override
    public void setProgress(float progress) {
        if (amountKeyframe != null) {
            amountKeyframe.setProgress(progress);
        }
        if (fromKeyframe != null) {
            fromKeyframe.setProgress(progress);
        }
        if (toKeyframe != null) {
            toKeyframe.setProgress(progress);
        }
    }

    public final float[] getFromValues() {
        // An animated value takes precedence over the fixed one; both may be null.
        if (fromKeyframe != null) {
            return fromKeyframe.getValue();
        }
        return defaultFrom;
    }

    public final float[] getToValues() {
        if (toKeyframe != null) {
            return toKeyframe.getValue();
        }
        return defaultTo;
    }
}
