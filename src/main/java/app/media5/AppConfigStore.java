/*
 * Keeps app-wide settings in one private SharedPreferences file. init opens that file and loads an
 * AppConfigInfo from its stored JSON. The static accessors then read and write flags, a string
 * value and the config through the shared pref field. init must run before any other method,
 * because each one dereferences pref. Callers change the object returned by getConfig in place and
 * then call saveConfig to persist it.
 */
package app.media5;

import android.content.Context;
import android.content.SharedPreferences;

import StringResolver.StringDecoder;

import net.dalrivio.publik.model.AppConfigInfo;

/**
 * APP配置信息
 */
public class AppConfigStore {
    /**
     * Key that holds the JSON written by saveConfig and read back by init.
     */
    public static final String configKey =
            StringDecoder.decode("", "");
    public static final String firstRunKey =
            StringDecoder.decode("", "");
    public static final String noticeKey =
            StringDecoder.decode("", "");
    public static final String cacheKey =
            StringDecoder.decode("", "");
    public static final String extraKey =
            StringDecoder.decode("", "");
    public static final String legacyKey =
            StringDecoder.decode("", "");
    public static final String promoKey =
            StringDecoder.decode("", "");
    public static final String trialKey =
            StringDecoder.decode("", "");
    public static final String sessionKey =
            StringDecoder.decode("", "");
    public static final String draftKey =
            StringDecoder.decode("", "");
    public static final String lastOpenKey =
            StringDecoder.decode("", "");
    public static final String themeKey =
            StringDecoder.decode("", "");
    public static final String localeKey =
            StringDecoder.decode("", "");
    public static final String stringKey =
            StringDecoder.decode("", "");
    public static AppConfigInfo config;
    public static SharedPreferences pref;
    public static boolean ready = false;

    /**
     * Uses commit, so the false value is written before the method returns; isNoticeEnabled
     * reports false from then on.
     */
    public static void clearNoticeFlag() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(noticeKey, false);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install counts as enabled until clearNoticeFlag runs.
     */
    public static boolean isNoticeEnabled() {
        return pref.getBoolean(noticeKey, true);
    }

    public static AppConfigInfo getConfig() {
        return config;
    }

    /**
     * Serializes the whole current config and writes it asynchronously with apply; the next init
     * reads this JSON back.
     */
    public static void saveConfig() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(configKey, JsonHelper.toJson(config));
        editor.apply();
    }

    public static SharedPreferences getPreferences() {
        return pref;
    }

    public static void setStringValue(String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(stringKey, value);
        editor.apply();
    }

    public static String getStringValue() {
        return pref.getString(stringKey, "");
    }

    public static void init(Context context) {
        pref = context.getSharedPreferences(
                StringDecoder.decode("", ""), Context.MODE_PRIVATE);
        // A missing key gives an empty string; if JsonHelper returns null for that or for
        // unparsable text, the check below substitutes a default object, so config is non-null
        // once init returns.
        config = JsonHelper.fromJson(pref.getString(configKey, ""), AppConfigInfo.CREATOR);

        if (config == null) {
            config = new AppConfigInfo();
        }

    }

    public static void clearFirstRunFlag() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(firstRunKey, false);
        editor.commit();
    }

    /**
     * Stays true until clearFirstRunFlag commits false under the same key.
     */
    public static boolean isFirstRun() {
        return pref.getBoolean(firstRunKey, true);
    }

}
