/*
 * A single-method callback for a tap; it gets the tapped view and the point inside it.
 */
package gesture;

import android.view.View;

/** A tap on a view, at the given view coordinates. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
