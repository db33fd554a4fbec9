/*
 * Static logging facade whose methods each pass the tag, the message and an optional throwable
 * unchanged to the EditorLog method of the same level.
 */
package com.alvaza.utils;

import com.alvaza.internal.editor.utils.EditorLog;

/**
 * log接口
 */
public class Log {

    public static void d(String tag, String msg) {
        EditorLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        EditorLog.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        EditorLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        EditorLog.w(tag, msg);
    }

    /**
     * The three-argument overloads hand the throwable along with the message to the same level.
     */
    public static void d(String tag, String msg, Throwable e) {
        EditorLog.d(tag, msg, e);
    }

    public static void e(String tag, String msg, Throwable e) {
        EditorLog.e(tag, msg, e);
    }

    public static void i(String tag, String msg, Throwable e) {
        EditorLog.i(tag, msg, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        EditorLog.w(tag, msg, e);
    }


}
