/*
 * Drives a composition's frame with Choreographer callbacks instead of ValueAnimator's own timing.
 * start posts a frame callback, and each doFrame advances the frame by elapsed time times the
 * frame rate, wraps or finishes at the end, and reposts itself until stopFrames removes it. The
 * fraction and the animated value are both the frame's 0..1 place in the range. This class sends
 * the update, start, repeat, cancel and end callbacks itself. Choreographer.getInstance needs a
 * thread with a Looper, so start, cancel and doFrame belong on such a thread.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import app.animation.render.CompositionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an AE template's frames: it holds the current frame within the composition's frame range
 * and, while running, advances it with the display's frames at the composition's frame rate
 * (looping as the repeat count says). Every frame change is told to the update listeners.
 */
public class FrameAnimator extends ValueAnimator implements Choreographer.FrameCallback {

    /**
     * Kept here rather than in the base class, because notifyUpdate reports every frame change
     * itself.
     */
    private final List<AnimatorUpdateListener> updateListeners = new ArrayList<>();
    private CompositionModel composition;
    private float frame;
    private float minFrame;
    private float maxFrame;
    /**
     * 0 means no display frame has been seen since start, so doFrame uses the first one only as a
     * time base.
     */
    private long lastFrameTimeNs;
    /**
     * Loops completed since start, compared with getRepeatCount.
     */
    private int repeats;
    /**
     * This class's own running flag; the base ValueAnimator is never started, so isRunning and
     * isStarted report this instead.
     */
    private boolean running;

    public FrameAnimator() {
        // Gives the base class a value range; those values are never read, because the fraction
        // and value getters are overridden.
        super.setFloatValues(0f, 1f);
    }

    /** Takes the composition's frame range and length; null empties the range. */
    public void setComposition(CompositionModel composition) {
        this.composition = composition;
        if (composition == null) {
            minFrame = 0f;
            maxFrame = 0f;
        } else {
            minFrame = composition.getStartFrame();
            maxFrame = composition.getEndFrame();
            // A negative length is floored to 0.
            setDuration(Math.max(0L, (long) composition.getDurationMs()));
        }
        float old = frame;
        // Zeroing the frame first lets setFrame see a change and notify when the clamped old frame
        // is not 0. The notifyUpdate after it covers the case where it is.
        frame = 0f;
        setFrame(clamp(old));
        notifyUpdate();
    }

    public CompositionModel getComposition() {
        return composition;
    }

    /** Moves to frame (clamped to the composition's range) and tells the listeners. */
    public void setFrame(float frame) {
        float f = clamp(frame);
        if (this.frame == f) {
            return;
        }
        this.frame = f;
        // Measuring the next doFrame from now means a seek during playback does not add the time
        // before it.
        lastFrameTimeNs = System.nanoTime();
        notifyUpdate();
    }

    public float getFrame() {
        return frame;
    }

    /** The current frame's place in the composition's range, 0 to 1. */
    public float getFrameScale() {
        if (composition == null) {
            return 0f;
        }
        // For example, the range 0..90 at frame 45 gives 0.5.
        return FrameUtils.computeProgress(minFrame, maxFrame, frame);
    }

    @Override
    public float getAnimatedFraction() {
        return getFrameScale();
    }

    @Override
    public Object getAnimatedValue() {
        return getFrameScale();
    }

    /** Stops and forgets the composition; the frame goes back to 0. */
    public void reset() {
        // Stops the callbacks without notifying listeners, unlike cancel and end.
        stopFrames();
        composition = null;
        minFrame = 0f;
        maxFrame = 0f;
        frame = 0f;
        repeats = 0;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        repeats = 0;
        // A finished animator restarts from the first frame; otherwise it resumes from where it
        // is.
        if (frame >= maxFrame) {
            frame = minFrame;
        }
        // Makes the first doFrame only record the time, so time spent before start is not counted.
        lastFrameTimeNs = 0L;
        notifyStart();
        notifyUpdate();
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void cancel() {
        if (!running) {
            return;
        }
        stopFrames();
        // Cancel listeners hear first, then end listeners.
        for (AnimatorListener l : listenersCopy()) {
            l.onAnimationCancel(this);
        }
        notifyEnd();
    }

    @Override
    public void end() {
        boolean wasRunning = running;
        stopFrames();
        // Jumps to the last frame even when not running; end listeners hear only if playback was
        // running.
        setFrame(maxFrame);
        if (wasRunning) {
            notifyEnd();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isStarted() {
        return running;
    }

    /** Advances by the time since the last display frame at the composition's frame rate. */
    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running || composition == null) {
            return;
        }
        // First callback after start: record the time and wait one more frame.
        if (lastFrameTimeNs == 0L) {
            lastFrameTimeNs = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        long elapsedNs = frameTimeNanos - lastFrameTimeNs;
        lastFrameTimeNs = frameTimeNanos;
        float rate = composition.getFrameRate();
        // Elapsed time times the rate: 100 ms at 30 fps adds 3 frames. A rate of 0 or less leaves
        // the frame where it is.
        float next = frame + (rate <= 0f ? 0f : elapsedNs / 1e9f * rate);
        if (next >= maxFrame) {
            int repeatCount = getRepeatCount();
            // INFINITE loops forever; the default repeat count of 0 ends at the first pass.
            if (repeatCount == INFINITE || repeats < repeatCount) {
                repeats++;
                for (AnimatorListener l : listenersCopy()) {
                    l.onAnimationRepeat(this);
                }
                float length = maxFrame - minFrame;
                // The overshoot carries into the next loop: with range 0..90, next 92 gives frame
                // 2. A much larger overshoot still wraps into range but counts as one repeat, and
                // an empty range restarts at minFrame.
                frame = length > 0f ? minFrame + (next - minFrame) % length : minFrame;
                notifyUpdate();
            } else {
                // The last frame is reported before the callbacks stop and end listeners hear.
                frame = maxFrame;
                notifyUpdate();
                stopFrames();
                notifyEnd();
                return;
            }
        } else {
            frame = next;
            notifyUpdate();
        }
        // Reposted every frame; stopFrames removes it to end the loop.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void addUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.remove(listener);
    }

    @Override
    public void removeAllUpdateListeners() {
        updateListeners.clear();
    }

    /**
     * With no composition both bounds are 0, so every frame clamps to 0.
     */
    private float clamp(float f) {
        return Math.max(minFrame, Math.min(maxFrame, f));
    }

    private void stopFrames() {
        if (running) {
            running = false;
            Choreographer.getInstance().removeFrameCallback(this);
        }
    }

    private void notifyUpdate() {
        // Iterates a copy so a listener can add or remove listeners during its callback.
        for (AnimatorUpdateListener l : new ArrayList<>(updateListeners)) {
            l.onAnimationUpdate(this);
        }
    }

    private void notifyStart() {
        for (AnimatorListener l : listenersCopy()) {
            l.onAnimationStart(this);
        }
    }

    private void notifyEnd() {
        for (AnimatorListener l : listenersCopy()) {
            l.onAnimationEnd(this);
        }
    }

    private List<AnimatorListener> listenersCopy() {
        List<AnimatorListener> ls = getListeners();
        // getListeners may return null when none were added; the copy also lets listeners remove
        // themselves during a callback.
        return ls == null ? new ArrayList<AnimatorListener>() : new ArrayList<>(ls);
    }
}
