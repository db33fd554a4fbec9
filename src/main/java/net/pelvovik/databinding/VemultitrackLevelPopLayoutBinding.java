/*
 * Binds the vemultitrack_level_pop_layout resource, a LinearLayout holding two CheckBoxes found by
 * the ids cbTypeAllTrack and cbTypeSelf. bind builds the binding only when both are present and
 * otherwise throws, naming the first one missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackLevelPopLayoutBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * The two boxes are bound as independent views; nothing in this class links them, sets their
     * checked state or adds listeners.
     */
    @androidx.annotation.NonNull
    public final CheckBox cbTypeAllTrack;

    @androidx.annotation.NonNull
    public final CheckBox cbTypeSelf;

    @androidx.annotation.NonNull
    public static VemultitrackLevelPopLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VemultitrackLevelPopLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the layout's root comes back; addView then attaches it by
        // hand, which needs parent to be non-null.
        View view = inflater.inflate(R.layout.vemultitrack_level_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private VemultitrackLevelPopLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull CheckBox cbTypeAllTrack,
            @androidx.annotation.NonNull CheckBox cbTypeSelf) {
        this.rootView = rootView;
        this.cbTypeAllTrack = cbTypeAllTrack;
        this.cbTypeSelf = cbTypeSelf;
    }

    @androidx.annotation.NonNull
    public static VemultitrackLevelPopLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // cbTypeAllTrack is checked before cbTypeSelf, so if both are missing the exception names
        // cbTypeAllTrack.
        missingId: {
            id = R.id.cbTypeAllTrack;
            CheckBox cbTypeAllTrack = ViewBindings.findChildViewById(rootView, id);
            if (cbTypeAllTrack != null) {
                id = R.id.cbTypeSelf;
                CheckBox cbTypeSelf = ViewBindings.findChildViewById(rootView, id);
                if (cbTypeSelf != null) {
                    // The root must be a LinearLayout or this cast throws ClassCastException.
                    return new VemultitrackLevelPopLayoutBinding((LinearLayout) rootView, cbTypeAllTrack, cbTypeSelf);
                }
            }
        }
        // The missing id's resource name is appended to the decoded text.
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(rootView.getResources().getResourceName(id)));
    }
}
