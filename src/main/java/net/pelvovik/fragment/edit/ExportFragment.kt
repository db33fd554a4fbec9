/*
 * Shows an export progress screen and, once the export finishes, switches it to a success screen
 * with buttons to go home or continue editing. The caller reports progress through onProgress and
 * registers a cancel callback with setCancelLis, which runs when the user confirms in the cancel
 * dialog. showSuccessful stores onContinueEdit, and from then on the cancel button and the back
 * key run continue-edit instead of opening the dialog. Continue-edit always passes through
 * showInsertAdIfNeed, which uses the ad loaded in onViewCreated. onProgress, setCover and the
 * success methods use binding, so they must not be called before onCreateView.
 */
package net.pelvovik.fragment.edit

import android.animation.Animator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import StringResolver.StringDecoder
import com.bumptech.glide.Glide
import coroutines.CoroutineLauncher
import coroutines.DispatcherProvider
import callback.AdListener
import net.pelvovik.api.SdkEntry
import net.pelvovik.databinding.FragmentExportBinding
import net.pelvovik.ui.dialog.ExportCancelDialog
import ads.InsertAd

class ExportFragment : Fragment() {

    /**
     * Created on first use by showCancelDialog and then reused, so repeated cancel taps show the
     * same dialog.
     */
    private var cancelDialog: ExportCancelDialog? = null

    private lateinit var binding: FragmentExportBinding

    private var exportInsertAd: InsertAd? = null

    /**
     * Stays null until showSuccessful runs; whether it is null decides what the cancel button and
     * back key do.
     */
    var onContinueEdit: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance() = ExportFragment()
    }

    private var cancelExport = false

    private var isDone = false

    // The progress is spread over four bars of 25% each
    fun onProgress(progress: Double): Boolean {
        cancelDialog?.progress = progress.toInt()
        binding.bigProgress.text = "$progress%"
        val p = progress.toInt()
        if (p <= 25) {
            binding.pb1.progress = p
        }
        if (26 <= p && p < 51) {
            binding.pb2.progress = p - 25
            // Earlier bars are filled here because updates can skip past their range, for example
            // from 20 straight to 40.
            checkToMax(binding.pb1)
        }
        if (51 <= p && p < 76) {
            binding.pb3.progress = p - 50
            checkToMax(binding.pb1)
            checkToMax(binding.pb2)
        }
        if (76 <= p && p < 101) {
            binding.pb4.progress = p - 75
            checkToMax(binding.pb1)
            checkToMax(binding.pb2)
            checkToMax(binding.pb3)
        }
        // The cover fades in with progress, from transparent at 0 to fully opaque at 100.
        binding.video.alpha = 0.01f * p
        return !cancelExport
    }

    private fun checkToMax(pb: ProgressBar) {
        if (pb.progress < pb.max)
            pb.progress = pb.max;
    }

    private var onCancelExp: (() -> Unit)? = null

    fun setCancelLis(onCancelExp: (() -> Unit)) {
        this.onCancelExp = onCancelExp
    }

    fun setCover(coverPath: String) {
        Glide.with(this).load(coverPath).into(binding.video)
    }

    fun showExportSuccessAnim(onAnimDone: () -> Unit) {
        binding.lottieRoot.visibility = View.VISIBLE
        binding.lottieSuccess.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                onAnimDone()
            }
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        binding.lottieSuccess.playAnimation()
    }

    fun showSuccessful(
        exportPath: String,
        onExitToHome: () -> Unit,
        onContinueEdit: () -> Unit
    ) {
        // Every view change and listener swap below runs inside this launched block, not directly
        // in the caller.
        CoroutineLauncher.launch(lifecycleScope, DispatcherProvider.dispatcher()) {
            binding.lottieRoot.visibility = View.GONE
            this@ExportFragment.onContinueEdit = onContinueEdit
            cancelDialog?.dismiss()
            isDone = true
            binding.exportingText.visibility = View.GONE
            binding.exportOkText.visibility = View.VISIBLE
            binding.pb1.visibility = View.GONE
            binding.pb2.visibility = View.GONE
            binding.pb3.visibility = View.GONE
            binding.pb4.visibility = View.GONE
            binding.bigProgress.visibility = View.GONE
            binding.btnHome.visibility = View.VISIBLE
            binding.continueEdit.visibility = View.VISIBLE
            binding.v1.visibility = View.VISIBLE
            // After success, tapping the cover plays the exported file.
            binding.video.setOnClickListener {
                SdkEntry.playVideo(context, exportPath)
            }
            binding.btnHome.setOnClickListener {
                onExitToHome.invoke()
            }
            binding.continueEdit.setOnClickListener {
                showInsertAdIfNeed(onContinueEdit)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExportBinding.inflate(inflater, container, false)
        // This empty listener makes the root consume taps so they don't reach views underneath.
        binding.root.setOnClickListener {
        }
        binding.cancelExp.setOnClickListener {
            if (onContinueEdit != null) {
                showInsertAdIfNeed {
                    onContinueEdit!!.invoke()
                }
            } else {
                showCancelDialog()
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the fragment's activity.
        cancelDialog?.dismiss()
    }

    private fun showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = ExportCancelDialog(
                requireActivity()
            ) {
                // Does nothing if setCancelLis was never called.
                onCancelExp?.invoke()
            }
        }
        cancelDialog?.show()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        fetchExportInsertAd()
        // The root must hold focus, or the key listener below never receives the back key.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        // Only the back key's ACTION_UP is handled and consumed; all other keys and actions return
        // false and pass through.
        binding.root.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (onContinueEdit != null) {
                    showInsertAdIfNeed {
                        onContinueEdit!!.invoke()
                    }
                } else {
                    showCancelDialog()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun fetchExportInsertAd() {
        // The same ad object is kept if the view is created again, so only the load call repeats.
        if (exportInsertAd == null) {
            exportInsertAd = InsertAd(requireActivity())
        }
        exportInsertAd?.loadAd(StringDecoder.decode("", ""), null)
    }

    /**
     * If no ad object exists, the action runs at once. Otherwise a new listener replaces the
     * previous one on each call, so only the latest action is wired. The action runs when the ad
     * is dismissed, when it fails to show, or when showAd calls its first callback.
     */
    private fun showInsertAdIfNeed(afterAdAction: () -> Unit) {
        val insertAd = exportInsertAd
        if (insertAd != null) {
            insertAd.setListener(object : AdListener {
                override fun onAdLoaded() {
                }

                override fun onFail(errorMessage: String) {
                }

                override fun onAdClicked() {
                }

                override fun onAdShowed() {
                }

                override fun onAdFailedToShow() {
                    afterAdAction.invoke()
                }

                override fun onDismissed() {
                    afterAdAction.invoke()
                }

            })
            insertAd.showAd({
                afterAdAction.invoke()
            }, null)
        } else {
            afterAdAction.invoke()
        }
    }
}
