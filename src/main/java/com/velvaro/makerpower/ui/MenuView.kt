/*
 * A vertical, clickable cell that creates a 40dp square icon and a centred label of up to two
 * lines in code. text reads and writes the label view itself, and name is derived from it on each
 * read, so it follows later label changes.
 */
package com.velvaro.makerpower.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/** One cell of the home tools grid: an icon above its label. Its [name] is what the grid reports on a tap. */
class MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val labelView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Makes the cell take presses itself and show its pressed state, even though its children
        // have no listeners.
        isClickable = true
        // 40dp in pixels, truncated by toInt; for example, at density 2.75 this is 110px.
        val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        labelView.gravity = Gravity.CENTER
        labelView.maxLines = 2
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** The label shown under the icon. */
    var text: String?
        get() = labelView.text?.toString()
        set(value) {
            labelView.text = value
        }

    /** The label this cell stands for ("" before one is set). */
    val name: String
        get() = text ?: ""

    /**
     * Sets only the icon, from a drawable resource id; the label is set through text.
     */
    fun setDrawables(@DrawableRes resId: Int) {
        iconView.setImageResource(resId)
    }
}
