package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * fragment_edit_subtitle_mask
 *
 */
public final class FragmentEditSubtitleMaskBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * id:ll_seekbar
     */
    @NonNull
    public final LinearLayout llSeekbar;

    /**
     * id:rv_font
     */
    @NonNull
    public final RecyclerView rvFont;

    /**
     * id:seekbar
     */
    @NonNull
    public final ExtSeekBar2 seekbar;

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleMaskBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_mask</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater LayoutInflater used to inflate the layout file.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleMaskBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_mask</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater  LayoutInflater used to inflate the layout file.
     * @param parent    Optional {@link ViewGroup} to use as the parent.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleMaskBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.fragment_edit_subtitle_mask, parent, false);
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

    private FragmentEditSubtitleMaskBinding(
        @NonNull final RelativeLayout rootView,
        @NonNull final LinearLayout llSeekbar,
        @NonNull final RecyclerView rvFont,
        @NonNull final ExtSeekBar2 seekbar) {
        this.rootView = rootView;
        this.llSeekbar = llSeekbar;
        this.rvFont = rvFont;
        this.seekbar = seekbar;
    }

    @NonNull
    public static FragmentEditSubtitleMaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ll_seekbar;
            LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (llSeekbar == null) {
                break missingId;
            }

            id = R.id.rv_font;
            RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
            if (rvFont == null) {
                break missingId;
            }

            id = R.id.seekbar;
            ExtSeekBar2 seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            return new FragmentEditSubtitleMaskBinding((RelativeLayout) rootView, llSeekbar, rvFont,
                seekbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
