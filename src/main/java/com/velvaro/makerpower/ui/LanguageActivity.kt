/*
 * Loads the offered tags from AppLanguage, preselects the saved one, and lists them in a
 * RecyclerView whose adapter keeps the selected index. Tapping a row only moves that index. OK
 * writes the selected tag through AppLanguage.saveLanguage, turns a first-run flag off in
 * MmkvStore, starts HomeActivity and closes this screen.
 */
package com.velvaro.makerpower.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.MmkvStore
import com.blankj.utilcode.util.ActivityUtils
import com.velvaro.makerpower.base.NewBaseActivity
import com.velvaro.makerpower.databinding.ActivityLanguageBinding
import com.velvaro.makerpower.ui.home.HomeActivity
import strings.StringDecoder

/**
 * Choose the app language: a list of the languages the app's resources come in (first: the system's), OK saves the
 * choice and opens the home screen. Splash opens it on the first run.
 */
class LanguageActivity : NewBaseActivity() {

    private val binding by lazy { ActivityLanguageBinding.inflate(layoutInflater) }
    private lateinit var adapter: LanguageAdapter

    override fun getToolbarView(): View = binding.toolbar

    override fun getFooterView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val languages = AppLanguage.availableLanguages(this)
        // indexOf gives -1 for a tag not in the list, and coerceAtLeast(0) then selects the first
        // row, the system entry.
        adapter = LanguageAdapter(languages, languages.indexOf(AppLanguage.savedLanguage(this)).coerceAtLeast(0))
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = adapter
        binding.okButton.setOnClickListener { confirm() }
    }

    private fun confirm() {
        // The tag is saved before HomeActivity is started.
        AppLanguage.saveLanguage(adapter.selectedTag())
        // The first-run language step is done.
        MmkvStore.putBoolean(StringDecoder.decode("", ""), false)
        ActivityUtils.startActivity(HomeActivity::class.java)
        finishScreen()
    }

    private class LanguageAdapter(val tags: List<String>, var selected: Int) :
        RecyclerView.Adapter<LanguageAdapter.Row>() {

        /**
         * selected is an index into tags, and it is shared by the tick drawing and the OK button.
         */
        fun selectedTag(): String = tags[selected]

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val context = parent.context
            // 16dp converted to pixels for the current screen; for example, at density 2.0 this is
            // 32px on every side.
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(pad, pad, pad, pad)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val name = TextView(context)
            // A width of 0 with weight 1 gives the name all the width the tick does not take, so
            // the tick sits at the right edge.
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val check = ImageView(context)
            check.setImageResource(android.R.drawable.checkbox_on_background)
            row.addView(check, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return Row(row, name, check)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            holder.name.text = AppLanguage.displayName(holder.itemView.context, tags[position])
            // INVISIBLE rather than GONE keeps the tick's space, so names do not shift when the
            // selection moves.
            holder.check.visibility = if (position == selected) View.VISIBLE else View.INVISIBLE
            holder.itemView.isSelected = position == selected
            // Only the old and the new rows are rebound. For example, when moving from row 0 to
            // row 3, row 0 hides its tick and row 3 shows its tick, without redrawing the whole
            // list.
            holder.itemView.setOnClickListener {
                val last = selected
                // The holder's position is read when the tap happens, not the position captured at
                // bind time, since holders are reused for other rows.
                selected = holder.bindingAdapterPosition
                notifyItemChanged(last)
                notifyItemChanged(selected)
            }
        }

        override fun getItemCount(): Int = tags.size

        class Row(view: View, val name: TextView, val check: ImageView) : RecyclerView.ViewHolder(view)
    }

    companion object {
        @JvmStatic
        fun start() {
            // Uses ActivityUtils, so callers need no context of their own.
            ActivityUtils.startActivity(LanguageActivity::class.java)
        }
    }
}
