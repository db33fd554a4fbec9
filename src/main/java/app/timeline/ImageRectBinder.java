package app.timeline;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

/**
 * Binds a media object's picture to the rects it is drawn in: the part of the source it shows
 * (the media's clip rect, or all of it) and where on the canvas it goes.
 */
public final class ImageRectBinder {

    private ImageRectBinder() {
    }

    /**
     * A still visual of the media's picture, the source's size, shown in showRect of the canvas.
     *
     * @param mixVideo the picture is mixed over a video (drawn with the video's length)
     * @param clipRect where the picture may draw; an empty rect means the whole showRect
     * @param angle    the rotation, in degrees
     * @param flagged  marks the visual as a placeholder the engine draws once
     */
    public static VisualM createImageRect(boolean mixVideo, MediaObject media, Rect showRect, Rect clipRect,
            int angle, boolean flagged) {
        int length = mixVideo ? MiscUtils.s2ms(media.getDuration()) : 0;
        ImageObject image = new ImageObject(media.getMediaPath(), length, media.getHeight(), media.getWidth());
        Rect source = media.getClipRect();
        image.setClipRects(source == null || source.isEmpty() ? null : new Rect(source),
                clipRect == null || clipRect.isEmpty() ? new Rect(showRect) : new Rect(clipRect));
        image.setRotation(angle);
        image.setFlag1(flagged);
        return image;
    }
}
