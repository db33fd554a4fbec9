/*
 * Inflates or wraps the item_sticker layout and keeps typed references to its root and four child
 * views. inflate builds the view tree with LayoutInflater and passes it to bind. bind looks up
 * each child by id in a fixed order and calls the private constructor only when all are found, so
 * every field of any instance is non-null. A missing child makes bind throw a NullPointerException
 * whose message ends with that id's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class ItemStickerBinding implements ViewBinding {
    @NonNull
    private final SpecialItemFrameLayout rootView;

    @NonNull
    public final ImageView icAudio;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ExtListItemStyle itemBorder;

    @NonNull
    public final ImageView ivFailAgain;

    private ItemStickerBinding(@NonNull SpecialItemFrameLayout rootView, @NonNull ImageView icAudio,
            @NonNull ImageView icon, @NonNull ExtListItemStyle itemBorder,
            @NonNull ImageView ivFailAgain) {
        this.rootView = rootView;
        this.icAudio = icAudio;
        this.icon = icon;
        this.itemBorder = itemBorder;
        this.ivFailAgain = ivFailAgain;
    }

    @Override
    @NonNull
    public SpecialItemFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is not attached anywhere and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater only uses parent to build fitting
        // layout params; adding the view is left to the next step and happens only when asked.
        View root = inflater.inflate(R.layout.item_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id naming the first missing child.
        // For example, if ic_audio and icon are found but item_border is not, id holds
        // item_border's id and the iv_fail_again lookup never runs.
        missingId: {
            id = R.id.ic_audio;
            ImageView icAudio = ViewBindings.findChildViewById(rootView, id);
            if (icAudio == null) {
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

            id = R.id.iv_fail_again;
            ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
            if (ivFailAgain == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given view is not a
            // SpecialItemFrameLayout.
            return new ItemStickerBinding((SpecialItemFrameLayout) rootView, icAudio, icon, itemBorder, ivFailAgain);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
