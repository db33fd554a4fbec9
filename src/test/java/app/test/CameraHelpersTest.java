/*
 * Robolectric tests of choosing a picture size and a frame-rate range, saving a JPEG and reading
 * EXIF rotation, a one-time hint flag, and drawing round progress over a bitmap. The SIZES table
 * is shared and only read. assertSame requires each selector to return an element of the array
 * itself.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Range;
import android.util.Size;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.animation.TipPrefs;
import app.camera.CameraOrientation;
import app.camera.PictureSizeSelector;
import net.dalrivio.camera.utils.BitmapRounder;

/** Camera helpers: picture sizes, frame rates and photo files. */
@RunWith(RobolectricTestRunner.class)
public class CameraHelpersTest {
    /**
     * Listed from largest to smallest, with shapes 4:3, 16:9, 4:3, 4:3.
     */
    private static final Size[] SIZES = {new Size(4000, 3000), new Size(1920, 1080), new Size(1440, 1080), new Size(640, 480)};

    @Test
    public void ratioPicksTheLargestSizeOfThatShape() {
        // A ratio of 0.75 matches 4000x3000, 1440x1080 and 640x480, and the largest, SIZES[0],
        // wins. No size is square, so 1f gives null.
        assertSame(SIZES[0], PictureSizeSelector.chooseByRatio(SIZES, 0.75f));
        assertSame(SIZES[1], PictureSizeSelector.chooseByRatio(SIZES, 1080 / 1920f));
        assertNull(PictureSizeSelector.chooseByRatio(SIZES, 1f));
    }

    @Test
    public void sizePrefersAnExactMatchThenTheSmallestCover() {
        // 1440x1080 is an exact match. 1500x1000 has none: 1440 is too narrow, so 1920x1080 is the
        // smallest size that covers it. 5000x4000 is larger than every size, so the result is
        // null.
        assertSame(SIZES[2], PictureSizeSelector.selectSize(SIZES, 1440, 1080));
        assertSame(SIZES[1], PictureSizeSelector.selectSize(SIZES, 1500, 1000));
        assertNull(PictureSizeSelector.selectSize(SIZES, 5000, 4000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordingUsesTheFastestFrameRateRange() {
        Range<Integer>[] ranges = new Range[]{new Range<>(15, 30), new Range<>(30, 30), new Range<>(7, 24)};
        // Two ranges reach 30. The fixed 30-30 is expected over 15-30, so the higher lower bound
        // decides between them.
        assertEquals(new Range<>(30, 30), CameraOrientation.convertFpsRange(ranges));
    }

    @Test
    public void photoIsSavedAsJpeg() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        PictureSizeSelector.saveImage(file.getPath(), photo, 150);
        assertEquals(true, file.length() > 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decoding only the bounds is enough to read the saved width of 40.
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals(40, options.outWidth);
        // Three bytes hold no EXIF data, giving rotation 0.
        assertEquals(0, PictureSizeSelector.getExifRotation(new byte[]{1, 2, 3}));
    }

    @Test
    public void tipIsShownOnce() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // isHintShown is true until markHintShown is called and false afterwards.
        assertEquals(true, TipPrefs.isHintShown(context));
        TipPrefs.markHintShown(context);
        assertEquals(false, TipPrefs.isHintShown(context));
    }

    @Test
    public void progressAtThePicturesOwnSizeLeavesThePictureUsable() {
        Bitmap picture = Bitmap.createBitmap(new int[40 * 30], 40, 30, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // The picture has the canvas's own size; the test checks that drawing over it leaves the
        // caller's bitmap unrecycled.
        BitmapRounder.drawRoundProgress(canvas, 40, 30, picture, 4, 2, 0xffffffff, 0xff000000, true, 50);
        assertEquals(false, picture.isRecycled());
    }
}
