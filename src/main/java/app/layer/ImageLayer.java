/*
 * Renders one composition at one moment. setFrameScale stores the moment, and without it
 * frameScale stays 0, the start frame. draw turns the moment into a frame and walks the layer
 * list. Each layer gets a matrix built from its parents' transforms and its own. An IMAGE layer
 * goes to drawImage, which fetches the picture from the drawer and releases it afterward. A
 * PRE_COMP layer recurses with a shifted frame. The static helpers read keyframed values.
 */
package app.layer;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.internal.editor.modal.MGroup;

import animatable.ImageAssetDelegate;
import animatable.KeyframeHolder;
import animatable.LayerTransform;
import animatable.PointKeyframeHolder;
import animatable.SplitPointHolder;
import app.animation.render.CompositionDrawer;
import app.animation.render.CompositionModel;
import app.animation.render.ImageAsset;
import keyframe.Keyframe;
import keyframe.ScaleValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawn tree of an AE template: its layers at the frame the drawer's progress gives. Each
 * layer that shows at that frame is placed by its transform (and its parents'), faded by its
 * opacity, and drawn: an image layer as the picture the drawer serves for its asset, a
 * precomposition as its own layers at the frame shifted by the layer's start. The first layer in
 * the list is the top one, so layers are drawn from the last to the first.
 */
public class ImageLayer {

    private final CompositionDrawer drawer;
    private final Map<String, ImageAsset> assets;
    private final List<Layer> layers;
    private final CompositionModel composition;
    /**
     * A single paint is shared by every image; drawImage sets its alpha just before each draw.
     */
    private final Paint paint = new Paint(android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.FILTER_BITMAP_FLAG);
    private float frameScale;

    public ImageLayer(CompositionDrawer drawer, Map<String, ImageAsset> assets, List<Layer> layers,
                      CompositionModel composition) {
        this.drawer = drawer;
        this.assets = assets;
        // A null list becomes empty, so draw simply draws nothing.
        this.layers = layers != null ? layers : new ArrayList<Layer>();
        this.composition = composition;
    }

    /** The place in the composition to draw, 0 (its start frame) to 1 (its end frame). */
    public void setFrameScale(float frameScale) {
        // Values outside 0 to 1 are clamped: 1.5 becomes 1 and −0.2 becomes 0.
        this.frameScale = Math.max(0f, Math.min(1f, frameScale));
    }

    public float getFrameScale() {
        return frameScale;
    }

    /** The composition frame drawn now. */
    public float getFrame() {
        // Example: start frame 10, length 100 frames, frameScale 0.25 gives frame 35.
        return composition.getStartFrame() + frameScale * composition.getDurationFrames();
    }

    /** Draws the layers through parentMatrix at alpha (0 to 255). */
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        drawLayers(canvas, parentMatrix, alpha, layers, getFrame(), 0);
    }

    private void drawLayers(Canvas canvas, Matrix parentMatrix, int alpha, List<Layer> list, float frame, int depth) {
        // The depth limit stops the recursion after 17 nested precompositions, even when a
        // precomposition refers back to itself.
        if (list == null || depth > 16) {
            return;
        }
        // Parents are looked up only among the layers of the same list; with duplicate ids, the
        // later layer wins.
        Map<Long, Layer> byId = new HashMap<>();
        for (Layer layer : list) {
            byId.put(layer.getId(), layer);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            Layer layer = list.get(i);
            // NULL layers are never drawn, but they stay in byId so they still serve as parents.
            if (layer.getType() == Layer.LayerType.NULL || !isVisible(layer, frame)) {
                continue;
            }
            Matrix m = new Matrix(parentMatrix);
            List<Layer> chain = new ArrayList<>();
            Layer parent = byId.get(layer.getParentId());
            // Each parent is inserted at the front, so the chain runs from the root down to the
            // nearest parent. The walk stops at a layer that names itself or at a repeated layer,
            // so a parent loop cannot spin forever.
            while (parent != null && parent != layer && !chain.contains(parent)) {
                chain.add(0, parent);
                parent = byId.get(parent.getParentId());
            }
            // preConcat means the layer's own transform acts on points first, then each parent
            // outward, then parentMatrix.
            for (Layer p : chain) {
                m.preConcat(transformAt(p.getTransform(), frame));
            }
            m.preConcat(transformAt(layer.getTransform(), frame));
            // Only this layer's opacity scales the incoming alpha. Example: alpha 255 at opacity
            // 50 gives round(127.5) = 128.
            int layerAlpha = Math.round(alpha * opacityAt(layer.getTransform(), frame) / 100f);
            if (layerAlpha <= 0) {
                continue;
            }
            if (layer.getType() == Layer.LayerType.IMAGE) {
                drawImage(canvas, layer, m, layerAlpha);
            } else if (layer.getType() == Layer.LayerType.PRE_COMP) {
                // getStartTime times the length gives back the layer's start frame. Example: frame
                // 50 with a start frame of 20 gives child frame 30.
                float childFrame = frame - layer.getStartTime() * composition.getDurationFrames();
                // Children inherit this layer's full matrix and reduced alpha.
                drawLayers(canvas, m, layerAlpha, composition.getPrecompLayers(layer.getRefId()), childFrame, depth + 1);
            }
        }
    }

    private void drawImage(Canvas canvas, Layer layer, Matrix m, int alpha) {
        app.animation.render.ImageAssetDelegate.Asset found = drawer.findImageAsset(layer.getRefId());
        // Anything the drawer returns that is not a Resource, null included, is skipped.
        if (!(found instanceof app.animation.render.ImageAssetDelegate.Resource)) {
            return;
        }
        app.animation.render.ImageAssetDelegate.Resource<?> resource =
                (app.animation.render.ImageAssetDelegate.Resource<?>) found;
        try {
            Object picture = resource.getResource();
            paint.setAlpha(alpha);
            // Recycled or empty bitmaps are skipped, but the finally below still releases the
            // resource.
            if (picture instanceof BitmapEx) {
                BitmapEx bitmap = (BitmapEx) picture;
                if (bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    return;
                }
                Matrix draw = new Matrix(m);
                ImageAsset asset = assets != null ? assets.get(layer.getRefId()) : null;
                if (asset != null && asset.getWidth() > 0 && asset.getHeight() > 0) {
                    // A picture of another size fills the asset's box.
                    draw.preScale((float) asset.getWidth() / bitmap.getWidth(),
                            (float) asset.getHeight() / bitmap.getHeight());
                }
                canvas.drawBitmap(bitmap, draw, paint);
            } else if (picture instanceof MGroup) {
                // An MGroup is drawn through the canvas matrix rather than a matrix argument;
                // restore undoes the concat before the next layer.
                canvas.save();
                canvas.concat(m);
                canvas.drawMGroupLayer((MGroup) picture, 0f, 0f, paint);
                canvas.restore();
            }
        } finally {
            // Runs on every path out of the try, including the early return, so each fetched
            // resource is released.
            resource.release();
        }
    }

    /** Whether the layer shows at frame: its in-out key there holds 1 (no keys: always). */
    static boolean isVisible(Layer layer, float frame) {
        @SuppressWarnings("rawtypes")
        List<Keyframe> keys = layer.getKeyframes();
        if (keys == null || keys.isEmpty()) {
            return true;
        }
        // The first key whose half-open span holds the frame decides, and the value must be
        // exactly 1. Example: keys [0,30)=1 and [30,60)=0 at frame 45 give false. A frame past
        // every key also gives false.
        for (Keyframe<?> k : keys) {
            if (frame >= k.startFrame && frame < k.endFrame) {
                return k.value instanceof Number && ((Number) k.value).floatValue() == 1f;
            }
        }
        return false;
    }

    /** The layer's matrix at frame: to its position, turned, scaled, about its anchor point. */
    static Matrix transformAt(LayerTransform transform, float frame) {
        // With pre-operations the point first has the anchor subtracted, then is scaled, turned,
        // and moved to the position. The anchor is read from getPosition's keys, the position from
        // getPath.
        Matrix m = new Matrix();
        if (transform == null) {
            return m;
        }
        PointF position = positionAt(transform.getPath(), frame);
        if (position != null) {
            m.preTranslate(position.x, position.y);
        }
        Float rotation = transform.getRotation() != null ? (Float) valueAt(transform.getRotation().getKeyframes(), frame) : null;
        // A zero rotation or a unit scale is skipped, because it would leave the matrix unchanged
        // anyway.
        if (rotation != null && rotation != 0f) {
            m.preRotate(rotation);
        }
        ScaleValue scale = transform.getScale() != null ? (ScaleValue) valueAt(transform.getScale().getKeyframes(), frame) : null;
        if (scale != null && (scale.getScaleX() != 1f || scale.getScaleY() != 1f)) {
            m.preScale(scale.getScaleX(), scale.getScaleY());
        }
        PointF anchor = transform.getPosition() != null ? (PointF) valueAt(transform.getPosition().getKeyframes(), frame) : null;
        if (anchor != null) {
            m.preTranslate(-anchor.x, -anchor.y);
        }
        return m;
    }

    /** The layer's opacity at frame, 0 to 100 (100 without keys). */
    static float opacityAt(LayerTransform transform, float frame) {
        if (transform == null || transform.getOpacity() == null) {
            return 100f;
        }
        Object v = valueAt(transform.getOpacity().getKeyframes(), frame);
        // Out-of-range values are clamped: 130 gives 100 and −5 gives 0. A missing or non-number
        // value counts as fully opaque.
        return v instanceof Number ? Math.max(0f, Math.min(100f, ((Number) v).floatValue())) : 100f;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static PointF positionAt(ImageAssetDelegate<PointF, PointF> path, float frame) {
        // Split positions read x and y from separate keys; a missing axis counts as 0.
        if (path instanceof SplitPointHolder) {
            SplitPointHolder split = (SplitPointHolder) path;
            Object x = split.getX() != null ? valueAt(split.getX().getKeyframes(), frame) : null;
            Object y = split.getY() != null ? valueAt(split.getY().getKeyframes(), frame) : null;
            return new PointF(x instanceof Number ? ((Number) x).floatValue() : 0f,
                    y instanceof Number ? ((Number) y).floatValue() : 0f);
        }
        // The types are tested in this order and the first match wins. An unknown holder type
        // gives null, so the layer gets no translation.
        if (path instanceof PointKeyframeHolder) {
            return (PointF) valueAt((List) ((PointKeyframeHolder) path).getKeyframes(), frame);
        }
        if (path instanceof KeyframeHolder) {
            return (PointF) valueAt(((KeyframeHolder) path).getKeyframes(), frame);
        }
        return null;
    }

    /**
     * The value of keys at frame: before the first key its value, after the last its end value,
     * inside a key the straight line from its value to its end value.
     */
    static <V> Object valueAt(List<Keyframe<V>> keys, float frame) {
        // Null tells the callers that no value exists, and each then skips that part of the
        // transform.
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        Keyframe<V> first = keys.get(0);
        if (frame < first.startFrame) {
            return first.value;
        }
        for (Keyframe<V> k : keys) {
            // Example: a key over [10,20) from 0f to 100f gives 50f at frame 15. Because frame
            // lies inside the span, endFrame is above startFrame and the divisor is never zero.
            if (frame >= k.startFrame && frame < k.endFrame) {
                if (k.endValue == null || k.isStatic()) {
                    return k.value;
                }
                float t = (frame - k.startFrame) / (k.endFrame - k.startFrame);
                return lerp(k.value, k.endValue, t);
            }
        }
        // Also reached for a frame that falls in a gap between keys; it then takes the last key's
        // end value.
        Keyframe<V> last = keys.get(keys.size() - 1);
        return last.endValue != null ? last.endValue : last.value;
    }

    /**
     * Float, Integer, PointF and ScaleValue are interpolated. Integers are rounded: 0 to 10 at t =
     * 0.25 gives round(2.5) = 3. Other types hold a while t < 1, and inside a key t is always
     * under 1.
     */
    private static Object lerp(Object a, Object b, float t) {
        if (a instanceof Float && b instanceof Float) {
            return (Float) a + ((Float) b - (Float) a) * t;
        }
        if (a instanceof Integer && b instanceof Integer) {
            return Math.round((Integer) a + ((Integer) b - (Integer) a) * t);
        }
        if (a instanceof PointF && b instanceof PointF) {
            PointF p = (PointF) a;
            PointF q = (PointF) b;
            return new PointF(p.x + (q.x - p.x) * t, p.y + (q.y - p.y) * t);
        }
        if (a instanceof ScaleValue && b instanceof ScaleValue) {
            ScaleValue p = (ScaleValue) a;
            ScaleValue q = (ScaleValue) b;
            return new ScaleValue(p.getScaleX() + (q.getScaleX() - p.getScaleX()) * t,
                    p.getScaleY() + (q.getScaleY() - p.getScaleY()) * t);
        }
        return t < 1f ? a : b;
    }
}
