/*
 * A crop rect in view space over a base rect turned by rotation degrees about its centre. corners
 * holds the crop's four corners turned back into unrotated base space. applyCorners clamps them
 * into baseRect and rebuilds cropRect as the bounding box of the corners turned forward again.
 * Each mutator rebuilds corners and ends in applyCorners, directly or when a corner falls outside.
 * constrainTo, resizeKeepingAspect and translate take a proposed rect and pull it back inside the
 * rotated base.
 */
package app.crop2;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Arrays;

public class CropRegion {
    public RectF cropRect;
    public RectF baseRect;
    /**
     * Eight values, four x,y corners in rectToCorners order, held in unrotated base space once
     * updateCorners has run.
     */
    public float[] corners;
    public float rotation;

    public CropRegion(float rotation, RectF baseRect, RectF cropRect) {
        this.rotation = rotation;
        // The copies keep the caller's rects from being shared. cropRect is kept as given unless a
        // turned-back corner lies outside baseRect, and only then is it rebuilds through clamping.
        this.baseRect = new RectF(baseRect);
        this.cropRect = new RectF(cropRect);
        this.corners = CropGeometry.rectToCorners(this.cropRect);
        updateCorners();
        if (!areCornersInside()) applyCorners();
    }

    public final Matrix createRotation() {
        Matrix matrix = new Matrix();
        // The pivot is the base centre, so a quarter turn spins the image in place rather than
        // about the origin.
        matrix.setRotate(rotation, baseRect.centerX(), baseRect.centerY());
        return matrix;
    }

    public final Matrix createInverseRotation() {
        Matrix matrix = new Matrix();
        matrix.setRotate(-rotation, baseRect.centerX(), baseRect.centerY());
        return matrix;
    }

    public final boolean areCornersInside() {
        for (int i = 0; i < 8; i += 2) {
            if (!CropGeometry.containsPoint(baseRect, corners[i], corners[i + 1]))
                return false;
        }
        return true;
    }

    public final void applyCorners() {
        // The clamp writes into corners itself, and rotating a copy keeps corners in base space.
        // Per-axis clamping can change the shape, so the new cropRect is the axis-aligned bounds
        // of the clamped corners after rotation.
        CropGeometry.clampPoints(baseRect, corners);
        Matrix rotation = createRotation();
        float[] points = Arrays.copyOf(corners, 8);
        rotation.mapPoints(points);
        cropRect = CropGeometry.boundingRect(points);
    }

