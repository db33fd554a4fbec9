/*
 * Builds its children in code: a centered column with spinner, message and retry icon, plus a
 * cancel icon in the top end corner. showLoading and loadError switch their visibilities and the
 * mError flag; reload asks the listener and returns to loading only when the listener reports a
 * restart. setVisibility clears the flag on hide and reruns showLoading on show unless an error is
 * up, so a panel hidden after a failure comes back as loading. The listener is optional; without
 * one, retry does nothing and cancel clicks are ignored.
 */
package net.pelvovik.ui.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 加载失败的整块提示。
 * 加载中：转圈；失败：提示文字，可重试时显示重试按钮（点击回调 reloadLoading，返回 true 时回到加载中）。
 * 右上角取消按钮回调 onCancel（setHideCancel(true) 隐藏）。
 */
public class CustomLoadingView extends FrameLayout {

    public interface OnCustomLoadingListener {
        /** 重新加载，返回 true 表示已开始 */
        boolean reloadLoading();

        void onCancel();
    }

    private final ProgressBar mProgressBar;
    private final TextView mTvMessage;
    private final ImageView mIvReload;
    private final ImageView mIvCancel;
    private OnCustomLoadingListener mListener;
    /**
     * Kept so that showLoading, which resets the cancel icon, keeps it hidden after
     * setHideCancel(true).
     */
    private boolean mHideCancel = false;
    /**
     * True from loadError until the next showLoading or hide; setVisibility reads it to decide
     * whether to reset.
     */
    private boolean mError = false;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressBar = new ProgressBar(context);
        center.addView(mProgressBar);
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setGravity(Gravity.CENTER);
        center.addView(mTvMessage);
        mIvReload = new ImageView(context);
        mIvReload.setImageResource(android.R.drawable.ic_menu_rotate);
        // Icons are 36dp square: at density 2 that is 72 by 72 pixels.
        center.addView(mIvReload, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mIvCancel = new ImageView(context);
        mIvCancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(mIvCancel, new LayoutParams((int) (36 * density), (int) (36 * density), Gravity.END | Gravity.TOP));

        mIvReload.setOnClickListener(v -> reload());
        mIvCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        // 挡住下面的点击
        setClickable(true);
        // Every instance starts in the loading state, before any listener can be set.
        showLoading();
    }

    public void setListener(OnCustomLoadingListener listener) {
        mListener = listener;
    }

    public void setHideCancel(boolean hide) {
        mHideCancel = hide;
        // Applied at once as well, not only on the next showLoading.
        mIvCancel.setVisibility(hide ? GONE : VISIBLE);
    }

    /** 背景色 */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    /** 加载失败（不带提示文字），可重试 */
    public void loadError() {
        loadError(null, true);
    }

    /** 加载失败，可重试 */
    public void loadError(String message) {
        loadError(message, true);
    }

    public void loadError(String message, boolean canReload) {
        mError = true;
        mProgressBar.setVisibility(GONE);
        // Only a null message hides the text; an empty string leaves an empty but visible
        // TextView.
        mTvMessage.setVisibility(message == null ? GONE : VISIBLE);
        mTvMessage.setText(message);
        // loadError never touches the cancel icon, which keeps whatever showLoading or
        // setHideCancel left.
        mIvReload.setVisibility(canReload ? VISIBLE : GONE);
    }

    /** 回到加载中 */
    public void showLoading() {
        mError = false;
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setVisibility(GONE);
        mIvReload.setVisibility(GONE);
        mIvCancel.setVisibility(mHideCancel ? GONE : VISIBLE);
    }

    public boolean isError() {
        return mError;
    }

    public CharSequence getMessage() {
        return mTvMessage.getText();
    }

    /** 点重试：监听返回 true 则显示加载中 */
    public boolean reload() {
        // With no listener, or when it returns false, the error panel stays as it is and false is
        // returned.
        if (mListener != null && mListener.reloadLoading()) {
            showLoading();
            return true;
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Returns early if this runs while the child views are still unassigned, i.e. during
        // construction.
        if (mProgressBar == null) {
            return;
        }
        if (visibility != VISIBLE) {
            // 下次显示时从加载中开始
            mError = false;
        } else if (!mError) {
            // For example, loadError, then setVisibility(GONE), then VISIBLE: the hide cleared
            // mError, so the panel shows loading again.
            showLoading();
        }
    }

    /**
     * Package-private access to the retry icon.
     */
    View getReloadView() {
        return mIvReload;
    }
}
