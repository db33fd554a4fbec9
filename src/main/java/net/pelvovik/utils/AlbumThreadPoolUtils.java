/*
 * Lazily creates one shared instance holding a single-thread executor; execute queues tasks there
 * in submission order. The executor is never shut down in this class.
 */
package net.pelvovik.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for reading the device's albums: the picker's loads run one after another, off the main thread.
 */
public class AlbumThreadPoolUtils {
    private static AlbumThreadPoolUtils sInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private AlbumThreadPoolUtils() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances, and with them two
     * worker threads.
     */
    public static synchronized AlbumThreadPoolUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumThreadPoolUtils();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        // A null task is dropped quietly instead of making the executor throw.
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
