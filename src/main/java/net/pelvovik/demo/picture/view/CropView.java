/*
 * Draws the picture as the data model will save it and turns touches on it into changes to the
 * model. onDraw builds one matrix from the model's mirror, scale, angle, crop and centre, fits the
 * result into 90% of the view, and masks the area outside the crop frame. onTouchEvent picks a
 * mode on the first touch (move the picture, drag the frame corner, or pinch) and writes every
 * move straight into the model. mBackup is a copy taken in setDataModel and again in setBitmap;
 * isChange compares against it and restoreData copies it back. recycler drops the bitmap and the
 * snapshot.
 */
package net.pelvovik.demo.picture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.pelvovik.demo.picture.EditDataModel;

/**
 * The crop screen of the picture editor. It shows the picture as the data model will save it (mirrored, scaled,
 * turned and moved over the background colour) with the crop frame over it: one finger moves the picture under the
 * frame, two fingers scale it, and the frame's lower right corner resizes the frame. Every change is written to the
 * data model at once; {@link #restoreData()} puts back what the model held when the picture was set.
 */
public class CropView extends View {

    /** The user has started to change the frame's proportion. */
    public interface OnCropListener {
        void onChangeProportion();
    }

    /**
     * Distance in view pixels, on each axis, within which a touch grabs the frame's lower right
     * corner.
     */
    private static final float CORNER_TOUCH = 48f;
    private EditDataModel mDataModel;
    private EditDataModel mBackup;
    private Bitmap mBitmap;
    private OnCropListener mListener;
    private final RectF mImageRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * 0 idle, 1 moving the picture, 2 resizing the frame, 3 pinching.
     */
    private int mTouchMode;
    /**
     * The last finger position and the last distance between two fingers, used to turn moves into
     * deltas.
     */
    private float mLastX, mLastY, mLastSpan;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3f);
        mFramePaint.setColor(Color.WHITE);
        // Semi-transparent black for the area outside the frame.
        mMaskPaint.setColor(0x99000000);
    }

    public void setDataModel(EditDataModel dataModel) {
        mDataModel = dataModel;
        mBackup = backup(dataModel);
    }

    public void setListener(OnCropListener listener) {
        mListener = listener;
    }

    /** The picture to crop; what the model holds now is what {@link #restoreData()} goes back to. */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Taking the snapshot again means restore goes back to the model as it was when this
        // picture arrived.
        mBackup = backup(mDataModel);
        invalidate();
    }

    private static EditDataModel backup(EditDataModel model) {
        if (model == null) {
            return null;
        }
        model.getCrop();
        return model.copy();
    }

    /**
     * Redraws after the model changed: 0 reset, 1 mirror, 2 rotate, 3 frame proportion, 4 background colour.
     */
    public void refresh(int type) {
        // Every type leads to a full redraw from the model.
        invalidate();
    }

    /** Whether the crop settings differ from those when the picture was set. */
    public boolean isChange() {
        if (mDataModel == null || mBackup == null) {
            return false;
        }
        // Floats are compared exactly, so any drag, however small, counts as a change.
        return !mDataModel.getCrop().equals(mBackup.getCrop())
                || mDataModel.getAngle() != mBackup.getAngle()
                || mDataModel.getScale() != mBackup.getScale()
                || mDataModel.getCenterX() != mBackup.getCenterX()
                || mDataModel.getCenterY() != mBackup.getCenterY()
                || mDataModel.getBgColor() != mBackup.getBgColor()
                || mDataModel.isMirrorH() != mBackup.isMirrorH()
                || mDataModel.isMirrorV() != mBackup.isMirrorV();
    }

    /** Puts back the crop settings of when the picture was set. */
    public void restoreData() {
        if (mDataModel == null || mBackup == null) {
            return;
        }
        // A fresh RectF, so the model is never handed the snapshot's own rect.
        mDataModel.setCrop(new RectF(mBackup.getCrop()));
        mDataModel.setAngle(mBackup.getAngle());
        mDataModel.setScale(mBackup.getScale());
        mDataModel.setCenterX(mBackup.getCenterX());
        mDataModel.setCenterY(mBackup.getCenterY());
        mDataModel.setBgColor(mBackup.getBgColor());
        mDataModel.setMirrorH(mBackup.isMirrorH());
        mDataModel.setMirrorV(mBackup.isMirrorV());
        invalidate();
    }

    public void recycler() {
        mBitmap = null;
        mBackup = null;
    }

    /** The picture fitted in the view. */
    private RectF imageRect() {
        // The rect is reused between calls. It stays empty when there is no bitmap or the view is
        // not laid out yet, and callers check for that.
        mImageRect.setEmpty();
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return mImageRect;
        }
        // Fits 90% of the view and keeps the aspect ratio. A 1000x800 view and a 2000x1000 bitmap
        // give s = min(0.45, 0.72) = 0.45, a 900x450 rect from (50,175) to (950,625).
        float s = Math.min(getWidth() * 0.9f / mBitmap.getWidth(), getHeight() * 0.9f / mBitmap.getHeight());
        float w = mBitmap.getWidth() * s;
        float h = mBitmap.getHeight() * s;
        mImageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        return mImageRect;
    }

    /** The crop frame in view pixels (the model's crop, a part of the picture from its upper left corner). */
    private RectF frameRect(RectF image) {
        // The frame always starts at the image's upper left corner and is sized by the crop's
        // width and height. Crop (0,0,0.5,0.8) in the 900x450 rect above gives (50,175) to
        // (500,535).
        RectF crop = mDataModel.getCrop();
        return new RectF(image.left, image.top, image.left + image.width() * crop.width(),
                image.top + image.height() * crop.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled() || mDataModel == null) {
            return;
        }
        RectF image = imageRect();
        if (image.isEmpty()) {
            return;
        }
        Paint bg = new Paint();
        bg.setColor(mDataModel.getBgColor());
        // The background colour fills the whole fitted rect, so it shows wherever the moved or
        // shrunk picture leaves gaps.
        canvas.drawRect(image, bg);
        // s maps bitmap pixels to view pixels.
        float s = image.width() / mBitmap.getWidth();
        Matrix matrix = new Matrix();
        float cx = mBitmap.getWidth() / 2f;
        float cy = mBitmap.getHeight() / 2f;
        // Mirrors flip about the bitmap's centre, before scaling: isMirrorV flips x and isMirrorH
        // flips y.
        if (mDataModel.isMirrorV()) {
            matrix.postScale(-1f, 1f, cx, cy);
        }
        if (mDataModel.isMirrorH()) {
            matrix.postScale(1f, -1f, cx, cy);
        }
        matrix.postScale(mDataModel.getScale(), mDataModel.getScale(), cx, cy);
        RectF crop = mDataModel.getCrop();
        // Turns about the crop's centre, in bitmap pixels.
        matrix.postRotate(mDataModel.getAngle(), mBitmap.getWidth() * crop.centerX(), mBitmap.getHeight() * crop.centerY());
        // The centre's offset from 0.5 moves the picture by that fraction of the bitmap: a centre
        // x of 0.6 moves it right by 0.1 of the width.
        matrix.postTranslate((mDataModel.getCenterX() - 0.5f) * mBitmap.getWidth(), (mDataModel.getCenterY() - 0.5f) * mBitmap.getHeight());
        // Scaling by s and moving to the fitted rect come last, so the earlier steps work in
        // bitmap pixels.
        matrix.postScale(s, s);
        matrix.postTranslate(image.left, image.top);
        canvas.save();
        // Clipped so that a moved or enlarged picture does not draw outside the fitted rect.
        canvas.clipRect(image);
        canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
        canvas.restore();
        RectF frame = frameRect(image);
        // Because the frame sits at the upper left, two strips cover the rest of the image. One
        // runs below the frame across the full width; the other runs to the frame's right, down to
        // the frame's bottom.
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, mMaskPaint);
        canvas.drawRect(frame.right, image.top, image.right, frame.bottom, mMaskPaint);
        canvas.drawRect(frame, mFramePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataModel == null || mBitmap == null) {
            return false;
        }
        RectF image = imageRect();
        if (image.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF frame = frameRect(image);
                // A touch within CORNER_TOUCH of the corner on both axes resizes the frame; a
                // touch anywhere else moves the picture.
                boolean corner = Math.abs(event.getX() - frame.right) < CORNER_TOUCH
                        && Math.abs(event.getY() - frame.bottom) < CORNER_TOUCH;
                mTouchMode = corner ? 2 : 1;
                if (corner && mListener != null) {
                    // The listener is told as soon as the corner is grabbed, before any move.
                    mListener.onChangeProportion();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinching for the rest of the gesture.
                mTouchMode = 3;
                mLastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == 1) {
                    // Deltas are fractions of the fitted rect: dragging 90 px across a 900 px wide
                    // rect adds 0.1 to centre x.
                    mDataModel.setCenterX(mDataModel.getCenterX() + (event.getX() - mLastX) / image.width());
                    mDataModel.setCenterY(mDataModel.getCenterY() + (event.getY() - mLastY) / image.height());
                } else if (mTouchMode == 2) {
                    RectF crop = mDataModel.getCrop();
                    // The finger's position as a fraction of the rect, clamped to 0.1..1, becomes
                    // the crop's right and bottom; left and top are kept.
                    float w = clamp((event.getX() - image.left) / image.width());
                    float h = clamp((event.getY() - image.top) / image.height());
                    mDataModel.setCrop(new RectF(crop.left, crop.top, w, h));
                } else if (mTouchMode == 3 && event.getPointerCount() > 1) {
                    float span = span(event);
                    // Skipped while the last span is 0, which avoids dividing by zero. The ratio
                    // of spans scales the picture, clamped to 0.2..5: a scale of 1.0 with fingers
                    // moving from 200 to 300 px apart gives 1.5.
                    if (mLastSpan > 0) {
                        mDataModel.setScale(Math.max(0.2f, Math.min(5f, mDataModel.getScale() * span / mLastSpan)));
                    }
                    mLastSpan = span;
                }
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            default:
                // Up, cancel and a lifted second finger end the gesture. A finger still down moves
                // nothing until the next ACTION_DOWN.
                mTouchMode = 0;
                return true;
        }
    }

    private static float clamp(float v) {
        // Keeps each side of the frame at least a tenth of the image's.
        return Math.max(0.1f, Math.min(1f, v));
    }

    private static float span(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            // Fewer than two fingers give 0, which the pinch step treats as no span.
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
