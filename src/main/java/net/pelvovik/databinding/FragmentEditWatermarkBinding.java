/*
 * Binds the fragment_edit_watermark layout to ten typed views under a LinearLayout root. Three of
 * those views are Material ShapeableImageView. Inflating goes through inflate, which may attach
 * the root to a parent before passing it to bind. bind checks each id in a fixed sequence and
 * constructs the binding only if every view exists; otherwise it throws and names the first
 * missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditWatermarkBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot. Its LinearLayout type follows from the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A RelativeLayout even though the name reads as a button, so callers must treat it as a
     * container and not as a Button.
     */
    @NonNull
    public final RelativeLayout btnCustomize;

    @NonNull
    public final ShapeableImageView btnDefault;

    @NonNull
    public final ShapeableImageView btnLocal;

    @NonNull
    public final RelativeLayout btnNone;

    /**
     * Uses the same id, btnSure, as the transition binding. The lookup runs within this layout's
     * root alone, so the two do not interfere.
     */
    @NonNull
    public final ImageView btnSure;

    @NonNull
    public final ShapeableImageView ivNone;

    @NonNull
    public final LinearLayout llAlpha;

    @NonNull
    public final RelativeLayout menuBottom;

    @NonNull
    public final ExtSeekBar2 sbAlpha;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private and called from bind only, once all ten lookups have returned non-null views.
     */
    private FragmentEditWatermarkBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout btnCustomize, @NonNull ShapeableImageView btnDefault,
            @NonNull ShapeableImageView btnLocal, @NonNull RelativeLayout btnNone,
            @NonNull ImageView btnSure, @NonNull ShapeableImageView ivNone,
            @NonNull LinearLayout llAlpha, @NonNull RelativeLayout menuBottom,
            @NonNull ExtSeekBar2 sbAlpha, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCustomize = btnCustomize;
        this.btnDefault = btnDefault;
        this.btnLocal = btnLocal;
        this.btnNone = btnNone;
        this.btnSure = btnSure;
        this.ivNone = ivNone;
        this.llAlpha = llAlpha;
        this.menuBottom = menuBottom;
        this.sbAlpha = sbAlpha;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no parent LayoutParams are
        // generated.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditWatermarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false defers attaching. parent, when present, only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_edit_watermark, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this line throws
            // NullPointerException.
            parent.addView(root);
        }
        // A missing view makes bind throw even after the root has been attached here.
        return bind(root);
    }

    @NonNull
    public static FragmentEditWatermarkBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so the error message can point at the view that
        // failed.
        int id;
        // Breaking out of this label skips construction entirely. A binding is returned only when
        // all ten checks pass.
        missingId: {
            id = R.id.btnCustomize;
            RelativeLayout btnCustomize = ViewBindings.findChildViewById(rootView, id);
            if (btnCustomize == null) {
                break missingId;
            }

            id = R.id.btnDefault;
            ShapeableImageView btnDefault = ViewBindings.findChildViewById(rootView, id);
            if (btnDefault == null) {
                break missingId;
            }

            id = R.id.btnLocal;
            ShapeableImageView btnLocal = ViewBindings.findChildViewById(rootView, id);
            if (btnLocal == null) {
                break missingId;
            }

            id = R.id.btnNone;
            RelativeLayout btnNone = ViewBindings.findChildViewById(rootView, id);
            if (btnNone == null) {
                break missingId;
            }

            id = R.id.btnSure;
            ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.ivNone;
            ShapeableImageView ivNone = ViewBindings.findChildViewById(rootView, id);
            if (ivNone == null) {
                break missingId;
            }

            id = R.id.llAlpha;
            LinearLayout llAlpha = ViewBindings.findChildViewById(rootView, id);
            if (llAlpha == null) {
                break missingId;
            }

            id = R.id.menu_bottom;
            RelativeLayout menuBottom = ViewBindings.findChildViewById(rootView, id);
            if (menuBottom == null) {
                break missingId;
            }

            id = R.id.sb_alpha;
            ExtSeekBar2 sbAlpha = ViewBindings.findChildViewById(rootView, id);
            if (sbAlpha == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root handed in is not a LinearLayout.
            return new FragmentEditWatermarkBinding((LinearLayout) rootView, btnCustomize,
                    btnDefault, btnLocal, btnNone, btnSure, ivNone, llAlpha, menuBottom, sbAlpha,
                    tvTitle);
        }
        // Resolves the failing id's resource name. A missing menu_bottom, for example, gives a
        // name ending in "id/menu_bottom".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception text is the decoded prefix followed by that resource name.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
