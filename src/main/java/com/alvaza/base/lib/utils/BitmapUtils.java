/*
 * Static bitmap helpers with no shared state. The three short saveBitmapToFile overloads all
 * funnel into the four-argument one, which owns the null checks, folder creation and quality
 * clamping. ImageSizeCompress reads a picture in two passes through private helpers. decode runs a
 * bounds-only pass to learn the size, and open picks a file stream or the content resolver for
 * each pass.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: save to a file, to bytes, rotate, and decode a large picture at a smaller size.
 */
public class BitmapUtils {
    /** The longest side ImageSizeCompress decodes to. */
    private static final int MAX_SIDE = 1920;

    private BitmapUtils() {
    }

    /** Saves as JPEG at quality 100. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        return saveBitmapToFile(bitmap, false, 100, path);
    }

    /** Saves as JPEG at the given quality. */
    public static boolean saveBitmapToFile(Bitmap bitmap, int quality, String path) {
        return saveBitmapToFile(bitmap, false, quality, path);
    }

    /** Saves as PNG when png is true, else as JPEG at quality 100. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, boolean png) {
        return saveBitmapToFile(bitmap, png, 100, path);
    }

    /**
     * @return true when the file was written
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, boolean png, int quality, String path) {
        // A recycled bitmap can't be compressed, so it is refused up front along with a null
        // bitmap or an empty path, and nothing is written.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing folders are created first, so a path deep in a new folder can be written; mkdirs
        // failing shows up later as an IOException from the stream.
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is clamped into 0..100, so 150 becomes 100 and -5 becomes 0; for PNG,
            // Android ignores the quality value. The result is compress's own success flag, and
            // the stream is closed by the try block either way.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    Math.max(0, Math.min(100, quality)), out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The bitmap as PNG bytes, or null. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A copy turned by degrees; the same bitmap when degrees is a multiple of 360. */
    public static Bitmap rorateBmp(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0, -360 and 720, returns the very same object with no
        // copy; 90 yields a new bitmap with width and height swapped.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The last argument turns on bilinear filtering, so angles that are not right angles come
        // out smoothed rather than jagged.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the picture at uri with a power-of-two sample so that its longest side is at most
     * 1920 pixels; null when it can't be read.
     */
    public static Bitmap ImageSizeCompress(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, BitmapFactory fills only outWidth and outHeight and
        // allocates no pixels.
        bounds.inJustDecodeBounds = true;
        if (!decode(context, uri, bounds)) {
            return null;
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // A stream BitmapFactory can't parse leaves both sizes at -1 or 0, so an unreadable
        // picture returns null here instead of being decoded.
        if (longest <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample until the longest side fits. For a 4000x3000 picture, 4000 and 2000
        // are both over 1920 and 1000 is not, so the sample is 4 and the bitmap decodes at about
        // 1000x750.
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap[] result = new Bitmap[1];
        // The stream is opened again because the bounds pass has already consumed the first one.
        try (InputStream in = open(context, uri)) {
            if (in != null) {
                result[0] = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
        return result[0];
    }

    private static boolean decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = open(context, uri)) {
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A uri with no scheme is treated like a file uri and read directly from its path; every
        // other scheme goes through the content resolver.
        if (scheme == null || "file".equals(scheme)) {
            String path = uri.getPath();
            return path == null ? null : new java.io.FileInputStream(path);
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
