/*
 * Sets or clears the translucent-status flag in the activity window's layout params, then writes
 * the params back. A null activity is ignored.
 */
package com.alvaza.base.lib.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Makes the status bar translucent (on) or opaque (off). */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Changing the params object alone applies nothing; setAttributes hands the changed flags
        // to the window.
        window.setAttributes(params);
    }
}
