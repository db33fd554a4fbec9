/*
 * Binds the fragment_edit_mask_shape layout to typed fields for three children under a
 * RelativeLayout root: an ImageView, a RecyclerView and a ViewPager2. Inflation hands the root to
 * bind, which resolves the children by id in order. It either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import strings.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditMaskShapeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnSure;

    @NonNull
    public final RecyclerView rvSort;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public static FragmentEditMaskShapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditMaskShapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root, not the parent, which bind
        // requires; the later addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_mask_shape, parent, false);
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

    private FragmentEditMaskShapeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnSure, @NonNull RecyclerView rvSort,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.rvSort = rvSort;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentEditMaskShapeBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being searched, so breaking out leaves it naming the missing
        // view, e.g. R.id.rv_sort if btnSure is found but rv_sort is not.
        missingId: {
            id = R.id.btnSure;
            ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.rv_sort;
            RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
            if (rvSort == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentEditMaskShapeBinding((RelativeLayout) rootView, btnSure, rvSort,
                    viewPager);
        }
        // The missing id's full resource name is appended to the decoded prefix to form the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
