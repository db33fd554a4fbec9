/*
 * Inflates or wraps the item_subtitle_template layout, keeping its SpecialItemFrameLayout root and
 * three children as typed fields. inflate delegates to bind after optionally adding the root to a
 * parent. bind looks up item_border, iv_cover and iv_fail_again in that order and constructs the
 * binding only when every lookup succeeds. The first failure ends the search with a
 * NullPointerException naming that child's resource id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class ItemSubtitleTemplateBinding implements ViewBinding {
    @NonNull
    private final SpecialItemFrameLayout rootView;

    @NonNull
    public final ExtListItemStyle itemBorder;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivFailAgain;

    private ItemSubtitleTemplateBinding(@NonNull SpecialItemFrameLayout rootView,
            @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivCover,
            @NonNull ImageView ivFailAgain) {
        this.rootView = rootView;
        this.itemBorder = itemBorder;
        this.ivCover = ivCover;
        this.ivFailAgain = ivFailAgain;
    }

    @Override
    @NonNull
    public SpecialItemFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtitleTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container and no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtitleTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params here, because attachToRoot is false; the root is
        // added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_subtitle_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtitleTemplateBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so after a break it holds the id of the child
        // that was not found. If iv_cover is missing, item_border is found, the break follows the
        // iv_cover check, and iv_fail_again is never searched for.
        missingId: {
            id = R.id.item_border;
            ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
            if (itemBorder == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_fail_again;
            ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
            if (ivFailAgain == null) {
                break missingId;
            }

            // All three children are known non-null at this point; the cast fails if the root is
            // of another type.
            return new ItemSubtitleTemplateBinding((SpecialItemFrameLayout) rootView, itemBorder,
                    ivCover, ivFailAgain);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
