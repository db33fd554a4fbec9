/*
 * Binds the vemultitrack_music_sign_layout resource; the binding holds no child views, only the
 * LinearLayout root, which inflate creates and bind checks and casts.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import strings.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackMusicSignLayoutBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public static VemultitrackMusicSignLayoutBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VemultitrackMusicSignLayoutBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so parent must be non-null when attachToParent is true,
        // since addView is then called on it.
        View view = inflater.inflate(R.layout.vemultitrack_music_sign_layout, parent, false);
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

    private VemultitrackMusicSignLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @androidx.annotation.NonNull
    public static VemultitrackMusicSignLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        // Needed because there are no lookups to touch rootView: casting null succeeds, so without
        // this check a null root would give a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        return new VemultitrackMusicSignLayoutBinding((LinearLayout) rootView);
    }
}
