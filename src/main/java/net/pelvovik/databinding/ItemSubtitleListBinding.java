/*
 * Inflates or wraps the item_subtitle_list layout, a RelativeLayout root holding one TextView.
 * inflate feeds the new tree to bind, which fails with a NullPointerException naming the id if
 * that TextView is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import net.pelvovik.R;

public final class ItemSubtitleListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvName;

    private ItemSubtitleListBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtitleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtitleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_subtitle_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtitleListBinding bind(@NonNull View rootView) {
        int id = R.id.tv_name;
        // With a single child to check there is no labeled block; the lookup result is tested and
        // thrown on directly.
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
        }
        // Reached only once tvName is non-null; a root that is not a RelativeLayout makes the cast
        // throw ClassCastException.
        return new ItemSubtitleListBinding((RelativeLayout) rootView, tvName);
    }
}
