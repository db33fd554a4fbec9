/*
 * Shows an AudioTipView inside a host ViewGroup and remembers where it sat, so a tip that is
 * closed and opened again comes back with the same top and height. open() builds and attaches the
 * view and close() removes it. setText needs a prior open() because it uses mRoot without a null
 * check.
 */
package net.pelvovik.fragment.helper;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.ui.AudioTipView;

public class AudioTipHelper {

    /**
     * Top offset and height in pixels, passed to each new AudioTipView; they start at 65dp and
     * 150dp and are replaced on every close().
     */
    private int top;
    private int height;
    public ViewGroup mViewGroup;
    private AudioTipView mRoot;

    public AudioTipHelper(ViewGroup group) {
        this.mViewGroup = group;
        top = CoreUtils.dpToPixel(65.0F);
        height = CoreUtils.dpToPixel(150.0F);
    }


    public void close() {
        if (mRoot != null) {
            // Save the view's current position before tearing it down, so the next open() restores
            // it.
            top = mRoot.getViewTop();
            height = mRoot.getViewHeight();
            mRoot.close();
            ViewParent parent = mRoot.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mRoot);
            }
            // Clearing the reference makes a second close() do nothing and makes getText() return
            // null.
            mRoot = null;
        }
    }

    public String getText() {
        if (mRoot != null) {
            return mRoot.getText();
        }
        return null;
    }

    public void open(boolean isClip, AudioTipView.Callback callback) {
        mRoot = new AudioTipView(mViewGroup.getContext(), null, isClip, top, height);
        mRoot.setCallback(callback);
        // Width is host width minus 80dp, which matches the 40dp left and right margins; height
        // fills the host.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mViewGroup.getWidth() - CoreUtils.dpToPixel(80), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = CoreUtils.dpToPixel(40.0F);
        lp.rightMargin = CoreUtils.dpToPixel(40.0F);
        mViewGroup.addView(mRoot, lp);
    }


    public void setText(String text) {
        mRoot.setText(text);
    }

}
