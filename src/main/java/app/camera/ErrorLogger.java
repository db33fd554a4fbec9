/*
 * Writes recorder errors to the Android error log under one tag; String.valueOf turns a null
 * message or error into the text "null" instead of throwing.
 */
package app.camera;

import android.util.Log;

/** Logs the errors of the recorder. */
public final class ErrorLogger {
    private static final String TAG = "Recorder";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }
}
