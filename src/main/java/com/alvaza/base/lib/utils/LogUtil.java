/*
 * Writes engine log lines through android.util.Log under one shared tag, unless a call passes its
 * own tag. A static switch gates only the d and i levels. The one-argument overloads delegate to
 * the tag-taking ones, so both paths pass the same gate.
 */
package com.alvaza.base.lib.utils;

import android.util.Log;

/**
 * The engine's log. Info and debug lines are written only when debug is enabled; warnings and
 * errors always are.
 */
public class LogUtil {
    /**
     * The tag for the one-argument calls. setTag replaces it, but a null or empty tag leaves it
     * unchanged.
     */
    private static String sTag = "AlvaZa";
    private static boolean sDebug = false;

    private LogUtil() {
    }

    public static void enableDebug(boolean enable) {
        sDebug = enable;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setTag(String tag) {
        if (tag != null && !tag.isEmpty()) {
            sTag = tag;
        }
    }

    public static void d(String msg) {
        d(sTag, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into the text "null" instead of handing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(sTag, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(sTag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(sTag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
