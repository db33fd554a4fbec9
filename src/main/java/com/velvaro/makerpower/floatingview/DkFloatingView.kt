/*
 * Collects a hit region for each leaf view inside its content view and registers itself as the tap
 * listener of the dragging, edge-snapping base view. Setting a listener posts the region
 * collection to the content view and installs this object as the listener in that same block, so
 * any tap reported through onTouch arrives only after the regions exist.
 */
package com.velvaro.makerpower.floatingview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Region
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import listener.MagnetViewListener

@SuppressLint("ViewConstructor")
class DkFloatingView protected constructor(context: Context) : FloatingMagnetView(context), MagnetViewListener {
    private lateinit var contentView: View
    private lateinit var clickRegions: HashMap<Int, Region>

    fun setOnClickListener(listener: ClickListener?) {
        contentView.post {
            // Clearing first drops regions kept from an earlier call.
            clickRegions.clear()
            clickView(view)
            setMagnetViewListener(this)
        }
    }

    val view: View
        get() = contentView

    override fun onTouch(event: MotionEvent) {
        for ((key, value) in clickRegions) {
            if (value.contains(event.x.toInt(), event.y.toInt())) {
                break
            }
        }
    }

    /**
     * Recurses depth first and turns off clickability on groups and leaves alike. Only leaves are
     * stored, keyed by id, so leaves that share an id keep just the last one visited. getHitRect
     * gives each rectangle in its parent's coordinates.
     */
    private fun clickView(view: View?) {
        if (view == null) return
        if (view is ViewGroup) {
            val viewGroup = view
            viewGroup.isClickable = false
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                clickView(child)
            }
        } else {
            view.isClickable = false
            val rect = Rect()
            view.getHitRect(rect)
            val region = Region(rect)
            clickRegions[view.id] = region
        }
    }

    interface ClickListener

    private val params: FrameLayout.LayoutParams
        get() {
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.END
            params.setMargins(
                params.leftMargin,
                200,
                params.rightMargin,
                100
            )
            return params
        }
}
