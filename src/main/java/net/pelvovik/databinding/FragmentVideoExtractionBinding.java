/*
 * Binds the fragment_video_extraction layout, whose only looked-up child is one RecyclerView under
 * a LinearLayout root. inflate inflates the layout unattached, optionally adds it to parent, and
 * passes the root to bind. bind throws if the RecyclerView id is absent under that root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentVideoExtractionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvVideosSelector;

    @NonNull
    public static FragmentVideoExtractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoExtractionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root for bind; parent is still
        // used for layout parameters.
        View root = inflater.inflate(R.layout.fragment_video_extraction, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private FragmentVideoExtractionBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvVideosSelector) {
        this.rootView = rootView;
        this.rvVideosSelector = rvVideosSelector;
    }

    @NonNull
    public static FragmentVideoExtractionBinding bind(@NonNull View rootView) {
        // With a single child there is no labeled block, and the failure is handled inline.
        int id = R.id.rvVideosSelector;
        RecyclerView rvVideosSelector = ViewBindings.findChildViewById(rootView, id);
        if (rvVideosSelector == null) {
            // The message is the decode result followed by the resource name of rvVideosSelector.
            String missingId = StringDecoder.decode("", "")
                    .concat(rootView.getResources().getResourceName(id));
            throw new NullPointerException(missingId);
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentVideoExtractionBinding((LinearLayout) rootView, rvVideosSelector);
    }
}
