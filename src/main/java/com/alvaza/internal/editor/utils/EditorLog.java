/*
 * Static logging front for the editor core over android.util.Log. Debug and info calls are dropped
 * unless EditorUtils.isLogEnabled() is true, which holds only after EditorUtils.init was given
 * debug true. Warning and error calls always reach Log. The long-named aliases route through d, i,
 * w and e, so they follow the same gating.
 */
package com.alvaza.internal.editor.utils;

import android.util.Log;

/**
 * The editor core's log. Debug and info lines are written only when the editor's log is enabled
 * ({@link EditorUtils#isLogEnabled()}); warnings and errors always are.
 */
public final class EditorLog {
    private EditorLog() {
    }

    public static void d(String tag, String msg) {
        if (EditorUtils.isLogEnabled()) {
            // String.valueOf turns a null message into the text null instead of passing null on to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (EditorUtils.isLogEnabled()) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (EditorUtils.isLogEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (EditorUtils.isLogEnabled()) {
            Log.i(tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Like every alias below, this adds nothing of its own and is only as visible as the short
     * form it calls.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warning(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
