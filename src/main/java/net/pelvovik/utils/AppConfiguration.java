/*
 * Reads and writes two boolean flags in a private SharedPreferences file obtained through
 * Utils.getContext(), and hands out fixed recorder settings and a portrait lock. Every read and
 * write goes through prefs(), which yields null when no context is available; reads then return
 * their default and writes are dropped, so a missing context never raises an exception here.
 */
package net.pelvovik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.alvaza.BaseVirtual;

import net.pelvovik.api.SdkEntry;

/**
 * The editor's settings kept on the device (first-use hints, the capture training flag) and the recorder's
 * output settings.
 */
public class AppConfiguration {

    private static final String PREFS = "editor_configuration";
    private static final String KEY_CANVAS_COVER = "first_canvas_cover";
    private static final String KEY_TRAINING_CAPTURE = "training_capture_video";
    /** Recorder bit rate (kbps). */
    public static final int RECORDER_BITRATE = 4000;

    private static SharedPreferences prefs() {
        Context context = Utils.getContext();
        // A null context gives null preferences, which get and put both check.
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    private static boolean get(String key, boolean def) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getBoolean(key, def) : def;
    }

    private static void put(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() writes to disk in the background, but the new value is visible to the next
            // read at once.
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /** True until the canvas cover hint has been shown once. */
    public static boolean isCanvasCover() {
        // Defaults to true, so a missing key and a missing context both read as "not yet shown".
        return get(KEY_CANVAS_COVER, true);
    }

    public static void setIsFirstCanvasCover(boolean first) {
        put(KEY_CANVAS_COVER, first);
    }

    public static boolean isTrainingCaptureVideo() {
        // Defaults to false when the key is absent or no context is available.
        return get(KEY_TRAINING_CAPTURE, false);
    }

    public static void setTrainingCaptureVideo(boolean training) {
        put(KEY_TRAINING_CAPTURE, training);
    }

    public static int getRecorderBitrate() {
        return RECORDER_BITRATE;
    }

    /** The recorder's output size: 720p, landscape or portrait. */
    public static BaseVirtual.Size getRecorderSize(boolean landscape) {
        // Width first: landscape gives 1280 by 720, portrait 720 by 1280, the same pixel count
        // either way.
        return landscape ? new BaseVirtual.Size(1280, 720) : new BaseVirtual.Size(720, 1280);
    }

    /** Phones keep the editor's screens upright; pads turn freely. */
    public static void fixAspectRatio(Context context) {
        // Contexts that are not an Activity are left alone, and pads are never locked.
        if (context instanceof Activity && !SdkEntry.getSdkService().getUIConfig().isPad()) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
