package app.animation;

import android.content.Context;
import android.content.SharedPreferences;

import util.StringDecoder;

public class TipPrefs {

    public static final String PREFS_NAME = StringDecoder.decode("", "");
    public static final String KEY_HINT = StringDecoder.decode("", "");
    public static final String KEY_GUIDE = StringDecoder.decode("", "");

    /**
     * Returns true until the hint has been marked as shown.
     */
    public static boolean isHintShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_HINT, true);
    }

    /**
     * Marks the hint as already shown (sets corresponding false in preferences).
     */
    public static void markHintShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(KEY_HINT, false);
        prefsEditor.apply();
    }

    /**
     * Get the flag for the guide animation.
     *
     * @return true if the guide is not yet marked as shown, false otherwise
     */
    public static boolean isGuideShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_GUIDE, true);
    }

    /**
     * Set the guide animation as already shown
     */
    public static void markGuideShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(KEY_GUIDE, false);
        prefsEditor.apply();
    }
}
