/*
 * Binds the dialog_select layout, a LinearLayout root with a title TextView and a RecyclerView of
 * options. The inflate overloads inflate the layout and delegate to bind, which looks up rv_option
 * and then title. It builds the binding only when both exist; a missing child ends bind with a
 * NullPointerException that names it.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvOption;

    @NonNull
    public final TextView title;

    /**
     * Private; only bind creates instances, after both lookups succeed.
     */
    private DialogSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOption,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.rvOption = rvOption;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and returns a detached tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the explicit addView does when asked, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.dialog_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still holding the failed ID; if both are missing, only
        // rv_option is reported.
        missingId: {
            id = R.id.rv_option;
            RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
            if (rvOption == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new DialogSelectBinding((LinearLayout) rootView, rvOption, title);
        }
        // Gets the resource name of the missing view, which is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
