/*
 * Hides a visible view with the platform fade-out animation after a half-second delay.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Visibility is checked only at call time. After the delay, the runnable sets the view
     * INVISIBLE, so it keeps its layout space, even if its visibility changed in the meantime.
     */
    public static void fadeOut(final Context context, final View view) {
        if (View.VISIBLE == view.getVisibility()) {
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Animation animOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

                    view.clearAnimation();
                    view.setAnimation(animOut);
                    view.setVisibility(View.INVISIBLE);
                }
            }, 500);
        }
    }
}
