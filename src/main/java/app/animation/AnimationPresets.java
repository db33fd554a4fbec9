/*
 * Builds keyframe lists for preset animations: createAnimations picks a preset by integer code and
 * returns AnimationObject keyframes, each constructed with the time it occurs at. Codes 1 to 8
 * each produce three keyframes at 0, duration/2 and duration. Their positions come from the
 * caller's base rectangle, either offset by a full width or height or shrunk around its own centre
 * with scaleRect. Codes 101 and 102 generate one keyframe every 1/15 s, code 100 delegates to
 * AnimationParser, and any other code yields two keyframes at random positions.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.AnimationObject.AnimationInterpolation;

import java.util.ArrayList;
import java.util.List;

import util.StringDecoder;

public class AnimationPresets {

    public String label = StringDecoder.decode("", "");

    /**
     * Returns a new list on each call, with keyframes in time order for every code except 100,
     * whose order is whatever the parser returns; codes 1 and 8 pass baseRect itself as the middle
     * position, so that keyframe shares the caller's instance while the others get copies.
     */
    public List<AnimationObject> createAnimations(int type, RectF baseRect, float duration) {
        List<AnimationObject> animations = new ArrayList<>();

        if (type == 1) { // rise from below with rotation
            AnimationObject anim1 = new AnimationObject(0f);
            RectF start = new RectF(baseRect);
            // Offsetting by its own height moves the copy down one full height, so a rect spanning
            // y 0..100 ends up at 100..200, directly below the base.
            start.offset(0f, start.height());
            anim1.setAlpha(1f);
            anim1.setRectPosition(start);
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            anim2.setRectPosition(baseRect);
            anim2.setRotate(90);
            anim2.setAnimationInterpolation(AnimationInterpolation.ACCELERATE);
            anim2.setAlpha(0.5f);
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            // The end position is built from start, the lowered rectangle rather than baseRect,
            // and then nudged 0.5 right and 0.2 down.
            RectF end = new RectF(start);
            anim3.setRotate(0);
            anim3.setAnimationInterpolation(AnimationInterpolation.DECELERATE);
            end.offset(0.5f, 0.2f);
            anim3.setRectPosition(end);
            anim3.setAlpha(0.9f);
            animations.add(anim3);

        } else if (type == 2) { // grow from center and shrink back
            AnimationObject anim1 = new AnimationObject(0f);
            // A factor of 0.01 keeps the centre and shrinks each side to 1%; a 200x100 rect
            // centred at (100,50) becomes 2x1 around the same point.
            RectF small = scaleRect(baseRect, 0.01f);
            anim1.setAlpha(0.2f);
            anim1.setRectPosition(small);
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            anim2.setRectPosition(new RectF(baseRect));
            anim2.setAlpha(0.9f);
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            // A fresh copy keeps the first and last keyframes from sharing one RectF instance.
            anim3.setRectPosition(new RectF(small));
            anim3.setAlpha(0.3f);
            animations.add(anim3);

        } else if (type == 3) { // sweep from left to right
            AnimationObject anim1 = new AnimationObject(0f);
            RectF left = new RectF(baseRect);
            anim1.setAlpha(0.25f);
            // Shifting by minus the width places the copy fully to the left of the base; it is
            // then shrunk to 1% around that shifted centre.
            left.offset(-left.width(), 0f);
            anim1.setRectPosition(scaleRect(left, 0.01f));
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            anim2.setAlpha(0.5f);
            anim2.setRectPosition(new RectF(baseRect));
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            RectF right = new RectF(baseRect);
            right.offset(right.width(), 0f);
            // The end rectangle sits fully to the right and is scaled by 0.1, so it ends ten times
            // larger than the 0.01-scaled start.
            anim3.setRectPosition(scaleRect(right, 0.1f));
            animations.add(anim3);

        } else if (type == 4) { // half turn and back
            AnimationObject anim1 = new AnimationObject(0f);
            anim1.setRotate(0);
            anim1.setRectPosition(new RectF(baseRect));
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            // Only the first keyframe sets a position; the later two change rotation alone.
            anim2.setRotate(180);
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            anim3.setRotate(0);
            animations.add(anim3);

        } else if (type == 5) { // scaled down, three turns
            AnimationObject anim1 = new AnimationObject(0f);
            anim1.setRotate(0);
            RectF tiny = scaleRect(baseRect, 0.1f);
            anim1.setRectPosition(tiny);
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            anim2.setAnimationInterpolation(AnimationInterpolation.ACCELERATE);
            // 1080 degrees is three full turns, reached by the midpoint and unwound back to 0 by
            // the end.
            anim2.setRotate(1080);
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            anim3.setRectPosition(new RectF(tiny));
            anim3.setAnimationInterpolation(AnimationInterpolation.DECELERATE);
            anim3.setRotate(0);
            animations.add(anim3);

        } else if (type == 6) { // fade in and out
            AnimationObject anim1 = new AnimationObject(0f);
            anim1.setAlpha(0f);
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            anim2.setAlpha(1f);
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            anim3.setAlpha(0f);
            animations.add(anim3);

        } else if (type == 7) { // tilted, shifted right
            AnimationObject anim1 = new AnimationObject();
            // Time is set through setAtTime after the no-argument constructor instead of being
            // passed to the constructor.
            anim1.setAtTime(0f);
            anim1.setRotate(45);
            RectF right = new RectF(baseRect);
            right.offset(right.width(), 0f);
            anim1.setRectPosition(new RectF(right));
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            anim2.setRotate(45);
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            anim3.setRectPosition(new RectF(right));
            anim3.setRotate(45);
            animations.add(anim3);

        } else if (type == 8) { // slide in from right and back out
            AnimationObject anim1 = new AnimationObject(0f);
            RectF offScreen = new RectF(baseRect);
            // Offsetting by the width puts the copy's left edge on the base's right edge.
            offScreen.offset(offScreen.width(), 0f);
            anim1.setRectPosition(offScreen);
            animations.add(anim1);

            AnimationObject anim2 = new AnimationObject(duration / 2f);
            anim2.setAnimationInterpolation(AnimationInterpolation.ACCELERATE);
            anim2.setRectPosition(baseRect);
            animations.add(anim2);

            AnimationObject anim3 = new AnimationObject(duration);
            anim3.setRectPosition(new RectF(offScreen));
            anim3.setAnimationInterpolation(AnimationInterpolation.DECELERATE);
            animations.add(anim3);

        } else if (type == 100) {
            // baseRect and duration are not used here; the list comes entirely from the parser.
            AnimationParser parser = new AnimationParser();
            animations = parser.parseAnimations();

        } else if (type == 101) { // one keyframe every 1/15 s
            // total is the keyframe count at 1/15 s spacing, truncated to an int; with total 30,
            // mid is 15, posStep is 0.5/30 (about 0.0167), alphaStep is 1/15 and rotStep is 60.
            int total = (int) (duration / 0.066666667f);
            float posStep = 0.5f / total;
            int mid = total / 2;
            float alphaStep = 1.0f / mid;
            // Integer division drops the remainder, so total 7 gives 257 degrees per step rather
            // than 257.14.
            int rotStep = 1800 / total;

            for (int i = 0; i < total; i++) {
                AnimationObject anim = new AnimationObject(i * 0.066666667f);
                PointF off = new PointF(i * posStep, 0);
                // Alpha rises linearly to 1 at i == mid, then falls by the same step; with total
                // 30 the last frame, i = 29, gets 1 - 14/15 = 1/15.
                if (i > mid) {
                    anim.setAlpha(1.0f - (i - mid) * alphaStep);
                } else {
                    anim.setAlpha(i * alphaStep);
                }
                anim.setRotate(i * rotStep);
                // The first and third points move right by posStep per frame and the fourth moves
                // up by the same amount, while the second stays fixed.
                anim.setShowPointFs(off,
                    new PointF(1, 0),
                    new PointF(i * posStep, 0.5f),
                    new PointF(0.8f, 1 - i * posStep));
                animations.add(anim);
            }

        } else if (type == 102) { // one keyframe every 1/15 s
            int total = (int) (duration / 0.066666667f);
            float posStep = 0.5f / total;
            int mid = total / 2;
            float alphaStep = 1.0f / mid;
            int rotStep = 1800 / total;

            for (int i = 0; i < total; i++) {
                AnimationObject anim = new AnimationObject(i * 0.066666667f);
                PointF off = new PointF(i * posStep, 0.5f);
                if (i > mid) {
                    anim.setAlpha(1.0f - (i - mid) * alphaStep);
                } else {
                    anim.setAlpha(i * alphaStep);
                }
                anim.setRotate(i * rotStep);
                // Same timing, alpha and rotation as code 101, but every point sits lower, and
                // only the first and third move, both rightward.
                anim.setShowPointFs(off,
                    new PointF(1, 0.6f),
                    new PointF(i * posStep, 0.98f),
                    new PointF(0.9f, 0.85f));
                animations.add(anim);
            }

        } else { // two keyframes at random positions
            // Keyframes fall at 0 and duration/3 with alpha 0.1 and 0.4; rotation uses integer
            // maths, so i = 1 gives 350/3 = 116, plus 30 = 146.
            int count = 2;
            for (int i = 0; i < count; i++) {
                AnimationObject anim = new AnimationObject((float)i * duration / 3);
                anim.setAlpha(0.1f + i * 0.3f);
                anim.setRotate(i * 350 / 3 + 30);
                float x = (float) Math.random();
                float y = (float) Math.random();
                // x and y are in [0, 1), so this 0.2-sided square can extend up to 1.2 on either
                // axis.
                anim.setRectPosition(new RectF(x, y, x + 0.2f, y + 0.2f));
                animations.add(anim);
            }
        }

        return animations;
    }

    /**
     * Returns a new rect scaled about the original's centre and leaves the original untouched; a
     * factor of 0 collapses it to the centre point, and a negative factor returns an unscaled
     * copy.
     */
    public final RectF scaleRect(RectF original, float factor) {
        if (factor >= 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(factor, factor, original.centerX(), original.centerY());
            RectF result = new RectF();
            matrix.mapRect(result, original);
            return result;
        }
        return new RectF(original);
    }
}
