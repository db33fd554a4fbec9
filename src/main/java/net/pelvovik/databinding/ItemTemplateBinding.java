/*
 * Inflates or wraps the item_template layout, a CardView root, and exposes ten of its descendants
 * as typed fields. inflate creates the tree and hands it to bind. bind searches for each
 * descendant by id, one after another, and calls the private constructor only after all ten are
 * found. That makes every public field non-null for any instance bind returns. When a lookup
 * fails, the remaining ones are skipped and a NullPointerException carries the resource name of
 * the id that failed.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemTemplateBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ExtTextView btnCreateTime;

    @NonNull
    public final ExtTextView btnInfo;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ExtListItemStyle itemBorder;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final PreviewFrameLayout previewFrame;

    @NonNull
    public final RelativeLayout rlAddNew;

    @NonNull
    public final ExtTextView tvDesc;

    @NonNull
    public final ExtTextView tvName;

    /**
     * Private, so bind is the only way to get an instance; it passes each view only after checking
     * it is not null.
     */
    private ItemTemplateBinding(@NonNull CardView rootView, @NonNull ExtTextView btnCreateTime,
            @NonNull ExtTextView btnInfo, @NonNull ImageView icon,
            @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivAdd,
            @NonNull ImageView ivDelete, @NonNull PreviewFrameLayout previewFrame,
            @NonNull RelativeLayout rlAddNew, @NonNull ExtTextView tvDesc,
            @NonNull ExtTextView tvName) {
        this.rootView = rootView;
        this.btnCreateTime = btnCreateTime;
        this.btnInfo = btnInfo;
        this.icon = icon;
        this.itemBorder = itemBorder;
        this.ivAdd = ivAdd;
        this.ivDelete = ivDelete;
        this.previewFrame = previewFrame;
        this.rlAddNew = rlAddNew;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false makes the inflater size the root's layout params
        // for that parent without adding it; adding happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateBinding bind(@NonNull View rootView) {
        int id;
        // The ten lookups run in the order of the constructor arguments, and each assigns id
        // before searching. After a break, id therefore names the earliest missing descendant. For
        // example, if ivAdd is absent, the first four lookups pass, the fifth breaks, and the
        // exception names ivAdd even if tv_desc were also missing.
        missingId: {
            id = R.id.btn_create_time;
            ExtTextView btnCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateTime == null) {
                break missingId;
            }

            id = R.id.btn_info;
            ExtTextView btnInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnInfo == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.item_border;
            ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
            if (itemBorder == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.preview_frame;
            PreviewFrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
            if (previewFrame == null) {
                break missingId;
            }

            id = R.id.rlAddNew;
            RelativeLayout rlAddNew = ViewBindings.findChildViewById(rootView, id);
            if (rlAddNew == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            ExtTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            ExtTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; a root that is not a CardView makes the
            // cast throw ClassCastException.
            return new ItemTemplateBinding((CardView) rootView, btnCreateTime, btnInfo, icon,
                    itemBorder, ivAdd, ivDelete, previewFrame, rlAddNew, tvDesc, tvName);
        }
        // getResourceName turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
