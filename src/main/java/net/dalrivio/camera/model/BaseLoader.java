/*
 * Shared base for loaders that deliver results on the main thread through handler and stop
 * delivering once cancel is called.
 */
package net.dalrivio.camera.model;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the loaders: holds the listener, delivers on the main thread and can be cancelled.
 */
public abstract class BaseLoader {
    public BaseListener listener;
    public boolean canceled = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BaseLoader(BaseListener listener) {
        this.listener = listener;
    }

    /**
     * After this no result reaches the listener.
     */
    public void cancel() {
        // The flag stops results still being computed; removing the handler's callbacks drops
        // results already posted but not yet run.
        canceled = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void onFailed() {
        // A missing listener or a cancelled loader makes this do nothing.
        if (listener != null && !canceled) {
            listener.onFailed();
        }
    }
}
