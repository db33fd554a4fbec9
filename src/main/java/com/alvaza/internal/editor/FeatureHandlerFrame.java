/*
 * Serves image sizes and decoded bitmaps from a file path, asset name or uri. Every request first
 * opens the source and decodes only its bounds, and a source that cannot be opened or decoded
 * gives null. A full decode then reopens the source, subsamples by a power of two, and scales down
 * exactly to the requested longer side. openStream is shared by both passes.
 */
package com.alvaza.internal.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Answers the engine's requests about still images (feature 2).
 * <ul>
 * <li>message 1: decode the image at path data, its longer side at most arg pixels (0: full size);
 * returns the Bitmap, or null</li>
 * <li>message 2: the image's size as int[]{width, height}, or null</li>
 * </ul>
 */
public class FeatureHandlerFrame implements EnhanceVideoEditor.FeatureHandler {
    @Override
    public int getFeatureId() {
        return 2;
    }

    @Override
    public Object onNativeEvent(int what, int arg, Object data) {
        if (!(data instanceof String)) {
            return null;
        }
        Context context = EnhanceVideoEditor.getAppContext();
        String path = (String) data;
        // The first pass reads only the header, so no pixel memory is allocated just to learn the
        // size.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // decode returns true whenever the stream opened, so the size check is what rejects data
        // that opened but did not decode as an image.
        if (!decode(context, path, bounds) || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        if (what == 2) {
            return new int[]{bounds.outWidth, bounds.outHeight};
        }
        if (what == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            // Doubles the sample size while halving again would still leave the longer side at
            // least arg. Example: longer 4000, arg 1000: 4000/2 and 4000/4 pass, 4000/8 = 500
            // fails, so sample is 4. With arg 0 the loop never runs and the image decodes at full
            // size.
            while (arg > 0 && longer / (sample * 2) >= arg) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            InputStream in = null;
            try {
                in = openStream(context, path);
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                // Power-of-two sampling rarely lands on arg, so a bitmap still larger is scaled
                // exactly. Example: 3000x2000 with arg 1000 decodes at sample 2 as 1500x1000, then
                // scale 0.667 gives 1000x667.
                if (bitmap != null && arg > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > arg) {
                    float scale = arg / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                    // Math.max(1, ...) keeps a very thin image from rounding to a zero-pixel side.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                            Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    // createScaledBitmap can hand back the same object, so the source is recycled
                    // only when a distinct bitmap was made.
                    if (scaled != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = scaled;
                }
                return bitmap;
            } catch (IOException | OutOfMemoryError e) {
                return null;
            } finally {
                // The stream is closed on every path, including the early return of the bitmap.
                close(in);
            }
        }
        return null;
    }

    /**
     * Returns true whenever the stream opened, whether or not decoding filled in the options; only
     * an open or read IOException gives false.
     */
    private static boolean decode(Context context, String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = openStream(context, path);
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * Errors while closing are ignored, since the result has already been decided.
     */
    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Opens a source given as a file path, an asset (asset:///name) or a content uri.
     *
     * @throws IOException when the source cannot be opened
     */
    public static InputStream openStream(Context context, String source) throws IOException {
        if (source == null) {
            throw new IOException("no source");
        }
        if (source.startsWith("asset:/")) {
            if (context == null) {
                throw new IOException("no context for " + source);
            }
            return context.getAssets().open(
                    source.replaceFirst("asset:///", "").replaceFirst("asset://", ""));
        }
        // file: uris also go through the content resolver; only strings with none of these schemes
        // are opened as plain file paths.
        if (source.startsWith("content:") || source.startsWith("file:") || source.startsWith("android.resource:")) {
            if (context == null) {
                throw new IOException("no context for " + source);
            }
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(source));
            // openInputStream can return null, which is turned into an IOException so callers have
            // a single failure path.
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            return in;
        }
        return new FileInputStream(source);
    }
}
