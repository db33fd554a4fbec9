/*
 * Binds the vemultitrack_item_cover_template layout: a ConstraintLayout root with two ImageViews
 * and an ExtListItemStyle. inflate creates the tree and calls bind. bind checks the ids icon,
 * item_border and iv_fail_again in that order and builds the binding only when all three are
 * found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class VemultitrackItemCoverTemplateBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView icon;

    /**
     * A view of another class under the item_border id would fail with ClassCastException at its
     * assignment in bind, since findChildViewById returns the generic type the variable asks for.
     */
    @androidx.annotation.NonNull
    public final ExtListItemStyle itemBorder;

    @androidx.annotation.NonNull
    public final ImageView ivFailAgain;

    @androidx.annotation.NonNull
    public static VemultitrackItemCoverTemplateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VemultitrackItemCoverTemplateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; the code below adds the view to parent itself, so
        // parent is required when attachToParent is true.
        View view = inflater.inflate(R.layout.vemultitrack_item_cover_template, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private VemultitrackItemCoverTemplateBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView icon,
            @androidx.annotation.NonNull ExtListItemStyle itemBorder, @androidx.annotation.NonNull ImageView ivFailAgain) {
        this.rootView = rootView;
        this.icon = icon;
        this.itemBorder = itemBorder;
        this.ivFailAgain = ivFailAgain;
    }

    @androidx.annotation.NonNull
    public static VemultitrackItemCoverTemplateBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id moves forward before each lookup; when icon is found but item_border is not, id is
        // left at R.id.item_border and that name goes into the exception.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.item_border;
                ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
                if (itemBorder != null) {
                    id = R.id.iv_fail_again;
                    ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
                    if (ivFailAgain != null) {
                        // The cast requires a ConstraintLayout root.
                        return new VemultitrackItemCoverTemplateBinding((ConstraintLayout) rootView, icon, itemBorder, ivFailAgain);
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(rootView.getResources().getResourceName(id)));
    }
}
