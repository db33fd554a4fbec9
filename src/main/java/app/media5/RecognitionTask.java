package app.media5;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import listener.SuccessListener;
import net.dalrivio.publik.model.WordInfoExt;

/**
 * Lays out the captions made from a speech recognition: each one's caption is registered and
 * measured off the main thread, then the listener hears of it on the main thread.
 */
public class RecognitionTask {
    public final SuccessListener listener;
    public volatile boolean cancelled = false;

    public RecognitionTask(SuccessListener listener) {
        this.listener = listener;
    }

    public void start(List<WordInfoExt> words) {
        final List<WordInfoExt> list = new ArrayList<>(words);
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable<Void>() {
            @Override
            public void onBackground() {
                for (WordInfoExt word : list) {
                    if (cancelled) {
                        return;
                    }
                    word.registerReceiver();
                    word.refreshCaption(false);
                }
            }

            @Override
            public void onEnd() {
                if (!cancelled && listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
