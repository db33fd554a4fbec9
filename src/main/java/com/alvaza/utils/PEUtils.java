/*
 * Holds a static picture-editing helper that fills masked pixels of an RGBA buffer in repeated
 * passes, each pass averaging only neighbours that were already known when the pass began, until
 * no masked pixel is left or none can be filled.
 */
package com.alvaza.utils;

/**
 * Picture-editing helpers.
 */
public final class PEUtils {
    private PEUtils() {
    }

    /**
     * Removes a logo from an RGBA picture in place: every pixel whose mask value is not 0 is
     * filled from its unmasked neighbours, ring by ring from the edge of the masked area inwards.
     *
     * @param width      picture width
     * @param height     picture height
     * @param stride     bytes per picture row
     * @param rgba       the picture, 4 bytes per pixel
     * @param maskWidth  mask width (the picture's)
     * @param maskHeight mask height (the picture's)
     * @param maskStride bytes per mask row
     * @param mask       one byte per pixel, not 0 where the logo is
     * @return the number of pixels filled, or -1 when the sizes don't match
     */
    public static int deLogoWithMask(int width, int height, int stride, byte[] rgba, int maskWidth, int maskHeight,
                                     int maskStride, byte[] mask) {
        // Returns -1 before touching rgba, so on a size mismatch the picture is left unchanged.
        if (rgba == null || mask == null || width != maskWidth || height != maskHeight
                || rgba.length < stride * height || mask.length < maskStride * height) {
            return -1;
        }
        boolean[] todo = new boolean[width * height];
        int remaining = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (mask[y * maskStride + x] != 0) {
                    todo[y * width + x] = true;
                    remaining++;
                }
            }
        }
        int filled = 0;
        int[] dx = {-1, 1, 0, 0};
        int[] dy = {0, 0, -1, 1};
        while (remaining > 0) {
            // next is a copy, so pixels filled in this pass still count as unknown until the pass
            // ends; each pass therefore fills one ring, and the result does not depend on scan
            // order.
            boolean[] next = todo.clone();
            int progress = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (!todo[y * width + x]) {
                        continue;
                    }
                    int[] sum = new int[4];
                    int n = 0;
                    for (int k = 0; k < 4; k++) {
                        int nx = x + dx[k];
                        int ny = y + dy[k];
                        // Only neighbours inside the picture that were known before this pass are
                        // summed: up to four, taken from left, right, above and below.
                        if (nx < 0 || ny < 0 || nx >= width || ny >= height || todo[ny * width + nx]) {
                            continue;
                        }
                        int o = ny * stride + nx * 4;
                        for (int c = 0; c < 4; c++) {
                            sum[c] += rgba[o + c] & 0xff;
                        }
                        n++;
                    }
                    if (n > 0) {
                        int o = y * stride + x * 4;
                        for (int c = 0; c < 4; c++) {
                            // Each channel, alpha included, becomes the integer mean. For example,
                            // known neighbours with red 10 and 31 give (10+31)/2 = 20.
                            rgba[o + c] = (byte) (sum[c] / n);
                        }
                        next[y * width + x] = false;
                        progress++;
                    }
                }
            }
            // When a pass fills nothing, the remaining pixels have no known neighbour, as when the
            // whole picture is masked; they stay unchanged and are not counted in the result.
            if (progress == 0) {
                break;
            }
            todo = next;
            remaining -= progress;
            filled += progress;
        }
        return filled;
    }
}
