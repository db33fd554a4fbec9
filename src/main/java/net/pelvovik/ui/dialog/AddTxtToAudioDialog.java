/*
 * A dialog anchored to the bottom of the screen with three tappable views. The close icon only
 * dismisses it. The two action views first report to the registered OnButtonClickChangeListener
 * and then dismiss. The constructor applies the bottom theme and inflates the layout, so the views
 * exist as soon as the object is built. A listener must be set before either action view is
 * tapped, because onClick calls it directly.
 */
package net.pelvovik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.pelvovik.R;

public class AddTxtToAudioDialog extends Dialog implements View.OnClickListener {
    public AddTxtToAudioDialog(Context context) {
        this(context, R.style.dialog_style_bottom);
    }

    private AddTxtToAudioDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.initView();
    }

    private TextView tv_new_add;
    private ImageView img_close;
    private TextView tv_close_audio;

    private void initView() {
        // With no window, the method returns before inflating, and every view field stays null.
        if (this.getWindow() == null) {
            return;
        }

        setContentView(R.layout.add_txt_to_audio_dialog);

        this.getWindow().setGravity(Gravity.BOTTOM);

        tv_new_add = findViewById(R.id.tv_new_add);
        img_close = findViewById(R.id.img_close);
        tv_close_audio = findViewById(R.id.tv_close_audio);

        img_close.setOnClickListener(this);
        tv_new_add.setOnClickListener(this);
        tv_close_audio.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The branches compare the clicked view's id. The action branches call the listener before
        // dismissing, so the callback runs while the dialog is still showing.
        if (view.getId() == R.id.img_close) {
            this.dismiss();
        } else if (view.getId() == R.id.tv_new_add) {
            mOnButtonClick.onNewAdd();
            this.dismiss();

        } else if (view.getId() == R.id.tv_close_audio) {
            mOnButtonClick.onCloseAudio();
            this.dismiss();
        }
    }


    private OnButtonClickChangeListener mOnButtonClick;

    //带参数的弹框，通过实现接口来将操作返回来
    public void setOnButtonClickChangeListenr(OnButtonClickChangeListener listenr) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.mOnButtonClick = listenr;
    }

    public interface OnButtonClickChangeListener {
        void onNewAdd();

        void onCloseAudio();
    }
}
