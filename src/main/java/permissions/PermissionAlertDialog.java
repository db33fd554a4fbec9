/*
 * Builds a blocking two-button dialog that says a permission is needed and passes the user's
 * choice to an AlertDialogListener. The Builder inflates the layout and wires the buttons in its
 * constructor, and build() then puts that same content view into a themed dialog. The click
 * handlers read the listener field only when a click happens, so setListener works whether it is
 * called before or after the views are wired.
 */
package permissions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.camera.R;

public class PermissionAlertDialog extends Dialog {
    public PermissionAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    // 构建器
    public static class Builder {
        public final Context context;
        public final View contentView;
        public AlertDialogListener listener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            // The layout is inflated without a parent, so its root's layout params are not
            // applied; build() sets the window size instead.
            contentView = LayoutInflater.from(context).inflate(R.layout.vecamera_alert_dialog, null);
            initViews();
        }

        public Builder setListener(AlertDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionAlertDialog build() {
            // 初始化对话框
            PermissionAlertDialog dialog = new PermissionAlertDialog(context, R.style.vecamera_dialog);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The width is 80% of the display width reported by CoreUtils, so a 1080 px
                // display gives 864 px; the height follows the content.
                window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vecamera_dialog_anim);
            }
            dialog.setCanceledOnTouchOutside(false);
            // With both flags off, neither the back key nor a touch outside closes the dialog, so
            // only the listener can dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }

        public final void initViews() {
            TextView tvMessage = contentView.findViewById(R.id.tvMessage);
            tvMessage.setText(context.getString(R.string.vecamera_dialog_message_permission));
            // 取消按钮
            Button cancelBtn = contentView.findViewById(R.id.btnPositive);
            // The exit label goes on the btnPositive view and calls onCancel, while the
            // authorization label on btnNegative calls onSure.
            cancelBtn.setText(context.getString(R.string.vecamera__exit));
            cancelBtn.setOnClickListener(this::onCancelClicked);
            // 确认按钮
            Button settingBtn = contentView.findViewById(R.id.btnNegative);
            settingBtn.setText(context.getString(R.string.vecamera_authorization));
            settingBtn.setOnClickListener(this::onSureClicked);
        }

        private void onSureClicked(View v) {
            // With no listener set, the click does nothing and the dialog stays open.
            if (listener != null) {
                listener.onSure();
            }
        }

        private void onCancelClicked(View v) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface AlertDialogListener {
        void onSure();

        void onCancel();
    }
}
