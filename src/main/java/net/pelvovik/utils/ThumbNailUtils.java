/*
 * Holds the thumbnail size in public static fields, which keep their defaults of 90 and 160 until
 * the first getInstance call loads pixel sizes from dimension resources.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.content.res.Resources;

import net.pelvovik.R;

public class ThumbNailUtils {
    public static int THUMB_HEIGHT = 90;
    public static int THUMB_WIDTH = 160;

    private ThumbNailUtils(Context context) {
        Resources resources = context.getResources();
        THUMB_HEIGHT = resources.getDimensionPixelSize(R.dimen.thumbnail_height);
        THUMB_WIDTH = resources.getDimensionPixelSize(R.dimen.thumbnail_height);
    }

    private static ThumbNailUtils instance;

    /**
     * Only the first call's context is used; later calls return the same instance and leave the
     * fields unchanged.
     */
    public static ThumbNailUtils getInstance(Context context) {
        if (instance == null)
            instance = new ThumbNailUtils(context);
        return instance;
    }
}
