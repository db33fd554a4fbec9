/*
 * Static helpers that decode with BitmapFactory and wrap the result. When decoding fails they
 * return null rather than an empty wrapper.
 */
package com.alvaza.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * Decodes pictures into {@link BitmapEx}.
 */
public class BitmapExFactory {
    private BitmapExFactory() {
    }

    /** The decode options (those of BitmapFactory). */
    public static class Options extends BitmapFactory.Options {
    }

    /** null when the file can't be decoded. */
    public static BitmapEx decodeFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapEx(bitmap);
    }

    /** null when the stream can't be decoded. */
    public static BitmapEx decodeStream(InputStream stream, Rect padding, Options options) {
        // If options.inJustDecodeBounds is set, BitmapFactory returns no bitmap, so this returns
        // null even though options receives the size.
        Bitmap bitmap = BitmapFactory.decodeStream(stream, padding, options);
        return bitmap == null ? null : new BitmapEx(bitmap);
    }
}
