package com.alvaza.recorder.api;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.alvaza.base.lib.ui.RotateRelativeLayout;

/**
 * Base for an on-screen overlay. Subclasses supply the view, refresh it and release it. Position
 * is kept as ratios of the frame, 0 to 1, not as pixels.
 */
@Deprecated
public abstract class OSDBuilder {

    private final String tag = "OSDBuilder";
    private Context context;
    private Handler mainHandler;
    private int gravity = Gravity.LEFT | Gravity.BOTTOM;
    private float left = 0.1f;
    private float top = 0.9f;
    private float right = 1f;
    private float bottom = 1f;
    private boolean rectSet = false;
    private RectF primaryRect = new RectF(0.25f, 0.4f, 0.75f, 0.6f);
    private RectF secondaryRect = new RectF(0.4f, 0.25f, 0.6f, 0.75f);
    private int widthScale = 1;
    private int heightScale = 1;
    private int xScale = 1;
    private int yScale = 1;
    private int zScale = 1;
    private int alphaScale = 1;
    private boolean enabled = true;
    private RotateRelativeLayout rotateLayout;
    private Runnable showRunnable = new Runnable() {

        @Override
        public void run() {
            // The layout may not exist when this runs, so a missing layout makes the runnable do
            // nothing.
            if (rotateLayout != null) {
                rotateLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    private float offsetX = 0f;
    private float offsetY = 0f;
    private int visibility = View.VISIBLE;
    private final int referenceSize = 480;

    /**
     * Clamps the chosen rect to [0, 1]; without a rect the default position is used.
     */
    private void resolveRect(boolean seamless) {
        // true selects primaryRect and false selects secondaryRect. setOSDRect can store null,
        // which leads to the fixed fallback in the else branch.
        RectF realRect = seamless ? primaryRect : secondaryRect;
        if (realRect != null) {
            // Each edge is clamped on its own and edges are not reordered. For example, (-0.2,
            // 0.5, 1.3, 0.8) becomes (0, 0.5, 1, 0.8).
            left = Math.max(0f, Math.min(1f, realRect.left));
            top = Math.max(0f, Math.min(1f, realRect.top));
            right = Math.max(0f, Math.min(1f, realRect.right));
            bottom = Math.max(0f, Math.min(1f, realRect.bottom));
        } else {
            left = 0.5f;
            top = 0.5f;
            right = 1f;
            bottom = 1f;
        }

    }

    public OSDBuilder(Context context) {
        this.context = context;
        // Bound to the main looper, so anything posted through it runs on the UI thread whichever
        // thread built the builder.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void onOriChange(View oriView) {
        if (oriView != null) {
            // INVISIBLE rather than GONE, so the view keeps its place in the layout while hidden.
            oriView.setVisibility(View.INVISIBLE);
        }
    }

    public abstract View getOSDView(Context context);

    public abstract void onRefreshOSDView(View osdView);

    public abstract void cleanUp();

    /**
     * The result can be null, just as showRunnable allows for.
     */
    public static RotateRelativeLayout getRotateLayout(OSDBuilder b) {
        return b.rotateLayout;
    }

    /**
     * 请使用setOSDRect<br>
     * Sets where the OSD view will place itself. Use one (or an OR-ed
     * combination) of the {@link Gravity} constants.
     * 
     * @param gravity
     *            one (or an OR-ed combination) of the {@link Gravity}
     *            constants.
     */
    @Deprecated
    public void setOSDGravity(int gravity) {
        this.gravity = gravity;
        // Choosing a gravity drops any earlier rect. setOSDRect turns rectSet back on.
        this.rectSet = false;
    }

    /**
     * Sets the OSD view rects, specified as ratios
     * (1.0 => 100% of width/height). The first rect is applied at once,
     * clamped to [0, 1].
     * 
     * @param sr
     *            first rect
     * @param nr
     *            second rect
     */
    public void setOSDRect(RectF sr, RectF nr) {
        this.primaryRect = sr;
        this.secondaryRect = nr;
        // Only the first rect is resolved here. The second is used only when resolveRect(false)
        // runs, and rectSet is raised only after the edges are in place.
        resolveRect(true);
        this.rectSet = true;
    }

    /**
     * Sets the visibility mode for the OSD view. Default is always visible.
     * 
     * @param visibility
     *            one of {@link View#VISIBLE}, {@link View#INVISIBLE} or
     *            {@link View#GONE}.
     */
    public void setOSDVisible(int visibility) {
        this.visibility = visibility;
    }
}
