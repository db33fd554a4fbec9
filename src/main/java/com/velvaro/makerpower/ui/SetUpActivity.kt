/*
 * Wires six rows of the settings layout in a fixed order: the feedback screen, a privacy policy
 * page, cache clearing, the language screen, sharing and a terms page. Both page rows go through
 * WebActivity.start, with a title taken from the string resources. clearCache walks the internal
 * and external cache folders and deletes everything below them through deleteTree, which adds up
 * the file sizes. Sharing sends a plain-text message through the system chooser.
 */
package com.velvaro.makerpower.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.velvaro.makerpower.FeedbackActivity
import com.velvaro.makerpower.base.NewBaseActivity
import com.velvaro.makerpower.databinding.ActivitySetUpBinding
import net.diflib.videomaker.R
import strings.StringDecoder
import java.io.File

/**
 * Settings. Its six rows, in layout order (ids feedback, privacyPolicy, rlCleanCache, rlLanguage, share,
 * termsService): send feedback, privacy policy, clear the cache, app language, share the app, terms of service.
 */
class SetUpActivity : NewBaseActivity() {

    private val binding by lazy { ActivitySetUpBinding.inflate(layoutInflater) }

    override fun getToolbarView(): View = binding.toolbar

    override fun getFooterView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The toolbar's navigation icon closes this screen.
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.firstSection.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        binding.secondSection.setOnClickListener {
            // The page's address is a hidden string.
            WebActivity.start(this, StringDecoder.decode("", ""), getString(R.string.setup_privacy_policy))
        }
        binding.thirdSection.setOnClickListener {
            val freed = clearCache(this)
            // freed / 1024 is whole-number Long division, so 5,000 freed bytes show as 4 and
            // anything under 1024 shows as 0.
            Toast.makeText(this, getString(R.string.setup_cache_cleared, freed / 1024), Toast.LENGTH_SHORT).show()
        }
        binding.fourthSection.setOnClickListener { LanguageActivity.start() }
        binding.fifthSection.setOnClickListener { shareApp() }
        binding.sixthSection.setOnClickListener {
            // The page's address is a hidden string.
            WebActivity.start(this, StringDecoder.decode("", ""), getString(R.string.setup_terms_of_service))
        }
    }

    private fun shareApp() {
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mc_app_name))
        // The text is the app name, a space, the store page prefix and this package's name, which
        // points the message at this app's own listing.
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.mc_app_name) + " " + STORE_PAGE + packageName)
        // createChooser always shows a picker instead of sending straight to a default app.
        startActivity(Intent.createChooser(send, getString(R.string.mc_app_name)))
    }

    companion object {
        private const val STORE_PAGE = "https://play.google.com/store/apps/details?id="

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SetUpActivity::class.java))
        }

        /** Deletes the contents of the app's cache folders and returns the bytes freed. */
        @JvmStatic
        fun clearCache(context: Context): Long {
            var freed = 0L
            // externalCacheDir can be null when external storage is unavailable, and listOfNotNull
            // then leaves it out.
            for (dir in listOfNotNull(context.cacheDir, context.externalCacheDir)) {
                // listFiles gives null when the folder cannot be read, and that folder is then
                // skipped. Only the contents are deleted; the cache folders themselves remain.
                dir.listFiles()?.forEach { freed += deleteTree(it) }
            }
            return freed
        }

        /**
         * Works depth first. The children are deleted before their folder, so the folder is empty
         * when its own delete runs. Folders add no size of their own; for example, a folder
         * holding files of 100 and 200 bytes returns 300.
         */
        private fun deleteTree(file: File): Long {
            var size = 0L
            if (file.isDirectory) {
                file.listFiles()?.forEach { size += deleteTree(it) }
            } else {
                size += file.length()
            }
            file.delete()
            return size
        }
    }
}
