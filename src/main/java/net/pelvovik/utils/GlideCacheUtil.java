// Empties Glide's picture caches (memory at once, disk on a worker thread).
package net.pelvovik.utils;

public class GlideCacheUtil {
    private static GlideCacheUtil sInstance;
    /** Empties Glide's memory cache (on the main thread) and its disk cache (off it). */
    public void clearImageAllCache(android.content.Context ctx) {
        if (ctx == null) {
            return;
        }
        // The application context outlives the calling screen, so neither deferred task holds on
        // to an activity.
        final android.content.Context context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Runnable memory = () -> com.bumptech.glide.Glide.get(context).clearMemory();
        // Glide allows clearMemory only on the main thread, so it runs now when already there and
        // is posted otherwise.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            memory.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(memory);
        }
        // clearDiskCache must run off the main thread, so it gets its own thread; this method
        // returns before the disk is emptied.
        new Thread(() -> com.bumptech.glide.Glide.get(context).clearDiskCache()).start();
    }
    public static synchronized net.pelvovik.utils.GlideCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCacheUtil();
        }
        return sInstance;
    }
}
