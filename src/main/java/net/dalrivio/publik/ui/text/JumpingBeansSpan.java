/*
 * Makes the text it covers jump by animating TextPaint.baselineShift. The first draw or measure
 * pass calls start, which builds an endlessly restarting ValueAnimator. On each frame
 * onAnimationUpdate copies the animated value into currentOffset and invalidates the TextView, and
 * the view's next pass applies that shift. The view is held weakly; once it is gone, or cancel has
 * cleared the reference, the next frame calls cleanup to stop the animator.
 */
package net.dalrivio.publik.ui.text;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import StringResolver.StringDecoder;

final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    public final WeakReference<TextView> viewRef;
    public final int delay;
    public final int duration;
    public final float peak;

    public ValueAnimator animator;
    public int currentOffset;

    public JumpingBeansSpan(@NonNull TextView view, @IntRange(from = 1) int duration, @IntRange(from = 0) int delayMultiplier,
                     @IntRange(from = 0) int delayValue, @FloatRange(from = 0f, to = 1f, fromInclusive = false) float amplitude) {
        this.viewRef = new WeakReference<TextView>(view);
        // Staggers characters: the builder passes each character's index and a per-step delay, so
        // character 3 with a 33 ms step starts 99 ms late. ValueAnimator applies the start delay
        // only before the first cycle, so the stagger persists as a phase shift.
        this.delay = delayMultiplier * delayValue;
        this.duration = duration;
        this.peak = amplitude;
    }

    public static boolean isViewAttached(View view) {
        return view.isAttachedToWindow();
    }

    public final void cleanup() {
        cancel();
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public final void start(float textSize) {
        // Only the first call builds the animator; later draw and measure passes just read
        // currentOffset.
        if (animator != null) {
            return;
        }
        currentOffset = 0;
        // textSize is the paint ascent, which is negative, so the range runs upward; for example,
        // ascent -28.5 casts to -28 and gives 0..-14 pixels.
        animator = ValueAnimator.ofInt(0, (int) textSize / 2);
        animator.setDuration(duration).setStartDelay(delay);
        animator.setInterpolator(new SineInterpolator(peak));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.start();
    }


    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }

        // Clearing the reference makes any frame still delivered take the cleanup path in
        // onAnimationUpdate.
        if (viewRef.get() != null) {
            viewRef.clear();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        TextView textView = viewRef.get();
        if (textView != null) {
            updateOffset(animator, textView);
        } else {
            cleanup();
        }
    }

    public final void updateOffset(ValueAnimator animator, TextView textView) {
        // A detached view keeps its last offset and is not invalidated.
        if (isViewAttached(textView)) {
            currentOffset = (int) animator.getAnimatedValue();
            textView.invalidate();
        }
    }

    /**
     * Starts the animation on first use and shifts the baseline by the current offset.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Measuring can happen before drawing, so both hooks start the animator and apply the same
        // shift.
        start(textPaint.ascent());
        textPaint.baselineShift = currentOffset;
    }

    /**
     * Starts the animation on first use and shifts the baseline by the current offset.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        start(textPaint.ascent());
        textPaint.baselineShift = currentOffset;
    }

    public static class SineInterpolator implements TimeInterpolator {
        public final float peak;

        public SineInterpolator(float peak) {
            this.peak = Math.abs(peak);
        }

        @Override
        public float getInterpolation(float input) {
            // The curve is one sine hump over the first peak fraction of each cycle and a flat 0
            // afterwards, so the text rises, falls and then rests. With peak 0.65, input 0.325
            // gives 1, the full offset, and any input above 0.65 gives 0.
            if (input > peak) {
                return 0f;
            }
            return (float) Math.sin((input / peak) * (Math.PI));
        }
    }
}
