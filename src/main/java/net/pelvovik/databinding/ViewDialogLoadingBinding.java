/*
 * Binds the view_dialog_loading layout, whose root is a LinearLayout, to a binding that exposes
 * its single loading text view. inflate loads the layout and hands the root to bind, which throws
 * if the text view's id is not found under that root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import codec.StringDecoder;

import net.pelvovik.R;

public final class ViewDialogLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvLoadingText;

    @NonNull
    public static ViewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added manually, so bind gets the layout root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ViewDialogLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvLoadingText) {
        this.rootView = rootView;
        this.tvLoadingText = tvLoadingText;
    }

    @NonNull
    public static ViewDialogLoadingBinding bind(@NonNull View rootView) {
        // Only one child is required, so a single null check replaces a chain of lookups.
        int id = R.id.tv_loading_text;
        TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
        if (tvLoadingText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message ends with the missing view's resource name, resolved from its numeric
            // id.
            throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
        }

        // Fails with ClassCastException if the root passed in is not a LinearLayout.
        return new ViewDialogLoadingBinding((LinearLayout) rootView, tvLoadingText);
    }
}
