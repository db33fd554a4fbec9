/*
 * Wraps every screen's base context in the language the app has stored, before AppCompat sets the
 * screen up, so resources resolve in that language.
 */
package net.dalrivio.publik.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import net.dalrivio.api.manager.ChangeLanguageHelper;

/**
 * Root of the shared screens: an AppCompat activity shown in the app's chosen language.
 */
public abstract class AbsActivity extends AppCompatActivity {
    /** Title of the screen, as the subclass sets it. */
    public String title;

    @Override
    public void attachBaseContext(Context newBase) {
        // The language is read from newBase because the activity has no context of its own until
        // super.attachBaseContext runs.
        super.attachBaseContext(ChangeLanguageHelper.attachBaseContext(newBase,
                ChangeLanguageHelper.getAppLanguage(newBase)));
    }
}
