/*
 * Turns a CompositionModel into a drawable ImageLayer and draws it scaled to fit a Canvas. It also
 * owns the frame animator, the font cache and the image asset manager that the layer draws from.
 * setComposition is the entry point: it clears the previous model, builds the layer, syncs the
 * animator and replays progress calls that arrived before any model was set. On each animator
 * update, the animator's frame scale goes to the layer and a scaled duration goes to the
 * ImageAssetSet.
 */
package app.animation.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Matrix;

import app.asset.ImageAssetManager;
import app.asset.TypefaceCache;
import app.timeline.LottieThumb;

import com.airbnb.lottie.TextDelegate;

import app.layer.ImageLayer;

import app.anim.FrameAnimator;
import app.anim.FrameUtils;

import app.util.AssetUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// 作用：把一份“动画模型”变成能直接画出来的图层，并管理图片、字体等资源。
public class CompositionDrawer {
    public Context context;
    public String imagesFolder;
    public CompositionModel composition;
    //图层树 / 绘图指令树
    public ImageLayer layer;
    public TypefaceCache fontManager;
    public ImageAssetSet imageAssets;
    public final Matrix matrix = new Matrix();
    public final FrameAnimator animator = new FrameAnimator();
    /**
     * Multiplies the fit scale in draw; it is written by setAlpha.
     */
    public float scaleFactor = 1f;
    public ImageAssetManager imageAssetManager;
    /**
     * Handed to each ImageAssetManager this class creates, and pushed into the current one by
     * setImageAssetDelegate.
     */
    public ImageAssetDelegate frameListener;
    public boolean enabled;
    /**
     * Passed to the composition's performance tracking at the end of setComposition.
     */
    public boolean reuse;
    public boolean visible;
    public boolean ready = true;
    public final Set<Object> pendingObjects = new HashSet<>();
    /**
     * Calls made before any composition exists; setComposition runs them with the new model and
     * then empties the list.
     */
    public final ArrayList<CompositionTask> pendingTasks = new ArrayList<>();
    public com.alvaza.models.AEFragmentInfo renderOptions;
    /**
     * Passed to layer.draw; 255 is fully opaque.
     */
    public int alpha = 255;
    public boolean dirty = false;

