/*
 * Keeps the text hidden for the first 210 frames. It then places the text in a 480x852 reference
 * frame anchored at (73, 471), where it grows out of a tiny box to 87% of the overlay's size and
 * holds. Next it shrinks to 61% while rising to a top edge of 327, holds again, and finally turns
 * about a fixed pivot and back. Each hook rebuilds its rects from the overlay's width and height,
 * treated as pixels of that frame, so no state carries over between phases.
 */
package animation;

import android.graphics.RectF;

public class FadeAnimation extends BaseAnimation {
    public FadeAnimation(TextOverlay overlay) {
        super(overlay);
    }

    /**
     * A null keyframe makes the overlay's draw return at once, so nothing shows in this phase or
     * the next two.
     */
    @Override
    public void settle(float start, float end) {
        // No animation
        overlay.setKeyframe(null);
    }

    @Override
    public void rotateBack(float start, float end) {
        // No animation
        overlay.setKeyframe(null);
    }

    @Override
    public void spinTurn(float start, float end) {
        // No animation
        overlay.setKeyframe(null);
    }

    @Override
    public void sideSlide(float start, float end) {
        float x = 73, y = 471;
        // The rect's bottom-left corner is (73, 471) and its size is 87% of the overlay. For a
        // 200x100 overlay it is (73, 384, 247, 471), about (0.152, 0.451, 0.515, 0.553) once
        // divided by 480 and 852.
        RectF rect = new RectF(
                x,
                y - 0.87f * overlay.getHeight(),
                x + 0.87f * overlay.getWidth(),
                y
        );
        RectF endRect = new RectF(
                rect.left / 480,
                rect.top / 852,
                rect.right / 480,
                rect.bottom / 852
        );
        // A 2x2 box at that same corner, so the text grows out of the corner over frames 210 to
        // 220.
        RectF start1 = new RectF(
                x,
                469,
                75,
                y
        );
        start1 = normalize(start1,480,852);
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                start1,
                new RectF(endRect));
        overlay.setKeyframe(keyframe);

    }

    @Override
    public void shrinkIn(float start, float end) {
        float x = 73, y = 471;
        RectF rect = new RectF(
                x,
                y - 0.87f * overlay.getHeight(),
                x + 0.87f * overlay.getWidth(),
                y
        );
        RectF start1 = new RectF(
                rect.left / 480,
                rect.top / 852,
                rect.right / 480,
                rect.bottom / 852
        );
        // Start and end are the same full-size rect, so draw holds it still for frames 220 to 294.
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(start1),
                new RectF(start1));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void shrinkTwice(float start, float end) {
        float x = 73, y = 471;
        RectF rect = new RectF(
                x,
                y - 0.87f * overlay.getHeight(),
                x + 0.87f * overlay.getWidth(),
                y
        );
        RectF start1 = new RectF(
                rect.left / 480,
                rect.top / 852,
                rect.right / 480,
                rect.bottom / 852
        );
        // The left edge stays at 73, but the new rect hangs from its top at 327 rather than from
        // its bottom, so the text both shrinks and rises. For a 200x100 overlay the end is (73,
        // 327, 195, 388) in pixels.
        x = rect.left;
        y = 327;
        RectF endRect = new RectF(
                x / 480,
                y / 852,
                (x + 0.61f * overlay.getWidth()) / 480,
                (y + 0.61f * overlay.getHeight()) / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(start1),
                new RectF(endRect));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void pivotTurn(float start, float end) {
        float x = 73, y = 471;
        RectF rect = new RectF(
                x,
                y - 0.87f * overlay.getHeight(),
                x + 0.87f * overlay.getWidth(),
                y
        );
        x = rect.left;
        y = 327;
        RectF end1 = new RectF(
                x / 480,
                y / 852,
                (x + 0.61f * overlay.getWidth()) / 480,
                (y + 0.61f * overlay.getHeight()) / 852
        );
        // Holds the 61% rect still for frames 305 to 375.
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(end1),
                new RectF(end1));
        overlay.setKeyframe(keyframe);
    }

    @Override
    public void spinAndSettle(float start, float end) {
        float x = 73, y = 471;
        RectF rect = new RectF(
                x,
                y - 0.87f * overlay.getHeight(),
                x + 0.87f * overlay.getWidth(),
                y
        );
        x = rect.left;
        y = 327;
        RectF end1 = new RectF(
                x / 480,
                y / 852,
                (x + 0.61f * overlay.getWidth()) / 480,
                (y + 0.61f * overlay.getHeight()) / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(end1),
                new RectF(end1));
        overlay.setKeyframe(keyframe);
        // Adds a 0 to 90 degree turn as the previous keyframe, which draw applies after the main
        // keyframe's transforms.
        rotateClockwise(start, end);
    }

    @Override
    public void hold(float start, float end) {
        float x = 73, y = 471;
        RectF rect = new RectF(
                x,
                y - 0.87f * overlay.getHeight(),
                x + 0.87f * overlay.getWidth(),
                y
        );
        x = rect.left;
        y = 327;
        RectF end1 = new RectF(
                x / 480,
                y / 852,
                (x + 0.61f * overlay.getWidth()) / 480,
                (y + 0.61f * overlay.getHeight()) / 852
        );
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                new RectF(end1),
                new RectF(end1));
        overlay.setKeyframe(keyframe);
        // Reverses that turn over the whole hold span, from frame 385 up to frame 1000 (about 33.3
        // s). After that, draw shows nothing because the keyframe's range has ended.
        unrotate(start, end);
    }
}
