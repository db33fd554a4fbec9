/*
 * Holds a context and the handler that results are posted on, using a main-looper handler when
 * none is given. release only calls stopRecognition, which does nothing here and is meant for
 * subclasses to override.
 */
package app.watermark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Common ground of the speech-to-text clients: the context and the thread that gets the results. */
public class BaseRecognizer {
    public final Context context;
    public final Handler handler;

    /** @param handler thread for results; null for the main thread */
    public BaseRecognizer(Handler handler, Context context) {
        this.context = context;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /** Stops the recognition under way; its result is then dropped. */
    public void stopRecognition() {
    }

    public void release() {
        stopRecognition();
    }
}
