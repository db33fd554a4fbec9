/*
 * Builds the language list from the locales the app's assets report, reduced to distinct language
 * codes and sorted by each language's name in that language, with SYSTEM put in front.
 * savedLanguage reads the stored tag through AppConfigStore and falls back to SYSTEM when the
 * store is missing or the tag is not in that list. saveLanguage writes a tag back. wrap turns a
 * base context into one whose configuration carries the saved locale, and it leaves the base
 * context untouched.
 */
package com.velvaro.makerpower.ui

import android.content.Context
import android.content.res.Configuration
import app.media5.AppConfigStore
import java.util.Locale

/**
 * The app's language: the languages offered (the system's, then each language the app's resources come in), the
 * saved choice (AppConfigStore's locale entry), and a context showing it.
 */
object AppLanguage {
    /** The tag that stands for "follow the system language". */
    const val SYSTEM = ""

    /** [SYSTEM] first, then each language the app's resources are translated into, by name. */
    @JvmStatic
    fun availableLanguages(context: Context): List<String> {
        // Region parts are dropped, so "en-US" and "en-GB" both become "en" and appear only once.
        // The sort key is each language's own name in lowercase, so languages are ordered as their
        // speakers would read them.
        val tags = context.assets.locales
            .map { Locale.forLanguageTag(it).language }
            .filter { it.isNotEmpty() }
            .distinct()
            .sortedBy { Locale(it).getDisplayLanguage(Locale(it)).lowercase() }
        return listOf(SYSTEM) + tags
    }

    @JvmStatic
    fun displayName(context: Context, tag: String): String {
        if (tag == SYSTEM) {
            return context.getString(net.diflib.videomaker.R.string.language_follow_system)
        }
        val locale = Locale(tag)
        // The first letter is capitalized by the language's own rules, for example "français"
        // becomes "Français".
        return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
    }

    /** The saved language, or [SYSTEM] when none (or one the app no longer offers) is saved. */
    @JvmStatic
    fun savedLanguage(context: Context): String {
        val prefs = AppConfigStore.getPreferences() ?: return SYSTEM
        val tag = prefs.getString(AppConfigStore.localeKey, SYSTEM) ?: SYSTEM
        // Checking against the current list means a tag saved under an earlier set of resources
        // falls back instead of pointing at a missing translation.
        return if (tag in availableLanguages(context)) tag else SYSTEM
    }

    @JvmStatic
    fun saveLanguage(tag: String) {
        AppConfigStore.getPreferences()?.edit()?.putString(AppConfigStore.localeKey, tag)?.apply()
    }

    /** [base] showing the saved language; unchanged when the system language is followed. */
    @JvmStatic
    fun wrap(base: Context): Context {
        val tag = savedLanguage(base)
        if (tag == SYSTEM) {
            return base
        }
        // A copy of the configuration is changed, so the base context's own configuration keeps
        // its locale.
        val config = Configuration(base.resources.configuration)
        config.setLocale(Locale(tag))
        return base.createConfigurationContext(config)
    }
}
