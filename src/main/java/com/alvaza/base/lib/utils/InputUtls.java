/*
 * Shows or hides the soft keyboard through the InputMethodManager of the view's own context; both
 * calls quietly do nothing for a null view.
 */
package com.alvaza.base.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a text field.
 */
public class InputUtls {
    private InputUtls() {
    }

    public static void showInput(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method shows only for the focused view;
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works through the view's window token, so the view must be attached to a
            // window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
