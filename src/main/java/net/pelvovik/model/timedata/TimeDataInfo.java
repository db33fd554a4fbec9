/*
 * Wraps one timeline item for a track view. Subclasses supply the backing data and its stored
 * start, end and level, while this base keeps an editable working range and level plus the drawing
 * state. restore() loads the working values from the data, edits go through setTimeLine and
 * setLevel, and apply() writes them back, so calling restore() again throws away unapplied edits.
 * split() and onCopy() read the play position from the listener and pass a new item built by
 * copyData to its onAdd, so a listener must be set before either is called. Drawing maps times to
 * x positions inside the rectangle given to setShowRectF.
 */
package net.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import net.pelvovik.listener.TimeDataListener;

/**
 * An item of a time track (effect, doodle...): its time range (ms), layer level, the rectangle it is drawn in,
 * and its key frames drawn as marks on that rectangle. Subclasses bind it to their data.
 */
public abstract class TimeDataInfo<T> {

    /**
     * Touch phases stored by setTouchStatue; an item starts in the up phase.
     */
    public static final int TOUCH_STATUE_DOWN = 0;
    public static final int TOUCH_STATUE_MOVE = 1;
    public static final int TOUCH_STATUE_UP = 2;
    /** Distance (ms) under which two key frames count as one. */
    public static final int KEYFRAME_RANGE = 100;

    protected final Context mContext;
    protected int mId;
    protected int mColor = Color.GRAY;
    protected String mName;
    protected Bitmap mBitmap;
    /** Duration (ms). */
    protected int mTime;
    protected int mIndex;
    protected int mType;
    protected int mLevel;
    /**
     * onCopy and split call this without a null check, while delete tolerates null.
     */
    protected TimeDataListener<Object> mListener;
    /**
     * Used for the name text and for bitmaps; the constructor sets the text size to 28, and
     * drawName sets the colour to white before each draw.
     */
    protected final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * White fill used for key-frame dots; drawFrame switches it to stroke only while it draws the
     * outline.
     */
    protected final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Rect mTextRect = new Rect();
    protected final RectF mDrawRectF = new RectF();
    /** The key frame under the finger (empty when none). */
    protected final RectF mCurrentKeyRectF = new RectF();
    protected boolean mSelected;
    protected int mTouchStatue = TOUCH_STATUE_UP;
    /**
     * Working range, which setTimeLine keeps at 0 <= start <= end; it differs from getOldStart and
     * getOldEnd until apply writes it back.
     */
    private int mTimelineStart;
    private int mTimelineEnd;

