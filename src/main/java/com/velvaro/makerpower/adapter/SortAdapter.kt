/*
 * Draws the home grid's page indicator as a row of small round views, one per page. A caller
 * passes the shown page to setChecked, and only the two dots whose colour changes are rebound.
 */
package com.velvaro.makerpower.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The page indicator under the home tools grid: one dot per page, the dot of the shown page highlighted.
 */
class SortAdapter(private val context: Context, private val pageCount: Int = 4) :
    RecyclerView.Adapter<SortAdapter.DotHolder>() {

    /** Index of the highlighted page. */
    var checkedPosition = 0
        private set

    fun setChecked(position: Int) {
        // Out-of-range or unchanged positions are ignored, so nothing is rebound.
        if (position < 0 || position >= pageCount || position == checkedPosition) {
            return
        }
        val last = checkedPosition
        checkedPosition = position
        // Moving from page 0 to page 2 rebinds dots 0 and 2 only.
        notifyItemChanged(last)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder {
        // This is 6 dp in pixels, for example 18 px at density 3; half of it on each side leaves a
        // gap of one dot width between dots.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics).toInt()
        val dot = View(context)
        val params = RecyclerView.LayoutParams(size, size)
        params.setMargins(size / 2, 0, size / 2, 0)
        dot.layoutParams = params
        // Each dot gets its own drawable, so setColor in onBindViewHolder colours that dot only.
        dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        return DotHolder(dot)
    }

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        val checked = position == checkedPosition
        holder.itemView.isSelected = checked
        (holder.itemView.background as GradientDrawable).setColor(if (checked) CHECKED_COLOR else NORMAL_COLOR)
    }

    override fun getItemCount(): Int = pageCount

    class DotHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        /**
         * 0xFFFFFFFF is a Long literal in Kotlin and needs toInt; 0x66FFFFFF is the same white at
         * alpha 0x66.
         */
        const val CHECKED_COLOR = 0xFFFFFFFF.toInt()
        const val NORMAL_COLOR = 0x66FFFFFF
    }
}
