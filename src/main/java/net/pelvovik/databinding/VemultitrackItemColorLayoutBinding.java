/*
 * Binds the vemultitrack_item_color_layout resource: a LinearLayout root and one ColorView under
 * the id ivColor, which inflate creates and bind looks up, throwing when it is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ColorView;

public final class VemultitrackItemColorLayoutBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * The same id ivColor is also looked up by VemultitrackItemColorBinding; bind searches only
     * the tree passed to it, so the id resolves within this layout's own children.
     */
    @androidx.annotation.NonNull
    public final ColorView ivColor;

    @androidx.annotation.NonNull
    public static VemultitrackItemColorLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VemultitrackItemColorLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the root without attaching it, and the explicit addView below needs
        // a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.vemultitrack_item_color_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private VemultitrackItemColorLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull ColorView ivColor) {
        this.rootView = rootView;
        this.ivColor = ivColor;
    }

    @androidx.annotation.NonNull
    public static VemultitrackItemColorLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivColor;
            ColorView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor != null) {
                // Needs a LinearLayout root; any other root type fails this cast with
                // ClassCastException.
                return new VemultitrackItemColorLayoutBinding((LinearLayout) rootView, ivColor);
            }
        }
        // Only a missing ivColor leads here; its resource name is appended to the decoded text.
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(rootView.getResources().getResourceName(id)));
    }
}
