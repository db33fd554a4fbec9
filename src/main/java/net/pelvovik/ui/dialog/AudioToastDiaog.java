/*
 * A centered confirmation dialog. Its cancel view dismisses it, while its ok and clip views
 * forward to the registered listener and leave the dialog open. Closing after those actions is
 * left to the caller or to focus loss, because the dialog also dismisses itself whenever its
 * window loses focus. Views are inflated in the constructor. setWarning makes the ll_toast area
 * visible.
 */
package net.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.pelvovik.R;

public class AudioToastDiaog extends Dialog implements View.OnClickListener {
    public AudioToastDiaog(Context context) {
        this(context, R.style.dialog_style);
    }

    private AudioToastDiaog(Context context, int themeResId) {
        super(context, themeResId);
        this.initView();
    }

    private TextView tv_cancel;

    private TextView tv_ok;

    private TextView tv_clip;

    private LinearLayout ll_toast;

    private void initView() {
        if (this.getWindow() == null) {
            return;
        }
        setContentView(R.layout.view_dialog_audio_toast);
        this.getWindow().setGravity(Gravity.CENTER);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_clip = findViewById(R.id.tv_clip);
        ll_toast = findViewById(R.id.ll_toast);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_clip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only cancel dismisses here. The ok and clip branches keep the dialog showing and need a
        // listener to be set first.
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_ok) {
            mOnButtonClick.onClickSure();
        } else if (view.getId() == R.id.tv_clip) {
            mOnButtonClick.onClipAudio();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            this.dismiss();
        }
    }

    private OnButtonClickChangeListener mOnButtonClick;

    //带参数的弹框，通过实现接口来将操作返回来
    public void setOnButtonClickChangeListenr(OnButtonClickChangeListener listenr) {
        this.mOnButtonClick = listenr;
    }

    public interface OnButtonClickChangeListener {
        void onClickSure();

        void onClipAudio();
    }

    /**
     * This relies on initView having run with a window, since ll_toast is assigned there.
     */
    public void setWarning() {
        ll_toast.setVisibility(View.VISIBLE);
    }
}
