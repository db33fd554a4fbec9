package com.velvaro.makerpower.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.gyf.immersionbar.ImmersionBar
import com.velvaro.makerpower.ui.LanguageActivity

/**
 * Base of the app's own screens: draws behind the status bar, keeps the screen's toolbar below it and its footer
 * above the navigation bar, and applies the language chosen in [LanguageActivity].
 */
abstract class NewBaseActivity : AppCompatActivity() {

    /** The view kept below the status bar (a toolbar), or null when the screen has none. */
    abstract fun getToolbarView(): View?

    /** The view kept above the navigation bar, or null when the screen has none. */
    abstract fun getFooterView(): View?

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageActivity.wrap(newBase))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        applySystemBars()
    }

    private fun applySystemBars() {
        try {
            val bar = ImmersionBar.with(this).transparentStatusBar()
            getToolbarView()?.let { bar.titleBar(it) }
            bar.init()
        } catch (ignored: RuntimeException) {
            // The window may not support bar styling; the screen still works without it.
        }
        getFooterView()?.let { footer ->
            val basePadding = footer.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(footer) { v, insets ->
                val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadding + navigationBar.bottom)
                insets
            }
        }
    }

    /** Closes this screen. */
    fun finishScreen() {
        if (!isFinishing) {
            finish()
        }
    }
}
