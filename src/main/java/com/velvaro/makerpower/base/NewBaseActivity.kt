/*
 * Gives every screen edge-to-edge drawing with bar-aware padding, and the language the user chose.
 * Subclasses name a toolbar and a footer. After onCreate, the base turns off system-window fitting
 * and installs inset listeners that pad those views by the status bar and navigation bar sizes.
 */
package com.velvaro.makerpower.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.velvaro.makerpower.ui.AppLanguage

/**
 * Base of the app's own screens: draws behind the status bar, keeps the screen's toolbar below it and its footer
 * above the navigation bar, and applies the language chosen on the language screen ([AppLanguage]).
 */
abstract class NewBaseActivity : AppCompatActivity() {

    /** The view kept below the status bar (a toolbar), or null when the screen has none. */
    abstract fun getToolbarView(): View?

    /** The view kept above the navigation bar, or null when the screen has none. */
    abstract fun getFooterView(): View?

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context before anything uses it makes this screen's resources load in
        // the chosen language.
        super.attachBaseContext(AppLanguage.wrap(newBase))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after the subclass's onCreate, so its toolbar and footer views already
        // exist.
        applySystemBars()
    }

    private fun applySystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        getToolbarView()?.let { padFor(it, WindowInsetsCompat.Type.statusBars(), top = true) }
        getFooterView()?.let { padFor(it, WindowInsetsCompat.Type.navigationBars(), top = false) }
    }

    private fun padFor(view: View, type: Int, top: Boolean) {
        // The padding is read once, outside the listener, so repeated inset passes don't add up: 8
        // px plus a 24 px bar gives 32 every time, not 56.
        val basePadding = if (top) view.paddingTop else view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(type)
            if (top) {
                v.setPadding(v.paddingLeft, basePadding + bars.top, v.paddingRight, v.paddingBottom)
            } else {
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadding + bars.bottom)
            }
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }
        // Requests an inset pass now, so the listener runs even when insets were already
        // dispatched.
        ViewCompat.requestApplyInsets(view)
    }

    /** Closes this screen. */
    fun finishScreen() {
        if (!isFinishing) {
            finish()
        }
    }
}
