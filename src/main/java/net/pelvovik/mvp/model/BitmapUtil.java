/*
 * Converts between a Bitmap and a packed buffer of width * height * 4 bytes, using ARGB_8888 in
 * both directions.
 */
package net.pelvovik.mvp.model;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * A picture as raw RGBA bytes (4 per pixel, row after row) and back.
 */
public class BitmapUtil {

    /** The picture's pixels as RGBA bytes. */
    public static byte[] BitmapToBytes(Bitmap bitmap) {
        // Other configs are copied to ARGB_8888 first, so the buffer always holds 4 bytes per
        // pixel; for example, a 10x20 bitmap gives 800 bytes.
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getWidth() * argb.getHeight() * 4);
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /** A {@code width} x {@code height} picture made from RGBA bytes. */
    public static Bitmap Bytes2Bimap(byte[] rgba, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Only the first width * height * 4 bytes are read; an array shorter than that makes
        // ByteBuffer.wrap throw.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba, 0, width * height * 4));
        return bitmap;
    }
}
