/*
 * Wraps the views of the fragment_edit_subtitle_bacth_edit layout in typed final fields, so
 * callers do not have to repeat lookups. Both inflate overloads end in bind, which resolves nine
 * child views by ID in a fixed order and builds the object through the private constructor. bind
 * can also be called directly on a hierarchy inflated elsewhere. If a required child is absent, no
 * binding is produced and a NullPointerException names the missing ID.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * fragment_edit_subtitle_bacth_edit
 *
 */
public final class FragmentEditSubtitleBacthEditBinding implements ViewBinding {

    /**
     * Backing value for getRoot. bind passes the same object here and to llBacth, so the two
     * fields always refer to one view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * id:ivBackground
     */
    @NonNull
    public final ImageView ivBackground;

    /**
     * id:ivClear
     */
    @NonNull
    public final ImageView ivClear;

    /**
     * The root view.
     */
    @NonNull
    public final RelativeLayout llBacth;

    /**
     * id:rl_subtitle
     */
    @NonNull
    public final RelativeLayout rlSubtitle;

    /**
     * id:rlTitle
     */
    @NonNull
    public final RelativeLayout rlTitle;

    /**
     * id:rvData
     */
    @NonNull
    public final RecyclerView rvData;

    /**
     * id:subtitle_et
     */
    @NonNull
    public final EditText subtitleEt;

    /**
     * id:tvDelete
     */
    @NonNull
    public final TextView tvDelete;

    /**
     * id:tvNum
     */
    @NonNull
    public final TextView tvNum;

    /**
     * id:tvSelect
     */
    @NonNull
    public final TextView tvSelect;

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleBacthEditBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_bacth_edit</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater LayoutInflater used to inflate the layout file.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleBacthEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout parameters from a container and is not
        // attached anywhere, so the caller must add it to a view tree.
        return inflate(inflater, null, false);
    }

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleBacthEditBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_bacth_edit</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater  LayoutInflater used to inflate the layout file.
     * @param parent    Optional {@link ViewGroup} to use as the parent.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleBacthEditBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The third argument is always false, so parent only supplies layout parameters for the
        // root and nothing is attached yet. Attaching happens separately so that bind always
        // receives the inflated root, not the parent.
        final View root = inflater.inflate(R.layout.fragment_edit_subtitle_bacth_edit, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type from View to RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private FragmentEditSubtitleBacthEditBinding(
        @NonNull final RelativeLayout rootView,
        @NonNull final ImageView ivBackground,
        @NonNull final ImageView ivClear,
        @NonNull final RelativeLayout llBacth,
        @NonNull final RelativeLayout rlSubtitle,
        @NonNull final RelativeLayout rlTitle,
        @NonNull final RecyclerView rvData,
        @NonNull final EditText subtitleEt,
        @NonNull final TextView tvDelete,
        @NonNull final TextView tvNum,
        @NonNull final TextView tvSelect) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.ivClear = ivClear;
        this.llBacth = llBacth;
        this.rlSubtitle = rlSubtitle;
        this.rlTitle = rlTitle;
        this.rvData = rvData;
        this.subtitleEt = subtitleEt;
        this.tvDelete = tvDelete;
        this.tvNum = tvNum;
        this.tvSelect = tvSelect;
    }

    /**
     * rootView must be a RelativeLayout that has every ID below it somewhere in its subtree;
     * otherwise the casts throw ClassCastException or the lookups fail.
     */
    @NonNull
    public static FragmentEditSubtitleBacthEditBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup just failed.
        int id;
        // Every break leaves this block before the constructor call and falls through to the
        // throw, so a binding is never returned with a null field.
        missingId: {
            id = R.id.ivBackground;
            // The generic result is cast to ImageView on assignment, so a view with this ID but
            // another class throws ClassCastException here instead of yielding null.
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            // The layout's top element is the root itself, so it is cast rather than looked up,
            // and id is left unchanged.
            final RelativeLayout llBacth = (RelativeLayout) rootView;

            id = R.id.rl_subtitle;
            RelativeLayout rlSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (rlSubtitle == null) {
                break missingId;
            }

            id = R.id.rlTitle;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            // Lookups run in this order, so if both rvData and subtitleEt are missing, only rvData
            // is reported.
            id = R.id.rvData;
            RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.subtitle_et;
            EditText subtitleEt = ViewBindings.findChildViewById(rootView, id);
            if (subtitleEt == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvSelect;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            return new FragmentEditSubtitleBacthEditBinding((RelativeLayout) rootView, ivBackground,
                ivClear, llBacth, rlSubtitle, rlTitle, rvData, subtitleEt, tvDelete, tvNum,
                tvSelect);
        }
        // For example, if rvData is absent, id equals R.id.rvData when the block is left, and
        // getResourceName returns the package name followed by :id/rvData.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is appended last, so the message identifies which ID failed to
        // resolve.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
