/*
 * Extracts from a MotionEvent action the index of the pointer that went down or up.
 */
package app.gesture;

import android.view.MotionEvent;

/** Pointer index of a multi-touch action. */
public final class PointerCompat {
    private PointerCompat() {
    }

    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
