/*
 * Keeps one process-wide language choice in a static field and turns it into a Locale. getLocale
 * answers a forced language first and otherwise reads the locale from the context's resources.
 * isZh and isEn compare only the language part of that locale, and attachBaseContext wraps a
 * context in a configuration that carries the chosen locale.
 */
package net.dalrivio.api.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The language the screens are shown in. The app follows the system language unless
 * {@link #setAppLanguage} chose one; {@link #attachBaseContext} applies the choice to an activity.
 */
public class ChangeLanguageHelper {
    public static final int LANGUAGE_SYSTEM = 0;
    public static final int LANGUAGE_CHINESE = 1;
    public static final int LANGUAGE_ENGLISH = 2;

    /**
     * Because the field is static, every caller shares the choice, and it goes back to
     * LANGUAGE_SYSTEM when the process restarts.
     */
    private static int appLanguage = LANGUAGE_SYSTEM;

    public static int getAppLanguage(Context context) {
        return appLanguage;
    }

    public static void setAppLanguage(int language) {
        appLanguage = language;
    }

    public static Locale getLocale(Context context) {
        if (appLanguage == LANGUAGE_CHINESE) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (appLanguage == LANGUAGE_ENGLISH) {
            return Locale.ENGLISH;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // On API 24 and later the first entry of the locale list wins. An empty list, or an older
        // device, falls back to the single configuration locale and then to the JVM default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = configuration.getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
        }
        return configuration.locale != null ? configuration.locale : Locale.getDefault();
    }

    /**
     * Compares language codes only, so zh_CN and zh_TW both count as Chinese. A null context gives
     * false.
     */
    public static boolean isZh(Context context) {
        return context != null && Locale.CHINESE.getLanguage().equals(getLocale(context).getLanguage());
    }

    public static boolean isEn(Context context) {
        return context != null && Locale.ENGLISH.getLanguage().equals(getLocale(context).getLanguage());
    }

    public static Context attachBaseContext(Context context, int language) {
        // A null context or LANGUAGE_SYSTEM returns the context untouched. Any other value,
        // including an unknown one, is treated as English unless it is LANGUAGE_CHINESE.
        if (context == null || language == LANGUAGE_SYSTEM) {
            return context;
        }
        Locale locale = language == LANGUAGE_CHINESE ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
