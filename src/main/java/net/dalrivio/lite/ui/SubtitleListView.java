/*
 * Lays captions out on a vertical time axis whose height is the duration times pixels per second.
 * Each caption is a full-width translucent block from its start to its end time in milliseconds.
 * onDraw paints the blocks, their text, a delete-mark divider near the right edge and a horizontal
 * line at the play position, which is given in seconds. Touches go through findAt: a press on a
 * block claims the gesture and tells the listener, and a release over the same block reports an
 * edit or, right of the divider, a delete.
 */
package net.dalrivio.lite.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.WordInfoExt;

/**
 * The captions on a vertical time axis ({@link #setDuration}: pixels per second). Each caption is
 * a block from its start to its end; a tap on a block edits it, a tap on its right end (the
 * delete mark) deletes it. {@link #setPosition} draws the play position.
 */
public class SubtitleListView extends View {

    public interface OnSubtitleListener {
        void onDisallowIntercept(boolean isShow);

        void onEdit(WordInfoExt item);

        void onDelete(WordInfoExt item);
    }

    /**
     * The view keeps its own list. setWordInfoList replaces its contents, so later changes to the
     * caller's list are not seen.
     */
    public final List<WordInfoExt> words = new ArrayList<>();
    /**
     * In seconds; together with pixelsPerSecond it fixes the measured height.
     */
    public float duration;
    public int pixelsPerSecond = 200;
    public float position;
    public OnSubtitleListener listener;
    public final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint();
    /**
     * A 40 dp strip at the right of every block that counts as the delete mark.
     */
    public float deleteWidth;
    /**
     * The caption pressed on ACTION_DOWN, kept until the gesture ends.
     */
    public WordInfoExt touched;

    public SubtitleListView(Context context) {
        this(context, null);
    }

    public SubtitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        blockPaint.setColor(0x55FFFFFF);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(0xFFFFD500);
        linePaint.setStrokeWidth(2 * density);
        deleteWidth = 40 * density;
    }

    public void setListener(OnSubtitleListener listener) {
        this.listener = listener;
    }

    /** @param duration seconds; @param pixelsPerSecond height of one second */
    public void setDuration(float duration, int pixelsPerSecond) {
        this.duration = duration;
        this.pixelsPerSecond = pixelsPerSecond;
        // requestLayout is needed because the height depends on both values; invalidate alone
        // would redraw at the old height.
        requestLayout();
        invalidate();
    }

    public void setWordInfoList(List<WordInfoExt> list) {
        words.clear();
        if (list != null) {
            words.addAll(list);
        }
        invalidate();
    }

    /** @param position seconds */
    public void setPosition(float position) {
        this.position = position;
        invalidate();
    }

    /** Height of the whole time axis in pixels. */
    public int getSize() {
        // Example: 12.5 s at 200 px per second gives 2500 px; any fraction is truncated.
        return (int) (duration * pixelsPerSecond);
    }

    public final RectF blockOf(WordInfoExt word) {
        // Start and end are in milliseconds while the axis is in seconds. A start of 1500 ms at
        // 200 px/s gives a top of 300.
        float top = word.getStart() / 1000f * pixelsPerSecond;
        // A caption whose end is not after its start still gets a block 1 px high, so it can be
        // drawn and hit.
        float bottom = Math.max(top + 1, word.getEnd() / 1000f * pixelsPerSecond);
        return new RectF(0, top, getWidth(), bottom);
    }

    /** The caption whose block holds y, or null. */
    public final WordInfoExt findAt(float y) {
        // Blocks are checked in list order with inclusive edges, so where blocks touch or overlap
        // the earlier caption wins.
        for (WordInfoExt word : words) {
            RectF r = blockOf(word);
            if (y >= r.top && y <= r.bottom) {
                return word;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the view always asks for the full time axis, or for the
        // minimum height if that is larger.
        setMeasuredDimension(width, Math.max(getSize(), getSuggestedMinimumHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (WordInfoExt word : words) {
            RectF r = blockOf(word);
            // Shrinking each block by a pixel at top and bottom leaves a visible gap between
            // captions that directly follow each other.
            r.inset(0, 1);
            canvas.drawRect(r, blockPaint);
            String text = word.getText();
            if (!TextUtils.isEmpty(text)) {
                // Subtracting the negative ascent moves the baseline down, so the top of the text
                // lines up with the top of the block.
                canvas.drawText(text, 8, r.top - textPaint.ascent(), textPaint);
            }
            // The divider marks where the delete area starts. The block's right edge equals the
            // view width, so this matches the test in onTouchEvent.
            canvas.drawLine(r.right - deleteWidth, r.top, r.right - deleteWidth, r.bottom, linePaint);
        }
        // The position is already in seconds, so it is scaled straight by pixelsPerSecond, unlike
        // the millisecond caption times.
        float y = position * pixelsPerSecond;
        canvas.drawLine(0, y, getWidth(), y, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = findAt(event.getY());
                if (listener != null) {
                    // The listener learns whether a block was hit, so it can keep a parent from
                    // taking the gesture while a caption is pressed.
                    listener.onDisallowIntercept(touched != null);
                }
                // Returning false when no block is hit means the rest of that gesture is not
                // delivered to this view.
                return touched != null;
            case MotionEvent.ACTION_UP:
                // A tap counts only when the finger is released over the same caption it pressed;
                // sliding off to another block or to empty space does nothing.
                if (touched != null && touched == findAt(event.getY()) && listener != null) {
                    // Example: on a 1080 px wide view at density 3, deleteWidth is 120 px, so a
                    // release at x of 960 or more deletes.
                    if (event.getX() >= getWidth() - deleteWidth) {
                        listener.onDelete(touched);
                    } else {
                        listener.onEdit(touched);
                    }
                }
                // The pressed caption is cleared and interception allowed again on every release
                // and cancel, so no state carries into the next gesture.
                touched = null;
                if (listener != null) {
                    listener.onDisallowIntercept(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                if (listener != null) {
                    listener.onDisallowIntercept(false);
                }
                return true;
            default:
                return true;
        }
    }
}
