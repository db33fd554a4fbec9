/*
 * Binds the vemultitrack_item_color layout, whose SpecialItemFrameLayout root holds one ColorView
 * found by the id ivColor; inflate builds the tree and bind wraps it, throwing if that view is
 * missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ColorView;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class VemultitrackItemColorBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final SpecialItemFrameLayout rootView;

    @androidx.annotation.NonNull
    public final ColorView ivColor;

    @androidx.annotation.NonNull
    public static VemultitrackItemColorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VemultitrackItemColorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; when attachToParent is true the view is added to parent by
        // hand, so parent must not be null.
        View view = inflater.inflate(R.layout.vemultitrack_item_color, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public SpecialItemFrameLayout getRoot() {
        return rootView;
    }

    private VemultitrackItemColorBinding(@androidx.annotation.NonNull SpecialItemFrameLayout rootView, @androidx.annotation.NonNull ColorView ivColor) {
        this.rootView = rootView;
        this.ivColor = ivColor;
    }

    @androidx.annotation.NonNull
    public static VemultitrackItemColorBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // With one lookup, the labeled block holds a single check; a null result falls through to
        // the throw with id still set to R.id.ivColor.
        missingId: {
            id = R.id.ivColor;
            ColorView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor != null) {
                // The root is cast to SpecialItemFrameLayout, so binding a tree with another root
                // type throws ClassCastException.
                return new VemultitrackItemColorBinding((SpecialItemFrameLayout) rootView, ivColor);
            }
        }
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(rootView.getResources().getResourceName(id)));
    }
}
