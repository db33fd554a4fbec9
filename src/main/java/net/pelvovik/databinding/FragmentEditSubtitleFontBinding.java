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
 * fragment_edit_subtitle_font
 *
 */
public final class FragmentEditSubtitleFontBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * id:rv_font
     */
    @NonNull
    public final RecyclerView rvFont;

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleFontBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_font</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater LayoutInflater used to inflate the layout file.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleFontBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_font</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater  LayoutInflater used to inflate the layout file.
     * @param parent    Optional {@link ViewGroup} to use as the parent.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleFontBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.fragment_edit_subtitle_font, parent, false);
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

    private FragmentEditSubtitleFontBinding(@NonNull final RelativeLayout rootView,
        @NonNull final RecyclerView rvFont) {
        this.rootView = rootView;
        this.rvFont = rvFont;
    }

    @NonNull
    public static FragmentEditSubtitleFontBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_font;
            RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
            if (rvFont == null) {
                break missingId;
            }

            return new FragmentEditSubtitleFontBinding((RelativeLayout) rootView, rvFont);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
