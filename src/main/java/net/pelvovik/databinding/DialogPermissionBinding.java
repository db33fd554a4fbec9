/*
 * Binds the dialog_permission layout, whose LinearLayout root holds a title, a RecyclerView and
 * cancel and confirm buttons. Both inflate overloads end in bind, which resolves the four children
 * by ID in a fixed order. It either returns a fully populated binding or throws naming the first
 * missing child. The binding only caches references and sets no adapter or listeners, so callers
 * configure rvData and the buttons after creation.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogPermissionBinding implements ViewBinding {
    /**
     * LinearLayout because bind casts the root to that type; a layout with another root class
     * fails in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSure;

    @NonNull
    public final RecyclerView rvData;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only from bind, so none of the four views is null.
     */
    private DialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnSure, @NonNull RecyclerView rvData, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.rvData = rvData;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflater from attaching; parent only influences the root's
        // LayoutParams.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup jumps past the constructor to the error lines below, with id left
        // at the failed lookup.
        missingId: {
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSure;
            Button btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.rvData;
            RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All four lookups succeeded; the cast fails with ClassCastException if the root is
            // not a LinearLayout.
            return new DialogPermissionBinding((LinearLayout) rootView, btnCancel, btnSure, rvData,
                    tvTitle);
        }
        // Builds the exception text from the resource name of that ID, so the error says which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
