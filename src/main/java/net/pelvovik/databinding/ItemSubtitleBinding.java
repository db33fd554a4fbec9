/*
 * Inflates or wraps the item_subtitle layout, whose root must be a ConstraintLayout, and exposes
 * three of its children as typed fields. Both inflate overloads end in bind, which resolves the
 * children in declaration order and builds the binding only if all three exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemSubtitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ExtListItemStyle itemBorder;

    @NonNull
    public final ImageView ivFailAgain;

    @NonNull
    public final ImageView sdvSrc;

    private ItemSubtitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivFailAgain,
            @NonNull ImageView sdvSrc) {
        this.rootView = rootView;
        this.itemBorder = itemBorder;
        this.ivFailAgain = ivFailAgain;
        this.sdvSrc = sdvSrc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent container and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtitleBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and lands on the throw below with id still
        // set to the lookup that failed. If sdv_src alone is absent, the first two lookups succeed
        // and the message carries sdv_src's resource name.
        missingId: {
            id = R.id.item_border;
            ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
            if (itemBorder == null) {
                break missingId;
            }

            id = R.id.iv_fail_again;
            ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
            if (ivFailAgain == null) {
                break missingId;
            }

            id = R.id.sdv_src;
            ImageView sdvSrc = ViewBindings.findChildViewById(rootView, id);
            if (sdvSrc == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a ConstraintLayout.
            return new ItemSubtitleBinding((ConstraintLayout) rootView, itemBorder, ivFailAgain,
                    sdvSrc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
