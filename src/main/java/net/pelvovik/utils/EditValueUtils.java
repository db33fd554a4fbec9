package net.pelvovik.utils;

import android.graphics.Color;

/**
 * Sizes and colours of the editor's time lines.
 */
public class EditValueUtils {

    /** Export bit rate (kbps) of quick exports. */
    public static int BIT_RATE = 4000;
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
        if (seconds > 0) {
            ITEM_TIME = seconds;
        }
    }
}
