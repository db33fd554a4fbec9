/*
 * Lets the sticker layer read a picture's display bounds through getBounds, and its pixel size
 * through getStartTime and getEndTime.
 */
package picture;

import android.graphics.RectF;

/** A picture being edited, as its sticker layer sees it: where it is shown and its size in pixels. */
public interface PictureItem {
    RectF getBounds();

    /** Width of the picture in pixels. */
    int getStartTime();

    /** Height of the picture in pixels. */
    int getEndTime();
}