    public final void updateCorners() {
        Matrix inverse = createInverseRotation();
        // Maps in place, so it must only run on corners still in view space; a second call would
        // turn them back twice.
        inverse.mapPoints(corners);
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public RectF getBaseRect() {
        return new RectF(baseRect);
    }

    public void reset(float rotation, RectF baseRect, RectF cropRect) {
        this.rotation = rotation;
        // Unlike the constructor, this writes into the existing rect objects, so references handed
        // out earlier see the new values.
        this.baseRect.set(baseRect);
        this.cropRect.set(cropRect);
        this.corners = CropGeometry.rectToCorners(this.cropRect);
        updateCorners();
        if (!areCornersInside()) applyCorners();
    }

    public void setCropRect(RectF cropRect) {
        // An equal rect returns early with corners untouched. Otherwise the caller's object is
        // stored itself, so changing it later changes cropRect until applyCorners replaces it.
        if (this.cropRect.equals(cropRect)) return;
        this.cropRect = cropRect;
        this.corners = CropGeometry.rectToCorners(cropRect);
        updateCorners();
        if (!areCornersInside()) applyCorners();
    }

    public void copyCropRectTo(RectF dst) {
        dst.set(cropRect);
    }

    public void constrainTo(RectF targetRect) {
        final Matrix rotation = createRotation();
        final Matrix inverseRotation = createInverseRotation();
        // These are the base corners turned into view space, the polygon the crop has to stay
        // inside.
        final float[] trueEdges = CropGeometry.rectToCorners(baseRect);
        rotation.mapPoints(trueEdges);
        final float[] cropRectCorners = CropGeometry.rectToCorners(cropRect);
        final float[] targetRectEdges = CropGeometry.rectToCorners(targetRect);
        final RectF output = new RectF(targetRect);
        // iterate over corners, clamp to closest corner in cropRect
        //  but only if they are outside baseRect
        for (int i = 0; i < targetRectEdges.length; i += 2) {
            final float[] corner = {targetRectEdges[i], targetRectEdges[i + 1]};
            final float[] inCorner = Arrays.copyOf(corner, 2);
            inverseRotation.mapPoints(inCorner);
            // Corners whose turned-back position lies inside baseRect need no correction.
            if (CropGeometry.containsPoint(baseRect, inCorner[0], inCorner[1])) continue;
            float[] trueEdge = CropGeometry.findClosestEdge(corner, trueEdges);
            // if the projection fails, fall back to the current crop rect corner
            final float[] trueVector = new float[]{
                    targetRectEdges[i], targetRectEdges[i + 1],
                    cropRectCorners[i], cropRectCorners[i + 1]
            };
            // The line from the target corner to the matching crop corner is cut with the nearest
            // base edge; without an intersection the corner falls back to its current crop
            // position.
            float[] intersection = VectorMath.lineIntersection(trueVector, trueEdge);
            if (intersection == null) intersection = new float[]{cropRectCorners[i], cropRectCorners[i + 1]};
            // Index i is the corner's x offset (0, 2, 4, 6). Each case pulls only its two sides
            // inward, so left and top can only rise and right and bottom only fall. An
            // intersection at (12,30) with left 5 and top 20 sets them to 12 and 30.
            switch (i) {
                case 0:
                case 1:
                    output.left = intersection[0] > output.left ? intersection[0] : output.left;
                    output.top = intersection[1] > output.top ? intersection[1] : output.top;
                    break;
                case 2:
                case 3:
                    output.right = intersection[0] < output.right ? intersection[0] : output.right;
                    output.top = intersection[1] > output.top ? intersection[1] : output.top;
                    break;
                case 4:
                case 5:
                    output.right = intersection[0] < output.right ? intersection[0] : output.right;
                    output.bottom = intersection[1] < output.bottom ? intersection[1] : output.bottom;
                    break;
                case 6:
                case 7:
                    output.left = intersection[0] > output.left ? intersection[0] : output.left;
                    output.bottom = intersection[1] < output.bottom ? intersection[1] : output.bottom;
                    break;
            }
        }
        // assign to corners
        float[] cOut = CropGeometry.rectToCorners(output);
        // The result goes back to base space before applyCorners, which clamps anything the
        // intersections left outside.
        inverseRotation.mapPoints(cOut);
        corners = cOut;
        applyCorners();
    }

    public void resizeKeepingAspect(RectF targetRect) {
        final Matrix rotation = createRotation();
        final Matrix inverseRotation = createInverseRotation();
        // The current crop's ratio is kept; a 200x100 crop gives 2.
        final float aspect = cropRect.width() / cropRect.height();
        final float[] trueEdges = CropGeometry.rectToCorners(baseRect);
        rotation.mapPoints(trueEdges);
        final float[] cropRectCorners = CropGeometry.rectToCorners(cropRect);
        final float[] targetRectCorners = CropGeometry.rectToCorners(targetRect);
        // find the corner that stays fixed during the resize
        int subscore = -1;
        // Exact float equality finds the corner the drag left fixed. Top is checked first, so a
        // target whose top matches but neither side does returns unchanged even if its bottom
        // matches.
        if (cropRect.top == targetRect.top) {
            if (cropRect.left == targetRect.left) subscore = 0;
            else if (cropRect.right == targetRect.right) subscore = 2;
        } else if (cropRect.bottom == targetRect.bottom) {
            if (cropRect.right == targetRect.right) subscore = 4;
            else if (cropRect.left == targetRect.left) subscore = 6;
        }
        if (subscore == -1) return;
        // shrink the width so that every outside corner stays within the rotated base rect
        float width = targetRect.width();
        for (int i = 0; i < targetRectCorners.length; i += 2) {
            // skip the fixed corner
            if (i == subscore) continue;
            final float[] corner = {targetRectCorners[i], targetRectCorners[i + 1]};
            final float[] inCorner = Arrays.copyOf(corner, 2);
            inverseRotation.mapPoints(inCorner);
            if (CropGeometry.containsPoint(baseRect, inCorner[0], inCorner[1])) continue;
            float[] trueEdge = CropGeometry.findClosestEdge(corner, trueEdges);
            // find the intersection with the closest edge
            final float[] trueVector = new float[]{
                    targetRectCorners[i], targetRectCorners[i + 1],
                    cropRectCorners[i], cropRectCorners[i + 1]
            };
            float[] intersection = VectorMath.lineIntersection(trueVector, trueEdge);
            if (intersection == null) {
                // if the projection fails, fall back to the current crop rect corner
                intersection = new float[]{cropRectCorners[i], cropRectCorners[i + 1]};
            }
            // distance from the fixed corner to the intersection, expressed as a width
            float dX = Math.abs(cropRectCorners[subscore] - intersection[0]);
            float dY = Math.abs(cropRectCorners[subscore + 1] - intersection[1]);
            // Multiplying the vertical reach by the aspect turns it into a width, and the larger
            // reach counts. With aspect 2, anchor (0,0) and intersection (150,60), dX 150 beats
            // 120, so w is 150. The smallest w over the outside corners wins.
            float w = Math.max(dX, dY * aspect);
            if (w < width) width = w;
        }
        // update crop rect with new width and height
        float height = width / aspect;
        RectF cRect = new RectF(cropRect);
        // The anchor's two sides come from the current crop and the opposite two are rebuilt from
        // width and height, so a 150 width at aspect 2 gives height 75.
        if (subscore == 0) {
            cRect.right = cRect.left + width;
            cRect.bottom = cRect.top + height;
        } else if (subscore == 2) {
            cRect.left = cRect.right - width;
            cRect.bottom = cRect.top + height;
        } else if (subscore == 4) {
            cRect.left = cRect.right - width;
            cRect.top = cRect.bottom - height;
        } else if (subscore == 6) {
            cRect.right = cRect.left + width;
            cRect.top = cRect.bottom - height;
        }
        // assign to corners
        float[] cOut = CropGeometry.rectToCorners(cRect);
        inverseRotation.mapPoints(cOut);
        corners = cOut;
        applyCorners();
    }

    public void translate(float dX, float dY) {
        // The offset crop's corners are turned back into base space, where baseRect's edges are
        // axis-aligned.
        final Matrix inverseRotation = createInverseRotation();
        RectF newCrop = new RectF(cropRect);
        newCrop.offset(dX, dY);
        float[] trueEdges = CropGeometry.rectToCorners(newCrop);
        float[] cropRectEdges = CropGeometry.rectToCorners(baseRect);
        inverseRotation.mapPoints(trueEdges);
        // cast points onto edge of bitmap
        float[] totalDelta = new float[]{0, 0};
        // Each outside corner is tested with the shift gathered so far, and its projection onto
        // the nearest base edge adds to one shared delta.
        for (int i = 0; i < trueEdges.length; i += 2) {
            float x = trueEdges[i] + totalDelta[0];
            float y = trueEdges[i + 1] + totalDelta[1];
            if (CropGeometry.containsPoint(baseRect, x, y)) continue;
            float[] p = new float[]{x, y};
            float[] edge = CropGeometry.findClosestEdge(p, cropRectEdges);
            float[] offset = VectorMath.projectionOffset(p, edge);
            totalDelta[0] += offset[0];
            totalDelta[1] += offset[1];
        }
        // verify / fix
        for (int i = 0; i < trueEdges.length; i += 2) {
            float x = trueEdges[i] + totalDelta[0];
            float y = trueEdges[i + 1] + totalDelta[1];
            if (CropGeometry.containsPoint(baseRect, x, y)) continue;
            float[] p = new float[]{x, y};
            CropGeometry.clampPoints(baseRect, p);
            float deltaX = p[0] - x;
            float deltaY = p[1] - y;
            totalDelta[0] += deltaX;
            totalDelta[1] += deltaY;
        }
        // apply deltas
        for (int i = 0; i < trueEdges.length; i += 2) {
            float x = trueEdges[i] + totalDelta[0];
            float y = trueEdges[i + 1] + totalDelta[1];
            trueEdges[i] = x;
            trueEdges[i + 1] = y;
        }
        corners = trueEdges;
        applyCorners();
    }
}
