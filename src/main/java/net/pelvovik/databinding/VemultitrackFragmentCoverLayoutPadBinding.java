/*
 * Keeps typed references to two LinearLayout children of a RelativeLayout root. Callers either
 * inflate the layout resource, which feeds the new root into bind, or call bind on an existing
 * root. bind checks both ids in order and throws on the first missing one, so a returned holder
 * always has both fields set.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackFragmentCoverLayoutPadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llMenuFragment;

    @NonNull
    public final LinearLayout templatefragment;

    @NonNull
    public static VemultitrackFragmentCoverLayoutPadBinding inflate(@NonNull
    LayoutInflater inflater) {
        // No parent, so the root is returned unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VemultitrackFragmentCoverLayoutPadBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is added below when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.vemultitrack_fragment_cover_layout_pad, parent, false);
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

    private VemultitrackFragmentCoverLayoutPadBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llMenuFragment, @NonNull LinearLayout templatefragment) {
        this.rootView = rootView;
        this.llMenuFragment = llMenuFragment;
        this.templatefragment = templatefragment;
    }

    @NonNull
    public static VemultitrackFragmentCoverLayoutPadBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            // Searched first, so when both children are absent the error names ll_menu_fragment.
            id = R.id.ll_menu_fragment;
            LinearLayout llMenuFragment = ViewBindings.findChildViewById(rootView, id);
            if (llMenuFragment == null) {
                break missingId;
            }

            id = R.id.templatefragment;
            // A child with this id but not a LinearLayout fails with ClassCastException here
            // rather than taking the null path.
            LinearLayout templatefragment = ViewBindings.findChildViewById(rootView, id);
            if (templatefragment == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout, or the cast throws ClassCastException.
            return new VemultitrackFragmentCoverLayoutPadBinding((RelativeLayout) rootView,
                    llMenuFragment, templatefragment);
        }
        // Reached only by a break, with id holding the lookup that returned null; that id's
        // resource name ends the exception message.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
