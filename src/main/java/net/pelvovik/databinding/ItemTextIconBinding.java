/*
 * Inflates or wraps the item_text_icon layout, a LinearLayout root with an image view and a text
 * view as typed fields. inflate passes the new tree to bind, which looks up sdv_src and then
 * tv_name. The binding is built only if both exist; otherwise a NullPointerException names the
 * missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;

public final class ItemTextIconBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExtRoundRectSimpleDraweeView sdvSrc;

    @NonNull
    public final ExtTextView tvName;

    private ItemTextIconBinding(@NonNull LinearLayout rootView,
            @NonNull ExtRoundRectSimpleDraweeView sdvSrc, @NonNull ExtTextView tvName) {
        this.rootView = rootView;
        this.sdvSrc = sdvSrc;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only informs the layout params because attachToRoot is false; the root is added
        // to parent solely when attachToParent is true.
        View root = inflater.inflate(R.layout.item_text_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextIconBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the child that was missing. If
        // sdv_src is absent, the tv_name lookup is skipped and the message names sdv_src.
        missingId: {
            id = R.id.sdv_src;
            ExtRoundRectSimpleDraweeView sdvSrc = ViewBindings.findChildViewById(rootView, id);
            if (sdvSrc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            ExtTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new ItemTextIconBinding((LinearLayout) rootView, sdvSrc, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
