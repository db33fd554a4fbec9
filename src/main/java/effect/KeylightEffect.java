/*
 * Keys out a color from the incoming layer by attaching a mask filter to the recorded node. The
 * constructor looks up, by parameter name, the key color (fixed or animated) and an animated
 * tolerance. Each render reads both values and rebuilds the mask filter only when either has
 * changed since the last build. It then records the context's layer into keyNode and sets the mask
 * paint as that node's layer paint, so the filter applies when the node is drawn.
 */
package effect;

import android.graphics.Color;

import keyframe.FloatArrayKeyframeHolder;
import keyframe.FloatKeyframeHolder;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;
import com.alvaza.graphics.TypedMaskFilter;
import com.alvaza.models.VisualFilterConfig;

import util.ColorUtil;

import model.EffectDefinition;

import render.RenderContext;

import animation.Keyframe;

public class KeylightEffect extends EffectChain.Effect2 {
    public Paint maskPaint = new Paint();
    public TypedMaskFilter maskFilter;
    public RenderNode keyNode = RenderNode.create("Keylight");
    /**
     * lastColor starts at -1 and lastTolerance at NaN. Because NaN never compares equal, the first
     * render always builds a filter, even for a key color equal to -1 (opaque white).
     */
    public int lastColor = -1;
    public float lastTolerance = Float.NaN;

    public float[] fixedColor;
    public Keyframe<float[], float[]> colorKeyframe;

    public Keyframe<Float, Float> toleranceKeyframe;

    public KeylightEffect(EffectDefinition.EffectNode node) {
        super(node, 1);
        // With one parameter or fewer nothing is read, and render returns null.
        if (node.getParams().size() > 1) {
            EffectDefinition.EffectParam param0 = node.findParam("Keylight 906-0004");
            if (param0 instanceof EffectDefinition.FloatArrayParam) {
                fixedColor = ((EffectDefinition.FloatArrayParam) param0).getValue();
            } else if (param0 instanceof EffectDefinition.FloatArrayKeyframeParam) {
                colorKeyframe = ((FloatArrayKeyframeHolder) ((EffectDefinition.FloatArrayKeyframeParam) param0).getHolder()).getKeyframe();
            }
            EffectDefinition.EffectParam param1 = node.findParam("Keylight 906-0005");
            if (param1 instanceof EffectDefinition.FloatParam) {
                toleranceKeyframe = ((FloatKeyframeHolder) ((EffectDefinition.FloatParam) param1).getHolder()).getKeyframe();
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        // Without a key color no node is produced, and the chain keeps reading the earlier input.
        if (colorKeyframe == null && fixedColor == null) {
            return null;
        }
        int color = getKeyColor();
        float tolerance = getTolerance();
        // rebuild the mask filter only when the key color or tolerance changed
        if (getKeyColor() != lastColor ||
                tolerance != lastTolerance) {
            // A black key uses a separate filter type with no chroma-key parameters.
            if (color == Color.BLACK) {
                maskFilter = new TypedMaskFilter(65561);
            } else {
                VisualFilterConfig.ChromaKey chromaKey = new VisualFilterConfig.ChromaKey(color);
                chromaKey.setMode(2);
                // Tolerance is a percentage: the default of 50 gives a threshold and shadow of
                // 0.5.
                chromaKey.setThreshold(tolerance / 100f);
                chromaKey.setShadow(tolerance / 100f);
                maskFilter = new TypedMaskFilter(65560).setParams(chromaKey.build());
            }
            lastColor = color;
            lastTolerance = tolerance;
        }
        maskPaint.setMaskFilter(maskFilter);
        context.setOffscreen(isLast);
        Canvas canvas = keyNode.start(context.getWidth(), context.getHeight());
        boolean success;
        try {
            success = context.drawLayer(canvas, null);
        } catch (Throwable e) {
            keyNode.end(canvas);
            // The layer paint is attached on every path, including failure and a thrown error, so
            // keyNode always carries the current mask paint after render.
            keyNode.setLayerPaint(maskPaint);
            throw e;
        }
        if (!success) {
            keyNode.end(canvas);
            keyNode.setLayerPaint(maskPaint);
            return null;
        }
        keyNode.end(canvas);
        keyNode.setLayerPaint(maskPaint);
        return keyNode;
    }

    @Override
    public void setProgress(float progress) {
        if (colorKeyframe != null) {
            colorKeyframe.setProgress(progress);
        }
        if (toleranceKeyframe != null) {
            toleranceKeyframe.setProgress(progress);
        }
    }

    public final int getKeyColor() {
        if (colorKeyframe != null) {
            float[] color = colorKeyframe.getValue();
            // Element 3 is passed first, followed by elements 0 to 2.
            return ColorUtil.toArgb(color[3], color[0], color[1], color[2]);
        }
        if (fixedColor != null) {
            return ColorUtil.toArgb(fixedColor[3], fixedColor[0], fixedColor[1], fixedColor[2]);
        }
        // Opaque green is the fallback when neither color source exists.
        return 0xFF00FF00;
    }

    public final float getTolerance() {
        if (toleranceKeyframe != null) {
            return toleranceKeyframe.getValue();
        }
        // Used when no tolerance keyframe was found.
        return 50f;
    }
}
