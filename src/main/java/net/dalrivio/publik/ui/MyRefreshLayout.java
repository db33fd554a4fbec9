package net.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh, plus "load more" when a list inside is scrolled to its end. Loading more is
 * reported once until {@link #setLoading}(false); {@link #noLoad()} stops it when there is no
 * more to load, {@link #onUpPromat()} allows it again.
 */
public class MyRefreshLayout extends SwipeRefreshLayout {
    public interface OnLoadListener {
        void onLoad();
    }

    public OnLoadListener loadListener;
    public boolean loading = false;
    public boolean canLoad = true;

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Nothing more to load. */
    public void noLoad() {
        canLoad = false;
        loading = false;
    }

    /** More may be loaded again (after a refresh). */
    public void onUpPromat() {
        canLoad = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the listener for more unless loading already or nothing more is there.
     */
    public void loadMore() {
        if (canLoad && !loading && !isRefreshing() && loadListener != null) {
            loading = true;
            loadListener.onLoad();
        }
    }
}
