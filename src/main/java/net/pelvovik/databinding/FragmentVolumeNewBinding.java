/*
 * Binds the views of the fragment_volume_new layout: two TextViews, an ImageView, a generic View,
 * a RelativeLayout and an ExtSeekBar2 under a LinearLayout root. inflate inflates the layout,
 * optionally attaches it, and calls bind, which looks up the six ids in a fixed order. If every
 * lookup succeeds, bind wraps the views in a new binding; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentVolumeNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnApplyAll;

    @NonNull
    public final ImageView btnSure;

    @NonNull
    public final View mask;

    @NonNull
    public final RelativeLayout menuBottom;

    @NonNull
    public final ExtSeekBar2 sbVolume;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static FragmentVolumeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVolumeNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its own root; attaching
        // happens only on request.
        View root = inflater.inflate(R.layout.fragment_volume_new, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, since it is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private FragmentVolumeNewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApplyAll,
            @NonNull ImageView btnSure, @NonNull View mask, @NonNull RelativeLayout menuBottom,
            @NonNull ExtSeekBar2 sbVolume, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnApplyAll = btnApplyAll;
        this.btnSure = btnSure;
        this.mask = mask;
        this.menuBottom = menuBottom;
        this.sbVolume = sbVolume;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentVolumeNewBinding bind(@NonNull View rootView) {
        int id;
        // Any null result breaks to the error path with id still holding the failed id. If
        // btnApplyAll, btnSure and mask resolve but menu_bottom does not, sb_volume and tvTitle
        // are skipped and the message names menu_bottom.
        missingId: {
            id = R.id.btnApplyAll;
            TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyAll == null) {
                break missingId;
            }

            id = R.id.btnSure;
            ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.mask;
            // mask is declared as a plain View, so any view class with this id is accepted; the
            // other lookups throw ClassCastException if the view with the id has a different
            // class.
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.menu_bottom;
            RelativeLayout menuBottom = ViewBindings.findChildViewById(rootView, id);
            if (menuBottom == null) {
                break missingId;
            }

            id = R.id.sb_volume;
            // The declared type ExtSeekBar2 sets the cast applied to the found view.
            ExtSeekBar2 sbVolume = ViewBindings.findChildViewById(rootView, id);
            if (sbVolume == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the root cast requires a LinearLayout.
            return new FragmentVolumeNewBinding((LinearLayout) rootView, btnApplyAll, btnSure, mask,
                    menuBottom, sbVolume, tvTitle);
        }
        // The message joins the decode result with the missing id's full resource name.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
