/*
 * Shows a blocking dialog that lists the permissions about to be requested, with the app name in
 * its title, and reports Sure or Cancel through ListDialogListener. The Builder inflates the
 * layout and creates the list adapter in its constructor, so setPermissions and setListener can be
 * called in any order afterwards. build() puts that content view into a themed dialog whose width
 * depends on isLargeScreen.
 */
package permissions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.dalrivio.camera.R;
import net.dalrivio.camera.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.permission.PermissionAdapter;

public class PermissionListDialog extends Dialog {
    public PermissionListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 是否大屏幕
     */
    public static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout. The size constants are ordered, so both the
        // large and the extra-large class return true.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // 构建器
    public static class Builder {
        public final Context context;
        public final View contentView;
        public ListDialogListener listener;
        /**
         * initViews creates it during construction, so it is never null once the constructor has
         * returned.
         */
        public PermissionAdapter adapter;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.vecamera_dialog_permission, null);
            initViews();
        }

        public Builder setListener(ListDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionListDialog build() {
            // 初始化对话框
            PermissionListDialog dialog = new PermissionListDialog(context, R.style.vecamera_dialog_style);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Large screens get 40% of the display width and others get 80%; for a 2560 px
                // wide display that is 1024 px against 2048 px.
                if (isLargeScreen(context)) {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.4), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vecamera_dialog_anim);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setPermissions(ArrayList<PermissionItem> items) {
            if (adapter != null) {
                // The list goes to the adapter that the constructor already created through
                // initViews.
                adapter.setItems(items);
            }
            return this;
        }

        public final void initViews() {
            TextView tvTitle = contentView.findViewById(R.id.tvTitle);
            // The title is a format resource filled in with the app name.
            String title = context.getString(R.string.vecamera_permission_msg, context.getString(R.string.app_name));
            tvTitle.setText(title);
            // 按钮点击
            contentView.findViewById(R.id.btnSure).setOnClickListener(this::onSureClicked);
            contentView.findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClicked);
            // init adapter
            adapter = new PermissionAdapter(com.bumptech.glide.Glide.with(context));
            RecyclerView list = contentView.findViewById(R.id.rvData);
            list.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // Tells the RecyclerView that changes to the adapter's content do not change its own
            // size, so it can skip a layout pass.
            list.setHasFixedSize(true);
            list.setAdapter(adapter);
        }

        private void onSureClicked(View v) {
            // With no listener the button does nothing, and because the dialog is not cancelable
            // it stays on screen.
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

    public interface ListDialogListener {
        void onSure();

        void onCancel();
    }
}
