/*
 * Wraps another drawable and rotates it in fixed angular steps around a pivot, moving one step per
 * scheduled tick so that it reads as a stepped spinner. createState builds a template state with a
 * centred pivot, 12 frames and a 100 ms tick. The constructor turns a template into a fresh inner
 * drawable whose callback is this spinner. start or becoming visible schedules run through
 * scheduleSelf, and each run advances the angle, invalidates and schedules the next tick until
 * stop or hiding unschedules it. Size, opacity, padding, alpha, filter and state queries are all
 * passed to the inner drawable.
 */
package net.dalrivio.publik.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class SpinnerDrawable extends Drawable implements Drawable.Callback, Runnable, Animatable {
    /**
     * Set once by mutate so that the inner drawable is mutated only the first time.
     */
    public boolean mutated;
    public SpinnerState state;
    public float angle;
    public float angleStep;
    public boolean running;
    /**
     * Invalidation and scheduling requests from the inner drawable are forwarded through this
     * field; while it is null they are dropped.
     */
    public Callback callback = null;

    public SpinnerDrawable(SpinnerState state, Resources res) {
        SpinnerState rotateState = state;
        // The passed state is only a template: a new state with its own inner drawable is built
        // from it, so instances made from one template never share an inner drawable.
        this.state = new SpinnerState(rotateState, this, res);
        setupDrawable();
    }

    public static SpinnerState createState(Drawable drawable) {
        // With a null source, the state constructor leaves every field at its default, so each
        // value a spinner needs is set by hand below.
        SpinnerState state = new SpinnerState(null, null, null);
        state.drawable = drawable;
        state.pivotXIsFraction = true;
        state.pivotX = 0.5f;
        state.pivotYIsFraction = true;
        state.pivotY = 0.5f;
        // Twelve frames give a 30-degree step, and with a 100 ms tick one full turn takes 1.2 s.
        state.frames = 12;
        state.duration = 100;
        return state;
    }

    @Override
    public void draw(Canvas canvas) {
        int rotateCount = canvas.save();
        SpinnerState rotateState = this.state;
        Drawable mDrawable = rotateState.drawable;
        Rect bounds = mDrawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;
        // The pivot is taken from the bounds' size alone. A fractional pivot of 0.5 on a
        // 48-pixel-wide drawable gives 24, while a non-fraction pivot is used as an absolute pixel
        // offset.
        float px = rotateState.pivotXIsFraction ? (float) w * rotateState.pivotX : rotateState.pivotX;
        float py = rotateState.pivotYIsFraction ? (float) h * rotateState.pivotY : rotateState.pivotY;
        canvas.rotate(this.angle, px, py);
        mDrawable.draw(canvas);
        // Restoring to the saved count undoes the rotation, so later drawing on the same canvas is
        // not rotated.
        canvas.restoreToCount(rotateCount);
    }

    public final void scheduleNextFrame() {
        // Removing any pending tick first keeps only one run queued, even when start and
        // setVisible both schedule.
        unscheduleSelf(this);
        // duration is the delay between frames, not the length of a full turn.
        long time = SystemClock.uptimeMillis() + this.state.duration;
        scheduleSelf(this, time);
    }

    @Override
    public int getChangingConfigurations() {
        // Combines this drawable's own flags, the flags saved in the state and the inner
        // drawable's flags, so a configuration change that affects any of them is reported.
        int mChangingConfigurations = super.getChangingConfigurations() | this.state.changingConfigs | this.state.drawable.getChangingConfigurations();
        return mChangingConfigurations;
    }

    @Override
    public ConstantState getConstantState() {
        // A state can be shared only if the inner drawable can itself be recreated, because the
        // state constructor rebuilds it from its constant state.
        if (this.state.checkConstantState()) {
            // The current changing-configuration flags are stored in the state before it is handed
            // out, so drawables built from it report them too.
            this.state.changingConfigs = super.getChangingConfigurations();
            return this.state;
        } else {
            return null;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.state.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return this.state.drawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.state.drawable.getPadding(padding);
    }

    public final void setupDrawable() {
        SpinnerState rotateState = this.state;
        // For example, 12 frames gives 360 / 12 = 30 degrees per tick.
        this.angleStep = 360.0F / (float) rotateState.frames;
        Drawable mDrawable = rotateState.drawable;
        // A state made by the constructor with a null source has no inner drawable, so the
        // filtering setup is skipped in that case.
        if (mDrawable != null) {
            mDrawable.setFilterBitmap(true);
            if (mDrawable instanceof BitmapDrawable) {
                ((BitmapDrawable) mDrawable).setAntiAlias(true);
            }
        }

    }

    @Override
    public void invalidateDrawable(Drawable who) {
        Callback callback = this.callback;
        if (null != callback) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public boolean isStateful() {
        return this.state.drawable.isStateful();
    }

    @Override
    public Drawable mutate() {
        // super.mutate() returns this for a Drawable, and the flag stops the inner drawable from
        // being mutated again on later calls.
        if (!this.mutated && super.mutate() == this) {
            this.state.drawable.mutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // The inner drawable takes on the same bounds, and draw reads them back to find the pivot.
        this.state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void run() {
        this.angle += this.angleStep;
        // With a 30-degree step the angle runs 0, 30, … 330; the next step reaches 360, which
        // exceeds 330 and is reset to 0, so exactly 12 distinct angles appear.
        if (this.angle > 360.0F - this.angleStep) {
            this.angle = 0.0F;
        }

        this.invalidateSelf();
        // Each tick queues the next one, so rotation continues until stop or setVisible(false)
        // removes the pending run.
        this.scheduleNextFrame();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = this.callback;
        if (null != callback) {
            callback.scheduleDrawable(this, what, when);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        this.state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.state.drawable.setColorFilter(cf);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The inner drawable is updated first, and the value returned comes only from this
        // drawable's own visibility change.
        this.state.drawable.setVisible(visible, restart);
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            // On becoming visible, or on a forced restart, the spinner restarts from 0 degrees and
            // ticking resumes whatever the running flag says.
            if (changed || restart) {
                this.angle = 0.0F;
                this.scheduleNextFrame();
            }
        } else {
            this.unscheduleSelf(this);
        }

        return changed;
    }

    @Override
    public void start() {
        // The guard stops a second start from scheduling again while already running.
        if (!this.running) {
            this.running = true;
            this.scheduleNextFrame();
        }

    }

    @Override
    public void stop() {
        this.running = false;
        this.unscheduleSelf(this);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = this.callback;
        if (null != callback) {
            callback.unscheduleDrawable(this, what);
        }

    }

    /**
     * Holds everything needed to build another spinner: the inner drawable, pivot settings, frame
     * count and tick delay.
     */
    public static final class SpinnerState extends ConstantState {
        public int changingConfigs;
        public Drawable drawable;
        public int duration;
        public int frames;
        public boolean pivotXIsFraction;
        public float pivotX;
        public boolean pivotYIsFraction;
        public float pivotY;
        public boolean checked;
        /**
         * Caches whether the inner drawable has a constant state; checked records that the lookup
         * has been done.
         */
        public boolean constantStateAvailable;

        @Override
        public Drawable newDrawable() {
            return new SpinnerDrawable(this, (Resources) null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new SpinnerDrawable(this, res);
        }

        public SpinnerState(SpinnerState source, SpinnerDrawable owner, Resources res) {
            if (null != source) {
                Drawable dr = null;
                if (null != res) {
                    // The source's inner drawable must be non-null and have a constant state,
                    // since a fresh copy is built from it, with resources when they are given.
                    dr = source.drawable.getConstantState().newDrawable(res);
                } else {
                    dr = source.drawable.getConstantState().newDrawable();
                }

                this.drawable = dr;
                // The owning spinner becomes the callback, so the inner drawable's invalidate and
                // schedule requests pass through it.
                this.drawable.setCallback(owner);
                this.pivotXIsFraction = source.pivotXIsFraction;
                this.pivotX = source.pivotX;
                this.pivotYIsFraction = source.pivotYIsFraction;
                this.pivotY = source.pivotY;
                this.frames = source.frames;
                this.duration = source.duration;
                // A drawable just built from a constant state is treated as shareable without
                // asking it again.
                this.checked = true;
                this.constantStateAvailable = true;
            }

        }

        public boolean checkConstantState() {
            if (!this.checked) {
                // The lookup is done only once, and the result is reused by later getConstantState
                // calls.
                this.constantStateAvailable = this.drawable.getConstantState() != null;
                this.checked = true;
            }

            return this.constantStateAvailable;
        }

        @Override
        public int getChangingConfigurations() {
            return this.changingConfigs;
        }
    }
}
