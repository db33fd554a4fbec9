package app.media5;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.dalrivio.publik.adapter.BaseScrollAdapter;

/**
 * Keeps the player in step with a list of timed items that the user scrolls: while the user drags
 * the list, the first item in view is reported, as its start time (ms) when the list holds timed
 * items, otherwise as its position.
 */
public class ScrollSyncController {
    public interface ProgressListener {
        void onProgress(int progress);
    }

    private RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final RecyclerView.Adapter<?> adapter;
    private ProgressListener listener;
    private boolean attached;
    private boolean running = true;
    private boolean userScroll;
    private int lastReported = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                userScroll = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (userScroll) {
                    report();
                }
                userScroll = false;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            if (userScroll) {
                report();
            }
        }
    };

    public ScrollSyncController(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                RecyclerView.Adapter<?> adapter, ProgressListener listener) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.listener = listener;
    }

    /** The value reported for the item at the position. */
    int valueAt(int position) {
        if (adapter instanceof BaseScrollAdapter) {
            BaseScrollAdapter<?, ?> timed = (BaseScrollAdapter<?, ?>) adapter;
            if (timed.items != null && position < timed.items.size()) {
                return timed.items.get(position).getStart();
            }
        }
        return position;
    }

    private void report() {
        if (!running || listener == null) {
            return;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int value = valueAt(position);
        if (value != lastReported) {
            lastReported = value;
            listener.onProgress(value);
        }
    }

    public void attach() {
        if (!attached && recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            attached = true;
        }
    }

    public void detach() {
        if (attached && recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        attached = false;
        userScroll = false;
    }

    /** Starts listening and reporting. */
    public void start() {
        running = true;
        attach();
    }

    /** Stops reporting; the list may still be scrolled. */
    public void stop() {
        running = false;
    }

    public void release() {
        detach();
        listener = null;
    }

    public void destroy() {
        release();
        recyclerView = null;
    }
}
