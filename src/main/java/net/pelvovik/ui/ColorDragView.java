/*
 * Draws a horizontal row of color circles, one per entry of colorArr, and lets the user pick one
 * by tapping or dragging. onLayout turns each color into a Rect laid out left to right, and onDraw
 * paints a circle in each Rect plus, when enabled, a rounded outline around the chosen one.
 * Touches pass through onTouchEvent into a GestureDetector whose listener moves a press box to the
 * touch point. On release, setIndex finds the item Rect that box fits, and setLocation stores that
 * index and tells the listener. setSelectColor picks an item by color from code and returns a
 * scroll offset.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.publik.ui.ColorPicker;
import net.pelvovik.R;

public class ColorDragView extends View {

    /**************默认色值*****/
    protected int[] colorArr;

    private final Paint mPaint = new Paint();
    /**
     * Selected position in colorArr and mRects; it is -1 after setSelectColor finds no match, and
     * onLayout clamps it back into range.
     */
    private int mIndex = 3;
    //选中的item
    private final Paint mSelectPaint = new Paint();

    private final int mItemWidth = CoreUtils.dpToPixel( 32);
    private final int mRadius = CoreUtils.dpToPixel(25);
    private final int mPading = CoreUtils.dpToPixel(6);
    /**
     * Set on the canvas in onDraw so every shape there is drawn with anti-aliasing and bitmap
     * filtering.
     */
    private PaintFlagsDrawFilter mFilter;

    /*****
     * Item  对应矩形距离
     ***/
    private Rect[] mRects = null;
    /**
     * The box that follows a press: onDown moves it so its center sits on the touch x, setIndex
     * tests it against mRects, and setLocation replaces it with a copy of the chosen item's Rect.
     */
    private Rect mCurrentCheckedRect = new Rect();

    private final int mRoundRadius = CoreUtils.dpToPixel( 16);
    private boolean mIsShowSelect = false;//是否显示Select

    private final RectF mRectF = new RectF();

    private GestureDetector mGesDetector;
    /**
     * True from onDown until the press is resolved, which tells onTouchEvent whether ACTION_UP
     * still has to pick an item itself.
     */
    private boolean mIsForced = false;
    private float mXPosition = -1;

    private ColorPicker.OnColorSelectedListener mColorListener;
    /**
     * Set by onScroll; while it is true, setLocation updates the index without notifying
     * mColorListener.
     */
    private boolean mIsMove = false;
    /**
     * Time of the last accepted ACTION_DOWN, used to drop a new press that arrives less than 400
     * ms later.
     */
    private long mDownTime = 0;
    private int mHalfItemWidth;
    /**
     * Half the screen width in pixels, subtracted in setSelectColor so the returned offset brings
     * the chosen item toward mid-screen.
     */
    private int mWidth;

    public ColorDragView(Context context) {
        this(context, null, 0);
    }

    public ColorDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs once per instance before any layout or touch.
     */
    public ColorDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fills colorArr with the built-in palette when it is empty, sizes mRects to match, and
     * prepares the paints, the draw filter and the gesture detector.
     */
    private void init(Context context) {
        if (colorArr == null || colorArr.length == 0) {
            colorArr = new int[]{
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    -16776961,
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", ""))
            };


        }

        // One Rect per color, so onDraw, setIndex and setLocation can use the same index for
        // mRects and colorArr; onLayout fills in their bounds.
        mRects = new Rect[colorArr.length];
        for (int i = 0; i < mRects.length; i++) {
            mRects[i] = new Rect();
        }

        mPaint.setAntiAlias(true);
        mFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mSelectPaint.setAntiAlias(true);
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setStrokeWidth(5);
        mSelectPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        mWidth = CoreUtils.getMetrics().widthPixels / 2;
        mGesDetector = new GestureDetector(context,
                new pressGestureListener());
    }


    /**
     * Feeds gesture callbacks into the press state shared with the outer view; onTouchEvent hands
     * each event to it before doing its own ACTION_UP work.
     */
    public class pressGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        private pressGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            mIsMove = false;
            mIsForced = true;
            mXPosition = e.getX();
            // Keeps the box's width and top and centers it on the touch x; with 64 px items, a
            // touch at x=100 moves its left edge to 68.
            mCurrentCheckedRect.offsetTo((int) mXPosition - mItemWidth / 2, mCurrentCheckedRect.top);
            // Returning true makes GestureDetector keep reporting the rest of this gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A fling resolves the press here, so mIsForced is already false when onTouchEvent
            // checks ACTION_UP and the item is not picked twice.
            onActionUp();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            mIsMove = true;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Like onFling, this clears mIsForced before onTouchEvent's ACTION_UP check runs.
            mXPosition = e.getX();
            onActionUp();
            return false;
        }

    }

    /**
     * 处理松开时的事件
     */
    private void onActionUp() {
        // Clearing mIsForced first stops onTouchEvent from resolving the same press again.
        mIsForced = false;
        setIndex();
    }


    /**
     * 定位当前的位置
     */
    private void setIndex() {
        //找到当前的位置

        for (int i = 0; i < mRects.length; i++) {
            // An item matches when the press box lies inside its Rect widened by half an item on
            // each side, and the first match wins. With 64 px items, 12 px gaps and a 58 px box at
            // 68..126, item 0 fails because 126 is not below 61+32=93. Item 1 matches because 68
            // >= 79-32=47 and 126 < 137+32=169. If nothing matches, mIndex keeps its old value.
            Rect childRect = mRects[i];
            if (mCurrentCheckedRect.left >= childRect.left - mHalfItemWidth &&
                    mCurrentCheckedRect.right < childRect.right + mHalfItemWidth) {
                mIndex = i;
                break;
            }
        }
        setLocation();
    }

    private void setLocation() {

        // A negative index leaves the press box where it is and notifies no one.
        if (mIndex < 0) {
            return;
        }

        //view 要移动的位置和宽度
        Rect viewRect = mRects[mIndex];
        // The press box becomes a copy of the item's Rect, so the later offsetTo in onDown moves
        // the copy and not the item.
        mCurrentCheckedRect = new Rect(viewRect);
        // Only presses with no scroll reach the listener, so a drag or a fling changes the
        // selection without a callback.
        if (null != mColorListener && !mIsMove) {
            mColorListener.getColor(colorArr[mIndex], mIndex);
        }
    }

    public int getColor() {
        // Falls back to -16777216 when nothing is selected or the index lies outside colorArr.
        if (null != colorArr && mIndex >= 0 && colorArr.length > mIndex) {
            return colorArr[mIndex];
        } else {
            return -16777216;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {

        canvas.setDrawFilter(mFilter);

        final int length = mRects.length;


        for (int i = 0; i < length; i++) {
            mRectF.set(mRects[i]);
            // Items equal to -16777216 (opaque black as an Android ARGB int) first get a circle
            // one pixel wider in color -1 (opaque white), which leaves a thin ring around the fill
            // drawn next.
            if (colorArr[i] == -16777216) {
                mPaint.setColor( -1);
                canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRadius / 2.f + 1.f, mPaint);
            }
            mPaint.setColor(colorArr[i]);
            canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRadius / 2.f, mPaint);
        }

        // The outline is drawn only after setShowSelect(true) and only for an in-range index, so a
        // -1 left by setSelectColor shows no highlight.
        if (mIsShowSelect && mIndex >= 0 && mIndex < mRects.length) {
            mRectF.set(mRects[mIndex]);
            canvas.drawRoundRect(mRectF, mRoundRadius, mRoundRadius, mSelectPaint);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // Set here, not in init, and setIndex reads it, so hit tests use the value from the latest
        // layout.
        mHalfItemWidth = mItemWidth / 2;

        //偏移坐标
        int currentPosition = 0;
        final int length = colorArr.length;
        for (int i = 0; i < length; i++) {
            // Each item takes mItemWidth plus a gap of mPading and is inset by a quarter of
            // mPading on every side. With 64 px items and a 12 px gap, item 0 spans 3..61 and item
            // 1 spans 79..137, with the full height less 3 px at top and bottom.
            mRects[i].set(currentPosition + (mPading / 4),
                    0 + (mPading / 4),
                    currentPosition + mItemWidth - (mPading / 4),
                    getHeight() - (mPading / 4)
            );

            currentPosition += mItemWidth + mPading;
        }

        // Clamping turns a -1 left by setSelectColor into 0 at the next layout, and the press box
        // is then placed on that item.
        mIndex = Math.max(0, Math.min(mIndex, mRects.length - 1));
        mCurrentCheckedRect.set(mRects[mIndex]);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width is one mItemWidth per color; height is the parent's spec size whatever its mode.
        final int widthSize = (mItemWidth) * colorArr.length;
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that comes less than 400 ms after the last accepted one is refused and not
        // consumed, and only accepted presses restart that timer.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long offtime = System.currentTimeMillis() - mDownTime;
            if (offtime < 400) {
                return false;
            }
            mDownTime = System.currentTimeMillis();
        }
        // The detector runs first so onFling or onSingleTapUp can resolve the press before the
        // ACTION_UP check below.
        mGesDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            // Still true only when the gesture ended without a tap or fling, such as a slow drag,
            // in which case the press is resolved here.
            if (mIsForced) {
                mXPosition = event.getX();
                onActionUp();
            }
            // Reset so the next gesture starts with no scroll recorded.
            mIsMove = false;
        }
        // Redraws after every accepted event so the circles and outline follow the current index.
        invalidate();

        return true;
    }
    @Override
    public boolean performClick() {
        return super.performClick();
    }
    /**
     * Replaces any earlier listener, and setLocation calls it only on presses that had no scroll.
     */
    public void setColorChangedListener(ColorPicker.OnColorSelectedListener listener) {
        mColorListener = listener;
    }

    /***
     * 设置当前选项，返回需要滚动到的偏移量
     */
    public int setSelectColor(int color) {
        // Takes the first item whose color equals the argument. If none matches, mIndex becomes -1
        // and the offset is based on the previous index. The offset is the index times mItemWidth
        // minus half the screen width, floored at 0: with 64 px items on a 1080 px screen, index
        // 20 gives 1280-540=740 and index 3 gives 0. The listener is not notified.
        int oldselect = mIndex;
        mIndex = -1;
        for (int i = 0; i < colorArr.length; i++) {
            if (colorArr[i] == color) {
                mIndex = i;
                break;
            }
        }
        invalidate();
        oldselect = mIndex >= 0 ? mIndex * mItemWidth - mWidth : oldselect * mItemWidth - mWidth;
        return Math.max(oldselect, 0);

    }

    /**
     * Only stores the flag, and the outline appears or disappears at the next onDraw.
     */
    public void setShowSelect(boolean isShow) {
        mIsShowSelect = isShow;
    }

}
