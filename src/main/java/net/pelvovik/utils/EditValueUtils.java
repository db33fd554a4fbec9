/*
 * Holds editor-wide constants and tunables: the export bit-rate table (row by resolution, column
 * by frame-rate step), the track colours, and the pixel and time sizes of thumbnails. Every field
 * except BIT_RATE is a public non-final static that any code can reassign.
 */
package net.pelvovik.utils;

import android.graphics.Color;

/**
 * Sizes and colours of the editor's time lines.
 */
public class EditValueUtils {

    /**
     * Export bit rate (Mbps) by the export settings' rows: resolution (480p, 720p, 1080p, 4K) and frame-rate step
     * (from the lowest to the highest of the five the panel lists); usual rates for H.264 at those sizes.
     */
    public static final float[][] BIT_RATE = {
            {2.5f, 2.5f, 2.5f, 4f, 4f},
            {5f, 5f, 5f, 7.5f, 7.5f},
            {8f, 8f, 8f, 12f, 12f},
            {35f, 35f, 35f, 53f, 53f},
    };
    /** Colour of effect items on the time tracks. */
    public static int COLOR_EFFECT = Color.rgb(0x7B, 0x61, 0xFF);
    /** Colour of doodle items on the time tracks. */
    public static int COLOR_GRAFFITI = Color.rgb(0xFF, 0x8A, 0x3D);
    /** Seconds the cover thumbnail stands for. */
    public static float COVER_TIME = 1f;
    /** Seconds one thumbnail of the main track stands for (changes with the zoom). */
    public static float ITEM_TIME = 1f;
    /** Size (px) of the thumbnails of pictures-in-picture. */
    public static int PIP_WIDTH = 120;
    public static int PIP_HEIGHT = 120;
    /** Width (px) of one thumbnail of the main track. */
    public static int THUMB_WIDTH = 120;

    /** Sets how many seconds one thumbnail stands for (ignored when not positive). */
    public static void setItemTime(float seconds) {
        // A zero or negative value leaves the previous one in place, so this setter alone never
        // makes ITEM_TIME non-positive.
        if (seconds > 0) {
            ITEM_TIME = seconds;
        }
    }
}
