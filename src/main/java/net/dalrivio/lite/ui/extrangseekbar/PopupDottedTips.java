/*
 * Shows a tip popup built from one inflated layout next to an anchor view, either as a drop-down
 * or at a gravity-based location, and closes it with or without telling a listener. Whichever show
 * method runs first creates the PopupWindow. Dismissal sets it back to null, so the next show
 * builds a fresh window around the same content view. Only a window first built by the drop-down
 * path gets the close icon wired and the pointer icon shifted.
 */
package net.dalrivio.lite.ui.extrangseekbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import net.dalrivio.lite.R;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;

public class PopupDottedTips extends RangSeekBarBase {
    public Context context;
    public PopupWindow popupWindow;
    public View contentView;

    /**
     * Popup size handed straight to the PopupWindow constructor, fixed at construction for every
     * window this object builds.
     */
    public int width, height;

    public OnInterceptPopupDottedListener dottedListener;

    public PopupDottedTips(Context context, int layout, final int w, final int h) {
        super(context);
        this.context = context;
        contentView = View.inflate(context, layout, null);
        width = w;
        height = h;

    }

    public void showTipsAsDropDown(View anchor, int xoff, int yoff, int location, int target) {
        if (null == popupWindow) {

            popupWindow = new PopupWindow(contentView, width, height);

            ImageView ivclose = contentView
                    .findViewById(R.id.popfork);
            ivclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissWithCallback();
                }
            });

            ImageView ccidown = contentView.findViewById(R.id.popdown);
            // Shifts the pointer icon by target along the x axis, but only when the window is
            // first built. A later call with another target keeps the old shift until the popup is
            // dismissed and rebuilt.
            ccidown.setTranslationX(target);

        }
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnInterceptPopupDottedListener(OnInterceptPopupDottedListener listener) {
        dottedListener = listener;

    }

    public void showTipsAtLocation(View anchor, int xoff, int yoff, int location) {
        if (null == popupWindow) {

            popupWindow = new PopupWindow(contentView, width, height);
        }

        popupWindow.setOutsideTouchable(false);
        // Gravity.TOP is ORed into the caller's location, so passing Gravity.LEFT places the popup
        // at the top-left, moved by xoff and yoff.
        popupWindow.showAtLocation(anchor, location | Gravity.TOP, xoff, yoff);

    }

    public void dismissWithCallback() {

        if (null != popupWindow) {
            popupWindow.dismiss();
            // Clearing the reference makes the next show call rebuild the window and rerun its
            // setup.
            popupWindow = null;
            // The listener hears about the close only on this path, which the close icon also
            // uses; dismissTips closes silently.
            dottedListener.canceldrawDottedline();
        }

    }

    public void dismissTips() {

        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;

        }

    }
}
