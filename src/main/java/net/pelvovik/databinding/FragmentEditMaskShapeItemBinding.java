/*
 * Binds the fragment_edit_mask_shape_item layout, a RelativeLayout root holding one RecyclerView,
 * to a typed field. Inflate creates the tree and calls bind, which looks up that single child and
 * throws a NullPointerException naming its id when it is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditMaskShapeItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvShape;

    @NonNull
    public static FragmentEditMaskShapeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditMaskShapeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout root; attaching then happens by hand
        // and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_mask_shape_item, parent, false);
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

    private FragmentEditMaskShapeItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView rvShape) {
        this.rootView = rootView;
        this.rvShape = rvShape;
    }

    @NonNull
    public static FragmentEditMaskShapeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvShape;
            RecyclerView rvShape = ViewBindings.findChildViewById(rootView, id);
            if (rvShape == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a RelativeLayout.
            return new FragmentEditMaskShapeItemBinding((RelativeLayout) rootView, rvShape);
        }
        // Reached only when rvShape was not found, so id is always R.id.rvShape here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
