/*
 * Holds the fade timing and one helper that restarts a delayed fade-out on a view.
 */
package media;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Animations of the player controls. */
public final class AnimUtils {
    /** How long a play-state button stays in view before it fades, ms. */
    public static final long FADE_DELAY = 2000;
    public static final long FADE_DURATION = 500;

    private AnimUtils() {
    }

    /**
     * Fades the play-state button out a while after playback starts; it stays hidden until its
     * animation is cleared (when playback pauses).
     */
    public static void startAnimation(Context context, View view) {
        // Clearing first drops any fade already running, so each call restarts from full opacity.
        // The button stays opaque for 2000 ms, fades over 500 ms and is invisible from 2500 ms on,
        // where setFillAfter holds it.
        view.clearAnimation();
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(FADE_DELAY);
        fade.setDuration(FADE_DURATION);
        fade.setFillAfter(true);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fade);
    }
}
