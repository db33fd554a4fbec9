package app.media5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Governs the overlay views that a screen lays over its preview container. An overlay view is a
 * child of the container whose tag is an Integer: its overlay type. {@link #hide(int)} with type 0
 * hides every overlay; with another type, only the overlays of that type.
 */
public class OverlayController {
    private final ViewGroup container;

    public OverlayController(Context context, ViewGroup container) {
        this.container = container;
    }

    public void hide(int type) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Integer && (type == 0 || (Integer) tag == type)) {
                child.clearAnimation();
                child.setVisibility(View.GONE);
            }
        }
    }
}
