/*
 * As a global layout listener, it measures on each layout pass how much of the window the keyboard
 * covers. It then switches the subtitle panel's views between the editing layout and the menu
 * layout. Its only state is enabled and threshold; release just drops the listener and resets the
 * flag.
 */
package za;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

/**
 * Follows the soft keyboard of the subtitle panel: when it opens, the panel's root is shown and
 * lifted to sit on the keyboard and the menu is hidden; when it closes, both go back. The listener
 * is told each change.
 */
public class KeyboardLayoutHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private final View rootView;
    private final View locationView;
    private final View sureButton;
    private final RadioGroup menuGroup;
    private final boolean fullscreen;
    private InputListener listener;
    private boolean enabled;
    private int threshold;

    public KeyboardLayoutHelper(View contentView, View rootView, View locationView, View sureButton,
                                RadioGroup menuGroup, boolean fullscreen, InputListener listener) {
        this.contentView = contentView;
        this.rootView = rootView;
        this.locationView = locationView;
        this.sureButton = sureButton;
        this.menuGroup = menuGroup;
        this.fullscreen = fullscreen;
        this.listener = listener;
        // This is 100 dp in pixels: at density 3 it is 300, so a shorter covered strip such as a
        // navigation bar counts as no keyboard.
        this.threshold = Math.round(100 * contentView.getResources().getDisplayMetrics().density);
    }

    /** True while the keyboard is open. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setRootVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Height hidden by the keyboard, in pixels (0 when closed). */
    int keyboardHeight() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screen = contentView.getRootView().getHeight();
        // Example: a root view 2400 high with the visible frame ending at 1500 gives 900. That is
        // above the 300 threshold, so the keyboard height is 900 pixels.
        int hidden = screen - visible.bottom;
        return hidden > threshold ? hidden : 0;
    }

    @Override
    public void onGlobalLayout() {
        int height = keyboardHeight();
        boolean shown = height > 0;
        // Only repeated closed passes are skipped. While the keyboard is open, every pass
        // reapplies the lift and calls onInput(true), so a keyboard that changes height moves the
        // view with it.
        if (shown == enabled && !shown) {
            return;
        }
        enabled = shown;
        if (shown) {
            setRootVisible(true);
            if (locationView != null) {
                // Only a fullscreen panel is lifted by the keyboard height; otherwise the
                // translation is reset to 0.
                locationView.setTranslationY(fullscreen ? -height : 0);
            }
            if (menuGroup != null) {
                menuGroup.setVisibility(View.INVISIBLE);
            }
            if (sureButton != null) {
                sureButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Closing doesn't hide the root or the sure button; only the lift and the menu are
            // restored.
            if (locationView != null) {
                locationView.setTranslationY(0);
            }
            if (menuGroup != null) {
                menuGroup.setVisibility(View.VISIBLE);
            }
        }
        if (listener != null) {
            listener.onInput(shown);
        }
    }

    /** Stops telling the listener. */
    public void release() {
        listener = null;
        enabled = false;
    }
}
