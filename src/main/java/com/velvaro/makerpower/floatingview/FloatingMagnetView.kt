/*
 * A floating view follows the finger while dragged and animates to the nearer side edge when
 * released. A press records the start positions of the view and the finger and stops any running
 * animation. Each move shifts the view by the finger's raw offset, with Y clamped. On release,
 * MoveAnimator runs toward an edge, and short taps go to the registered listener. Bounds come from
 * the parent ViewGroup's size, so the view must be attached to one before touches or configuration
 * changes arrive.
 */
package com.velvaro.makerpower.floatingview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import listener.MagnetViewListener

/**
 * 悬浮窗
 */
open class FloatingMagnetView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {
    /**
     * Largest X the view can take: the parent's width minus this view's width, refreshed by
     * updateScreenBounds.
     */
    var mScreenWidth = 0
    private var screenHeight = 0
    private var startViewX = 0f
    private var startViewY = 0f
    private var touchRawX = 0f
    private var touchRawY = 0f
    /**
     * Y captured when the configuration turns landscape; 0 is read as nothing saved.
     */
    private var savedY = 0f
    private var touchDownTime = 0L
    private var isLeft = true
    private var magnetViewListener: MagnetViewListener? = null
    var mMoveAnimator: MoveAnimator? = null

    init {
        initAnimator()
    }

    inner class MoveAnimator : Runnable {
        private val handler = Handler(Looper.getMainLooper())
        private var destinationX = 0f
        private var destinationY = 0f
        private var startingTime: Long = 0
        fun start(x: Float, y: Float) {
            destinationX = x
            destinationY = y
            startingTime = System.currentTimeMillis()
            handler.post(this)
        }

        fun stop() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            if (rootView == null || rootView.parent == null) return
            // Progress grows linearly over 400 ms and is capped at 1. Each frame moves that
            // fraction of the distance still remaining: for a view 200 px away, a frame 100 ms in
            // moves it 50 px.
            val progress = Math.min(1f, (System.currentTimeMillis() - startingTime) / 400f)

            // progress 表示这次要移动多少。
            val deltaX = (destinationX - x) * progress
            val deltaY = (destinationY - y) * progress
            moveBy(deltaX, deltaY)
            // Reposting keeps the animation going on the main looper until a frame reaches
            // progress 1. That frame moves the whole remaining distance and lands exactly on the
            // destination.
            if (progress < 1) {
                handler.post(this)
            }
        }
    }

    private fun initAnimator() {
        mMoveAnimator = MoveAnimator()
        isClickable = true
    }

    private fun saveYIfLandscape(isLandscape: Boolean) {
        if (isLandscape) {
            savedY = y
        }
    }

    fun notifyTouch(event: MotionEvent) {
        magnetViewListener?.onTouch(event)
    }

    fun setMagnetViewListener(magnetViewListener: MagnetViewListener?) {
        this.magnetViewListener = magnetViewListener
    }

    companion object

    private fun moveBy(dx: Float, dy: Float) {
        x += dx
        y += dy
    }

    @JvmOverloads
    private fun moveToEdge(isLeft: Boolean = computeIsLeft(), isLandscape: Boolean = false) {
        val moveDistance: Float = 13f
        val newX =
            if (isLeft) moveDistance else mScreenWidth - moveDistance
        var currentY = y
        // Outside landscape, a saved Y replaces the live Y once and is then cleared, so later
        // snaps use the live Y.
        if (!isLandscape && savedY != 0f) {
            currentY = savedY
            resetSavedY() // 在使用后重置
        }
        val newY = Math.min(Math.max(0f, currentY), (screenHeight - height).toFloat())
        mMoveAnimator!!.start(newX, newY)
    }

    private fun computeIsLeft(): Boolean {
        // Compares the view's left X with half the movable width: with mScreenWidth 600, a view at
        // X 299 goes left and one at X 300 goes right.
        isLeft = (x < mScreenWidth / 2)
        return isLeft
    }

    private fun recordTouchStart(event: MotionEvent) {
        startViewX = x
        startViewY = y
        touchRawX = event.rawX
        touchRawY = event.rawY
        touchDownTime = System.currentTimeMillis()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 主动处理事件
        if (parent != null) {
            val newInLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            saveYIfLandscape(newInLandscape)
            (parent as ViewGroup).post {
                updateScreenBounds()
                moveToEdge(isLeft, newInLandscape)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchStart(event)
                // Bounds are refreshed on every press, so dragTo and moveToEdge clamp against the
                // parent's current size.
                updateScreenBounds()
                mMoveAnimator!!.stop()
            }
            
            MotionEvent.ACTION_MOVE -> {
                dragTo(event)
            }
            
            MotionEvent.ACTION_UP -> {
                // Clearing any saved Y first means a drag always snaps from where the finger
                // released the view.
                resetSavedY() // 拖动后重置 savedY
                moveToEdge()
                // A release less than 150 ms after the press counts as a tap, whatever distance
                // was moved.
                if (isTapGesture()) {
                    notifyTouch(event)
                }
            }
        }
        return true
    }

    private fun updateScreenBounds() {
        mScreenWidth = (parent as ViewGroup).width - width
        screenHeight = (parent as ViewGroup).height
    }

    private fun isTapGesture(): Boolean {
        return System.currentTimeMillis() - touchDownTime < 150
    }

    private fun dragTo(event: MotionEvent) {
        // The new position is the view's start position plus the finger's raw offset, which stays
        // correct while the view itself moves. X is left unclamped; only Y is held within
        // 0..screenHeight - height.
        val newX = startViewX + event.rawX - touchRawX
        var newY = startViewY + event.rawY - touchRawY
        x = newX
        if (newY < 0) {
            newY = 0f
        }
        y = if (newY > screenHeight - height) {
            (screenHeight - height).toFloat()
        } else {
            newY
        }
    }
    
    private fun resetSavedY() {
        savedY = 0f
    }

}
