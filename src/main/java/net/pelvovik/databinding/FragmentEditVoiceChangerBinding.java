/*
 * Binds the fragment_edit_voice_changer layout to five typed view fields under a LinearLayout
 * root. inflate creates the view tree and, if asked, attaches it to a parent, then hands the root
 * to bind. bind resolves each child id in turn and builds the binding only when all five are
 * present; otherwise it throws and names the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditVoiceChangerBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout, which matches the cast made in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout effectParent;

    @NonNull
    public final View mask;

    @NonNull
    public final RelativeLayout pitchParent;

    @NonNull
    public final RecyclerView recyclerViewFilter;

    @NonNull
    public final ExtSeekBar2 sbarPitch;

    /**
     * Reachable from bind alone, so each field holds a view that was confirmed non-null.
     */
    private FragmentEditVoiceChangerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout effectParent, @NonNull View mask,
            @NonNull RelativeLayout pitchParent, @NonNull RecyclerView recyclerViewFilter,
            @NonNull ExtSeekBar2 sbarPitch) {
        this.rootView = rootView;
        this.effectParent = effectParent;
        this.mask = mask;
        this.pitchParent = pitchParent;
        this.recyclerViewFilter = recyclerViewFilter;
        this.sbarPitch = sbarPitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here leaves attaching to the check below. parent still sets up the root's
        // LayoutParams when it is non-null.
        View root = inflater.inflate(R.layout.fragment_edit_voice_changer, parent, false);
        if (attachToParent) {
            // A true attachToParent combined with a null parent fails here with
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditVoiceChangerBinding bind(@NonNull View rootView) {
        // Records the id under lookup, so the error path can name whichever view was not found.
        int id;
        // Any null result jumps past the constructor call to the exception below.
        missingId: {
            id = R.id.effectParent;
            LinearLayout effectParent = ViewBindings.findChildViewById(rootView, id);
            if (effectParent == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.pitchParent;
            RelativeLayout pitchParent = ViewBindings.findChildViewById(rootView, id);
            if (pitchParent == null) {
                break missingId;
            }

            id = R.id.recyclerViewFilter;
            RecyclerView recyclerViewFilter = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFilter == null) {
                break missingId;
            }

            id = R.id.sbarPitch;
            ExtSeekBar2 sbarPitch = ViewBindings.findChildViewById(rootView, id);
            if (sbarPitch == null) {
                break missingId;
            }

            // Throws ClassCastException if the root handed in is not a LinearLayout.
            return new FragmentEditVoiceChangerBinding((LinearLayout) rootView, effectParent, mask,
                    pitchParent, recyclerViewFilter, sbarPitch);
        }
        // Resolves the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
