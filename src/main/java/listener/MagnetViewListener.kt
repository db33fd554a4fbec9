/*
 * Receives every raw touch event of the floating view.
 */
package listener

import android.view.MotionEvent

/** Hears a touch on the draggable floating view (FloatingMagnetView). */
interface MagnetViewListener {
    fun onTouch(event: MotionEvent)
}
