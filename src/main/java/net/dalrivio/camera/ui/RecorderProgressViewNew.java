/*
 * Draws the record button as a faint full ring, a bright arc for the part of totalTime covered by
 * progress, and a filled centre circle. The centre circle shrinks while recording. The state sets
 * the circle's colour. Every setter stores its value and calls invalidate(), and onDraw reads all
 * the fields fresh each frame.
 */
package net.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button. Its state (statue) is the record mode: 100 MV, 101 video, 102 photo, 103
 * template. While recording, a ring shows the recorded time against the total time.
 */
public class RecorderProgressViewNew extends View {
    public int statue = 101;
    public int totalTime = 0;
    /**
     * With -1, and with any value of 0 or less, onDraw draws no arc, because it needs progress >
     * 0.
     */
    public int progress = -1;
    public int time = 0;
    public boolean recording = false;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public RecorderProgressViewNew(Context context) {
        this(context, null);
    }

    public RecorderProgressViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.RED);
    }

    public void setStatue(int statue) {
        this.statue = statue;
        invalidate();
    }

    public int getStatue() {
        return statue;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }

    public int getTotalTime() {
        return totalTime;
    }

    /**
     * Recorded time in ms; -1 clears the ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Time of the clips kept so far, in ms.
     */
    public void setTime(int time) {
        this.time = time;
        // Setting the kept time also moves the progress, so the arc jumps to the kept time at
        // once.
        this.progress = time;
        invalidate();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        invalidate();
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Only the recording flag is cleared; progress, time and totalTime keep their values, so the
     * arc stays until progress is set again.
     */
    public void reset() {
        recording = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke width keeps the ring's stroke inside the view's bounds.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // The alpha is reset to half every frame because the arc below raises it to full on the
        // shared paint.
        ringPaint.setAlpha(128);
        canvas.drawOval(rect, ringPaint);
        if (totalTime > 0 && progress > 0) {
            ringPaint.setAlpha(255);
            // The arc starts at the top (-90°) and runs clockwise, with progress capped at
            // totalTime: 15000 of 30000 sweeps 180°, and 45000 of 30000 still sweeps a full 360°.
            canvas.drawArc(rect, -90, 360f * Math.min(progress, totalTime) / totalTime, false, ringPaint);
        }
        // Example: a 150 px wide view gets a centre radius of 30 px while recording and 50 px
        // otherwise.
        float inner = recording ? getWidth() / 5f : getWidth() / 3f;
        // Only state 102 gives a white centre; every other state value draws red.
        fillPaint.setColor(statue == 102 ? Color.WHITE : Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, inner, fillPaint);
    }
}
