/*
 * Animates a view open or closed by rewriting its layout height on each animation frame and
 * requesting layout.
 */
package net.dalrivio.camera.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * View动画类
 */

public class ViewAnimator {
    public static void expandView(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measured before the height is zeroed, since this is the target height.
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame restores WRAP_CONTENT so later content changes still resize the
                // view.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (measuredHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // true tells the animation system that the view's bounds change during the run.
                return true;
            }
        };

        // 1dp/ms
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        // E.g. 300 px at density 2 gives 150 ms; a zero height gives zero duration.
        animation.setDuration((int) (measuredHeight / displayMetrics.density));
        view.startAnimation(animation);
    }

    public static void collapseView(final View view) {
        // Uses the last measured height, so the view must have been measured already.
        final int measuredHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view instead of setting height 0, so the params keep
                // the last partial height; expandView resets it before reuse.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = measuredHeight - (int) (measuredHeight
                        * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms（毫秒内完成）
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        animation.setDuration((int) (measuredHeight / displayMetrics.density));
        view.startAnimation(animation);

    }
}
