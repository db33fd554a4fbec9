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

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * fragment_edit_subtitle_flower
 *
 */
public final class FragmentEditSubtitleFlowerBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * id:rv_flower_text
     */
    @NonNull
    public final RecyclerView rvFlowerText;

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleFlowerBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_flower</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater LayoutInflater used to inflate the layout file.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleFlowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleFlowerBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_flower</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater  LayoutInflater used to inflate the layout file.
     * @param parent    Optional {@link ViewGroup} to use as the parent.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleFlowerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.fragment_edit_subtitle_flower, parent, false);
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

    private FragmentEditSubtitleFlowerBinding(@NonNull final RelativeLayout rootView,
        @NonNull final RecyclerView rvFlowerText) {
        this.rootView = rootView;
        this.rvFlowerText = rvFlowerText;
    }

    @NonNull
    public static FragmentEditSubtitleFlowerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_flower_text;
            RecyclerView rvFlowerText = ViewBindings.findChildViewById(rootView, id);
            if (rvFlowerText == null) {
                break missingId;
            }

            return new FragmentEditSubtitleFlowerBinding((RelativeLayout) rootView, rvFlowerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
