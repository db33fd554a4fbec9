/*
 * Reads the URL and title from the extras that start writes, creates a WebView in code and adds it
 * to the root layout under the toolbar. A plain WebViewClient keeps followed links inside this
 * view rather than passing them to another app. Back steps through the page history first.
 * onDestroy destroys the view and drops the reference.
 */
package com.velvaro.makerpower.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.velvaro.makerpower.base.NewBaseActivity
import com.velvaro.makerpower.databinding.ActivityWebBinding

/** Shows a web page (privacy policy, terms of service) under a toolbar holding its title. */
class WebActivity : NewBaseActivity() {

    private val binding by lazy { ActivityWebBinding.inflate(layoutInflater) }
    private var webView: WebView? = null

    override fun getToolbarView(): View = binding.toolbar

    override fun getFooterView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.title = intent.getStringExtra(EXTRA_TITLE)
        binding.toolbar.setNavigationOnClickListener { finish() }
        val web = WebView(this)
        web.webViewClient = WebViewClient()
        // A height of 0 with weight 1 makes the page take the height left below the toolbar.
        binding.root.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        webView = web
        val url = intent.getStringExtra(EXTRA_URL)
        // With a null or empty URL, nothing is loaded and the view stays blank.
        if (!url.isNullOrEmpty()) {
            web.loadUrl(url)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val web = webView
        // The screen closes only when the page has no history left to go back through.
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        // The reference is cleared so that later code sees null rather than a destroyed view.
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "web_url"
        const val EXTRA_TITLE = "web_title"

        @JvmStatic
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }
}
