/*
 * Scroll callback carrying both the new and the previous x and y offsets.
 */
package listener;

import android.view.View;

/** Told when a timeline scroll view scrolls: the new and the old scroll position. */
public interface ScrollViewListener2 {
    void onScrollChanged(View view, int x, int y, int oldX, int oldY);
}
