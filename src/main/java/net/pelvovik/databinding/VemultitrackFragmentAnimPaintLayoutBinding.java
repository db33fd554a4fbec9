/*
 * Wraps one inflated layout, a LinearLayout root holding an ImageView and a RecyclerView, and
 * exposes both children as final fields. Both inflate overloads end in bind, which looks up each
 * child by id. It then either builds the holder or throws naming the first id it could not find,
 * so a holder exists only once every child was found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackFragmentAnimPaintLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView paintSure;

    @NonNull
    public final RecyclerView rvPaint;

    @NonNull
    public static VemultitrackFragmentAnimPaintLayoutBinding inflate(@NonNull
    LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VemultitrackFragmentAnimPaintLayoutBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // done by hand below, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.vemultitrack_fragment_anim_paint_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private VemultitrackFragmentAnimPaintLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView paintSure, @NonNull RecyclerView rvPaint) {
        this.rootView = rootView;
        this.paintSure = paintSure;
        this.rvPaint = rvPaint;
    }

    @NonNull
    public static VemultitrackFragmentAnimPaintLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            id = R.id.paint_sure;
            ImageView paintSure = ViewBindings.findChildViewById(rootView, id);
            if (paintSure == null) {
                break missingId;
            }

            id = R.id.rvPaint;
            RecyclerView rvPaint = ViewBindings.findChildViewById(rootView, id);
            if (rvPaint == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout.
            return new VemultitrackFragmentAnimPaintLayoutBinding((LinearLayout) rootView, paintSure, rvPaint);
        }
        // Reached only through a break, so id names the lookup that failed. For example, with
        // paint_sure present but rvPaint absent, the message ends with the resource name of
        // rvPaint.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
