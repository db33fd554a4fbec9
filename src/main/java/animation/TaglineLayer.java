/*
 * Places the tagline for each phase of the title card. The first two phases set no keyframe,
 * spinTurn widens it, and sideSlide and shrinkTwice move it, with held places between them. The
 * last two phases keep the same held place and add a turn. Each phase starts where the one before
 * it ended.
 */
package animation;

import android.graphics.RectF;

/**
 * The line under the headline of a title card: hidden while the headline settles and turns,
 * it grows in from its left end during the spin, then follows the headline as it slides right
 * and shrinks (to 0.68, then 0.42 of its size), turning with it at the end. Positions are in
 * the 480x852 reference frame, normalized to 0..1.
 */
public class TaglineLayer extends BaseAnimation {

    public TaglineLayer(TextOverlay overlay) {
        super(overlay);
    }

    /** The layer at scale s with its top-left corner at (x, top), normalized. */
    public final RectF place(float x, float top, float s) {
        // The scale applies to width and height from the top-left, so the top edge stays at top
        // while the layer shrinks; at s 0.42 an overlay 200 wide spans 84 units.
        return normalize(new RectF(x, top, x + s * overlay.getWidth(), top + s * overlay.getHeight()), 480, 852);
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
        RectF full = place(69, 455, 1f);
        // A zero-width rectangle at the full place's left edge, so the layer grows rightward from
        // its left end to full width.
        RectF sliver = new RectF(full.left, full.top, full.left, full.bottom);
        overlay.setKeyframe(new TextOverlay.Keyframe(start, end, sliver, full));
    }

    @Override
    public void sideSlide(float start, float end) {
        // Moves the left edge from 69 to 150 while the scale goes from 1 to 0.68, keeping the top
        // at 455.
        overlay.setKeyframe(new TextOverlay.Keyframe(start, end, place(69, 455, 1f), place(150, 455, 0.68f)));
    }

    @Override
    public void shrinkIn(float start, float end) {
        stay(start, end, place(150, 455, 0.68f));
    }

    @Override
    public void shrinkTwice(float start, float end) {
        // Continues from where sideSlide ended: left edge 150 to 206 and scale 0.68 to 0.42.
        overlay.setKeyframe(new TextOverlay.Keyframe(start, end, place(150, 455, 0.68f), place(206, 455, 0.42f)));
    }

    @Override
    public void pivotTurn(float start, float end) {
        stay(start, end, place(206, 455, 0.42f));
    }

    @Override
    public void spinAndSettle(float start, float end) {
        // Reuses pivotTurn's hold at 206 and 0.42, then adds the clockwise turn over the same
        // span.
        pivotTurn(start, end);
        rotateClockwise(start, end);
    }

    @Override
    public void hold(float start, float end) {
        pivotTurn(start, end);
        unrotate(start, end);
    }
}
