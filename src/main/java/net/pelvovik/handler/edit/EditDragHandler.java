/*
 * Links a drag frame view to the text or sticker being edited. edit() takes the item from the
 * parameter handler's lists, pauses playback and shows the frame by scaling the item's fractional
 * box to preview pixels. While the user drags, onRectChange turns the frame's pixel rect back into
 * fractions and writes it into the item. At most one of mWordInfoExt and mStickerInfo is set at a
 * time, and mPreview keeps the frame hidden. onSave and release clear the item.
 */
package net.pelvovik.handler.edit;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.utils.EditStaticCode;

/**
 * Moves, scales and turns the text or sticker being edited with the drag frame over the preview. The item's box
 * is kept in fractions of the preview; the frame works in the preview's pixels.
 */
public class EditDragHandler implements EditDragView.OnDragListener {

    /** What the screen hears from the drag frame. */
    public interface OnEditFrameListener {
        void onClickPosition(float x, float y);

        /** The edited item's data changed. */
        void onFreshData();

        void onDelete();

        void onEdit(boolean edit);

        void onKeyframe(boolean add);
    }

    /** The text being edited, or null. */
    public WordInfoExt mWordInfoExt;
    /** The sticker being edited, or null. */
    public StickerInfo mStickerInfo;

    private final Context mContext;
    private final VideoHandlerListener mListener;
    private final View mInputLayout;
    private final boolean mPad;
    private final boolean mKeyframe;
    private EditDragView mDragView;
    private DragBorderLineView mBorderLineView;
    private OnEditFrameListener mFrameListener;
    private boolean mPreview;

    public EditDragHandler(Context context, VideoHandlerListener listener, View inputLayout, boolean pad,
                           boolean keyframe) {
        mContext = context;
        mListener = listener;
        mInputLayout = inputLayout;
        mPad = pad;
        mKeyframe = keyframe;
    }

    /**
     * Registers this handler as the frame's listener and hides the frame until an item is edited.
     */
    public void setDragView(EditDragView dragView, DragBorderLineView borderLineView, Object unused) {
        mDragView = dragView;
        mBorderLineView = borderLineView;
        if (dragView != null) {
            dragView.setListener(this);
            dragView.setVisibility(View.GONE);
        }
    }

    public void setFrameListener(OnEditFrameListener listener) {
        mFrameListener = listener;
    }

    public boolean isEditing() {
        return mWordInfoExt != null || mStickerInfo != null;
    }

    /**
     * Starts editing item {@code position} of the texts ({@link EditStaticCode#MODE_TEXT_NEW},
     * {@link EditStaticCode#MODE_TEXT}) or stickers ({@link EditStaticCode#MODE_STICKER}).
     */
    public void edit(int position, int mode) {
        // Both fields are cleared first, so a bad position or an unknown mode leaves nothing
        // edited: showFrame then hides the frame and onEdit(false) is reported.
        EditDataHandler data = mListener != null ? mListener.getParamHandler() : null;
        mWordInfoExt = null;
        mStickerInfo = null;
        if (data != null) {
            if (mode == EditStaticCode.MODE_TEXT_NEW || mode == EditStaticCode.MODE_TEXT) {
                ArrayList<WordInfoExt> list = data.getWordNewList();
                // Out-of-range positions are ignored, e.g. position 3 in a list of 3 selects
                // nothing.
                if (position >= 0 && position < list.size()) {
                    mWordInfoExt = list.get(position);
                }
            } else if (mode == EditStaticCode.MODE_STICKER) {
                ArrayList<StickerInfo> list = data.getStickerInfo();
                if (position >= 0 && position < list.size()) {
                    mStickerInfo = list.get(position);
                }
            }
        }
        // Playback pauses only when an item was actually found.
        if (isEditing() && mListener != null) {
            mListener.onVideoPause();
        }
        showFrame();
        if (mFrameListener != null) {
            mFrameListener.onEdit(isEditing());
        }
    }

    /** The edited item's box in fractions of the preview, or null. */
    public RectF getItemRect() {
        if (mWordInfoExt != null) {
            return mWordInfoExt.getShowRectF();
        }
        if (mStickerInfo != null && mStickerInfo.getRectOriginal() != null) {
            // a sticker's box is kept in pixels of its parent
            RectF r = mStickerInfo.getRectOriginal();
            // Falls back to the current preview size when the sticker has no stored parent size,
            // and returns null if both sizes are zero. Example: left 100 in a parent 400 wide
            // gives 0.25.
            float pw = mStickerInfo.getParentWidth() > 0 ? mStickerInfo.getParentWidth() : getWidth();
            float ph = mStickerInfo.getParentHeight() > 0 ? mStickerInfo.getParentHeight() : getHeight();
            return pw > 0 && ph > 0 ? new RectF(r.left / pw, r.top / ph, r.right / pw, r.bottom / ph) : null;
        }
        return null;
    }

    private float itemAngle() {
        if (mWordInfoExt != null) {
            return mWordInfoExt.getAngle();
        }
        if (mStickerInfo != null) {
            return mStickerInfo.getRotateAngle();
        }
        return 0;
    }

