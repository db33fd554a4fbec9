/*
 * Fills a four-column grid with the tools HomeTool.shown returns for the deluxe flag, and a tap
 * hands the tool to HomeMenuDispatcher, which also receives the activity results. The drafts
 * fragment is reused if one is already in the container, otherwise it is created and committed at
 * once, and it is given this activity and the dispatcher as its click targets. The footer bar
 * starts hidden and is shown or hidden through the AdministrationListener callbacks. selectAll
 * holds the select-all toggle and is reset whenever selection mode ends.
 */
package com.velvaro.makerpower.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvaro.makerpower.MainActivity
import com.velvaro.makerpower.base.NewBaseActivity
import com.velvaro.makerpower.databinding.ActivityHomeBinding
import com.velvaro.makerpower.databinding.ItemMainHomeOptionBinding
import com.velvaro.makerpower.fragment.DraftFragmentNew
import com.velvaro.makerpower.fragment.HomeFragment
import com.velvaro.makerpower.home.HomeMenuDispatcher
import com.velvaro.makerpower.home.HomeTool
import net.pelvovik.api.SdkEntry

/**
 * The home hub: the list of tools (each opens its screen through [HomeMenuDispatcher]) above the drafts panel
 * ([HomeFragment]). While drafts are being selected, the footer bar offers select all, delete and cancel.
 */
class HomeActivity : NewBaseActivity(), DraftFragmentNew.AdministrationListener {

    private val binding by lazy { ActivityHomeBinding.inflate(layoutInflater) }
    /**
     * lazy, so the dispatcher is built on first use, after the activity exists.
     */
    val dispatcher by lazy { HomeMenuDispatcher(this) }
    private var homeFragment: HomeFragment? = null
    private var selectAll = false

    override fun getToolbarView(): View = binding.collapsingToolbar

    override fun getFooterView(): View = binding.footerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val tools = HomeTool.shown(SdkEntry.getSdkService().uiConfig.isDeluxe())
        binding.recyclerView.layoutManager = GridLayoutManager(this, COLUMNS)
        binding.recyclerView.adapter = OptionAdapter(tools) { dispatcher.open(it) }

        // Finds the fragment that the manager put back after a recreation, so a second copy is not
        // added on top of it.
        val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? HomeFragment
            ?: HomeFragment.newInstance().also {
                // commitNow runs the transaction at once, so the fragment is in place before this
                // method goes on.
                supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, it).commitNow()
            }
        fragment.setOnClickSetUp(this)
        fragment.setOnClickMenu(dispatcher)
        homeFragment = fragment

        // The header icon opens the paged tools grid.
        binding.imageView.setOnClickListener { startActivity(Intent(this, MainActivity::class.java)) }
        binding.actionImage.setOnClickListener {
            // Each tap flips the flag and passes the new value to the fragment, so taps alternate
            // between true and false.
            selectAll = !selectAll
            homeFragment?.applyDraftSelection(selectAll, false)
        }
        binding.shareImage.setOnClickListener {
            // Selection is ended here only when the fragment reports an import pending.
            if (homeFragment?.hasImportPending() == true) {
                endSelection()
            }
        }
        binding.closeImage.setOnClickListener { endSelection() }
        binding.backImage.setOnClickListener { endSelection() }
        binding.footerLayout.visibility = View.GONE
    }

    /**
     * Resets the toggle, tells the fragment to clear its draft selection, and hides the footer
     * through onAdministrationChanged(false).
     */
    private fun endSelection() {
        selectAll = false
        homeFragment?.applyDraftSelection(false, true)
        onAdministrationChanged(false)
    }

    override fun onMultiple(multiple: Boolean) {
        binding.footerLayout.visibility = if (multiple) View.VISIBLE else View.GONE
    }

    override fun onAdministrationChanged(isAdministration: Boolean) {
        binding.footerLayout.visibility = if (isAdministration) View.VISIBLE else View.GONE
        // Leaving selection mode resets the toggle, so the next select-all tap sends true again.
        if (!isAdministration) {
            selectAll = false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, whatever its request code; the dispatcher sorts them out.
        dispatcher.onActivityResult(requestCode, resultCode, data)
    }

    private class OptionAdapter(
        private val tools: List<HomeTool>,
        private val onClick: (HomeTool) -> Unit,
    ) : RecyclerView.Adapter<OptionAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemMainHomeOptionBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tool = tools[position]
            holder.binding.icon.setImageResource(tool.icon)
            holder.binding.name.setText(tool.label)
            // The listener captures the tool bound at this position.
            holder.binding.root.setOnClickListener { onClick(tool) }
        }

        override fun getItemCount(): Int = tools.size

        class Holder(val binding: ItemMainHomeOptionBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private companion object {
        /**
         * The number of grid columns, so a fifth tool starts the second row.
         */
        const val COLUMNS = 4
    }
}
