/*
 * Runs Runnables on a single-thread pool whose waiting tasks sit in a PriorityBlockingQueue; the
 * pool is created lazily and thrown away entirely on shutdown.
 */
package video.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步操作, 可终止正在运行的任务
 */
public class TaskExecutor {
    public static final String TAG = c7.do__2.do__5("", "");
    public int corePoolSize = 1;
    public int maxPoolSize = 1;
    public int keepAliveSeconds = 30;
    public ExecutorService executor;

    public TaskExecutor() {
        ensureExecutor();
    }

    public void execute(Runnable task) {
        ensureExecutor();
        executor.execute(task);
    }

    public void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts the running task and drops queued ones; clearing the field
            // lets the next execute start a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    public final void ensureExecutor() {
        if (executor == null) {
            // Without a comparator the queue uses natural ordering, so queued tasks must be
            // Comparable, such as PrioritizedTask; the pool fields are read only here.
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                    keepAliveSeconds, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }
}
