/*
 * Renders a one-layer animation template through CompositionDrawer and checks pixels, frame
 * numbers and animator timing. template() builds the model: a position keyframe moves a 20x20
 * image layer, and an in/out keyframe list decides when the layer shows. drawAt sets a progress
 * and paints into a fresh bitmap. Progress only maps to a frame once setComposition has run;
 * progress set earlier waits in pendingTasks and is replayed. The image delegate hands back a
 * solid red bitmap, so single pixels show whether the layer was drawn.
 */
package app.animation.render.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.LongSparseArray;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import animatable.KeyframeHolder;
import animatable.LayerTransform;
import app.animation.render.CompositionDrawer;
import app.animation.render.CompositionModel;
import app.animation.render.ImageAsset;
import app.animation.render.ImageAssetDelegate;
import app.asset.ImageAssetManager;
import app.layer.Layer;
import keyframe.Keyframe;

/** An AE template is drawn frame by frame: its image layer moves and shows as its keys say. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompositionDrawerTest {

    /** 100x100 at 30 fps, frames 0..90; one 20x20 image layer shown from frame 0 to 60, moving x 0 to 60. */
    private static CompositionModel template() {
        CompositionModel c = new CompositionModel();
        List<Keyframe<PointF>> pos = new ArrayList<>();
        // y stays at 40 while x goes from 0 to 60 over frames 0 to 60, one pixel per frame. At
        // frame 30 the picture covers x 30 to 50 and y 40 to 60, which is why row 50 is sampled.
        pos.add(new Keyframe<>(new PointF(0, 40), new PointF(60, 40), 0f, 60f));
        LayerTransform t = new LayerTransform(null, new KeyframeHolder<>(pos), null, null, null);
        List<Keyframe<Float>> inOut = new ArrayList<>();
        // The value is 1 for frames 0 to 60 and 0 for frames 60 to 90, and that drop is what hides
        // the layer at frame 75.
        inOut.add(new Keyframe<>(1f, 1f, 0f, 60f));
        inOut.add(new Keyframe<>(0f, 0f, 60f, 90f));
        // "image_0" here is the same string as the images map key and the asset id below. The id 1
        // is the key used in byId.
        Layer layer = new Layer(c, "pic", 1, -1, Layer.LayerType.IMAGE, "image_0", t, 0f, inOut);
        LongSparseArray<Layer> byId = new LongSparseArray<>();
        byId.put(1, layer);
        Map<String, ImageAsset> images = new HashMap<>();
        images.put("image_0", new ImageAsset(20, 20, "image_0", "img_0.png", "images/"));
        // Bounds are 100x100 and frames run 0 to 90 at 30 fps. That is 90 / 30 = 3 s, the 3000 ms
        // duration asserted after setComposition.
        c.init(new Rect(0, 0, 100, 100), 0f, 90f, 30f, Arrays.asList(layer), byId,
                new HashMap<String, List<Layer>>(), images, null, null, null);
        return c;
    }

    private static Bitmap drawAt(CompositionDrawer drawer, float progress) {
        // A new transparent bitmap for every call means no pixels carry over from an earlier
        // frame, and an undrawn pixel reads as 0.
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        drawer.setProgress(progress);
        drawer.draw(new Canvas(out));
        return out;
    }

    @Test
    public void theImageLayerMovesWithTheFramesAndHidesAtItsOutPoint() {
        CompositionDrawer drawer = new CompositionDrawer(RuntimeEnvironment.getApplication());
        final Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Only resourceForMedia supplies a picture. recycle does nothing because the test owns the
        // red bitmap.
        drawer.setImageAssetDelegate(new ImageAssetDelegate() {
            public Resource<?> resourceForId(ImageAsset asset) {
                return null;
            }

            public Resource<?> resourceForMedia(ImageAsset asset) {
                return ImageAssetManager.BitmapEntry.obtain(new BitmapEx(red), null);
            }

            public void recycle() {
            }
        });
        // True for a model the drawer has not had before; the last test shows the same model
        // passed again gives false.
        assertTrue(drawer.setComposition(template()));
        assertEquals(3000L, drawer.animator.getDuration());

        Bitmap start = drawAt(drawer, 0f);
        // At frame 0 the picture spans x 0 to 20, so x 10 is red and x 40 is still transparent.
        assertEquals(Color.RED, start.getPixel(10, 50));
        assertEquals(0, start.getPixel(40, 50));

        // progress 1/3 is frame 30: the picture's left edge is at x 30
        Bitmap mid = drawAt(drawer, 1f / 3f);
        // 1/3 of the 0..90 frame range is frame 30.
        assertEquals(30f, drawer.animator.getFrame(), 0.01f);
        assertEquals(0, mid.getPixel(10, 50));
        assertEquals(Color.RED, mid.getPixel(40, 50));

        // frame 75 is past the layer's out point
        Bitmap late = drawAt(drawer, 75f / 90f);
        // 75/90 of the range is frame 75, past the out point at 60, so no red is drawn at either
        // sampled spot.
        assertEquals(0, late.getPixel(70, 50));
        assertEquals(0, late.getPixel(10, 50));
    }

    @Test
    public void progressBeforeACompositionIsReplayedAndTheFrameStaysInRange() {
        CompositionDrawer drawer = new CompositionDrawer(RuntimeEnvironment.getApplication());
        // No composition exists yet, so the progress cannot become a frame and is queued instead.
        drawer.setProgress(0.5f);
        assertFalse(drawer.pendingTasks.isEmpty());
        drawer.setComposition(template());
        assertTrue(drawer.pendingTasks.isEmpty());
        // The queued 0.5 is replayed against frames 0..90 and gives frame 45.
        assertEquals(45f, drawer.animator.getFrame(), 0.01f);
        // A value far past the range is clamped to the last frame, 90.
        drawer.applyProgress(500f);
        assertEquals(90f, drawer.animator.getFrame(), 0.01f);
        assertFalse(drawer.setComposition(drawer.getComposition()));
    }

    @Test
    public void playingAdvancesAtTheFrameRateAndStopsAtTheEnd() {
        CompositionDrawer drawer = new CompositionDrawer(RuntimeEnvironment.getApplication());
        drawer.setComposition(template());
        // A one-element array lets the anonymous listener set a flag that the test method can
        // read.
        final boolean[] ended = {false};
        drawer.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0] = true;
            }
        });
        drawer.animator.start();
        // display frames at 0 s and 1 s: at 30 fps that is 30 frames on
        drawer.animator.doFrame(5_000_000_000L);
        drawer.animator.doFrame(6_000_000_000L);
        assertTrue(drawer.animator.isRunning());
        assertEquals(30f, drawer.animator.getFrame(), 0.01f);
        assertEquals(1f / 3f, drawer.animator.getAnimatedFraction(), 0.001f);
        // 9 s is 4 s after the start, past the 3 s duration. The animator stops on frame 90 and
        // fires onAnimationEnd.
        drawer.animator.doFrame(9_000_000_000L);
        assertFalse(drawer.animator.isRunning());
        assertTrue(ended[0]);
        assertEquals(90f, drawer.animator.getFrame(), 0.01f);
    }
}
