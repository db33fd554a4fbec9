/*
 * Wraps the views of the dialog_pro_loading layout: a cancel icon and text, a loading image,
 * progress and keep-waiting TextViews and a LinearLayout of tips. The inflate overloads create the
 * tree and delegate to bind. bind finds each child by ID, in the order the fields are declared,
 * before calling the private constructor. Any missing child aborts bind with a
 * NullPointerException naming that child, so a returned binding has no null fields.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogProLoadingBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to that class before storing it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final LinearLayout llShakeTips;

    @NonNull
    public final ImageView loading;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvKeepWaiting;

    @NonNull
    public final TextView tvProgress;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private DialogProLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCancel,
            @NonNull LinearLayout llShakeTips, @NonNull ImageView loading,
            @NonNull TextView tvCancel, @NonNull TextView tvKeepWaiting,
            @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.ivCancel = ivCancel;
        this.llShakeTips = llShakeTips;
        this.loading = loading;
        this.tvCancel = tvCancel;
        this.tvKeepWaiting = tvKeepWaiting;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes have nothing to resolve against, and
        // the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told never to attach; the branch below does that when asked, so bind always
        // gets the inflated root itself.
        View root = inflater.inflate(R.layout.dialog_pro_loading, parent, false);
        // Requires a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProLoadingBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID; after a break it is the ID that was not found.
        int id;
        // Six lookups run from iv_cancel to tvProgress. If tvCancel is missing, iv_cancel,
        // ll_shake_tips and loading succeed, the fourth lookup breaks out, and tvKeepWaiting and
        // tvProgress are never searched.
        missingId: {
            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.ll_shake_tips;
            LinearLayout llShakeTips = ViewBindings.findChildViewById(rootView, id);
            if (llShakeTips == null) {
                break missingId;
            }

            id = R.id.loading;
            ImageView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvKeepWaiting;
            TextView tvKeepWaiting = ViewBindings.findChildViewById(rootView, id);
            if (tvKeepWaiting == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all lookups, so a missing child is
            // reported before a wrong root type would be.
            return new DialogProLoadingBinding((RelativeLayout) rootView, ivCancel, llShakeTips,
                    loading, tvCancel, tvKeepWaiting, tvProgress);
        }
        // getResourceName gives the package-qualified name of the missing ID for the message
        // thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
