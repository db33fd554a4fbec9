/*
 * Hosts a draft list fragment inside the home screen, passes the host's listeners and selection
 * commands on to it, and shows a banner ad. onCreateView inflates the layout and creates the draft
 * fragment. onResume refreshes the drafts and, after a short delay, may load the banner.
 */
package com.velvaro.makerpower.fragment

import StringResolver.StringDecoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.gyf.immersionbar.ImmersionBar
import com.velvaro.makerpower.MainActivity
import com.velvaro.makerpower.adlibs.admob.impl.McBannerAd
import com.velvaro.makerpower.base.NewBaseFragment
import com.velvaro.makerpower.databinding.FragmentHomeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : NewBaseFragment() {
    private lateinit var binding: FragmentHomeBinding
    private var draftFragment: DraftFragmentNew? = null
    private var bannerAd: McBannerAd? = null

    private var menuClickListener: SmallFunctionsFragment.OnMenuClickListener? = null
    private var onClickSetUp: DraftFragmentNew.AdministrationListener? = null

    fun setOnClickSetUp(onClickSetUp: DraftFragmentNew.AdministrationListener?) {
        this.onClickSetUp = onClickSetUp
    }

    fun setOnClickMenu(onClickMenu: SmallFunctionsFragment.OnMenuClickListener?) {
        menuClickListener = onClickMenu
    }

    private fun initView() {
        draftFragment = DraftFragmentNew.newInstance(-1)
        // Only a listener set before onCreateView reaches the draft fragment; a later one is
        // stored here but not passed on.
        onClickSetUp?.let { draftFragment!!.setAdministrationListener(it) }
        changeFragment(binding.fragmentContainer.id, draftFragment)
        binding.iconView.setOnClickListener { menuClickListener?.onSecondaryAction() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // ImmersionBar is set up to fit system windows first; its result is discarded, and the
        // binding comes from the inflate call inside let.
        binding = ImmersionBar.with(this, false).fitsSystemWindows(true).init()
            .let { FragmentHomeBinding.inflate(inflater, container, false) }
        initView()
        return binding.root
    }

    fun hasImportPending(): Boolean {
        // Returns the draft fragment's deleteSelected result, or false before initView has created
        // the draft fragment.
        return draftFragment?.deleteSelected() ?: false
    }

    fun applyDraftSelection(isSelectAll: Boolean, isHiddenCancel: Boolean) {
        draftFragment?.let {
            draftFragment?.applySelectAll(isSelectAll, isHiddenCancel)
        }
    }

    fun returnToDraft(id: Int) {
        draftFragment?.onRefresh()
        draftFragment?.editDraft(id)
    }

    private fun loadBanner() {
        if (bannerAd == null) {
            bannerAd = McBannerAd(fragment = this)
        }
        bannerAd?.showBanner(StringResolver.StringDecoder.decode("", ""), binding.container)
    }
    // Lifecycle Methods
    override fun onDestroyView() {
        super.onDestroyView()
        bannerAd?.destroy()
    }

    override fun onResume() {
        super.onResume()
        draftFragment?.onRefresh()
        lifecycleScope()?.launch {
            try {
                delay(300)
                // After 300 ms, the banner loads only if the activity is alive, MainActivity is
                // the top activity and no banner reports itself as loaded. Any exception thrown in
                // this block is caught and ignored.
                if (ActivityUtils.isActivityAlive(activity) && ActivityUtils.getTopActivity() is MainActivity) {
                    if (bannerAd?.isLoaded != true) {
                        loadBanner()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        fun newInstance() = HomeFragment().apply {
            arguments = Bundle()
        }
    }
}

// FragmentHomeBinding names these views imageView (the header icon) and frameLayout (the banner's place).
private val FragmentHomeBinding.iconView get() = imageView
private val FragmentHomeBinding.container get() = frameLayout
