/*
 * Binds the modify-background layout, which holds a close ImageView, a RecyclerView, a completion
 * TextView and a ViewPager2 under a RelativeLayout root. inflate builds
 * R.layout.vemultitrack_book_fragment_modify_background and passes the root to bind. bind resolves
 * the four children in order and builds the binding only when all are present; otherwise it
 * throws, naming the first absent id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackBookFragmentModifyBackgroundBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final RecyclerView rvSort;
    @NonNull
    public final TextView tvComplete;
    /**
     * This is the androidx ViewPager2; the view under the viewpager id must be of that class or
     * bind throws ClassCastException.
     */
    @NonNull
    public final ViewPager2 viewpager;

    private VemultitrackBookFragmentModifyBackgroundBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose, @NonNull RecyclerView rvSort, @NonNull TextView tvComplete, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.rvSort = rvSort;
        this.tvComplete = tvComplete;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VemultitrackBookFragmentModifyBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VemultitrackBookFragmentModifyBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only contributes LayoutParams here; the explicit addView below needs parent
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.vemultitrack_book_fragment_modify_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is called after attaching, so a failure leaves the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static VemultitrackBookFragmentModifyBackgroundBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Lookups follow img_close, rv_sort, tv_complete, viewpager; a break at any step skips the
        // constructor with id still set to that step's id.
        missingId: {
            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.rv_sort;
            RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
            if (rvSort == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Reached only with all four views found; casting the root requires it to be a
            // RelativeLayout.
            return new VemultitrackBookFragmentModifyBackgroundBinding((RelativeLayout) rootView, imgClose, rvSort, tvComplete, viewpager);
        }
        // For example, an absent ViewPager2 makes this return a name ending in :id/viewpager,
        // which the decoded prefix precedes in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
