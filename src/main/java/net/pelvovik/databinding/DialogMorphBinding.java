/*
 * Binds the dialog_morph layout, a RelativeLayout root holding a close image, a prompt TextView
 * and a confirm button, into one object with direct field access. inflate builds the view tree and
 * hands it to bind, and bind can also be called on a view inflated elsewhere. All three children
 * must be present, or bind throws before any binding exists.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogMorphBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnPrompt;

    @NonNull
    public final Button btnSure;

    /**
     * Only bind calls this, after each argument has passed its null check.
     */
    private DialogMorphBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextView btnPrompt, @NonNull Button btnSure) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnPrompt = btnPrompt;
        this.btnSure = btnSure;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMorphBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent; the caller adds getRoot() to a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMorphBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Any parent only supplies LayoutParams here. Attachment happens through addView, so bind
        // receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.dialog_morph, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMorphBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the error path below can name it.
        int id;
        // Lookups run btnClose, btnPrompt, btnSure; the first null breaks here and the remaining
        // lookups are skipped.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnPrompt;
            TextView btnPrompt = ViewBindings.findChildViewById(rootView, id);
            if (btnPrompt == null) {
                break missingId;
            }

            id = R.id.btnSure;
            Button btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, otherwise it throws ClassCastException.
            return new DialogMorphBinding((RelativeLayout) rootView, btnClose, btnPrompt, btnSure);
        }
        // The resource name of the first missing child is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
