/*
 * A lazily created singleton that runs editing tasks on one ThreadPoolExecutor backed by a
 * PriorityBlockingQueue. execute rebuilds the pool through init when needed. recycler shuts the
 * pool down and blocks further execute calls, and only an explicit init call lifts that block.
 */
package net.pelvovik.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EditThreadPoolUtils {
    private static final int MAX_POOL_SIZE = 3; // 最大线程数
    private static final int CORE_POOL_SIZE = 1; // 核心线程数
    private static final int KEEP_ALIVE_TIME = 20;
    private ThreadPoolExecutor sThreadPool;
    private BlockingQueue<Runnable> mBlockingQueue;  // 任务等待队列
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile EditThreadPoolUtils singleton;
    private boolean mClose;

    private EditThreadPoolUtils() {
        // This queue has no comparator, so tasks that wait in it must implement Comparable, and
        // they run in compareTo order rather than submission order.
        mBlockingQueue = new PriorityBlockingQueue<>();
        init();
    }

    public static EditThreadPoolUtils getInstance() {
        if (singleton == null) {
            synchronized (EditThreadPoolUtils.class) {
                if (singleton == null) {
                    singleton = new EditThreadPoolUtils();
                }
            }
        }
        return singleton;
    }

    public void clearQueue() {
        if (mBlockingQueue != null)
            mBlockingQueue.clear();
    }

    public void execute(Runnable runnable) {
        // After recycler, tasks are dropped silently until init is called.
        if (mClose)
            return;
        init();
        sThreadPool.execute(runnable);
    }

    public void init() {
        mClose = false;
        if (mBlockingQueue == null) {
            mBlockingQueue = new PriorityBlockingQueue<>();
        }
        if (sThreadPool == null) {
            sThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                    mBlockingQueue, new ThreadPoolExecutor.DiscardOldestPolicy());  //饱和策略，丢弃队列里最久的未执行的任务
        }
    }

    public void recycler() {
        mClose = true;
        if (mBlockingQueue != null) {
            mBlockingQueue.clear();
            mBlockingQueue = null;
        }
        if (sThreadPool != null) {
            // shutdownNow interrupts running tasks and leaves pending ones unrun. Both fields are
            // set to null so that init builds a fresh queue and pool.
            sThreadPool.shutdownNow();
            sThreadPool = null;
        }
    }

    public int size() {
        // Counts only tasks waiting in the queue, not ones already running.
        return mBlockingQueue != null ? mBlockingQueue.size() : 0;
    }
}