    public CompositionDrawer(Context context) {
        this.context = context;
        imageAssets = new ImageAssetSet();
        // On each tick with a layer present, the ValueAnimator duration is multiplied by the
        // animator's frame scale for the asset set, and the same scale goes to the layer; e.g.
        // 2000 ms with a scale of 0.5 gives 1000.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (layer != null) {
                    float newScale = animator.getFrameScale();
                    float duration = valueAnimator.getDuration() * newScale;
                    setDuration(duration);
                    layer.setFrameScale(newScale);
                }
            }
        });
        // visible starts false, so this always records true; with no composition yet, no layer is
        // built.
        setVisible(true);
    }

    /**
     * A deferred action queued while composition is null and run by setComposition with the new
     * model.
     */
    public interface CompositionTask {
        void apply(CompositionModel composition);
    }

    public final void invalidateIfAttached() {
        if (composition == null) {
            return;
        }
        getScaleFactor();
    }


    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (composition != null) {
            buildLayer();
        }
    }

    public void draw(Canvas out) {
        dirty = false;
        if (layer == null) {
            return;
        }
        // A scaleFactor of 1 with a 1080x1920 canvas and 540x960 bounds gives a fit of 2, so the
        // matrix scales by 2 both ways.
        float scale = scaleFactor * computeFitScale(out);
        // Resetting first keeps each frame from stacking on the previous frame's scale.
        matrix.reset();
        matrix.preScale(scale, scale);
        layer.draw(out, matrix, alpha);
    }


    public boolean setComposition(CompositionModel composition) {
        // Setting the same model again changes nothing and returns false.
        if (this.composition == composition) {
            return false;
        }
        dirty = false;
        // Clearing first releases the old image assets, stops the animator and drops the old asset
        // manager, so buildLayer creates a new one for this model.
        clearComposition();
        this.composition = composition;
        buildLayer();
        animator.setComposition(composition);
        // With the model now set, the animator's current fraction is applied directly instead of
        // being queued.
        setProgress(animator.getAnimatedFraction());
        setAlpha(scaleFactor);

        invalidateIfAttached();

        // Looping over a copy keeps the loop independent of anything a task adds; the original
        // list is cleared afterwards.
        ArrayList<CompositionTask> pendingTasks = new ArrayList<>(this.pendingTasks);
        Iterator<CompositionTask> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            iterator.next().apply(composition);
            iterator.remove();
        }
        this.pendingTasks.clear();
        composition.setPerformanceTracking(reuse);
        return true;
    }

    /**
     * Takes the smaller of the width and height ratios so both sides fit; e.g. a 1000x500 canvas
     * over 500x500 bounds gives min(2, 1) = 1.
     */
    public final float computeFitScale(Canvas canvas) {
        return Math.min((float) canvas.getWidth() / composition.getBounds().width(),
                (float) canvas.getHeight() / composition.getBounds().height());
    }

    public boolean hasImages() {
        return composition.getImageAssets().size() > 0;
    }

    public final TypefaceCache getFontManager() {
        if (fontManager == null) {
            fontManager = new TypefaceCache(context, null);
        }
        return fontManager;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        TypefaceCache fontAssetManager = getFontManager();
        if (fontAssetManager != null) {
            return fontAssetManager.getTypeface(fontFamily, style);
        }
        return null;
    }

    public void setRenderOptions(com.alvaza.models.AEFragmentInfo renderOptions) {
        this.renderOptions = renderOptions;
    }

    /**
     * A manager tied to another context is reset and dropped. A new one is built from the
     * delegate, the composition's image map and the enabled flag, so a composition must be set.
     * Base path and render options are reapplied on every call, so their setters take effect at
     * the next lookup.
     */
    public final ImageAssetManager getImageAssetManager() {
        if (imageAssetManager != null && !imageAssetManager.isSameContext(getContext())) {
            imageAssetManager.reset();
            imageAssetManager = null;
        }
        if (imageAssetManager == null) {
            imageAssetManager = new ImageAssetManager(context, frameListener, composition.getImageAssets(), enabled);
        }
        imageAssetManager.setBasePath(imagesFolder);
        imageAssetManager.setLayerSource(renderOptions);
        return imageAssetManager;
    }

    public void releaseAssets() {
        if (imageAssets != null) {
            imageAssets.release();
        }
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public ImageAssetDelegate.Asset findImageAsset(String id) {
        ImageAssetManager assetManager = getImageAssetManager();
        if (assetManager != null) {
            return assetManager.resolveResource(id);
        } else {
            new StringBuilder().append("getImageAsset: is null ").append(id);
        }
        return null;
    }

    public void setImageAssetDelegate(ImageAssetDelegate assetDelegate) {
        this.frameListener = assetDelegate;
        if (imageAssetManager != null) {
            imageAssetManager.setResourceLoader(assetDelegate);
        }
    }

    public TextDelegate getDelegate() {
        return null;
    }


    public final void releaseImageAssets() {
        if (imageAssetManager != null) {
            imageAssetManager.reset();
        }
    }

    /**
     * A manager that already exists keeps its old flag; only managers built later and the
     * ImageAssetSet get the new value.
     */
    public void setRenderCacheEnabled(boolean enabled) {
        this.enabled = enabled;
        imageAssets.setRenderCacheEnabled(enabled);
    }

    /**
     * The manager is reset before its reference is dropped, and the animator is cancelled only
     * while it is running.
     */
    public void clearComposition() {
        releaseImageAssets();
        if (animator.isRunning()) {
            animator.cancel();
        }
        composition = null;
        layer = null;
        imageAssetManager = null;
        animator.reset();
    }

    public void setAlpha(float flag) {
        this.scaleFactor = flag;
        invalidateIfAttached();
    }


    public boolean isVisible() {
        return visible;
    }

    /**
     * With no composition, the call is queued; otherwise the progress becomes a frame through
     * FrameUtils.computeFrame over the composition's start and end frames.
     */
    public void setProgress(final float progress) {
        if (composition == null) {
            pendingTasks.add(new CompositionTask() {
                @Override
                public void apply(CompositionModel composition) {
                    setProgress(progress);
                }
            });
            return;
        }
        applyProgress(FrameUtils.computeFrame(composition.getStartFrame(), composition.getEndFrame(), progress));
    }


    /**
     * Takes a frame value, not a fraction, and is queued the same way when no composition is set.
     */
    public void applyProgress(final float orScaledTime) {
        if (composition == null) {
            pendingTasks.add(new CompositionTask() {
                @Override
                public void apply(CompositionModel composition) {
                    applyProgress(orScaledTime);
                }
            });
            return;
        }
        animator.setFrame(orScaledTime);
    }

    public CompositionModel getComposition() {
        return composition;
    }

    public void resolveAssets(List<LottieThumb> assetList, List<LottieThumb> hsvAssets, com.alvaza.models.AEFragmentInfo renderOptions) {
        imageAssets.resolveAssets(assetList, hsvAssets, renderOptions);
    }

    /**
     * Needs composition set; the asset manager is created for it here if none exists.
     */
    public final void buildLayer() {
        layer = new ImageLayer(this, AssetUtils.getAssetMap(composition), composition.getLayers(), composition);
        imageAssets.setImageAssetManager(getImageAssetManager());
    }

    public void setImagesFolder(String imagesFolder) {
        this.imagesFolder = imagesFolder;
    }

    public final Context getContext() {
        return context;
    }

    public void setDuration(float duration) {
        imageAssets.setDuration(duration);
    }

    public void setCacheEnabled(boolean cache) {
        releaseAssets();
        if (imageAssets != null) {
            imageAssets.setEnabled(cache);
        }
    }
}
