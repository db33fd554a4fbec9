/*
 * Binds the views of the fragment_theme layout: an ImageView and three RecyclerViews under a
 * LinearLayout root. inflate inflates the layout unattached, optionally adds it to parent, then
 * calls bind, which resolves each child id in order and builds the binding only when all are
 * present. A missing child leads to a NullPointerException that names its resource id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentThemeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSure;

    @NonNull
    public final RecyclerView rvRecord;

    @NonNull
    public final RecyclerView rvTheme;

    @NonNull
    public final RecyclerView rvVacuity;

    @NonNull
    public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root passed to bind, not
        // the parent group.
        View root = inflater.inflate(R.layout.fragment_theme, parent, false);
        if (attachToParent) {
            // This line needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private FragmentThemeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSure,
            @NonNull RecyclerView rvRecord, @NonNull RecyclerView rvTheme,
            @NonNull RecyclerView rvVacuity) {
        this.rootView = rootView;
        this.ivSure = ivSure;
        this.rvRecord = rvRecord;
        this.rvTheme = rvTheme;
        this.rvVacuity = rvVacuity;
    }

    @NonNull
    public static FragmentThemeBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of the labeled block, and id keeps the value that failed. If
        // ivSure and rvRecord resolve but rvTheme does not, rvVacuity is never searched and the
        // message names rvTheme.
        missingId: {
            id = R.id.ivSure;
            ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
            if (ivSure == null) {
                break missingId;
            }

            id = R.id.rvRecord;
            RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvRecord == null) {
                break missingId;
            }

            id = R.id.rvTheme;
            RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
            if (rvTheme == null) {
                break missingId;
            }

            id = R.id.rvVacuity;
            RecyclerView rvVacuity = ViewBindings.findChildViewById(rootView, id);
            if (rvVacuity == null) {
                break missingId;
            }

            // All four children are non-null here; the cast throws ClassCastException unless the
            // root is a LinearLayout.
            return new FragmentThemeBinding((LinearLayout) rootView, ivSure, rvRecord, rvTheme,
                    rvVacuity);
        }
        // The message is the decode result with the missing id's resource name appended.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
