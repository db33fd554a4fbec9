/*
 * Binds the dialog_select2 layout, whose RelativeLayout root holds a title and a RecyclerView of
 * options. Unlike the child views, rlRoot is not looked up by ID: bind takes it from the root view
 * itself, so rlRoot and getRoot() return the same object. bind then resolves the two children and
 * throws naming the first one missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogSelect2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same instance as rootView; it is public, while rootView is reached only through getRoot.
     */
    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final RecyclerView rvOption;

    @NonNull
    public final TextView tvTitle;

    private DialogSelect2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRoot,
            @NonNull RecyclerView rvOption, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rlRoot = rlRoot;
        this.rvOption = rvOption;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelect2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelect2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only affects LayoutParams here; attachment is left to the addView below.
        View root = inflater.inflate(R.layout.dialog_select2, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelect2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException even when both children exist.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            // id is set only for these lookups, since rlRoot needs no ID search and cannot fail as
            // a missing view.
            id = R.id.rv_option;
            RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
            if (rvOption == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting rootView again yields the same object already held in rlRoot.
            return new DialogSelect2Binding((RelativeLayout) rootView, rlRoot, rvOption, tvTitle);
        }
        // Reached only if rv_option or tv_title was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
