/*
 * Tracks the current and last page of a paged list and, through a scroll listener, asks the loader
 * for the next page when the user scrolls down to the bottom. The caller must report each loaded
 * page with setPage and end each request with onRequstCompleted; until then loadNext refuses, so
 * fast scrolling can't ask for the same page twice. getLoading then tells the adapter whether the
 * footer keeps showing loading or shows the end.
 */
package net.pelvovik.utils.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.pelvovik.adapter.BasePageAdapter;

/**
 * Loads the next page of a paged list when it is scrolled to its footer.
 */
public class PageDataHandler {

    /** Loads page {@code page} (1 = first). */
    public interface OnLoadPage {
        void onLoad(int page);
    }

    private final BasePageAdapter<?> mAdapter;
    private final OnLoadPage mLoader;
    /**
     * Both start at 0, so loadNext does nothing until setPage sets a last page above the current
     * one.
     */
    private int mCurrentPage;
    private int mLastPage;
    private boolean mRequesting;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only a downward scroll (dy > 0) that reaches the end of the list triggers a load;
            // scrolling upward never does.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadNext();
            }
        }
    };

    public PageDataHandler(BasePageAdapter<?> adapter, OnLoadPage loader) {
        mAdapter = adapter;
        mLoader = loader;
    }

    /** The page just loaded and the last page there is. */
    public void setPage(int page, int lastPage) {
        mCurrentPage = page;
        mLastPage = lastPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getLastPage() {
        return mLastPage;
    }

    /** The footer's state after the page just loaded. */
    public BasePageAdapter.FootLoading getLoading() {
        return mCurrentPage < mLastPage ? BasePageAdapter.FootLoading.LOADING : BasePageAdapter.FootLoading.LOADING_END;
    }

    public boolean isRequesting() {
        return mRequesting;
    }

    public void onRequstCompleted() {
        mRequesting = false;
    }

    /** Asks for the next page unless one is loading or all are loaded; returns whether it asked. */
    public boolean loadNext() {
        // For example, after setPage(2, 5) this asks for page 3; after setPage(5, 5) it returns
        // false and asks for nothing.
        if (mRequesting || mCurrentPage >= mLastPage) {
            return false;
        }
        mRequesting = true;
        if (mAdapter != null) {
            mAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING_ING);
        }
        // The flag is set before the call, so a loader that answers synchronously and calls
        // onRequstCompleted inside onLoad still leaves the handler free again.
        mLoader.onLoad(mCurrentPage + 1);
        return true;
    }

    public void addOnScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(mScrollListener);
    }

    public void removeOnScrollListener(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
    }
}
