/*
 * A compound tab made of an icon and a title, inflated into this LinearLayout. When the tab is
 * built from XML, the title comes from the styled attributes. Enabling or disabling the tab is
 * passed down to both child views.
 */
package com.velvaro.makerpower.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import net.diflib.videomaker.R.styleable
import net.diflib.videomaker.R

class TabView : LinearLayout {
    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var tabContext: Context? = null
    private var title: String? = null

    /**
     * Delegates with null attributes, so the title read from the typed array is null.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initFromAttributes(context, attrs)
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        tabContext = context
        // Only index 0 is read, and the typed array is recycled right after reading it.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.tab_view)
        title = typedArray.getString(0)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.mk, this)
        // The later !! accesses assume these views exist in the inflated layout.
        titleView = findViewById<View>(net.dalrivio.lite.R.id.name) as TextView
        iconView = findViewById<View>(net.diflib.videomaker.R.id.icon) as ImageView
        titleView!!.text = title
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        iconView!!.isEnabled = enabled
        titleView!!.isEnabled = enabled
    }

    override fun setSelected(selected: Boolean) {
        // Selection state is deliberately ignored by this view.
    }

    /**
     * Replaces the title taken from the attributes; a null value leaves the text empty.
     */
    fun setText(text: String?) {
        titleView!!.text = text
    }
}
