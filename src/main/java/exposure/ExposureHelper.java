/*
 * Tracks paging state and turns scrolling to a list's bottom into a single request for the next
 * page. Scroll callbacks and direct calls all go through loadMore, whose loading flag blocks a
 * second request until the caller reports the page with finishLoading. setPageInfo does not clear
 * that flag. The scroll listener sits on one list at a time, recorded in attached.
 */
package exposure;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.dalrivio.lite.adapter.BasePageAdapter;

/**
 * Pages of a list loaded page by page: holds the last loaded page and the number of pages, and
 * while its list is shown (between {@link #onResume} and {@link #onPause}) asks for the next page
 * when the list is scrolled to its end, one request at a time.
 */
public class ExposureHelper {

    /** Asked for a page to load. */
    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    public final BasePageAdapter<?> adapter;
    public final OnLoadMoreListener listener;
    public int page = 1;
    public int total = 1;
    public boolean loading;
    public RecyclerView attached;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // There are two triggers: coming to rest at the bottom, or moving down into it. The
            // loading flag keeps the two to one request.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public ExposureHelper(BasePageAdapter<?> adapter, OnLoadMoreListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * @param page  the page just loaded (from 1)
     * @param total the number of pages
     */
    public void setPageInfo(int page, int total) {
        // Clamped so that page is at least 1 and total is at least 0. Example: page 2 of 5 leaves
        // hasMore true, and loadMore asks for page 3; page 5 of 5 stops it.
        this.page = Math.max(1, page);
        this.total = Math.max(0, total);
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    /** True while pages after the last loaded one remain. */
    public boolean hasMore() {
        return page < total;
    }

    /** The page asked for has come (or failed): another may be asked for. */
    public void finishLoading() {
        loading = false;
    }

    /**
     * Asks for the page after the last loaded one, unless one is loading or none is left.
     *
     * @return whether a page was asked for
     */
    public boolean loadMore() {
        // A missing listener also stops the request, and in that case the footer is left as it
        // was.
        if (loading || !hasMore() || listener == null) {
            return false;
        }
        loading = true;
        if (adapter != null) {
            adapter.setFootLoading(BasePageAdapter.FootLoading.LOADING_ING);
        }
        listener.onLoadMore(page + 1);
        return true;
    }

    /** The list is shown: watch its scrolling. */
    public void onResume(RecyclerView recyclerView) {
        if (recyclerView == null || attached == recyclerView) {
            return;
        }
        // Any list watched before is released first, so the listener moves from the old list to
        // the new one.
        onPause(attached);
        recyclerView.addOnScrollListener(scrollListener);
        attached = recyclerView;
    }

    /** The list is hidden: stop watching it. */
    public void onPause(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // A list other than the watched one only loses the listener; the watched list stays
        // recorded.
        if (attached == recyclerView) {
            attached = null;
        }
    }
}
