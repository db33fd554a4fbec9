/*
 * Wraps the background-list layout: inflate builds
 * R.layout.vemultitrack_book_fragment_list_background, and bind finds its two children, a
 * LinearLayout and a RecyclerView, before constructing the binding around the RelativeLayout root.
 */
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

public final class VemultitrackBookFragmentListBackgroundBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout llLocalImage;
    @NonNull
    public final RecyclerView rvBackground;

    private VemultitrackBookFragmentListBackgroundBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llLocalImage, @NonNull RecyclerView rvBackground) {
        this.rootView = rootView;
        this.llLocalImage = llLocalImage;
        this.rvBackground = rvBackground;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VemultitrackBookFragmentListBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VemultitrackBookFragmentListBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, using parent only for the root's LayoutParams; attaching, if
        // requested, happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.vemultitrack_book_fragment_list_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VemultitrackBookFragmentListBackgroundBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // ll_local_image is checked before rv_background, so when both are absent the message
        // names ll_local_image.
        missingId: {
            id = R.id.ll_local_image;
            LinearLayout llLocalImage = ViewBindings.findChildViewById(rootView, id);
            if (llLocalImage == null) {
                break missingId;
            }

            id = R.id.rv_background;
            // A view under rv_background that is not a RecyclerView fails here with
            // ClassCastException, not with the missing-view message.
            RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
            if (rvBackground == null) {
                break missingId;
            }

            // Both lookups succeeded; the root cast needs the inflated root to be a
            // RelativeLayout.
            return new VemultitrackBookFragmentListBackgroundBinding((RelativeLayout) rootView, llLocalImage, rvBackground);
        }
        // id still holds whichever lookup failed; getResourceName turns it into package:id/name
        // form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
