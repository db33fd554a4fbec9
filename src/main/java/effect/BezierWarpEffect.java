/*
 * Warps the incoming frame through a Bézier mesh shaped by twelve animated points. The constructor
 * collects the points from the first twelve node parameters and creates a mesh only when all
 * twelve are point keyframes. Without the mesh, renderTo returns false and render returns null.
 * setProgress moves every point to the current time. Each renderTo reads the point values,
 * rebuilds the mesh and asks the context to draw it. Its kind is 0, so when it is the only effect,
 * EffectChain calls renderTo straight onto the target canvas; otherwise render records the warp
 * into a reusable node.
 */
package effect;

import android.graphics.PointF;

import animatable.PointKeyframeHolder;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import mesh.BezierMeshWarper;

import model.EffectDefinition;

import render.RenderContext;

import animation.Keyframe;

public class BezierWarpEffect extends EffectChain.Effect2 {
    public RenderNode meshNode;
    /**
     * The array is indexed by parameter position; a slot stays null when that parameter is not a
     * point keyframe.
     */
    public Keyframe<PointF, PointF>[] controlPoints;
    public BezierMeshWarper mesh;

    public BezierWarpEffect(EffectDefinition.EffectNode node) {
        super(node, 0);
        // With fewer than twelve parameters, controlPoints stays null, and setProgress checks for
        // that.
        if (node.getParams().size() >= 12) {
            this.controlPoints = new Keyframe[12];
            int count = 0;
            for (int i = 0; i < 12; i++) {
                if (node.getParams().get(i) instanceof EffectDefinition.PointKeyframeParam) {
                    EffectDefinition.EffectParam param = (EffectDefinition.PointKeyframeParam) node.getParams().get(i);
                    this.controlPoints[i] = ((PointKeyframeHolder) param.getHolder()).getKeyframe();
                    count += 1;
                }
            }
            // a warp needs all twelve points, since every slot is read when drawing
            if (count == 12) {
                this.mesh = new BezierMeshWarper();
            }
        }
    }

    @Override
    public RenderNode render(RenderContext context, boolean isLast) {
        if (!context.isValid()) {
            return null;
        }
        // The node is created on the first render and reused for later frames.
        if (meshNode == null) {
            meshNode = RenderNode.create("BezierMesh");
        }
        context.setOffscreen(isLast);
        Canvas canvas = meshNode.start(context.getWidth(), context.getHeight());
        boolean success;
        // The node's recording is ended on every path, including a thrown error, before the result
        // is returned.
        try {
            success = renderTo(canvas, context, null);
        } catch (Throwable e) {
            meshNode.end(canvas);
            throw e;
        }
        if (!success) {
            meshNode.end(canvas);
            return null;
        }
        meshNode.end(canvas);
        return meshNode;
    }

    @Override
    public boolean renderTo(Canvas canvas, RenderContext context, Paint paint) {
        if (context == null || mesh == null || !context.isValid()) {
            return false;
        }
        // Positions 0, 3, 9 and 6 are passed as corners and the other eight as control points, in
        // the orders shown. The mesh is rebuilt from current values on every draw, so setProgress
        // has to run first for the frame.
        mesh.setCorners(
                controlPoints[0].getValue(),
                controlPoints[3].getValue(),
                controlPoints[9].getValue(),
                controlPoints[6].getValue());

        mesh.setControlPoints(
                controlPoints[1].getValue(),
                controlPoints[11].getValue(),
                controlPoints[2].getValue(),
                controlPoints[4].getValue(),
                controlPoints[8].getValue(),
                controlPoints[10].getValue(),
                controlPoints[7].getValue(),
                controlPoints[5].getValue());
        mesh.build();
        return context.drawMesh(canvas,
                mesh.getVertices(), mesh.getTexCoords(), mesh.getIndices(), paint);
    }

    @Override
    public void setProgress(float progress) {
        if (controlPoints == null) {
            return;
        }
        for (Keyframe<PointF, PointF> f : controlPoints) {
            if (f != null) {
                f.setProgress(progress);
            }
        }
    }
}
