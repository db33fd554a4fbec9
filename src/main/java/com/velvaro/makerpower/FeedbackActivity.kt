/*
 * Shows a feedback form and passes valid text to another app through a chooser. onCreate inflates
 * the layout via a lazily built view binding, sets the input hint to the minimum-length message,
 * and routes taps on messageView to submitFeedback. submitFeedback rejects text under 30
 * characters. Otherwise it builds an Intent from StringCipher.decode values plus the typed text
 * and device details. After a successful launch it logs the submission and closes the screen;
 * failures only show a toast.
 */
package com.velvaro.makerpower

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.velvaro.makerpower.base.NewBaseActivity
import com.velvaro.makerpower.databinding.ActivityFeedbackBinding

import java.util.Locale

import analytics.Analytics
import crypto.StringCipher
import net.diflib.videomaker.R

class FeedbackActivity : NewBaseActivity() {
    /**
     * Inflates on the first access to binding and reuses that instance afterwards, so
     * getToolbarView and onCreate work on the same views.
     */
    val bindingLazy = lazy { ActivityFeedbackBinding.inflate(layoutInflater) }
    override fun getToolbarView(): View = binding.toolbar
     override fun getFooterView(): View? = null

    val binding: ActivityFeedbackBinding
        get() = bindingLazy.value
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // This 30 has to match the length check in submitFeedback, or the hint would state a limit
        // different from the one enforced.
        binding.contentInput.hint = String.format(Locale.ENGLISH, getString(
            R.string.feedback_min_length
        ), 30)
        binding.messageView.setOnClickListener {
            submitFeedback(this@FeedbackActivity, it)
        }
    }

    companion object {
        /**
         * Reads the text at tap time. For example, 29 characters shows the toast and returns
         * without building an Intent, while exactly 30 proceeds.
         */
        fun submitFeedback(activity: FeedbackActivity, it: View) {
            val content = activity.binding.contentInput.text.toString()
            // Feedback shorter than 30 characters is rejected
             if (content.length < 30) {
                ToastUtils.showShort(
                    String.format(
                        Locale.ENGLISH,
                        activity.getString(R.string.feedback_min_length),
                        30
                    )
                )
                return
            }
            // Device model and SDK level are appended to the message body
            val moreInfo = StringCipher.decode("", "") + Build.MODEL + StringCipher.decode("", "") +
                Build.VERSION.SDK_INT + StringCipher.decode("", "")
            val email = Intent(StringCipher.decode("", "")).apply {
                data = Uri.parse(StringCipher.decode("", ""))
                putExtra(StringCipher.decode("", ""), arrayOf(StringCipher.decode("", "")))
                putExtra(
                    StringCipher.decode("", ""),
                    StringCipher.decode("", "") + activity.getString(R.string.feedback_title, activity.getString(R.string.mc_app_name))
                )
                putExtra(StringCipher.decode("", ""), content + moreInfo)
            }
            // finish runs only if startActivity returns without throwing, so after either failure
            // toast the form stays open with its text.
            try {
                activity.startActivity(Intent.createChooser(email, StringCipher.decode("", "")))
                Analytics.logSubmit()
                activity.finish()
            } catch (ex: ActivityNotFoundException) {
                ToastUtils.showShort(activity.getString(R.string.no_app_found))
            } catch (ignored: Exception) {
                ToastUtils.showShort(activity.getString(R.string.send_failed))
            }
        }
    }
}
