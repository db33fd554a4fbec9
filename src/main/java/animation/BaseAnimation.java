/*
 * Drives a text overlay through a fixed timeline of nine phases, measured in frames at 30 fps.
 * apply maps a time in seconds to one phase. It calls that phase's abstract hook with the phase's
 * start and end in seconds, so a subclass can install keyframes on the shared overlay, and then
 * asks the overlay to draw. rotateClockwise and unrotate add a second keyframe that carries only a
 * rotation, which the overlay layers on top of the main one.
 */
package animation;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.CanvasObject;

public abstract class BaseAnimation {
    public TextOverlay overlay;

    public BaseAnimation(TextOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Phase ranges are half-open, so frame 127 exactly (about 4.233 s) goes to rotateBack, not
     * settle. For example, 5.0 s is frame 150, so spinTurn runs with 4.533 and 7.0. Negative
     * times, and every time from frame 385 on, fall through to hold.
     */
    public void apply(CanvasObject canvasObject, float timeSec) {
        if (timeSec >= 0 && timeSec < toSeconds(127)) {
            settle(0, toSeconds(127));
        } else if (timeSec >= toSeconds(127) && timeSec < toSeconds(136)) {
            rotateBack(toSeconds(127), toSeconds(136));
        } else if (timeSec >= toSeconds(136) && timeSec < toSeconds(210)) {
            spinTurn(toSeconds(136), toSeconds(210));
        } else if (timeSec >= toSeconds(210) && timeSec < toSeconds(220)) {
            sideSlide(toSeconds(210), toSeconds(220));
        } else if (timeSec >= toSeconds(220) && timeSec < toSeconds(294)) {
            shrinkIn(toSeconds(220), toSeconds(294));
        } else if (timeSec >= toSeconds(294) && timeSec < toSeconds(305)) {
            shrinkTwice(toSeconds(294), toSeconds(305));
        } else if (timeSec >= toSeconds(305) && timeSec < toSeconds(375)) {
            pivotTurn(toSeconds(305), toSeconds(375));
        } else if (timeSec >= toSeconds(375) && timeSec < toSeconds(385)) {
            spinAndSettle(toSeconds(375), toSeconds(385));
        } else {
            hold(toSeconds(385), toSeconds(1000));
        }
        // The phase hook runs even with a null canvas, so keyframes are still updated when nothing
        // is drawn.
        if (null != canvasObject) {
            draw(canvasObject, timeSec);
        }
    }

    public abstract void settle(float start, float end);
    public abstract void rotateBack(float start, float end);
    public abstract void spinTurn(float start, float end);
    public abstract void sideSlide(float start, float end);
    public abstract void shrinkIn(float start, float end);
    public abstract void shrinkTwice(float start, float end);
    public abstract void pivotTurn(float start, float end);
    public abstract void spinAndSettle(float start, float end);
    public abstract void hold(float start, float end);

    /**
     * The pivot is normalized; on a 480x852 frame it lands near pixel (402, 460). Both rects stay
     * null because the overlay reads only the times, rotation and pivot of the previous keyframe.
     */
    public void rotateClockwise(float start, float end) {
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                null, null);
        keyframe.setRotation(0, 90, new PointF(0.8375f, 0.5399061f));
        overlay.setPrevKeyframe(keyframe);
    }

    /**
     * The reverse of rotateClockwise: it turns from 90 back to 0 about the same pivot.
     */
    public void unrotate(float start, float end) {
        TextOverlay.Keyframe keyframe = new TextOverlay.Keyframe(start, end,
                null, null);
        keyframe.setRotation(90, 0, new PointF(0.8375f, 0.5399061f));
        overlay.setPrevKeyframe(keyframe);
    }


    // Converts a frame index at 30 fps to seconds.
    public final float toSeconds(int frames) {
        return frames / 30.0f;
    }

    public final void draw(CanvasObject canvasObject, float timeSec) {
        overlay.draw(canvasObject, timeSec);
    }

    /** Keeps the overlay at this (normalized) place from start to end. */
    protected final void stay(float start, float end, RectF place) {
        // The end rect is a separate copy equal to place, so draw sees equal rects and skips
        // position interpolation.
        overlay.setKeyframe(new TextOverlay.Keyframe(start, end, place, new RectF(place)));
    }

    /**
     * Divides the x edges by width and the y edges by height; (73, 469, 75, 471) at 480x852 gives
     * about (0.152, 0.5505, 0.156, 0.5528).
     */
    public RectF normalize(RectF rect, float width, float height) {
        return new RectF(
                rect.left / width,
                rect.top / height,
                rect.right / width,
                rect.bottom / height
        );
    }
}
