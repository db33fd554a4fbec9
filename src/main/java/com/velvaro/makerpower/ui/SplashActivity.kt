/*
 * Runs the launch screen. Once the ad configuration arrives, it shows consent and then takes one
 * of two paths. It either loads an interstitial through insertAd and moves on to the language
 * screen, or preloads a splash ad through ImageAssetDelegate and moves on to the home screen.
 * While it waits, a coroutine on lifecycleScope drives the progress bar, capped at
 * splashDurationMillis. Both paths leave through gotoLanguageScreen or gotoHomeScreen, and each of
 * these finishes this screen.
 */
package com.velvaro.makerpower.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.storage.MmkvStore
import strings.StringDecoder
import com.blankj.utilcode.util.ActivityUtils
import com.velvaro.makerpower.base.NewBaseActivity
import com.velvaro.makerpower.databinding.ActivitySplashBinding
import com.velvaro.makerpower.ui.home.HomeActivity
import config.AdConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import consent.ConsentManager
import callback.AdListener
import ads.ImageAssetDelegate
import ads.InsertAd
import selection.TrackSelection
import java.util.concurrent.TimeUnit

class SplashActivity : NewBaseActivity() {

    private val insertAd by lazy {
        InsertAd(this)
    }
    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
    /**
     * This is the upper bound of the wait: 7 s split into 100 progress steps of 70 ms each.
     */
    private val splashDurationMillis = TimeUnit.SECONDS.toMillis(7)

    override fun getFooterView(): View? {
        return null
    }

    override fun getToolbarView(): View? {
        return null
    }

    /**
     * Assigned in onCreate before loadConfig is called, so onAdConfigReady can read it without an
     * uninitialized-property error.
     */
    lateinit var adManager: TrackSelection

    private fun preloadAd() {
        ImageAssetDelegate.preload()
    }

    // Advances the progress bar in 100 steps until the ad is loaded or the splash time runs out.
    private fun runProgressForAd(onDone: () -> Unit) {
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            // 7000 / 100 = 70 ms per step. The load check runs before each step, so onDone fires
            // within about 70 ms of the ad loading, or after roughly 7 s if it never loads.
            val loadTime = splashDurationMillis / 100
            for (progress in 0 until 100) {
                if (insertAd.isLoaded()) {
                    onDone()
                    return@launch
                }
                binding.progressBar.progress = progress + 1
                delay(loadTime)
            }
            // Reached only when the ad never loaded; onDone still runs so the screen always moves
            // on, and it runs once per launch either way.
            onDone()
        }
    }

    // Advances the progress bar in 100 steps until the splash ad is ready or the splash time runs out.
    private fun runProgressForSplash(onDone: () -> Unit) {
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val loadTime = splashDurationMillis / 100
            for (progress in 0 until 100) {
                if (ImageAssetDelegate.isReady()) {
                    onDone()
                    return@launch
                }
                binding.progressBar.progress = progress + 1
                delay(loadTime)
            }
            onDone()
        }
    }

    private fun showSplashAd() {
        val splashAdEnabled = MmkvStore.getBoolean(StringDecoder.decode("", ""))
        // A false stored flag or a finishing activity skips the splash ad and goes straight home.
        if (!splashAdEnabled || isFinishing) {
            gotoHomeScreen()
            return
        }
        // With no ad available, the screen goes home instead of calling show.
        if (!ImageAssetDelegate.hasAd()) {
            gotoHomeScreen()
            return
        }
        ImageAssetDelegate.show(object : AdListener {
            override fun onAdLoaded() {
            }
            override fun onAdShowed() {}
            override fun onDismissed() {
                // Navigation is posted to lifecycleScope, so it does not run if the activity's
                // lifecycle has already ended.
                lifecycleScope.launch {
                    gotoHomeScreen()
                }
            }
            override fun onFail(errorMessage: String) {
            }
            override fun onAdFailedToShow() {
                gotoHomeScreen()
            }
        })
    }

    private fun gotoLanguageScreen() {
        LanguageActivity.start()
        finishScreen()
    }

    private fun gotoHomeScreen() {
        // Guards against listener callbacks that arrive after the activity is no longer alive, so
        // Home is never started from a dead screen.
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // Records a stored flag as true before leaving, so later reads of that key see it set.
        MmkvStore.putBoolean(StringDecoder.decode("", ""), true)
        ActivityUtils.startActivity(HomeActivity::class.java)
        finishScreen()
    }

    private fun initView() {
        // The default true means a missing key also hides the message text.
        val isFirstLaunch = MmkvStore.getBoolean(StringDecoder.decode("", ""), true)
        if (isFirstLaunch) {
            binding.messageText.visibility = View.GONE
        }
        // With no stored value, the default true selects the interstitial path rather than the
        // splash-ad path.
        val hasCompleted = MmkvStore.getBoolean(StringDecoder.decode("", ""), true)
        if (hasCompleted) {
            val adUnitId = StringDecoder.decode("", "")
            insertAd.loadAd(adUnitId, null)
            runProgressForAd {
                showInsertAdIfNeed {
                    gotoLanguageScreen()
                }
            }
        } else {

            preloadAd()
            runProgressForSplash {
                showSplashAd()
            }
        }
    }

    /**
     * Called from the loadConfig callback. The config argument is not read here, and initView
     * starts only after consent is shown.
     */
    private fun onAdConfigReady(config: AdConfig) {
        ConsentManager.show(this)
        if (adManager.isAdEnabled()) {
            invalidateOptionsMenu()
        }
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.progressBar.visibility = View.GONE
        adManager = TrackSelection.create(this)
        adManager.loadConfig(this) { config ->
            onAdConfigReady(config)
        }
        // Consent can be shown here and again later in onAdConfigReady.
        if (adManager.requiresConsent()) {
            ConsentManager.show(this)
        }
    }

    private fun showInsertAdIfNeed(afterAdAction: () -> Unit) {
        // The listener is set before showAd is called, so both dismissal and a failed show
        // continue to afterAdAction.
        insertAd.setListener(object : AdListener {
            override fun onAdLoaded() {
            }
            override fun onAdShowed() {}
            override fun onDismissed() {
                afterAdAction()
            }
            override fun onFail(errorMessage: String) {
            }
            override fun onAdFailedToShow() {
                afterAdAction()
            }
        })
        // afterAdAction is also handed to showAd itself, in addition to the listener callbacks.
        insertAd.showAd(afterAdAction, null)
    }
}
