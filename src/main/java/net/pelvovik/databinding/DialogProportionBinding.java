/*
 * Gives direct access to the dialog_proportion layout's views: a close image, a confirm button and
 * two EditText fields, height and width. The inflate overloads inflate the layout first and pass
 * its root to bind. bind looks up each view by ID and constructs the binding only when all four
 * exist. The fields are final, so a binding keeps referring to the same views for its whole life.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogProportionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnSure;

    /**
     * The binding exposes the EditText only; reading or parsing its text is left to callers.
     */
    @NonNull
    public final EditText height;

    @NonNull
    public final EditText width;

    /**
     * Private; bind is the only path in, and it has null-checked each view.
     */
    private DialogProportionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull Button btnSure, @NonNull EditText height, @NonNull EditText width) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSure = btnSure;
        this.height = height;
        this.width = width;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProportionBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProportionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; parent, when given, supplies LayoutParams only.
        View root = inflater.inflate(R.layout.dialog_proportion, parent, false);
        // Passing true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProportionBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup leaves the block with id set to that lookup's ID. A layout that lacks
        // width but has the other three reports width.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnSure;
            Button btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.height;
            EditText height = ViewBindings.findChildViewById(rootView, id);
            if (height == null) {
                break missingId;
            }

            id = R.id.width;
            EditText width = ViewBindings.findChildViewById(rootView, id);
            if (width == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, which throws ClassCastException for any other root
            // type.
            return new DialogProportionBinding((RelativeLayout) rootView, btnClose, btnSure, height,
                    width);
        }
        // Gets the resource name for the message; this path always ends in the throw below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
