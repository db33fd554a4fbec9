/*
 * Places the accent layer for each phase of a title card's animation. Each override does one of
 * three things: clears the overlay's keyframe, sets a moving keyframe between two places, or holds
 * one place through stay. The last two phases also add a turn. Places are built by place from the
 * overlay's size.
 */
package animation;

import android.graphics.RectF;

/**
 * The accent line of a title card, above the headline block: hidden until the block shrinks,
 * it drops in from above its place while the block shrinks in, then stays, turning with the
 * block at the end. Positions are in the 480x852 reference frame, normalized to 0..1.
 */
public class AccentLayer extends BaseAnimation {

    public AccentLayer(TextOverlay overlay) {
        super(overlay);
    }

    /** The layer at full size with its bottom-left corner at (x, bottom), normalized. */
    public final RectF place(float x, float bottom) {
        // The rectangle's bottom sits at bottom and its top one overlay height above it, so with
        // bottom 0 the whole layer lies above the top of the frame.
        return normalize(new RectF(x, bottom - overlay.getHeight(), x + overlay.getWidth(), bottom), 480, 852);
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
        // Moves at x 53 from bottom edge 0, fully above the frame, down to bottom edge 320 over
        // the phase.
        overlay.setKeyframe(new TextOverlay.Keyframe(start, end, place(53, 0), place(53, 320)));
    }

    @Override
    public void shrinkTwice(float start, float end) {
        // Holds the spot where shrinkIn ended, so the layer does not jump between phases.
        stay(start, end, place(53, 320));
    }

    @Override
    public void pivotTurn(float start, float end) {
        shrinkTwice(start, end);
    }

    @Override
    public void spinAndSettle(float start, float end) {
        // Holds the place first, then adds the clockwise turn over the same span.
        shrinkTwice(start, end);
        rotateClockwise(start, end);
    }

    @Override
    public void hold(float start, float end) {
        shrinkTwice(start, end);
        unrotate(start, end);
    }
}
