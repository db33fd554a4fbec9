/*
 * Small stateless bitmap operations. Size-limited loading works in two passes: it reads only the
 * bounds first, then decodes with a power-of-two sample size. The transforms return the input
 * bitmap itself whenever there is nothing to do, so callers cannot assume a new bitmap and must
 * not recycle the input when it is also the result.
 */
package app.media5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Bitmap crop, rotate, scale and save. */
public final class BitmapTools {
    private BitmapTools() {
    }

    /** The part of the bitmap inside the rect, clipped to the bitmap; the bitmap itself when rect is null. */
    public static Bitmap crop(Bitmap bitmap, Rect rect) {
        if (rect == null || rect.isEmpty()) {
            return bitmap;
        }
        // Copies the rect because intersect changes the rect it is called on, so the caller's rect
        // stays as it was. Example: on a 100x80 bitmap, (50, 50, 200, 200) is clipped to (50, 50,
        // 100, 80), a 50x30 crop.
        Rect r = new Rect(rect);
        // intersect is false when the rect lies wholly outside the bitmap, and then the whole
        // bitmap is returned.
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** The bitmap turned clockwise by the angle in degrees; the bitmap itself for a whole turn. */
    public static Bitmap rotate(Bitmap bitmap, float angle) {
        // This is a float remainder: 0, 360 and -720 are skipped, while 90 and -90 are not.
        if (angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap moves the rotated result back into view and sizes it to the turned bounds,
        // so a 100x50 bitmap turned by 90 comes out 50x100; filtering smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scales the bitmap down, keeping its shape, to fit maxWidth x maxHeight; a smaller bitmap is kept. */
    public static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The smaller ratio keeps both sides inside: 4000x3000 fitted into 1000x1000 gives
        // min(0.25, 0.333) = 0.25, so 1000x750.
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        // Each side stays at least 1 px after rounding.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** Decodes the picture at the path, sampled down to about width x height. */
    public static Bitmap loadScaledBitmap(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without decoding any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            // Doubles the sample while the halved size still covers the target on both sides.
            // Example: 4000x3000 for 1000x700 goes 1, 2, 4 (giving 1000x750) and stops before 8,
            // since 4000/8 = 500 is below 1000. If the first pass read no size, the loop does not
            // run.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Sampling only gets to about the size; loadScaled in BitmapFileSaver scales the rest of
        // the way.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the bitmap as png (keeps transparency) or jpeg.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean png) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // fails and false is returned.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, while JPEG is written at 90; compress
            // itself returns false when it cannot encode.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Replaces any existing file with the whole array, and returns true only when opening, writing
     * and closing all succeed.
     */
    public static boolean writeBytes(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
