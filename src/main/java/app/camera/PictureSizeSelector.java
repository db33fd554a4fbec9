/*
 * Stateless helpers for still capture. Two of them choose a Size from a camera's list, one by
 * aspect ratio and one by required sides; each compares sides with orientation ignored. The other
 * two work on the JPEG itself: one reads its EXIF turn, one writes a bitmap as a JPEG file.
 */
package app.camera;

import android.graphics.Bitmap;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Picks photo sizes, reads the turn of a JPEG and saves photos. */
public final class PictureSizeSelector {
    private PictureSizeSelector() {
    }

    /** The largest size whose short side over long side is the ratio (within 0.01); null when none. */
    public static Size chooseByRatio(Size[] sizes, float ratio) {
        Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Size size : sizes) {
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            // Area is compared as a long so large sizes cannot overflow int. Example: ratio 0.75
            // with 4000x3000, 1920x1080 and 640x480 picks 4000x3000; 1920x1080 is 0.5625 and fails
            // the ratio test.
            if (longSide > 0 && Math.abs(shortSide / (float) longSide - ratio) <= 0.01f
                    && (best == null || (long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The size with exactly these sides (either way round); otherwise the smallest size that covers
     * both; null when no size is large enough.
     */
    public static Size selectSize(Size[] sizes, int longSide, int shortSide) {
        if (sizes == null) {
            return null;
        }
        Size cover = null;
        for (Size size : sizes) {
            int l = Math.max(size.getWidth(), size.getHeight());
            int s = Math.min(size.getWidth(), size.getHeight());
            // An exact match returns at once, even when a smaller covering size was already seen.
            if (l == longSide && s == shortSide) {
                return size;
            }
            // Among covering sizes the smallest area wins. Example: 1920 by 1080 with no exact
            // match, choosing from 3840x2160 and 2560x1440, gives 2560x1440.
            if (l >= longSide && s >= shortSide
                    && (cover == null || (long) l * s < (long) Math.max(cover.getWidth(), cover.getHeight()) * Math.min(cover.getWidth(), cover.getHeight()))) {
                cover = size;
            }
        }
        return cover;
    }

    /** Degrees the JPEG asks to be turned by (its EXIF orientation); 0 when it says nothing. */
    public static int getExifRotation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            return exif.getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    /** Saves the photo as a JPEG of the quality (0-100). */
    public static boolean saveImage(String file, Bitmap bitmap, int quality) {
        // try-with-resources closes the file on every path. A file that cannot be opened is an
        // IOException, so the method returns false.
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is clamped first: 150 becomes 100 and −5 becomes 0.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        } catch (IOException e) {
            return false;
        }
    }
}
