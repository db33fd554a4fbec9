/*
 * Gives typed access to the children of the fragment_edit_speed layout. Both inflate overloads
 * build the view tree and pass it to bind, which can also be used on a tree inflated elsewhere.
 * bind looks up seven required children by id in a fixed order and only then calls the private
 * constructor, so a built instance never holds a null field. The first child it cannot find stops
 * the lookup with a NullPointerException naming that id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.RulerSeekbar;

public final class FragmentEditSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field takes its name from a layout id turned to camel case, for example rs_speed
     * becomes rsSpeed, so renaming an id in the XML renames the field its callers use.
     */
    @NonNull
    public final CheckBox cbInterpolation;

    @NonNull
    public final TextView duration;

    @NonNull
    public final CheckBox holdPitch;

    @NonNull
    public final View mask;

    @NonNull
    public final RulerSeekbar rsSpeed;

    @NonNull
    public final TextView speedDuration;

    @NonNull
    public final TextView tvSpeed;

    private FragmentEditSpeedBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbInterpolation,
            @NonNull TextView duration, @NonNull CheckBox holdPitch, @NonNull View mask,
            @NonNull RulerSeekbar rsSpeed, @NonNull TextView speedDuration, @NonNull TextView tvSpeed) {
        this.rootView = rootView;
        this.cbInterpolation = cbInterpolation;
        this.duration = duration;
        this.holdPitch = holdPitch;
        this.mask = mask;
        this.rsSpeed = rsSpeed;
        this.speedDuration = speedDuration;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the
        // layout_ attributes on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent only supply LayoutParams, and the explicit addView below does
        // the attaching; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_edit_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditSpeedBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.cbInterpolation;
            // findChildViewById searches below rootView, so the root itself never matches an id;
            // the checks run in field order and the first absent view is the one reported.
            CheckBox cbInterpolation = ViewBindings.findChildViewById(rootView, id);
            if (cbInterpolation == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.holdPitch;
            CheckBox holdPitch = ViewBindings.findChildViewById(rootView, id);
            if (holdPitch == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.rs_speed;
            RulerSeekbar rsSpeed = ViewBindings.findChildViewById(rootView, id);
            if (rsSpeed == null) {
                break missingId;
            }

            id = R.id.speed_duration;
            TextView speedDuration = ViewBindings.findChildViewById(rootView, id);
            if (speedDuration == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; any other root type
            // fails here with ClassCastException even after every child was found.
            return new FragmentEditSpeedBinding((LinearLayout) rootView, cbInterpolation, duration,
                    holdPitch, mask, rsSpeed, speedDuration, tvSpeed);
        }
        // Example: if only mask is absent, id still holds R.id.mask when control reaches here, and
        // getResourceName adds that id's full package:id/mask name to the end of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.missingViewMessage("", "").concat(missingId));
    }
}
