/*
 * Binds the small fragment_edit_vr layout: a LinearLayout root holding one plain View and two
 * SwitchButton views. inflate builds the view tree, may attach it to a parent, then calls bind.
 * bind resolves the three ids in order and throws on the first one it cannot find.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.SwitchButton;

public final class FragmentEditVrBinding implements ViewBinding {
    /**
     * getRoot hands this out typed as LinearLayout, which is the type bind casts the root to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View gyroscopeMask;

    @NonNull
    public final SwitchButton switchGyroscope;

    @NonNull
    public final SwitchButton switchVR;

    /**
     * Only bind calls this, after all three lookups have succeeded.
     */
    private FragmentEditVrBinding(@NonNull LinearLayout rootView, @NonNull View gyroscopeMask,
            @NonNull SwitchButton switchGyroscope, @NonNull SwitchButton switchVR) {
        this.rootView = rootView;
        this.gyroscopeMask = gyroscopeMask;
        this.switchGyroscope = switchGyroscope;
        this.switchVR = switchVR;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditVrBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root that has no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditVrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Does not attach inside inflate. Attaching is done manually below, according to the flag.
        View root = inflater.inflate(R.layout.fragment_edit_vr, parent, false);
        if (attachToParent) {
            // Fails with NullPointerException if attachToParent is true and no parent was given.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditVrBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block early with id still set to the view that was
        // missing.
        missingId: {
            id = R.id.gyroscopeMask;
            View gyroscopeMask = ViewBindings.findChildViewById(rootView, id);
            if (gyroscopeMask == null) {
                break missingId;
            }

            id = R.id.switchGyroscope;
            SwitchButton switchGyroscope = ViewBindings.findChildViewById(rootView, id);
            if (switchGyroscope == null) {
                break missingId;
            }

            id = R.id.switchVR;
            SwitchButton switchVR = ViewBindings.findChildViewById(rootView, id);
            if (switchVR == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentEditVrBinding((LinearLayout) rootView, gyroscopeMask,
                    switchGyroscope, switchVR);
        }
        // Looks up the full resource name of the missing id and appends it to the decoded prefix
        // in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
