/*
 * Places the footer layer for each phase. Every phase before pivotTurn clears the overlay's
 * keyframe. In pivotTurn the layer slides in, and in the last two phases it holds its final place
 * while a turn is added. Places are built by place from the overlay's size, anchored at the
 * top-right corner.
 */
package animation;

import android.graphics.RectF;

/**
 * The closing (right-aligned) line of a title card: hidden until the block turns on its pivot,
 * it slides in from the right edge to its place at the bottom right, then stays, turning with
 * the block at the end. Positions are in the 480x852 reference frame, normalized to 0..1.
 */
public class FooterLayer extends BaseAnimation {

    public FooterLayer(TextOverlay overlay) {
        super(overlay);
    }

    /** The layer at full size with its top-right corner at (right, top), normalized. */
    public final RectF place(float right, float top) {
        // Anchoring on the right edge keeps the text right-aligned however wide the overlay is.
        return normalize(new RectF(right - overlay.getWidth(), top, right, top + overlay.getHeight()), 480, 852);
    }

    @Override
    public void settle(float start, float end) {
        overlay.setKeyframe(null);
    }

    @Override
    public void rotateBack(float start, float end) {
        overlay.setKeyframe(null);
    }

    @Override
    public void spinTurn(float start, float end) {
        overlay.setKeyframe(null);
    }

    @Override
    public void sideSlide(float start, float end) {
        overlay.setKeyframe(null);
    }

    @Override
    public void shrinkIn(float start, float end) {
        overlay.setKeyframe(null);
    }

    @Override
    public void shrinkTwice(float start, float end) {
        overlay.setKeyframe(null);
    }

    @Override
    public void pivotTurn(float start, float end) {
        // The start place has its right edge at 480 plus the width, so its left edge is exactly
        // 480, just past the frame's right edge. It ends with the right edge at 447 and the top at
        // 540.
        overlay.setKeyframe(new TextOverlay.Keyframe(start, end,
                place(480 + overlay.getWidth(), 540), place(447, 540)));
    }

    @Override
    public void spinAndSettle(float start, float end) {
        // Stays on the place where pivotTurn ended (right 447, top 540), or the layer would jump.
        stay(start, end, place(447, 540));
        rotateClockwise(start, end);
    }

    @Override
    public void hold(float start, float end) {
        stay(start, end, place(447, 540));
        unrotate(start, end);
    }
}
