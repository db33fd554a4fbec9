/*
 * Holds either a token callback or an id and key pair, depending on which constructor is used.
 * startParseAudio clears the cancel flag and posts one result to the main looper. The listener
 * receives it only if cancel() has not run before the posted task, and that result is always null
 * text with null tips.
 */
package net.pelvovik.mvp.model;

import android.os.Handler;
import android.os.Looper;

import net.pelvovik.api.TokenCallback;
import net.pelvovik.model.bean.FindText;

/**
 * The cloud speech-to-text request of the subtitle recognition ({@link SubtitleFragmentModel}): it takes the
 * credentials (the host's {@link TokenCallback}, else a fixed id and key), sends the exported audio and hands
 * back the recognised lines. The service's address and protocol were hidden strings in the first commit, so
 * no request can be built here: the listener hears that no text came back (null result, null tips), which the
 * editor shows as a failed recognition.
 */
public class Audio2TextModel {

    /** The recognised text, or null with the reason to show ({@code tips}, null for the generic one). */
    public interface OnParseListener {
        void onResult(FindText findText, String tips);
    }

    private final TokenCallback mTokenCallback;
    private final String mSecretId;
    private final String mSecretKey;
    /**
     * Results are posted here, so the listener always runs on the main thread, whichever thread
     * starts the request.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile, so a cancel written from any thread is seen by the task posted to the main thread.
     */
    private volatile boolean mCancel;

    /**
     * Token form: the id and key stay null.
     */
    public Audio2TextModel(TokenCallback callback) {
        mTokenCallback = callback;
        mSecretId = null;
        mSecretKey = null;
    }

    /**
     * Key form: there is no token callback.
     */
    public Audio2TextModel(String secretId, String secretKey) {
        mTokenCallback = null;
        mSecretId = secretId;
        mSecretKey = secretKey;
    }

    /** Starts the recognition of the audio file at {@code path}; the listener is called on the main thread. */
    public void startParseAudio(String path, OnParseListener listener) {
        // Clears an earlier cancel, so a cancel only affects requests started before it.
        mCancel = false;
        // no service address to send the audio to (see the class comment): no text comes back
        mMainHandler.post(() -> {
            // A cancel between the post and its run suppresses the call, and a null listener is
            // skipped.
            if (!mCancel && listener != null) {
                listener.onResult(null, null);
            }
        });
    }

    /** Drops the running request: its listener is no longer called. */
    public void cancel() {
        mCancel = true;
    }

}
