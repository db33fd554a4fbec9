/*
 * Global layout listener that detects the soft keyboard from how much of the root view the visible
 * window frame leaves uncovered. On each open or close, it swaps which of the two layouts is
 * shown. It keeps the last state, so repeated layout passes with no change do nothing.
 */
package listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Switches between a text layout and an input layout as the soft keyboard opens and closes: the
 * keyboard counts as open when it hides more than the threshold of the screen.
 */
public class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private View contentView;
    private View inputLayout;
    private View textLayout;
    /**
     * The threshold is in pixels: by default, more than 200 px must be hidden before the keyboard
     * counts as open.
     */
    private int threshold = 200;
    private boolean keyboardShown;

    public LayoutWatcher(View contentView, View inputLayout, View textLayout) {
        this.contentView = contentView;
        this.inputLayout = inputLayout;
        this.textLayout = textLayout;
    }

    /** @param pixels hidden height from which the keyboard counts as open */
    public void setThreshold(int pixels) {
        this.threshold = pixels;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) {
            return;
        }
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        // With a root height of 2000 and a visible bottom of 1200, 800 px are hidden. That is more
        // than 200, so the keyboard is taken as shown.
        boolean shown = contentView.getRootView().getHeight() - visible.bottom > threshold;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (inputLayout != null) {
            inputLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (textLayout != null) {
            textLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /** Forgets the views; the watcher does nothing after. */
    public void detach() {
        contentView = null;
        inputLayout = null;
        textLayout = null;
    }
}
