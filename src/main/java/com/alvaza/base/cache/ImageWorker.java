/*
 * Drives asynchronous thumbnail loading. loadImage serves a cache hit at once; otherwise it shows
 * the loading bitmap and queues a pool task. The task waits while work is paused, builds the
 * bitmap through the subclass, stores it in the cache and posts it to the main thread. The view's
 * tag holds the key of the latest request, and a result is shown only if the tag still matches, so
 * recycled list views don't flash old items. The pause and exit flags are shared between the main
 * thread and pool threads: pauseWork is guarded by pauseLock, and exitTasksEarly is volatile.
 * addImageCache must be called before loading for results to be cached at all.
 */
package com.alvaza.base.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

/**
 * Loads bitmaps into ImageViews off the main thread, through a memory cache. A view gets the
 * loading picture first; when a view is reused for another item before its bitmap arrives, the
 * late bitmap is dropped. Subclasses say how an item becomes a bitmap.
 */
public abstract class ImageWorker {
    /**
     * Results are applied through the main looper, because views may only be touched on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final Resources resources;
    private ImageCache imageCache;
    private Bitmap loadingBitmap;
    /**
     * Read by pool threads and posted runnables without the lock, hence volatile.
     */
    private volatile boolean exitTasksEarly;
    private final Object pauseLock = new Object();
    /**
     * Guarded by pauseLock. Tasks wait on that lock while this is true.
     */
    private boolean pauseWork;

    protected ImageWorker(Context context) {
        resources = context.getResources();
    }

    /** The bitmap for data, read on a pool thread; null when it can't be made. */
    protected abstract Bitmap processBitmap(Object data);

    /** The cache key of data. */
    protected String keyOf(Object data) {
        return String.valueOf(data);
    }

    public void addImageCache(Context context, ImageCache.ImageCacheParams params) {
        imageCache = new ImageCache(params);
    }

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(resources, resId);
    }

    public void setLoadingImage(Bitmap bitmap) {
        loadingBitmap = bitmap;
    }

    /** While set, pending loads are dropped (the screen is going away). */
    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        // Clearing the pause wakes any waiting tasks, so they can see the exit flag and return
        // instead of hanging.
        setPauseWork(false);
    }

    /** While set, loads wait (for example during a fling). */
    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                // Wakes every task waiting in the loop below. Setting the pause never notifies,
                // because tasks check the flag themselves.
                pauseLock.notifyAll();
            }
        }
    }

    public void loadImage(final Object data, final ImageView imageView) {
        if (data == null || imageView == null) {
            return;
        }
        final String key = keyOf(data);
        Bitmap cached = imageCache != null ? imageCache.getBitmapFromMemCache(key) : null;
        // The tag is set before anything else touches the view, so an older request still in
        // flight no longer matches and is ignored.
        imageView.setTag(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // If no loading image was set, this is null and the view is cleared.
        imageView.setImageBitmap(loadingBitmap);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pauseLock) {
                    // A loop rather than a single wait, so a spurious wakeup or a pause set again
                    // still holds the task. The exit flag ends the wait.
                    while (pauseWork && !exitTasksEarly) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupted task gives up without loading.
                            return;
                        }
                    }
                }
                if (exitTasksEarly) {
                    return;
                }
                final Bitmap bitmap = processBitmap(data);
                // The bitmap is cached even when the view has since moved on, so a later request
                // for the same key is served from memory.
                if (bitmap != null && imageCache != null) {
                    imageCache.addBitmapToCache(key, bitmap);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread. The tag check drops results for a view that was
                        // reused for another key, and the exit flag drops results after the screen
                        // is going away.
                        if (!exitTasksEarly && bitmap != null && key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Empties the memory cache. */
    public void cleanUpCache() {
        if (imageCache != null) {
            imageCache.clearCache();
        }
    }

    /** Nothing is kept on disk, so there is nothing to write out. */
    public void flushCache() {
    }
}
