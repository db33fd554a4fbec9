/*
 * Guesses the vendor system by joining manufacturer, brand and display id with spaces, lowercasing
 * them and checking for any of a set of names. Each is-method passes its own set.
 */
package com.alvaza.base.lib.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor system the device runs, read from the build's manufacturer, brand and display id.
 */
public class OSUtil {
    private OSUtil() {
    }

    private static boolean has(String... names) {
        // Locale.ROOT keeps the lowercasing independent of the device language. Matching is by
        // substring, so several checks can be true for one device.
        String id = (Build.MANUFACTURER + " " + Build.BRAND + " " + Build.DISPLAY).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (id.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmui() {
        return has("huawei", "honor");
    }

    public static boolean isMiui() {
        return has("xiaomi", "redmi", "miui");
    }

    public static boolean isFlyme() {
        return has("meizu", "flyme");
    }

    public static boolean isOppo() {
        return has("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return has("vivo", "iqoo");
    }

    public static boolean isSmartisan() {
        return has("smartisan");
    }

    public static boolean is360() {
        return has("360", "qiku");
    }
}
