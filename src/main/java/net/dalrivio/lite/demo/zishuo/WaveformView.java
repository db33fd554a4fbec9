/*
 * Collects one clamped level per pushVolume call and draws the newest bars that fit the view's
 * width. The recorded length is never stored; it is always derived from the bar count. Pausing
 * records the bar count at which a segment ended, and onDraw marks that point. The listener hears
 * of every length or cursor change and of whether recording may continue; setTime and
 * resetPosition move a playback cursor over the bars during an audition.
 */
package net.dalrivio.lite.demo.zishuo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The level of the sound being recorded, one bar per {@link #SAMPLE_MS} milliseconds, newest on
 * the right. Pauses split the recording into segments (marked); the duration is the number of
 * bars times the sample length.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        /** @param position recorded length in milliseconds */
        void onPositionChanged(long position);

        /** @param valid whether recording may go on */
        void onClickableChanged(boolean valid);

        void onPauseRequested();
    }

    /** Length of the sound one bar stands for, in milliseconds. */
    public static final int SAMPLE_MS = 50;
    /** Level (dB) drawn as a full bar. */
    public static final int MAX_LEVEL = 90;
    /** Longest recording (ms): past it recording may not go on. */
    public static final long MAX_DURATION = 180000L;

    /**
     * One entry per sample, each clamped to 0..MAX_LEVEL.
     */
    public final List<Integer> levels = new ArrayList<>();
    /**
     * Each entry is the bar count at the moment a pause began; onDraw draws a mark after that bar.
     */
    public final List<Integer> pauses = new ArrayList<>();
    /**
     * Starts paused, so a pause request before anything is recorded adds no mark.
     */
    public boolean paused = true;
    public boolean timelineInBottom = false;
    public WaveformListener listener;
    /** The audition's play position in milliseconds, or -1 when not playing. */
    public long playPosition = -1;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint();
    public float barWidth;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 2 * density;
        barPaint.setColor(Color.WHITE);
        // The line covers 60% of each bar slot, leaving a gap between neighbouring bars.
        barPaint.setStrokeWidth(barWidth * 0.6f);
        markPaint.setColor(0xFFFFD500);
        markPaint.setStrokeWidth(density);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setTimelineInBottom(boolean bottom) {
        timelineInBottom = bottom;
        invalidate();
    }

    /** Adds one bar of the given level (dB). */
    public void setAmplitude(int level) {
        pushVolume(level);
    }

    public void pushVolume(int level) {
        // Out-of-range levels are clamped: -5 becomes 0 and 120 becomes 90.
        levels.add(Math.max(0, Math.min(MAX_LEVEL, level)));
        long duration = getDuration();
        if (listener != null) {
            listener.onPositionChanged(duration);
            // At 50 ms per bar the limit is reached at exactly 3600 bars; the equality test fires
            // only at that bar, not on later pushes.
            if (duration == MAX_DURATION) {
                listener.onClickableChanged(false);
            }
        }
        invalidate();
    }

    /** Recorded length in milliseconds. */
    public long getDuration() {
        // Cast to long before multiplying so a large count cannot overflow int; for example, 40
        // bars give 2000 ms.
        return (long) levels.size() * SAMPLE_MS;
    }

    public int getPushedDuration() {
        return (int) getDuration();
    }

    public boolean hasRecording() {
        return !levels.isEmpty();
    }

    /** A pause ends the current segment; going on starts a new one. */
    public void setRecordingPause(boolean pause) {
        // A mark is added only when going from recording to paused with at least one bar recorded.
        if (pause && !paused && !levels.isEmpty()) {
            pauses.add(levels.size());
        }
        paused = pause;
        if (listener != null) {
            // Resuming or pausing re-enables recording unless the length has reached the limit.
            listener.onClickableChanged(getDuration() < MAX_DURATION);
        }
        invalidate();
    }

    /** Drops the whole recording. */
    public void clearRecording() {
        playPosition = -1;
        levels.clear();
        pauses.clear();
        paused = true;
        if (listener != null) {
            listener.onPositionChanged(0);
            listener.onClickableChanged(true);
        }
        invalidate();
    }

    /** @param seconds the audition's play position */
    public void setTime(float seconds) {
        // Converts seconds to milliseconds and clamps to the recording: 2.345 s gives 2345, and a
        // time past the end gives the full length.
        playPosition = Math.max(0, Math.min(getDuration(), (long) (seconds * 1000)));
        if (listener != null) {
            listener.onPositionChanged(playPosition);
        }
        invalidate();
    }

    /** The audition ended: the cursor leaves the recording and the length shows again. */
    public void resetPosition() {
        playPosition = -1;
        if (listener != null) {
            listener.onPositionChanged(getDuration());
        }
        invalidate();
    }

    public void clear() {
        clearRecording();
    }

    public void release() {
        // With the listener dropped, later calls notify nobody.
        listener = null;
        levels.clear();
        pauses.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // At the bottom, bars grow upward from the bottom edge and can reach full height;
        // otherwise each bar extends half its height each way from the middle.
        float mid = timelineInBottom ? height : height / 2f;
        // Only the last `visible` bars are drawn: a 300 px width with 6 px bars fits 50, so with
        // 80 bars drawing starts at bar 30.
        int visible = (int) (getWidth() / barWidth);
        int first = Math.max(0, levels.size() - visible);
        for (int i = first; i < levels.size(); i++) {
            float x = (i - first) * barWidth + barWidth / 2;
            float h = levels.get(i) / (float) MAX_LEVEL * (timelineInBottom ? height : height / 2f);
            if (timelineInBottom) {
                canvas.drawLine(x, mid, x, mid - h, barPaint);
            } else {
                canvas.drawLine(x, mid - h, x, mid + h, barPaint);
            }
            // A pause recorded at count i+1 ends after bar i, so the mark goes at that bar's right
            // edge.
            if (pauses.contains(i + 1)) {
                canvas.drawLine(x + barWidth / 2, 0, x + barWidth / 2, height, markPaint);
            }
        }
        if (playPosition >= 0) {
            // The cursor's bar is counted from the first visible bar; for example, 1200 ms is bar
            // 24, and if that bar has scrolled off to the left, x is negative and the line falls
            // outside the view.
            int bar = (int) (playPosition / SAMPLE_MS) - first;
            float x = bar * barWidth;
            canvas.drawLine(x, 0, x, height, markPaint);
        }
    }
}
