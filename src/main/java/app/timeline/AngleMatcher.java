/*
 * Carries a media object's display state onto engine visuals. One part copies the shown angle and
 * flip onto a group. Another places a visual either by a clip rect or by a four-corner quad taken
 * from a DisplayRect. ImageRectBinder computes the layout and calls applyLayoutOnly to place a
 * group or picture. applyLayout combines placement with the angle copy, which only happens when
 * the target is a group.
 */
package app.timeline;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.Quad2;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;

import display.DisplayRect;

/** Turns a clip's group the way the clip is shown. */
public final class AngleMatcher {
    private AngleMatcher() {
    }

    /** The group takes the clip's show angle (degrees) and flip for its whole length. */
    public static void apply(MediaObject media, MGroup group, int durationMs) {
        // A missing media or group leaves the group as it was; durationMs plays no part in the
        // result.
        if (media == null || group == null) {
            return;
        }
        group.setRotation(media.getShowAngle());
        // A null flip is stored as the ordinal of FLIP_TYPE_NONE, the same rule isSameFlip
        // applies, so the two always agree.
        group.setFlipType(media.getFlipType() == null ? FlipType.FLIP_TYPE_NONE.ordinal() : media.getFlipType().ordinal());
    }

    /** Whether a flip recorded on a visual (a FlipType ordinal) is the given flip; null counts as none. */
    public static boolean isSameFlip(int flipType, FlipType flip) {
        // Compares ordinals, so a stored int matches a FlipType only by its position in that enum.
        return flipType == (flip == null ? FlipType.FLIP_TYPE_NONE : flip).ordinal();
    }
    /**
     * Places the visual where the layout shows it and, with matchAngle, turns a group the way the
     * clip is shown for durationMs.
     */
    public static void applyLayout(MediaObject media, int durationMs, VisualM target, DisplayRect layout,
            boolean matchAngle) {
        applyLayoutOnly(media, target, layout);
        // Only a group can take the angle and flip; any other visual is placed but not turned.
        if (matchAngle && target instanceof MGroup) {
            apply(media, (MGroup) target, durationMs);
        }
    }

    /**
     * Places the visual where the layout shows it: by its rect, or, for media placed by corner
     * points, by a quad of those points in the layout's bound (the rect is cleared then).
     */
    public static void applyLayoutOnly(MediaObject media, VisualM target, DisplayRect layout) {
        if (target == null || layout == null) {
            return;
        }
        if (layout.isByPoints()) {
            RectF bound = layout.getRectF();
            // The float bound is truncated to whole pixels, e.g. 10.7 becomes 10, before corner
            // points are mapped into it.
            Rect rect = new Rect((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);
            // The clip rects are cleared first so that the quad alone decides where the visual is
            // drawn.
            target.setClipRects((Rect) null, null);
            // Quad2 receives the corners in the order right-bottom, right-top, left-top,
            // left-bottom; changing this order changes which corner goes where.
            target.setQuad(new Quad2(MediaEffectHelper.mapPointToRect(layout.getRightBottom(), rect),
                    MediaEffectHelper.mapPointToRect(layout.getRightTop(), rect),
                    MediaEffectHelper.mapPointToRect(layout.getLeftTop(), rect),
                    MediaEffectHelper.mapPointToRect(layout.getLeftBottom(), rect)));
        } else {
            // A new RectF is passed, so later changes to the layout's rect do not move the visual.
            target.setClipRectF(new RectF(layout.getRectF()));
        }
    }
    /** The picture takes the media's angle and turn (as MediaRectCalculator sets them). */
    public static void matchAngle(ImageObject image, MediaObject media) {
        if (image == null || media == null) {
            return;
        }
        image.setRotation(media.getAngleInternal());
        // The anchor is set to the negated degree, so a media degree of 90 gives an anchor of -90.
        image.setAnchorOnly(-media.getDegree());
    }
}
