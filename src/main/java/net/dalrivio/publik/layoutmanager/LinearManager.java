/*
 * Pages through a RecyclerView one item at a time with a PagerSnapHelper and reports page
 * selection and release to a PageChangeListener. When it is attached to a RecyclerView, it
 * registers itself for child attach and detach events and attaches the snap helper.
 * scrollVerticallyBy records the last dy and onScrollStateChanged records the scroll state. Those
 * two fields decide how attach, detach and idle events are reported. pageListener must be set
 * before children attach or scrolling settles, because each callback calls it directly.
 */
package net.dalrivio.publik.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import listener.PageChangeListener;

public class LinearManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener{
    public final String tag = StringDecoder.decode("", "");
    public PageChangeListener pageListener;

    /**
     * Last dy passed to scrollVerticallyBy; its sign tells onChildViewDetachedFromWindow which way
     * the released page left.
     */
    public int scrollDy = 0;
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public PagerSnapHelper snapHelper = new PagerSnapHelper();

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public LinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The RecyclerView is only known here, not in the constructor, so child listening and
        // snapping are wired up on attach.
        view.addOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(view);
    }

    /**
     * 对开始显示的Item，设置完成Selected状态
     * */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        int position = 0;
        position = getPosition(view);
        // A child that attaches during a finger drag is not selected; selection then waits for the
        // idle state in onScrollStateChanged.
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            pageListener.onPageSelected(position, false);
        }
    }

    /**
     * 对于消失的Item，设置为非Selected状态
     * */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        int position = getPosition(view);
        // A positive last dy, e.g. 12, gives onPageRelease(true, position); a dy of 0 or less
        // gives false.
        if (scrollDy > 0) {
            pageListener.onPageRelease(true, position);
        } else {
            pageListener.onPageRelease(false, position);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        scrollState = state;
        // Once scrolling stops, the view the snap helper would settle on is taken as the current
        // page. The flag is true only for the last adapter item, e.g. index 9 of 10 items.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            int index = getPosition(view);
            pageListener.onPageSelected(index, index == this.getItemCount() - 1);
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating so detach callbacks fired during this scroll already see its
        // direction.
        scrollDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

}
