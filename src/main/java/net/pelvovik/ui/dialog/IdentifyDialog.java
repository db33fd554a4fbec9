/*
 * Builds a fixed-width, non-cancelable dialog with four radio options and a clear switch, and
 * reports the choice as an integer flag plus a boolean. The Builder inflates the layout once in
 * its constructor, so setHasAudio and setHasRecorder can change the options before or after
 * create. create wraps that same view in a new IdentifyDialog and sizes it from the screen width.
 * The sure button passes the flag and the switch state to onSure, and the close button calls
 * onCancel; neither button dismisses the dialog.
 */
package net.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.ui.SwitchButton;

public class IdentifyDialog extends Dialog {
    public IdentifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private final View mView;
        private SwitchButton mSwClear;
        private RadioButton mRbVideo;
        private RadioButton mRbAudio;
        private RadioButton mRbRecording;
        private RadioButton mRbAll;
        private OnClickListener mListener;

        /**
         * Inflated with no parent, since the view is attached later by setContentView in create.
         */
        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_identify, null);
            initView();
        }

        private void initView() {
            // The listener is attached before the radio fields are looked up. This works because
            // the fields are only read when the button is clicked.
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                if (mListener != null) {
                    // Flag mapping: video gives 1, audio 2, recording 3. If none of those is
                    // checked, including when the all option is chosen, the flag stays 0.
                    int intensity = 0;
                    if (mRbVideo.isChecked()) {
                        intensity = 1;
                    } else if (mRbAudio.isChecked()) {
                        intensity = 2;
                    }else if (mRbRecording.isChecked()){
                        intensity =3;
                    }
                    mListener.onSure(intensity, mSwClear.isChecked());
                }
            });
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
            });
            mRbVideo = mView.findViewById(R.id.rb_only_video);
            mRbAudio = mView.findViewById(R.id.rb_only_audio);
            mRbRecording = mView.findViewById(R.id.rb_only_recording);
            mRbAll = mView.findViewById(R.id.rb_all);
            mSwClear = mView.findViewById(R.id.sw_clear);
        }

        /**
         * Each call builds a new dialog around this builder's single inflated view.
         */
        public IdentifyDialog create() {
            IdentifyDialog dialog = new IdentifyDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // On pads the width is 30% of the screen width, otherwise 60%, truncated to an
                // int. For example, a 1080-pixel-wide phone gives 648 pixels.
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    window.setLayout((int) ((CoreUtils.getMetrics().widthPixels)*0.3), WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    window.setLayout((int) ((CoreUtils.getMetrics().widthPixels)*0.6), WindowManager.LayoutParams.WRAP_CONTENT);
                }

                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Outside touches and back both do nothing, so the caller must dismiss the dialog from
            // a listener callback.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Only enables or disables the option. A previously checked option keeps its checked
         * state, so its flag can still be reported.
         */
        public Builder setHasAudio(boolean has) {
            mRbAudio.setEnabled(has);
            return this;
        }

        public Builder setHasRecorder(boolean has) {
            mRbRecording.setEnabled(has);
            return this;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnClickListener {
        void onSure(int flag, boolean resetData);

        void onCancel();
    }
}
