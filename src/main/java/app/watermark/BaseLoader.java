/*
 * Gives subclasses a listener, a main-thread Handler and a cancelled flag. cancel and onCancel set
 * the flag, and onLoadFailed checks it, so a failure reported after a cancel, or with no listener,
 * is dropped.
 */
package app.watermark;

import android.os.Handler;
import android.os.Looper;

/**
 * A loader that works in the background and reports to its listener on the main thread, until it
 * is cancelled.
 */
public class BaseLoader {
    public Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that a background thread sees a cancel set from the main thread.
     */
    public volatile boolean cancelled;

    public BaseLoader(Listener listener) {
        this.listener = listener;
    }

    /** Drops the results still to come. */
    public void cancel() {
        cancelled = true;
    }

    public void onCancel() {
        cancel();
    }

    /** Tells the listener that nothing could be loaded, unless the loader was cancelled. */
    public void onLoadFailed() {
        if (listener != null && !cancelled) {
            listener.onFailed();
        }
    }
}
