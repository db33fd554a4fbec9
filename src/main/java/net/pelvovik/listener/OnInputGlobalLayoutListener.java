/*
 * On every layout of the observed tree, reads the visible display frame and counts the part of the
 * root view below its bottom edge as the keyboard. That part must exceed 15% of the root height
 * for the keyboard to be open. While open, mInputView is shifted up by a translation; when closed,
 * the translation goes back to 0. The callback hears only changes of state, and resetUI clears the
 * state without telling it.
 */
package net.pelvovik.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard from the layouts of a window's content view: when it opens, the input panel is
 * moved up to sit on it (and back down when it closes), and the callback hears each change.
 */
public class OnInputGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** The keyboard opened ({@code true}) or closed. */
    public interface OnKeyboardListener {
        void onChange(boolean open);
    }

    /** Share of the window the keyboard must cover to count as open. */
    private static final float OPEN_RATIO = 0.15f;

    private final View mTreeView;
    private final View mInputView;
    /**
     * View whose bottom edge must stay above the keyboard when the window resizes. It may be null,
     * and it is ignored in full screen.
     */
    private final View mLocationView;
    private final boolean mFullScreen;
    private final OnKeyboardListener mListener;
    /**
     * Reused for every layout rather than allocated each time.
     */
    private final Rect mRect = new Rect();
    private boolean mOpen;

    public OnInputGlobalLayoutListener(View treeView, View inputView, View locationView, boolean fullScreen,
                                       OnKeyboardListener listener) {
        mTreeView = treeView;
        mInputView = inputView;
        mLocationView = locationView;
        mFullScreen = fullScreen;
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        mTreeView.getWindowVisibleDisplayFrame(mRect);
        int height = mTreeView.getRootView().getHeight();
        // With a root view 2000 px high and a visible bottom at 1200 px, the keyboard is 800 px,
        // above the 300 px threshold, so it counts as open.
        int keyboard = keyboardHeight(height, mRect.bottom);
        boolean open = keyboard > height * OPEN_RATIO;
        if (open) {
            // in full screen the window doesn't resize: lift the panel by the keyboard's height
            float lift = mFullScreen ? keyboard : 0;
            // When the window resizes, the lift is the overlap of the location view's bottom with
            // the visible bottom: a top at 1000 px, a height of 300 px and a visible bottom at
            // 1200 px give 100 px. Without a location view the lift stays 0.
            if (mLocationView != null && !mFullScreen) {
                int[] loc = new int[2];
                mLocationView.getLocationOnScreen(loc);
                lift = Math.max(0, loc[1] + mLocationView.getHeight() - mRect.bottom);
            }
            mInputView.setTranslationY(-lift);
        } else {
            mInputView.setTranslationY(0);
        }
        if (open != mOpen) {
            mOpen = open;
            if (mListener != null) {
                mListener.onChange(open);
            }
        }
    }

    /** Height the keyboard covers at the bottom of a window {@code height} high whose visible part ends at {@code visibleBottom}. */
    public static int keyboardHeight(int height, int visibleBottom) {
        return Math.max(0, height - visibleBottom);
    }

    public boolean isOpen() {
        return mOpen;
    }

    /** Puts the panel back where it was. */
    public void resetUI() {
        mInputView.setTranslationY(0);
        // Clearing the state means the next layout that finds the keyboard open reports it again.
        mOpen = false;
    }
}
