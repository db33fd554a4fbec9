/*
 * Measures the caption of every text in a list on the main thread, then calls the listener once.
 * measureImmediately copies the list, posts one task to a main-looper handler, and returns at
 * once. That task measures each text that has a caption and then reports success.
 */
package net.pelvovik.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import net.pelvovik.listener.OnMeasureImmediatelyListener;
import net.pelvovik.model.WordInfoExt;

/**
 * Measures texts at once (after a template or draft is applied, their boxes must be measured before play):
 * each text is measured on the main thread and the listener is told when all are.
 */
public class WordMeasureImmediatelyHandler {

    private final OnMeasureImmediatelyListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public WordMeasureImmediatelyHandler(OnMeasureImmediatelyListener listener) {
        mListener = listener;
    }

    /** Starts measuring; false when there is no text to measure (the listener is then not told). */
    public boolean measureImmediately(ArrayList<WordInfoExt> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // The copy keeps the task's items fixed even if the caller changes its list before the
        // task runs.
        final ArrayList<WordInfoExt> texts = new ArrayList<>(list);
        mHandler.post(() -> {
            for (WordInfoExt info : texts) {
                if (info.getCaption() != null) {
                    info.getCaption().measureImmediately();
                }
            }
            if (mListener != null) {
                mListener.onSuccess();
            }
        });
        return true;
    }
}
