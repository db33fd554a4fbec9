/*
 * Bottom-anchored dialog for typing a new draft name. Its Builder inflates the layout and wires
 * the field and buttons in its constructor. setName fills the field, setListener receives the
 * outcome, and create wraps the inflated view in the dialog.
 */
package net.pelvovik.demo.draft;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvaza.base.lib.utils.InputUtls;

import net.pelvovik.R;

public class DraftRenameDialog extends Dialog {
    /**
     * Private, so dialogs come only from Builder.create with the builder's style.
     */
    private DraftRenameDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        private final Context mContext;
        private final View mView;
        private EditText mEtName;
        private OnClickRenameListener mListener;
        /**
         * The name given to setName; focusing the field while it still shows exactly this text
         * clears it for fresh typing, while edited text is kept.
         */
        private String oriName = "";

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_draft_rename, null);
            initView();
        }

        private void initView() {
            mEtName = mView.findViewById(R.id.etName);
            mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b && mEtName.getText().toString().equals(oriName)) {
                        mEtName.getText().clear();
                    }
                }
            });
            TextView tvSure = mView.findViewById(R.id.btnSure);
            // An empty field is ignored: the keyboard stays up and no callback fires.
            tvSure.setOnClickListener(view -> {
                String name = mEtName.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    InputUtls.hideKeyboard(mEtName);
                    if (mListener != null) {
                        mListener.changeName(name);
                    }
                }
            });

            // Close only informs the listener; dismissing is left to it, as DraftFragment does in
            // its cancel callback.
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.cancel();
                }
            });
        }

        /**
         * The dialog is full width, anchored to the bottom over a transparent background, and
         * closes on back or an outside touch.
         */
        public DraftRenameDialog create() {
            DraftRenameDialog dialog = new DraftRenameDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.vemultitrack_menu_anim);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            return dialog;
        }

        public Builder setListener(OnClickRenameListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Fills the field and records the text that the focus rule compares against.
         */
        public Builder setName(String name) {
            mEtName.setText(name);
            oriName = name;
            return this;
        }
    }

    /**
     * Callbacks from the confirm and close buttons; changeName only ever receives non-empty text.
     */
    public interface OnClickRenameListener {
        void changeName(String name);

        void cancel();
    }
}
