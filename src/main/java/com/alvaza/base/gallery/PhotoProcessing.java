/*
 * Colour-grades a bitmap in Java by reading every pixel, looking each colour up in a square table
 * bitmap and blending toward it by the intensity. Alpha is kept. The result is a new ARGB_8888
 * bitmap, and the inputs are left as they are.
 */
package com.alvaza.base.gallery;

import android.graphics.Bitmap;

/**
 * Colour grading of a photo with a lookup table picture: the usual 512 x 512 table of 8 x 8
 * tiles, where the tile is chosen by blue and the pixel in it by red and green.
 */
public class PhotoProcessing {
    private PhotoProcessing() {
    }

    /**
     * @param src       the photo
     * @param lookup    the table
     * @param intensity 0 keeps the photo, 1 applies the table fully
     * @return a new bitmap, or null when an argument is missing or the table isn't square
     */
    public static Bitmap filterPhotoLookup(Bitmap src, Bitmap lookup, float intensity) {
        // The table must be square and at least 64 pixels wide, so that each of the 8 by 8 tiles
        // is at least 8 pixels wide.
        if (src == null || lookup == null || lookup.getWidth() != lookup.getHeight() || lookup.getWidth() < 64) {
            return null;
        }
        // Clamped to 0 to 1, so the blended channels stay within 0 to 255.
        float k = Math.max(0f, Math.min(1f, intensity));
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int size = lookup.getWidth();
        int[] table = new int[size * size];
        lookup.getPixels(table, 0, size, 0, 0, size, size);
        // For example, a 512 table has 64-pixel tiles.
        int tile = size / 8;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24;
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Maps blue into 64 tiles, picking the column with % 8 and the row with / 8. For
            // example, with a 512 table, blue 255 becomes 63, which is tile column 7, row 7. Red
            // 255 then lands at x = 7 * 64 + 63 = 511, the last column.
            int blue = b * 63 / 255;
            int tx = (blue % 8) * tile + r * (tile - 1) / 255;
            int ty = (blue / 8) * tile + g * (tile - 1) / 255;
            int q = table[ty * size + tx];
            // Linear blend between the original and the table colour. The cast truncates toward
            // zero.
            int nr = (int) (r + (((q >> 16) & 0xff) - r) * k);
            int ng = (int) (g + (((q >> 8) & 0xff) - g) * k);
            int nb = (int) (b + ((q & 0xff) - b) * k);
            // Alpha is copied through unchanged. Only the colour channels are graded.
            pixels[i] = (a << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
