/*
 * Builds and places the picture visuals of a media object. createImageRect and the bindImage
 * overload with rects create the picture with its source crop, clip, rotation and flag. The
 * createLayout family asks MediaRectCalculator for a DisplayRect. The bind*Rects methods pass that
 * DisplayRect to AngleMatcher to place either the picture or its group.
 */
package app.timeline;

import android.graphics.Rect;
import android.graphics.RectF;

import app.layout.LayoutResult;
import display.DisplayRect;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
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
        // Without mixVideo the picture gets length 0; with it, the media's duration in ms.
        int length = mixVideo ? MiscUtils.s2ms(media.getDuration()) : 0;
        ImageObject image = new ImageObject(media.getMediaPath(), length, media.getWidth(), media.getHeight());
        Rect source = media.getClipRect();
        // An empty or missing source crop becomes null, so the whole source is shown. The rects
        // are copied, so later changes to the media or showRect do not move the picture.
        image.setClipRects(source == null || source.isEmpty() ? null : new Rect(source),
                clipRect == null || clipRect.isEmpty() ? new Rect(showRect) : new Rect(clipRect));
        image.setRotation(angle);
        image.setFlag1(flagged);
        return image;
    }
    /**
     * Lays the media's picture out for a group that holds it: the picture gets its crop and clip,
     * and the result tells where the group is shown. A null image gives the whole inBound.
     */
    public static LayoutResult createGroupLayout(MediaObject media, MGroup group, ImageObject image,
            Rect inBound, Rect outBound) {
        // skipCoreShowRect is false here, so the media's stored show rect is used.
        return createLayout(false, media, image, inBound, outBound, group);
    }

    /** Lays the media's picture out on its own (no group): where the picture itself is shown. */
    public static LayoutResult createImageLayout(MediaObject media, ImageObject image, Rect inBound, Rect outBound) {
        return createLayout(false, media, image, inBound, outBound, image);
    }

    /**
     * The layout of the media's picture in inBound (clipped to outBound) for the visual that will
     * be placed, the picture itself or its group. With skipCoreShowRect the media's stored show
     * rect is left as it is.
     */
    public static LayoutResult createLayout(boolean skipCoreShowRect, MediaObject media, ImageObject image,
            Rect inBound, Rect outBound, VisualM target) {
        DisplayRect displayRect;
        // Without a picture nothing is measured, and the layout is the whole inBound.
        if (image != null) {
            displayRect = MediaRectCalculator.computeDisplayRect(skipCoreShowRect, media, image,
                    media.getInternalObj().isNeedsLayout(), inBound, outBound);
        } else {
            displayRect = new DisplayRect(new RectF(inBound));
        }
        // The result also records whether the media's internal object has a frame listener.
        return new LayoutResult(displayRect, media.getInternalObj().hasFrameListener());
    }

    /** Binds the picture to the media again, at the media's output aspect ratio. */
    public static void bindImage(MediaObject media, ImageObject image) {
        media.bindImageObjectInternal(image, media.getOutputAspectRatio());
    }
    /** Lays the picture out in its group and places the group where the media is shown. */
    public static void bindGroupRects(MediaObject media, MGroup group, ImageObject image, Rect inBound, Rect outBound) {
        LayoutResult layout = createGroupLayout(media, group, image, inBound, outBound);
        // Only the group is placed; the picture keeps the crop and clip that the layout step gave
        // it.
        AngleMatcher.applyLayoutOnly(media, group, layout.getDisplayLayout());
    }

    /** Lays the picture out and places it where the media is shown. */
    public static void bindImageRects(MediaObject media, ImageObject image, Rect inBound, Rect outBound) {
        LayoutResult layout = createImageLayout(media, image, inBound, outBound);
        // The picture itself is placed; no angle is applied here.
        AngleMatcher.applyLayoutOnly(media, image, layout.getDisplayLayout());
    }
    /**
     * The media's own visual (a video object for a video, else a picture), bound to the media at
     * showRect's aspect ratio, with the same rects, rotation and flag as createImageRect.
     */
    public static ImageObject bindImage(boolean mixVideo, MediaObject media, Rect showRect, Rect clipRect,
            int angle, boolean flagged) {
        // Unlike createImageRect, the visual comes from the media's internal object, so a video
        // gives a video object.
        ImageObject image = media.getInternalObj().createMediaImage();
        if (mixVideo) {
            // The length is only set when mixing; otherwise the created visual keeps its own.
            image.setTotalLength(MiscUtils.s2ms(media.getDuration()));
        }
        Rect source = media.getClipRect();
        image.setClipRects(source == null || source.isEmpty() ? null : new Rect(source),
                clipRect == null || clipRect.isEmpty() ? new Rect(showRect) : new Rect(clipRect));
        image.setRotation(angle);
        image.setFlag1(flagged);
        // The aspect ratio is computed in float, e.g. 1920 by 1080 gives about 1.778. A showRect
        // of zero height gives infinity or NaN.
        media.bindImageObjectInternal(image, (float) showRect.width() / showRect.height());
        return image;
    }
}
