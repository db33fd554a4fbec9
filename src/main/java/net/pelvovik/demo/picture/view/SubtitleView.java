/*
 * Holds freehand strokes and text labels over the shown picture and routes touches by mode.
 * MODE_DOODLE records a new Path for each stroke, MODE_TEXT drags the label under the finger, and
 * any other mode ignores touches. Strokes are stored in original-picture pixels, and the canvas is
 * offset and scaled when they are drawn. Label centres are stored as fractions of the display, and
 * their text size is scaled by the same factor. setDisplay should place the picture before touches
 * start, since both the touch conversions and drawing read mDisplay.
 */
package net.pelvovik.demo.picture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import net.pelvovik.demo.picture.model.DoodleInfo;
import net.pelvovik.demo.picture.model.SubtitleInfo;

/**
 * The doodle and text layer of the picture editor, laid over the shown picture. In doodle mode a finger draws a
 * stroke; in text mode a finger moves the text it touches. Strokes are kept in pixels of the original picture and
 * texts as fractions of it, so they land on the saved picture where they were drawn.
 */
public class SubtitleView extends View {
    /**
     * Any value other than MODE_DOODLE or MODE_TEXT makes onTouchEvent decline touches.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DOODLE = 1;
    public static final int MODE_TEXT = 2;

    private final ArrayList<DoodleInfo> mDoodleInfos = new ArrayList<>();
    private final ArrayList<SubtitleInfo> mSubtitleInfos = new ArrayList<>();
    private final RectF mDisplay = new RectF();
    /**
     * Kept at least 1 by setDisplay so scale() never divides by zero.
     */
    private int mOriginalW = 1;
    private int mOriginalH = 1;
    private int mMode = MODE_NONE;
    private int mPaintColor = Color.RED;
    /**
     * Stroke width in view pixels; divided by the scale when a stroke starts, so it looks this
     * wide on screen at that zoom.
     */
    private float mPaintWidth = 8f;
    /**
     * The stroke under the finger. It is already the last entry of mDoodleInfos, so each lineTo
     * shows on the next draw.
     */
    private Path mCurrentPath;
    private SubtitleInfo mTouched;
    private float mLastX, mLastY;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the picture is shown in this view, and the original picture's size. */
    public void setDisplay(RectF display, int originalW, int originalH) {
        if (display != null) {
            mDisplay.set(display);
        } else {
            // A null display covers the whole view.
            mDisplay.set(0, 0, getWidth(), getHeight());
        }
        mOriginalW = Math.max(1, originalW);
        mOriginalH = Math.max(1, originalH);
        invalidate();
    }

    public void setInfos(ArrayList<DoodleInfo> doodleInfos, ArrayList<SubtitleInfo> subtitleInfos) {
        mDoodleInfos.clear();
        mSubtitleInfos.clear();
        if (doodleInfos != null) {
            mDoodleInfos.addAll(doodleInfos);
        }
        if (subtitleInfos != null) {
            mSubtitleInfos.addAll(subtitleInfos);
        }
        invalidate();
    }

    public ArrayList<DoodleInfo> getDoodleInfos() {
        return new ArrayList<>(mDoodleInfos);
    }

