/*
 * Binds the dialog_rename layout, a RelativeLayout root with a close image, a confirm button and
 * an EditText for the name. Both inflate overloads route the new view tree through bind, which
 * requires all three children and throws otherwise. The binding only stores references and sets no
 * text or listeners.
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

public final class DialogRenameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnSure;

    @NonNull
    public final EditText etName;

    /**
     * Reachable only from bind, so every field is known to be non-null.
     */
    private DialogRenameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull Button btnSure, @NonNull EditText etName) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSure = btnSure;
        this.etName = etName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: inflates without a parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // No automatic attach, so the view returned by the inflater is the layout's own root, not
        // parent.
        View root = inflater.inflate(R.layout.dialog_rename, parent, false);
        if (attachToParent) {
            // parent must not be null on this branch.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenameBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, and id then names that view for the error.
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

            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout.
            return new DialogRenameBinding((RelativeLayout) rootView, btnClose, btnSure, etName);
        }
        // Produces the resource name that is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
