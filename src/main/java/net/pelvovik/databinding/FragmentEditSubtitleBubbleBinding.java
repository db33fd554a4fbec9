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
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * fragment_edit_subtitle_bubble
 *
 */
public final class FragmentEditSubtitleBubbleBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * id:rv_sort
     */
    @NonNull
    public final RecyclerView rvSort;

    /**
     * id:vp_data
     */
    @NonNull
    public final ViewPager2 vpData;

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleBubbleBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_bubble</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater LayoutInflater used to inflate the layout file.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleBubbleBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_bubble</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater  LayoutInflater used to inflate the layout file.
     * @param parent    Optional {@link ViewGroup} to use as the parent.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleBubbleBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.fragment_edit_subtitle_bubble, parent, false);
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

    private FragmentEditSubtitleBubbleBinding(
        @NonNull final RelativeLayout rootView,
        @NonNull final RecyclerView rvSort,
        @NonNull final ViewPager2 vpData) {
        this.rootView = rootView;
        this.rvSort = rvSort;
        this.vpData = vpData;
    }

    @NonNull
    public static FragmentEditSubtitleBubbleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_sort;
            RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
            if (rvSort == null) {
                break missingId;
            }

            id = R.id.vp_data;
            ViewPager2 vpData = ViewBindings.findChildViewById(rootView, id);
            if (vpData == null) {
                break missingId;
            }

            return new FragmentEditSubtitleBubbleBinding((RelativeLayout) rootView, rvSort,
                vpData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