    public ArrayList<SubtitleInfo> getSubtitleInfos() {
        return new ArrayList<>(mSubtitleInfos);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public void addSubtitle(SubtitleInfo info) {
        mSubtitleInfos.add(info);
        invalidate();
    }

    /** Takes back the last stroke; false when there is none. */
    public boolean undoDoodle() {
        // Only strokes are undone, newest first; texts stay.
        if (mDoodleInfos.isEmpty()) {
            return false;
        }
        mDoodleInfos.remove(mDoodleInfos.size() - 1).recycle();
        invalidate();
        return true;
    }

    public void clear() {
        mDoodleInfos.clear();
        mSubtitleInfos.clear();
        mCurrentPath = null;
        mTouched = null;
        invalidate();
    }

    private float scale() {
        return mDisplay.width() > 0 ? mDisplay.width() / mOriginalW : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = scale();
        canvas.save();
        // Translating and then scaling maps original pixels into the view. At scale 0.5 with the
        // display's left at 20, x 100 lands at 70.
        canvas.translate(mDisplay.left, mDisplay.top);
        canvas.scale(scale, scale);
        for (DoodleInfo info : mDoodleInfos) {
            canvas.drawPath(info.getPath(), info.getPaint());
        }
        // Restored before the texts because their positions are worked out in view pixels and must
        // not be scaled a second time.
        canvas.restore();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        for (SubtitleInfo info : mSubtitleInfos) {
            applyTextPaint(paint, info, scale);
            // A centre of 0.5 on a 600-wide display whose left is at 20 gives x 320.
            float x = mDisplay.left + info.getCenterX() * mDisplay.width();
            float y = mDisplay.top + info.getCenterY() * mDisplay.height();
            canvas.save();
            canvas.rotate(info.getAngle(), x, y);
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the glyphs vertically on y.
            canvas.drawText(info.getContent(), x, y - (paint.ascent() + paint.descent()) / 2f, paint);
            canvas.restore();
        }
    }

    private static void applyTextPaint(Paint paint, SubtitleInfo info, float scale) {
        // The size is in original-picture pixels, so text shrinks with the display just as the
        // strokes do.
        paint.setTextSize(info.getSize() * scale);
        paint.setColor(info.getColor());
        // The bits combine: bold and italic together give BOLD_ITALIC.
        int style = (info.isBold() ? Typeface.BOLD : 0) | (info.isItalic() ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }

    /** The text under a point of this view, the last drawn first; null when none. */
    SubtitleInfo findSubtitle(float x, float y) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        float scale = scale();
        // Searched from the end because later labels are drawn on top.
        for (int i = mSubtitleInfos.size() - 1; i >= 0; i--) {
            SubtitleInfo info = mSubtitleInfos.get(i);
            applyTextPaint(paint, info, scale);
            String text = info.getContent();
            paint.getTextBounds(text, 0, text.length(), bounds);
            float cx = mDisplay.left + info.getCenterX() * mDisplay.width();
            float cy = mDisplay.top + info.getCenterY() * mDisplay.height();
            float[] pt = {x, y};
            Matrix unrotate = new Matrix();
            // Rotating the touch back by the label's angle around its centre turns the hit test
            // into an upright box check.
            unrotate.setRotate(-info.getAngle(), cx, cy);
            unrotate.mapPoints(pt);
            // The box is at least 20 pixels each way, so short or empty text can still be grabbed.
            float halfW = Math.max(bounds.width(), 20) / 2f;
            float halfH = Math.max(bounds.height(), 20) / 2f;
            if (Math.abs(pt[0] - cx) <= halfW && Math.abs(pt[1] - cy) <= halfH) {
                return info;
            }
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == MODE_DOODLE) {
            return onDoodleTouch(event);
        } else if (mMode == MODE_TEXT) {
            return onTextTouch(event);
        }
        return false;
    }

    private boolean onDoodleTouch(MotionEvent event) {
        float scale = scale();
        // Touch to original pixels: remove the display offset, then divide by the scale.
        float x = (event.getX() - mDisplay.left) / scale;
        float y = (event.getY() - mDisplay.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(mPaintColor);
                // A width of 8 at scale 0.5 is stored as 16 original pixels, which draws 8 wide on
                // screen.
                paint.setStrokeWidth(mPaintWidth / scale);
                // Added when the stroke starts so it is visible while it is being drawn.
                mDoodleInfos.add(new DoodleInfo(mCurrentPath, paint));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                }
                mCurrentPath = null;
                break;
            default:
                break;
        }
        invalidate();
        // Taking every event keeps the whole stroke coming here.
        return true;
    }

    private boolean onTextTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = findSubtitle(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                // A down that hits no label declines the gesture.
                return mTouched != null;
            case MotionEvent.ACTION_MOVE:
                // The size check keeps the fraction maths from dividing by zero.
                if (mTouched != null && mDisplay.width() > 0 && mDisplay.height() > 0) {
                    // Deltas are divided by the display size because centres are fractions: a
                    // 30-pixel move on a 600-wide display adds 0.05.
                    mTouched.setCenter(mTouched.getCenterX() + (event.getX() - mLastX) / mDisplay.width(),
                            mTouched.getCenterY() + (event.getY() - mLastY) / mDisplay.height());
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action drop the grabbed label.
                mTouched = null;
                return true;
        }
    }
}
