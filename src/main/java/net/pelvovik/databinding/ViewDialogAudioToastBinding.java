/*
 * Binds the view_dialog_audio_toast layout, whose root is a RelativeLayout, to typed fields for
 * its two LinearLayouts and four TextViews. The inflate overloads load the layout and pass the
 * root to bind. bind looks up each child by id and builds the binding, or throws if any child is
 * absent. Callers then reach the root through getRoot and the children through the public final
 * fields.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import codec.StringDecoder;

import net.pelvovik.R;

public final class ViewDialogAudioToastBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llInfo;

    @NonNull
    public final LinearLayout llToast;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvClip;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public static ViewDialogAudioToastBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDialogAudioToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards. This way bind
        // receives the inflated root, not the parent that an attaching inflate would return. When
        // attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.view_dialog_audio_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ViewDialogAudioToastBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llInfo,
            @NonNull LinearLayout llToast, @NonNull TextView tvCancel, @NonNull TextView tvClip,
            @NonNull TextView tvOk, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.llInfo = llInfo;
        this.llToast = llToast;
        this.tvCancel = tvCancel;
        this.tvClip = tvClip;
        this.tvOk = tvOk;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ViewDialogAudioToastBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to one error path. At that point id still
        // holds the id of the lookup that returned null.
        missingId: {
            id = R.id.ll_info;
            LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.id.ll_toast;
            LinearLayout llToast = ViewBindings.findChildViewById(rootView, id);
            if (llToast == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_clip;
            TextView tvClip = ViewBindings.findChildViewById(rootView, id);
            if (tvClip == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast requires the given root to be a RelativeLayout; any other view type throws
            // ClassCastException.
            return new ViewDialogAudioToastBinding((RelativeLayout) rootView, llInfo, llToast,
                    tvCancel, tvClip, tvOk, tvTime);
        }
        // getResourceName turns the numeric id into its full resource name, such as
        // net.pelvovik:id/tv_ok, and that name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
