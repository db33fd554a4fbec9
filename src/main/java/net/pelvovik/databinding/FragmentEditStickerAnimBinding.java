/*
 * Wraps the fragment_edit_sticker_anim layout, a RelativeLayout root, in an object holding its six
 * required children: two custom drag or seek bars, a time container with its text view, a
 * RecyclerView and a ViewPager2. The inflate overloads produce the tree and delegate to bind. bind
 * resolves the ids in order and throws on the first one that is absent, so callers get either a
 * complete binding or an exception.
 */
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

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.edit.DoubleHeadedDragBar;

public final class FragmentEditStickerAnimBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field names mirror layout ids in camel case, bar_cycle_duration becoming barCycleDuration;
     * the field type is whatever class the XML declares for that id.
     */
    @NonNull
    public final ExtSeekBar2 barCycleDuration;

    @NonNull
    public final DoubleHeadedDragBar dbarTime;

    @NonNull
    public final RelativeLayout llTime;

    @NonNull
    public final RecyclerView rvSort;

    @NonNull
    public final ExtTextView tvTime;

    @NonNull
    public final ViewPager2 viewpager;

    private FragmentEditStickerAnimBinding(@NonNull RelativeLayout rootView,
            @NonNull ExtSeekBar2 barCycleDuration, @NonNull DoubleHeadedDragBar dbarTime,
            @NonNull RelativeLayout llTime, @NonNull RecyclerView rvSort, @NonNull ExtTextView tvTime,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.barCycleDuration = barCycleDuration;
        this.dbarTime = dbarTime;
        this.llTime = llTime;
        this.rvSort = rvSort;
        this.tvTime = tvTime;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditStickerAnimBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root stays detached and its XML layout_ attributes
        // are left unapplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditStickerAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; attaching happens through addView only when
        // asked, which requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_edit_sticker_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditStickerAnimBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.bar_cycle_duration;
            // Each result is cast to the field's type on assignment, so an id bound to an
            // unexpected class throws ClassCastException rather than the missing-view error.
            ExtSeekBar2 barCycleDuration = ViewBindings.findChildViewById(rootView, id);
            if (barCycleDuration == null) {
                break missingId;
            }

            id = R.id.dbar_time;
            DoubleHeadedDragBar dbarTime = ViewBindings.findChildViewById(rootView, id);
            if (dbarTime == null) {
                break missingId;
            }

            id = R.id.ll_time;
            RelativeLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.rv_sort;
            RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
            if (rvSort == null) {
                break missingId;
            }

            id = R.id.tvTime;
            ExtTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view. The root must be a RelativeLayout
            // for this cast to succeed.
            return new FragmentEditStickerAnimBinding((RelativeLayout) rootView, barCycleDuration,
                    dbarTime, llTime, rvSort, tvTime, viewpager);
        }
        // id still names the view that failed, for example R.id.rv_sort when that is the first
        // absent one, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.missingViewMessage("", "").concat(missingId));
    }
}
