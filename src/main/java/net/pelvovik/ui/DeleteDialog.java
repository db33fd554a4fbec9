/*
 * Builds a full-width delete confirmation dialog that sits at the bottom of the screen, using an
 * inflated layout. A Builder collects a title, a message, cancel flags and one click listener
 * through chained setters. create() then connects the close and delete views to that listener,
 * fills in the texts and styles the window. Setters only take effect if called before create(),
 * since their values are read there.
 */
package net.pelvovik.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import net.pelvovik.R;

public class DeleteDialog extends Dialog {
    public interface OnClickRenameListener{
        void onSelect(int index);
    }

    private DeleteDialog(Context context, int theme) {
        super(context, theme);
    }
    public static class Builder {
        private final View mView;
        private final Context mContext;
        private boolean mIsCancelable = true;
        private boolean mIsCanceledOnTouchOutside = true;
        private View.OnClickListener positiveListener;
        private String msg;
        private String title;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.mContext = context;
            // The layout is inflated once per Builder, with no parent, and create() hands this
            // same view to the dialog.
            mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        }
        public DeleteDialog create() {
            final DeleteDialog dialog = new DeleteDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);

            // closing also notifies the listener, with a null view
            mView.findViewById(R.id.close).setOnClickListener(v -> {
                // Dismissal comes first, so the listener runs after the dialog has closed.
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(null);
                }
            });
            // Delete does not dismiss the dialog; the listener gets the clicked view and must
            // close the dialog itself if needed.
            mView.findViewById(R.id.delete).setOnClickListener((view)->{
                if(positiveListener != null){
                    positiveListener.onClick(view);
                }
            });
            // A null or empty title or message leaves the layout's own text in place.
            if(!TextUtils.isEmpty(title)){
                ((TextView) mView.findViewById(R.id.title)).setText(title);
            }
            if(!TextUtils.isEmpty(msg)){
                ((TextView) mView.findViewById(R.id.msg)).setText(msg);
            }
            // getWindow() may return null, in which case all window styling is skipped.
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Stretches the dialog to the full screen width with height fitting its content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.vemultitrack_menu_anim);
            }
            // Both flags default to true unless the setters changed them.
            dialog.setCanceledOnTouchOutside(mIsCanceledOnTouchOutside);
            dialog.setCancelable(mIsCancelable);
            return dialog;
        }

        public Builder setCancelable(boolean mIsCancelable) {
            this.mIsCancelable = mIsCancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean mIsCanceledOnTouchOutside) {
            this.mIsCanceledOnTouchOutside = mIsCanceledOnTouchOutside;
            return this;
        }

        /**
         * One listener serves both delete and close; a later call replaces the earlier one.
         */
        public Builder setDeleteListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }


        public Builder setMsg(String msg){
            this.msg = msg;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Holds a display name and a drawable in public, mutable fields.
     */
    public static class SelectOption{
        public SelectOption(String name, Drawable drawable) {
            this.name = name;
            this.drawable = drawable;
        }
        public Drawable drawable;
        public String name;
    }
}
