/*
 * Static wrapper over one private SharedPreferences file that stores feature flags, a size limit,
 * quality, level and timeout mode under fixed keys. init must run first, because it fills the
 * shared prefs field that every accessor reads through getPrefs. Getters return fixed defaults
 * when a key is absent. getTimeoutMs and getPreviewSize turn the stored mode and quality into
 * milliseconds and pixel sizes.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.CoreUtils;

import util.StringDecoder;

public class AppSettings {

    public static final String timeoutModeKey = StringDecoder.decode("", "");
    public static final String flagKey = StringDecoder.decode("", "");
    public static final String limitKey = StringDecoder.decode("", "");
    public static final String timeoutKey = StringDecoder.decode("", "");
    public static final String qualityKey = StringDecoder.decode("", "");
    public static final String toggleKey = StringDecoder.decode("", "");
    public static final String enabledKey = StringDecoder.decode("", "");
    public static final String levelKey = StringDecoder.decode("", "");

    public static SharedPreferences prefs;

    /**
     * Initializes the preferences. Must be called before any other method.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    // --- Feature Flags ---

    public static boolean isEnabled() {
        return getPrefs().getBoolean(enabledKey, false);
    }

    public static void setEnabled(boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(enabledKey, value);
        // apply updates the in-memory preferences at once, so later getters see the value, and it
        // writes to disk in the background.
        editor.apply();
    }

    public static boolean isToggle() {
        return getPrefs().getBoolean(toggleKey, false);
    }

    public static void setToggle(boolean state) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(toggleKey, state);
        editor.apply();
    }

    // --- Timeout ---

    public static int getTimeoutMode() {
        // Falls back to mode 1 when init has not yet set prefs.
        SharedPreferences storage = getPrefs();
        if (storage == null) {
            return 1;
        }
        return storage.getInt(timeoutKey, 1);
    }

    /**
     * @return 180000 for mode 2, 60000 for mode 1, otherwise 15000.
     */
    public static int getTimeoutMs() {
        // With no stored mode, the default 1 yields 60000. Any value besides 1 and 2, such as 0,
        // yields 15000.
        int mode = getTimeoutMode();
        if (mode == 2) {
            return 180000;
        }
        if (mode == 1) {
            return 60000;
        }
        return 15000;
    }

    // --- Size Limit ---

    public static int getMinSize() {
        // Stored values below 400 are raised to 400, so 250 becomes 400. With no stored value the
        // result is 3500.
        return Math.max(400, getPrefs().getInt(limitKey, 3500));
    }

    // --- Quality ---

    public static int getQuality() {
        SharedPreferences storage = getPrefs();
        if (storage == null) {
            return 2;
        }
        return storage.getInt(qualityKey, 2);
    }

    public static void setQuality(int quality) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(qualityKey, quality);
        editor.apply();
    }

    // --- Level ---

    public static int getLevel() {
        return getPrefs().getInt(levelKey, 0);
    }

    public static void setLevel(int level) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Clamps to 0..2 before storing, so 5 is saved as 2 and -1 as 0.
        editor.putInt(levelKey, Math.max(0, Math.min(2, level)));
        editor.apply();
    }

    // --- Batch Settings ---

    public static void saveSettings(int minSize, int quality, int timeoutMode) {
        // Writes all three values through one editor so a single apply persists them together.
        // minSize is stored as given, and getMinSize applies its 400 floor on read.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(limitKey, minSize);
        editor.putInt(qualityKey, quality);
        editor.putInt(timeoutKey, timeoutMode);
        editor.apply();
    }

    // --- Utilities ---

    public static int getMaxItems() {
        return 100;
    }

    /**
     * Returns the target dimensions for the given aspect ratio and quality.
     */
    public static BaseVirtual.Size getPreviewSize(int aspectRatio) {
        // Quality 0, 1 and 3 select base widths of 360, 480 and 1080. Any other value, including
        // the default 2, falls to the 720 branch.
        int qualityLevel = getQuality();
        BaseVirtual.Size target = new BaseVirtual.Size(0, 0);
        DisplayMetrics dm = CoreUtils.getMetrics();
        // Width over height of the display. The float addend forces floating division, since int
        // division would give 0 on a portrait screen.
        float deviceAspect = dm.widthPixels / (dm.heightPixels + 0.0f);

        if (qualityLevel == 0) {
            // The codes map to shapes by the sizes set: 1 is square, 2 is 3:4 portrait, 3 is 4:3
            // landscape and 5 is 16:9 landscape. The other quality branches repeat this mapping at
            // their own base width.
            if (aspectRatio == 1) {
                target.set(360, 360);
            } else if (aspectRatio == 2) {
                target.set(360, 480);
            } else if (aspectRatio == 3) {
                target.set(480, 360);
            } else if (aspectRatio == 5) {
                target.set(640, 360);
            } else if (aspectRatio == 0) {
                // Aspect 0 follows the device shape. On a 1080x2160 display deviceAspect is 0.5,
                // so this gives 360x720.
                target.set(360, (int) (360.0f / deviceAspect));
            } else {
                // Any aspect code not handled above gets a 9:16 portrait size.
                target.set(360, 640);
            }
        } else if (qualityLevel == 1) {
            if (aspectRatio == 1) {
                target.set(480, 480);
            } else if (aspectRatio == 2) {
                target.set(480, 640);
            } else if (aspectRatio == 3) {
                target.set(640, 480);
            } else if (aspectRatio == 5) {
                target.set(853, 480);
            } else if (aspectRatio == 0) {
                target.set(480, (int) (480.0f / deviceAspect));
            } else {
                target.set(480, 854);
            }
        } else if (qualityLevel == 3) {
            if (aspectRatio == 1) {
                target.set(1080, 1080);
            } else if (aspectRatio == 2) {
                target.set(1080, 1440);
            } else if (aspectRatio == 3) {
                target.set(1440, 1080);
            } else if (aspectRatio == 5) {
                target.set(1920, 1080);
            } else if (aspectRatio == 0) {
                target.set(1080, (int) (1080.0f / deviceAspect));
            } else {
                target.set(1080, 1920);
            }
        } else {
            if (aspectRatio == 1) {
                target.set(720, 720);
            } else if (aspectRatio == 2) {
                target.set(720, 960);
            } else if (aspectRatio == 3) {
                target.set(960, 720);
            } else if (aspectRatio == 5) {
                target.set(1280, 720);
            } else if (aspectRatio == 0) {
                // The int cast truncates fractional heights. On the same 0.5 display this is
                // 720/0.5, giving 720x1440.
                target.set(720, (int) (720.0f / deviceAspect));
            } else {
                target.set(720, 1280);
            }
        }

        return target;
    }
}