    public TimeDataInfo(Context context) {
        mContext = context;
        mDataPaint.setTextSize(28);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.FILL);
    }

    public abstract T getData();

    /** Writes the item's time range (and level when {@code allChange}) back to its data. */
    public abstract void apply(boolean allChange);

    public abstract TimeDataInfo<T> copy();

    public abstract int getOldStart();

    public abstract int getOldEnd();

    public abstract int getOldLevel();

    /** Whether a key frame may be added at {@code time} (none near it); items without key frames say no. */
    public boolean isFreshKeyframe(int time) {
        return false;
    }

    /**
     * Lays a copy of the item from the play position, as long as the item (to {@code maxEndTime} at most when it is
     * above 0), through the listener's onAdd; false when no time is left for it.
     */
    public boolean onCopy(int maxEndTime) {
        // Example: with the play position at 5000 and a stored range of 1000..4000, the copy spans
        // 5000..8000; a maxEndTime of 6000 cuts it to 5000..6000.
        int start = mListener.getCurrentPosition();
        int end = start + getOldEnd() - getOldStart();
        if (maxEndTime > 0) {
            end = Math.min(end, maxEndTime);
        }
        // An empty or inverted range (for example a maxEndTime at or before the play position)
        // gives no copy, and so does a copyData that returns null; in both cases onAdd is not
        // called and the result is false.
        T item = end > start ? copyData(start, end, 0) : null;
        if (item != null) {
            mListener.onAdd(item, true);
        }
        return item != null;
    }

    /** Draws the item's name. */
    public void onDrawData(Canvas canvas) {
        drawName(canvas);
    }

    public void onDrawOther(Canvas canvas) {
    }

    /** Reads the time range and level again from the data. */
    public void restore() {
        // The level is set before the range; setTimeLine clamps the stored range.
        setLevel(getOldLevel());
        setTimeLine(getOldStart(), getOldEnd());
    }

    public abstract void setRealLevel(int level);

    /** Cuts the item at the play position: it ends there, and a copy, given to the listener's onAdd, takes the rest. */
    public boolean split() {
        int at = mListener.getCurrentPosition();
        int start = getOldStart();
        int end = getOldEnd();
        // Example: for a stored range of 1000..4000 and a play position of 2500, the copy covers
        // 2500..4000 and skips 1500 ms of content. A cut exactly on an edge is refused because one
        // part would be empty.
        T item = at > start && at < end ? copyData(at, end, at - start) : null;
        if (item == null) {
            return false;
        }
        // The range is rebuilt from the stored start. apply(false) then writes only the shortened
        // range back and leaves the level as stored.
        setTimeLine(start, at);
        apply(false);
        // Passes false where onCopy passes true; what the flag means is up to the listener.
        mListener.onAdd(item, false);
        return true;
    }

    /**
     * A copy of the data with an id of its own, laid from {@code start} to {@code end} ms and showing its content from
     * {@code skip} ms in (the part after a split); null: the kind has no copy.
     */
    protected T copyData(int start, int end, int skip) {
        // The default null makes split and onCopy return false without changing anything.
        return null;
    }

    public void setListener(TimeDataListener<Object> listener) {
        mListener = listener;
    }

    /** Tells the listener the item is gone; returns the edit mode of the deletion (0 here). */
    public int delete() {
        if (mListener != null) {
            mListener.onDelete(mId);
        }
        return 0;
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getColor() {
        return mColor;
    }

    public String getName() {
        return mName;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getTimelineStart() {
        return mTimelineStart;
    }

    public int getTimelineEnd() {
        return mTimelineEnd;
    }

    /** Sets the range (ms); an end before the start is taken as the start. */
    public void setTimeLine(int start, int end) {
        // Example: (-200, 500) becomes 0..500 with mTime 500, and (800, 300) becomes 800..800 with
        // mTime 0.
        mTimelineStart = Math.max(0, start);
        mTimelineEnd = Math.max(mTimelineStart, end);
        mTime = mTimelineEnd - mTimelineStart;
    }

    /** Whether the item shows drag handles. */
    public boolean isDrawHand() {
        return false;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setTouchStatue(int statue) {
        mTouchStatue = statue;
    }

    /** Sets where the item is drawn. */
    public void setShowRectF(RectF rectF) {
        mDrawRectF.set(rectF);
    }

    public RectF getShowRectF() {
        return mDrawRectF;
    }

    public void setCurrentKeyRectF(RectF rectF) {
        if (rectF == null) {
            mCurrentKeyRectF.setEmpty();
        } else {
            mCurrentKeyRectF.set(rectF);
        }
    }

    /** Draws the item: its data, then its extras. */
    public void draw(Canvas canvas) {
        onDrawData(canvas);
        onDrawOther(canvas);
    }

    /** Draws the frame of the selected item. */
    public void drawFrame(Canvas canvas) {
        // There is nothing to outline until setShowRectF has given a non-empty area.
        if (mDrawRectF.isEmpty()) {
            return;
        }
        // The fill style is saved here because key-frame dots rely on it.
        Paint.Style style = mFramePaint.getStyle();
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
        canvas.drawRect(mDrawRectF, mFramePaint);
        mFramePaint.setStyle(style);
    }

    /** X of a time (ms) on the item's rectangle. */
    protected float xOf(int time) {
        // Example: for a range of 1000..3000 on a rectangle with left 100 and width 400, time 2000
        // maps to 100 + 1000 * 400 / 2000 = 300. A zero-length range puts every time on the left
        // edge, which avoids dividing by zero.
        int duration = mTimelineEnd - mTimelineStart;
        if (duration <= 0) {
            return mDrawRectF.left;
        }
        return mDrawRectF.left + (time - mTimelineStart) * mDrawRectF.width() / duration;
    }

    /** Time (ms) of an x on the item's rectangle. */
    protected int calculationTime(int x) {
        // Inverse of xOf: on the same rectangle, x 300 gives a ratio of 0.5 and a time of 2000. An
        // x outside the rectangle gives a time outside the range, because the result is not
        // clamped.
        if (mDrawRectF.width() <= 0) {
            return mTimelineStart;
        }
        float ratio = (x - mDrawRectF.left) / mDrawRectF.width();
        return mTimelineStart + Math.round(ratio * (mTimelineEnd - mTimelineStart));
    }

    /** True when a key frame at {@code frame} ms lies within {@link #KEYFRAME_RANGE} of {@code time}. */
    protected boolean judgeKey(int frame, int time) {
        // The test is inclusive, so frames exactly 100 ms apart still count as one.
        return Math.abs(frame - time) <= KEYFRAME_RANGE;
    }

    /** Draws the mark of key frame {@code index} at {@code time} ms. */
    protected void drawKeyframeItem(Canvas canvas, int time, int index) {
        float x = xOf(time);
        // The radius is a sixth of the row height, but never less than 4 px.
        float r = Math.max(4, mDrawRectF.height() / 6);
        canvas.drawCircle(x, mDrawRectF.centerY(), r, mFramePaint);
    }

    protected void drawName(Canvas canvas) {
        // A null or empty name draws nothing.
        if (TextUtils.isEmpty(mName)) {
            return;
        }
        mDataPaint.setColor(Color.WHITE);
        mDataPaint.getTextBounds(mName, 0, mName.length(), mTextRect);
        // The baseline sits half the measured text height below the row's centre, which centres
        // the glyphs vertically.
        float y = mDrawRectF.centerY() + mTextRect.height() / 2f;
        canvas.drawText(mName, mDrawRectF.left + 10, y, mDataPaint);
    }

    protected void drawBitmap(Canvas canvas) {
        // A missing or recycled bitmap falls back to drawing the name.
        if (mBitmap == null || mBitmap.isRecycled()) {
            drawName(canvas);
            return;
        }
        float h = mDrawRectF.height();
        // The bitmap is scaled to the row height with its aspect ratio kept, and a zero bitmap
        // height counts as 1. The right edge is limited to the row, so a very wide bitmap is
        // squeezed to fit instead of spilling over.
        float w = h * mBitmap.getWidth() / Math.max(1, mBitmap.getHeight());
        RectF dst = new RectF(mDrawRectF.left, mDrawRectF.top, Math.min(mDrawRectF.right, mDrawRectF.left + w),
                mDrawRectF.bottom);
        canvas.drawBitmap(mBitmap, null, dst, mDataPaint);
    }
}
