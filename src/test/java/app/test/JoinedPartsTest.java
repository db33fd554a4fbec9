/*
 * Robolectric tests that inflate views from the app's layouts and drive them with made-up touches.
 * They also check the crop controller, the crop handler, two animation presets and the release of
 * the selfie segmenter directly. The helpers build an activity, make one touch event, and give a
 * view an exact size without a window, so that touch coordinates map to known view pixels.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.segment.SelfieSegmenter;

import com.google.mlkit.vision.segmentation.Segmenter;

import net.dalrivio.lite.R;
import net.dalrivio.lite.crop.CropView;
import net.dalrivio.lite.demo.editpicture.photoview.PhotoView;
import net.pelvovik.databinding.ActivityEditPictureBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.animation.AnimationPresets;
import app.crop.CropHandler;
import app.crop2.CropController;
import com.alvaza.models.AnimationObject;

import java.util.List;

/** First-commit parts that the screens now create, through the screens' own layouts. */
@RunWith(RobolectricTestRunner.class)
public class JoinedPartsTest {

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Each event uses the current time for both its down time and its event time, with meta
        // state 0.
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    public static void layOut(View view, int w, int h) {
        // EXACTLY specs force the view to the given size whatever its layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    @Test
    public void aZoomedPictureOfThePictureStudioFollowsTheFingerThroughItsGestureDetector() {
        // The picture studio's layout (the lite picture editor's own fails on its hidden colour bars).
        Activity activity = activity();
        PhotoView photo = ActivityEditPictureBinding.inflate(activity.getLayoutInflater()).showImage;
        layOut(photo, 400, 400);
        photo.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Scaling without animation changes the matrix at once, before it is read.
        photo.setScale(2f, false);
        float[] before = new float[9];
        photo.getImageMatrix().getValues(before);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 140));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 140));

        float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        // A drag of (60, 40) must shift the translation by just that, so the zoomed picture pans
        // one to one with the finger.
        assertEquals(60f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void theCropScreensBoxKeepsItsAspectWhileACornerIsDraggedThroughTheCropController() {
        // The crop / rotate / mirror screen's layout (the screen itself closes at once: its extra keys are hidden).
        Activity activity = activity();
        CropView crop = activity.getLayoutInflater().inflate(R.layout.velite_activity_ae_rotate_crop_layout, null)
                .findViewById(R.id.cvVideoCrop);
        layOut(crop, 400, 300);
        // An 800x600 image in a 400x300 view, so one view pixel is two image pixels.
        crop.setCropArea(new RectF(0, 0, 800, 600), new RectF(0, 0, 800, 600), 0);
        crop.setAspect(1, 1);
        // The largest square in 800x600 is 600x600, centred: (800 - 600) / 2 = 100 gives (100, 0,
        // 700, 600).
        assertEquals(new RectF(100, 0, 700, 600), crop.getCrop());

        // View (350, 300) is image (700, 600), the bottom-right corner. Moving to (300, 250),
        // which is image (600, 500), shrinks the square by 100 with its top-left held, giving
        // (100, 0, 600, 500).
        crop.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 350, 300));
        crop.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 250));
        crop.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 250));
        assertEquals(new RectF(100, 0, 600, 500), crop.getCrop());
    }

    @Test
    public void theCropControllersRightAndBottomHandlesFollowTheDrag() {
        CropController controller = new CropController(new RectF(0, 0, 800, 600), new RectF(100, 100, 500, 400), 0);
        controller.setHandle(12);
        // Handle 12 moves the right and the bottom edges: 500 + 50 = 550 and 400 + 40 = 440.
        controller.dragHandle(50, 40);
        assertEquals(new RectF(100, 100, 550, 440), controller.getCropRect());
    }

    @Test
    public void theCropHandlersScaleScalesTheCropAndKeepsTheImage() {
        CropHandler handler = new CropHandler(new RectF(0, 0, 800, 600), new RectF(200, 150, 600, 450), 0);
        // Half-size about the centre (400, 300): the 400x300 crop becomes 200x150, so (300, 225,
        // 500, 375), while the base rect stays the whole image.
        assertTrue(handler.setScale(0.5f, 0.5f));
        assertEquals(new RectF(300, 225, 500, 375), handler.getCropRect());
        assertEquals(new RectF(0, 0, 800, 600), handler.cropModel.getBaseRect());
    }

    @Test
    public void theFlyingPresetsFadeBackOutAfterTheirMidpoint() {
        for (int type : new int[]{101, 102}) {
            List<AnimationObject> frames = new AnimationPresets().createAnimations(type, new RectF(0, 0, 1, 1), 2f);
            // The middle frame must be fully opaque, the next one less so, and the last one below
            // 0.1.
            int mid = frames.size() / 2;
            assertEquals(1f, frames.get(mid).getAlpha(), 1e-4f);
            assertTrue(frames.get(mid + 1).getAlpha() < 1f);
            assertTrue(frames.get(frames.size() - 1).getAlpha() < 0.1f);
        }
    }

    @Test
    public void theSelfieSegmenterHasItsClientFromTheStartAndReleaseClosesIt() {
        SelfieSegmenter segmenter = new SelfieSegmenter();
        // The client is kept before release, so it can still be used after the field is cleared.
        Segmenter client = segmenter.segmenter;
        segmenter.release();
        assertNull(segmenter.segmenter);
        // The closed client's task must fail with this message instead of processing.
        assertEquals("segmenter closed", client.process(null).getException().getMessage());
    }
}
