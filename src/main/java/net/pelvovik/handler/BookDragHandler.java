/*
 * Connects a drag-and-rotate view to the host's text data for one book page. setCheckedIndex picks
 * a caption or a word template from the host's lists and shows its box on the view. The view's
 * rectangle changes are written back into the caption as fractions of the view size. Taps and
 * deletes from the view are passed on to the frame listener, and setData resets the check whenever
 * the page changes.
 */
package net.pelvovik.handler;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.edit.EditAllDragView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.utils.EditStaticCode;

/**
 * The drag frame of a picture book's page: the texts shown on the page (between {@link #setData} start and end)
 * can be checked, moved, scaled, turned and deleted.
 */
public class BookDragHandler implements EditDragView.OnDragListener {

    /** What the book screen hears from the frame. */
    public interface OnEditFrameListener {
        /** Edit the checked text ({@link EditStaticCode#MODE_TEXT_TEMPLATE} or {@link EditStaticCode#MODE_TEXT_NEW}); -1: none. */
        void onEdit(int mode);

        void onClickPosition(float x, float y);

        /** The text with this id is to be deleted. */
        void onDelete(int id);
    }

    private final Context mContext;
    private final VideoHandlerListener mListener;
    private final View mInputLayout;
    private EditAllDragView mDragView;
    private DragBorderLineView mBorderLineView;
    private OnEditFrameListener mFrameListener;
    private int mStart;
    private int mEnd;
    /**
     * -1 while nothing is checked; always set together with mChecked.
     */
    private int mMode = -1;
    /**
     * Holds a WordInfoExt, a WordTemplateInfo or null.
     */
    private Object mChecked;

    public BookDragHandler(Context context, View inputLayout) {
        mContext = context;
        // A context that is not a VideoHandlerListener leaves this null, and then setCheckedIndex
        // does nothing.
        mListener = context instanceof VideoHandlerListener ? (VideoHandlerListener) context : null;
        mInputLayout = inputLayout;
    }

    public void setDragView(EditAllDragView dragView, DragBorderLineView borderLineView) {
        mDragView = dragView;
        mBorderLineView = borderLineView;
        if (dragView != null) {
            dragView.setListener(this);
        }
    }

    public void setFrameListener(OnEditFrameListener listener) {
        mFrameListener = listener;
    }

    /** The page now shown runs from {@code start} to {@code end} (ms); the check is dropped. */
    public void setData(int start, int end) {
        mStart = start;
        mEnd = end;
        uncheck();
    }

    private EditDataHandler data() {
        return mListener != null ? mListener.getParamHandler() : null;
    }

    /** Checks text {@code index} of the word templates (3001) or the texts (3002). */
    public void setCheckedIndex(int index, int mode) {
        EditDataHandler data = data();
        if (data == null || mDragView == null) {
            return;
        }
        mMode = mode;
        mChecked = null;
        // Any mode other than the template mode reads the new-text list.
        if (mode == EditStaticCode.MODE_TEXT_TEMPLATE) {
            ArrayList<WordTemplateInfo> list = data.getWordTemplateList();
            // An out-of-range index leaves mChecked null, which ends in uncheck and resets the
            // mode to -1.
            if (index >= 0 && index < list.size()) {
                mChecked = list.get(index);
            }
        } else {
            ArrayList<WordInfoExt> list = data.getWordNewList();
            if (index >= 0 && index < list.size()) {
                mChecked = list.get(index);
            }
        }
        if (mChecked instanceof WordInfoExt) {
            WordInfoExt word = (WordInfoExt) mChecked;
            RectF box = word.getShowRectF();
            mDragView.setChecked(word.getId(), toView(box), word.getAngle());
        } else if (mChecked instanceof WordTemplateInfo) {
            WordTemplateInfo word = (WordTemplateInfo) mChecked;
            // A template always takes the whole view, with no rotation.
            mDragView.setChecked(word.getId(), new RectF(0, 0, getWidth(), getHeight()), 0);
        } else {
            uncheck();
        }
    }

    private RectF toView(RectF box) {
        if (box == null) {
            // A caption without a box also gets the whole view.
            return new RectF(0, 0, getWidth(), getHeight());
        }
        float w = getWidth();
        float h = getHeight();
        // Stored boxes are fractions of the view: (0.1, 0.2, 0.5, 0.4) on a 1000 x 500 view gives
        // (100, 100, 500, 200).
        return new RectF(box.left * w, box.top * h, box.right * w, box.bottom * h);
    }

    private void uncheck() {
        mChecked = null;
        mMode = -1;
        if (mDragView != null) {
            mDragView.setCheckedPosition();
        }
    }

    public void release() {
        mFrameListener = null;
        if (mDragView != null) {
            mDragView.setListener(null);
        }
    }

    @Override
    public float getWidth() {
        return mDragView != null ? mDragView.getWidth() : 0;
    }

    @Override
    public float getHeight() {
        return mDragView != null ? mDragView.getHeight() : 0;
    }

    @Override
    public boolean onRectChange(RectF rect, float angle) {
        float w = getWidth();
        float h = getHeight();
        // Only captions move. Templates, and a view that has no size yet, are refused, which also
        // keeps the divisions below from dividing by zero.
        if (!(mChecked instanceof WordInfoExt) || w <= 0 || h <= 0) {
            return false;
        }
        WordInfoExt word = (WordInfoExt) mChecked;
        // The inverse of toView: x 500 on a 1000-wide view is stored as 0.5, so the box keeps its
        // place at any view size.
        word.setShowRectF(new RectF(rect.left / w, rect.top / h, rect.right / w, rect.bottom / h));
        word.setAngle(angle);
        return true;
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onClick(boolean enabled, float x, float y) {
        if (mFrameListener == null) {
            return;
        }
        // A tap inside the checked box asks to edit it in the mode it was checked with. Any other
        // tap, or any tap with nothing checked, reports its position.
        if (mChecked != null && mDragView != null && mDragView.isInside(x, y)) {
            mFrameListener.onEdit(mMode);
        } else {
            mFrameListener.onClickPosition(x, y);
        }
    }

    @Override
    public void onDelete() {
        // Only ids of 0 or more are deleted.
        if (mFrameListener != null && mDragView != null && mDragView.wordId >= 0) {
            // The id is read before uncheck, so the listener gets the id that was checked.
            int id = mDragView.wordId;
            uncheck();
            mFrameListener.onDelete(id);
        }
    }

    /** The page's time range (ms). */
    public int[] getRange() {
        // Returns a new array on each call, so changing it does not move the page.
        return new int[]{mStart, mEnd};
    }
}
