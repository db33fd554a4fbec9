/*
 * Shows the text at full overlay size from the start and turns it about its bottom-left corner. It
 * then slides the text right along a bottom line at 455 while shrinking it in two steps, to 68%
 * and then 42%, before a final extra turn. Each hook writes baseX and baseY, then builds rects in
 * the 480x852 reference frame whose bottom-left corner is (baseX, baseY) and whose size is a
 * fraction of the overlay's width and height. From spinTurn through spinAndSettle, each keyframe
 * keeps a fixed 270 degree rotation about the corner of the full-size rect at (69, 455).
 */
package animation;

import android.graphics.PointF;
import android.graphics.RectF;

public class SlideAnimation extends BaseAnimation {
    /**
     * Scratch position in reference pixels. Every hook overwrites both fields before use, so their
     * values only reflect the last hook run, for example 206 and 455 after shrinkTwice.
     */
    public int baseX = 0;
    public int baseY = 0;

    public SlideAnimation(TextOverlay overlay) {
        super(overlay);
    }

    @Override
    public void settle(float start, float end) {
        // Positions are in a 480x852 reference frame, normalized to 0..1.
        baseX = 53;
        baseY = 452;
        // For a 200x100 overlay the rect is (53, 352, 253, 452) in pixels, about (0.110, 0.413,
        // 0.527, 0.531) normalized.
        RectF rect = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(rect),
                new RectF(rect));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void rotateBack(float start, float end) {
        baseX = 69;
        baseY = 455;
        RectF startRect = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        RectF endRect = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(startRect),
                new RectF(endRect));
        // Start and end rects are equal, so only the angle moves. draw truncates 0 + (-90 x
        // progress) to an int, giving -45 at halfway. The pivot is the rect's normalized
        // bottom-left corner.
        keyframe.setRotation(0, -90, new PointF(startRect.left, startRect.bottom));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void spinTurn(float start, float end) {
        baseX = 69;
        baseY = 455;
        RectF rect = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        RectF tmp = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        PointF pivot = new PointF(rect.left, rect.bottom);
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(tmp),
                new RectF(tmp));
        // A delta of 0 makes draw use the start angle as it is, so the text stays at 270 degrees,
        // the same angle modulo 360 as the -90 that rotateBack ends on.
        keyframe.setRotation(270, 0, new PointF(pivot.x, pivot.y));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void sideSlide(float start, float end) {
        baseX = 69;
        baseY = 455;
        RectF start1 = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        baseX = 150;
        baseY = 455;
        RectF end1 = new RectF(
                (float) baseX / 480,
                (baseY - 0.68f * overlay.getHeight()) / 852,
                (baseX + 0.68f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(start1),
                new RectF(end1));
        // The rect slides and shrinks to 68%, but the pivot stays at the full-size rect's corner,
        // so the text rotates about a fixed point rather than its own corner. For a 200x100
        // overlay the end rect is (150, 387, 286, 455).
        keyframe.setRotation(270, 0, new PointF(start1.left, start1.bottom));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void shrinkIn(float start, float end) {
        baseX = 69;
        baseY = 455;
        // flipStart is built only for its corner, which serves as the pivot; the 68% rect itself
        // is held still.
        RectF flipStart = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        baseX = 150;
        baseY = 455;
        RectF shrinkEnd = new RectF(
                (float) baseX / 480,
                (baseY - 0.68f * overlay.getHeight()) / 852,
                (baseX + 0.68f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(shrinkEnd),
                new RectF(shrinkEnd));
        keyframe.setRotation(270, 0, new PointF(flipStart.left, flipStart.bottom));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void shrinkTwice(float start, float end) {
        baseX = 69;
        baseY = 455;
        RectF flipStart = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        baseX = 150;
        baseY = 455;
        RectF start1 = new RectF(
                (float) baseX / 480,
                (baseY - 0.68f * overlay.getHeight()) / 852,
                (baseX + 0.68f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        baseX = 206;
        baseY = 455;
        // Moves from 68% at x 150 to 42% at x 206; for a 200x100 overlay the end is (206, 413,
        // 290, 455).
        RectF end1 = new RectF(
                (float) baseX / 480,
                (baseY - 0.42f * overlay.getHeight()) / 852,
                (baseX + 0.42f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(start1),
                new RectF(end1));
        keyframe.setRotation(270, 0, new PointF(flipStart.left, flipStart.bottom));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void pivotTurn(float start, float end) {
        baseX = 69;
        baseY = 455;
        RectF flipStart = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        baseX = 206;
        baseY = 455;
        RectF shrinkEnd = new RectF(
                (float) baseX / 480,
                (baseY - 0.42f * overlay.getHeight()) / 852,
                (baseX + 0.42f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        // Holds the 42% rect at the fixed 270 degree angle for frames 305 to 375.
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(shrinkEnd),
                new RectF(shrinkEnd));
        keyframe.setRotation(270, 0, new PointF(flipStart.left, flipStart.bottom));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void spinAndSettle(float start, float end) {
        baseX = 69;
        baseY = 455;
        RectF flipStart = new RectF(
                (float) baseX / 480,
                (baseY - 1.0f * overlay.getHeight()) / 852,
                (baseX + 1.0f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        baseX = 206;
        baseY = 455;
        RectF shrinkEnd = new RectF(
                (float) baseX / 480,
                (baseY - 0.42f * overlay.getHeight()) / 852,
                (baseX + 0.42f * overlay.getWidth()) / 480,
                (float) baseY / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(shrinkEnd),
                new RectF(shrinkEnd));
        keyframe.setRotation(270, 0, new PointF(flipStart.left, flipStart.bottom));
        overlay.setKeyframe(keyframe);
        // Layers a 0 to 90 degree turn about a separate pivot. draw posts it after this keyframe's
        // 270 degree rotation, so the two compose rather than replace each other.
        rotateClockwise(start, end);
    }

    /**
     * Leaves the last keyframe in place. Every keyframe this class sets lies within frames 0 to
     * 385, so draw shows nothing whenever apply picks this phase, and that includes negative
     * times.
     */
    @Override
    public void hold(float start, float end) {
    }
}
