/*
 * Builds the mosaic in two render nodes. The layer is drawn into the first, its bitmap is shrunk
 * to one pixel per block, and the small bitmap is stretched over the second node without
 * filtering, so every block is flat. The block counts come from keyframes that setProgress
 * advances; without both counts the effect draws nothing.
 */
package effect;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import java.util.ArrayList;
import java.util.List;

import animation.Keyframe;
import keyframe.FloatKeyframeHolder;
import model.EffectDefinition;
import render.RenderContext;

/**
 * Mosaic (kind 1): the layer cut into horizontal x vertical blocks, each of one colour. The block
 * counts are the effect's first two number parameters.
 */
public class MosaicEffect extends EffectChain.Effect2 {
    public RenderNode layerNode = RenderNode.create("MosaicLayer");
    public RenderNode mosaicNode = RenderNode.create("Mosaic");
    public Keyframe<Float, Float> horizontalBlocks;
    public Keyframe<Float, Float> verticalBlocks;
    public final Paint blockPaint = new Paint();

    public MosaicEffect(EffectDefinition.EffectNode node) {
        super(node, 1);
        // Only the first two number parameters are taken, in the node's order: horizontal first,
        // then vertical.
        List<Keyframe<Float, Float>> counts = new ArrayList<>();
        for (EffectDefinition.EffectParam param : node.getParams()) {
            if (param instanceof EffectDefinition.FloatParam && counts.size() < 2) {
                counts.add(((FloatKeyframeHolder) param.getHolder()).getKeyframe());
            }
        }
        // With fewer than two, both counts stay null and render returns null.
        if (counts.size() == 2) {
            horizontalBlocks = counts.get(0);
            verticalBlocks = counts.get(1);
        }
        // Blocks keep hard edges: no filtering when scaling.
        blockPaint.setFilterBitmap(false);
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        if (horizontalBlocks == null || verticalBlocks == null) {
            return null;
        }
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
        // The counts are rounded and held between 1 and the output size. Example: a width of 1080
        // with a value of 20.4 gives 20 columns; a value of 0 gives 1; a value of 5000 gives 1080.
        int columns = Math.max(1, Math.min(context.getWidth(), Math.round(horizontalBlocks.getValue())));
        int rows = Math.max(1, Math.min(context.getHeight(), Math.round(verticalBlocks.getValue())));
        // One pixel a block, then scaled back up without filtering.
        Bitmap blocks = Bitmap.createScaledBitmap(layerNode.getBitmap(), columns, rows, true);
        Canvas canvas = mosaicNode.start(context.getWidth(), context.getHeight());
        try {
            // The source rectangle is the whole small bitmap, which is freed in the finally block
            // once drawn.
            canvas.drawBitmap(blocks, new Rect(0, 0, columns, rows),
                    new Rect(0, 0, context.getWidth(), context.getHeight()), blockPaint);
        } finally {
            mosaicNode.end(canvas);
            blocks.recycle();
        }
        return mosaicNode;
    }

    @Override
    public void setProgress(float progress) {
        // Both counts are set together, so checking one covers both.
        if (horizontalBlocks != null) {
            horizontalBlocks.setProgress(progress);
            verticalBlocks.setProgress(progress);
        }
    }
}