    private void showFrame() {
        if (mDragView == null) {
            return;
        }
        RectF rect = getItemRect();
        // With no box there is nothing to place, so the frame hides just as it does when nothing
        // is edited or preview is on.
        if (!isEditing() || rect == null || mPreview) {
            mDragView.setVisibility(View.GONE);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // Fractions become pixels, e.g. left 0.25 in a preview 720 wide puts the frame at 180.
        mDragView.setData(new RectF(rect.left * w, rect.top * h, rect.right * w, rect.bottom * h), itemAngle());
        mDragView.setVisibility(View.VISIBLE);
    }

    /** The play position (ms) moved: the frame shows only while the edited item is on screen. */
    public void onGetPosition(int position) {
        if (mDragView == null || !isEditing()) {
            return;
        }
        // mStickerInfo is non-null here because isEditing() passed and mWordInfoExt is null.
        int start = mWordInfoExt != null ? mWordInfoExt.getStart() : mStickerInfo.getStart();
        int end = mWordInfoExt != null ? mWordInfoExt.getEnd() : mStickerInfo.getEnd();
        // The range is inclusive, so a position equal to end still shows the frame.
        boolean inside = position >= start && position <= end;
        // Only visibility changes here; the frame's rect is not refreshed.
        mDragView.setVisibility(inside && !mPreview ? View.VISIBLE : View.GONE);
    }

    /** While previewing, the frame hides. */
    public void onPreview(boolean preview) {
        mPreview = preview;
        showFrame();
    }

    /** Ends editing: the item keeps its box, the frame hides. */
    public void onSave() {
        // Recorded before clearing, so onFreshData fires only when something was being edited.
        boolean edited = isEditing();
        mWordInfoExt = null;
        mStickerInfo = null;
        if (mDragView != null) {
            mDragView.setVisibility(View.GONE);
        }
        if (edited && mFrameListener != null) {
            mFrameListener.onFreshData();
        }
    }

    public void release() {
        // Unlike onSave, this clears the frame listener and detaches from the frame but does not
        // hide the frame.
        mWordInfoExt = null;
        mStickerInfo = null;
        mFrameListener = null;
        if (mDragView != null) {
            mDragView.setListener(null);
        }
    }

    // ---- the drag frame

    @Override
    public float getWidth() {
        // The editor's size is preferred when positive. Otherwise the drag view's own size is
        // used, or 0 with no view; callers treat 0 as not yet laid out.
        if (mListener != null && mListener.getEditor() != null && mListener.getEditor().getWidth() > 0) {
            return mListener.getEditor().getWidth();
        }
        return mDragView != null ? mDragView.getWidth() : 0;
    }

    @Override
    public float getHeight() {
        if (mListener != null && mListener.getEditor() != null && mListener.getEditor().getHeight() > 0) {
            return mListener.getEditor().getHeight();
        }
        return mDragView != null ? mDragView.getHeight() : 0;
    }

    @Override
    public boolean onRectChange(RectF rect, float angle) {
        float w = getWidth();
        float h = getHeight();
        // Returns false without touching the item when nothing is edited or no size is known,
        // which also avoids dividing by zero below.
        if (!isEditing() || w <= 0 || h <= 0) {
            return false;
        }
        // Pixels become fractions, e.g. a rect from 180 to 540 in a width of 720 becomes 0.25 to
        // 0.75.
        RectF box = new RectF(rect.left / w, rect.top / h, rect.right / w, rect.bottom / h);
        if (mWordInfoExt != null) {
            mWordInfoExt.setShowRectF(box);
            mWordInfoExt.setAngle(angle);
        } else {
            // The sticker stores a copy of the pixel rect and the size it was measured against, so
            // getItemRect can rescale it later.
            mStickerInfo.setRectOriginal(new RectF(rect));
            mStickerInfo.setParent(w, h);
            mStickerInfo.setRotateAngle(angle);
            for (com.alvaza.models.caption.CaptionLiteObject lite : mStickerInfo.getList()) {
                lite.setShowRectF(new RectF(box));
                // The caption angle is negated and truncated to int, e.g. 30.7 becomes -30.
                lite.setAngle(-(int) angle);
                if (mListener != null && mListener.getEditorVideo() != null) {
                    // Each updated caption object is handed to the video editor right away, once
                    // per drag step.
                    mListener.getEditorVideo().fastCaptionLiteRect(lite);
                }
            }
        }
        return true;
    }

    @Override
    public void onTouchDown() {
        if (mListener != null) {
            // Pausing at the start of a touch keeps the item still while the frame is moved.
            mListener.onVideoPause();
        }
    }

    @Override
    public void onTouchUp() {
        // The data change is reported once, when the gesture ends, rather than on every move.
        if (mFrameListener != null && isEditing()) {
            mFrameListener.onFreshData();
        }
    }

    @Override
    public void onClick(boolean enabled, float x, float y) {
        // Only the coordinates are forwarded; the enabled flag is dropped.
        if (mFrameListener != null) {
            mFrameListener.onClickPosition(x, y);
        }
    }

    @Override
    public void onDelete() {
        // Only passes the request on; this handler keeps its item until onSave or release.
        if (mFrameListener != null) {
            mFrameListener.onDelete();
        }
    }
}
