/*
 * Gives typed access to the five required children of the fragment_edit_sticker layout: two image
 * views, a RecyclerView, a title TextView and a ViewPager2 under a RelativeLayout root. Inflation
 * always ends in bind. bind looks each id up beneath the root in a fixed order and builds the
 * instance only if none is missing. Otherwise it throws a NullPointerException carrying the
 * resource name of the first absent id.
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

public final class FragmentEditStickerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnSure;

    @NonNull
    public final ImageView sortNone;

    @NonNull
    public final RecyclerView stickerSort;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewpager;

    /**
     * The constructor is private and is called only by bind after every lookup succeeded, so no
     * field can be null.
     */
    private FragmentEditStickerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSure,
            @NonNull ImageView sortNone, @NonNull RecyclerView stickerSort,
            @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.sortNone = sortNone;
        this.stickerSort = stickerSort;
        this.tvTitle = tvTitle;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given LayoutParams built from its
        // XML layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for LayoutParams; attachment is left to the addView call, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditStickerBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btnSure;
            // The lookups start below rootView and run in field order; if several views are
            // absent, only the earliest one is reported.
            ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.sort_none;
            ImageView sortNone = ViewBindings.findChildViewById(rootView, id);
            if (sortNone == null) {
                break missingId;
            }

            id = R.id.sticker_sort;
            RecyclerView stickerSort = ViewBindings.findChildViewById(rootView, id);
            if (stickerSort == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after all
            // children were found.
            return new FragmentEditStickerBinding((RelativeLayout) rootView, btnSure, sortNone,
                    stickerSort, tvTitle, viewpager);
        }
        // getResourceName turns the int id kept by the failing branch into its full
        // package:id/entry name, which is appended to the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.missingViewMessage("", "").concat(missingId));
    }
}
