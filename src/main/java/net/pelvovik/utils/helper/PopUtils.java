/*
 * Measures the pop-up's natural size and compares it with the room between the anchor's screen
 * position and the screen edges, then picks the pop-up's top-left corner from that.
 */
package net.pelvovik.utils.helper;

import android.util.DisplayMetrics;
import android.view.View;

import com.alvaza.base.lib.utils.CoreUtils;

/**
 * Where a pop-up menu goes next to the view it belongs to (the template maker places its menus the same way).
 */
public class PopUtils {

    /**
     * The screen position {x, y} for {@code popupView} shown at {@code anchor}: below it, or above when the screen has
     * no room below; from its left edge, or left of it when the screen has no room to the right.
     */
    public static int[] calculatePopWindowPos(View anchor, View popupView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        DisplayMetrics metrics = CoreUtils.getMetrics();
        final int screenHeight = metrics.heightPixels;
        final int screenWidth = metrics.widthPixels;

        // UNSPECIFIED lets the pop-up take its natural size, which feeds only the room checks
        // below.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();

        // For example, on a 1080-wide screen, an anchor at x 900 and a pop-up 300 wide leave only
        // 180 pixels, so the pop-up ends at the anchor's left edge and starts at x 600.
        windowPos[0] = screenWidth - anchorLoc[0] < popupWidth ? anchorLoc[0] - popupWidth : anchorLoc[0];
        // Room below counts from the anchor's bottom edge; when it is too small, the pop-up's
        // bottom edge meets the anchor's top.
        windowPos[1] = screenHeight - anchorLoc[1] - anchorHeight < popupHeight
                ? anchorLoc[1] - popupHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }
}
