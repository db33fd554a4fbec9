/*
 * Connects the vemultitrack_fragment_tts resource to typed fields. inflate builds the tree and
 * passes it to bind, which finds eight child views by id. If all are present, bind hands them with
 * the LinearLayout root to the private constructor. The first id that cannot be found ends bind
 * with an exception naming it, so no partly filled instance is ever made.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class VemultitrackFragmentTtsBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given root to LinearLayout, so the layout's top element
     * must be of that type.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView imgClose;

    @androidx.annotation.NonNull
    public final LinearLayout llGenerateDubbing;

    /**
     * pitch and speed share the ExtSeekBar2 type but come from the distinct ids pitch and speed,
     * so swapping those ids in the layout would swap these fields without any error.
     */
    @androidx.annotation.NonNull
    public final ExtSeekBar2 pitch;

    /**
     * Only the view reference is bound; nothing here sets an adapter or layout manager on it.
     */
    @androidx.annotation.NonNull
    public final RecyclerView rvVoice;

    @androidx.annotation.NonNull
    public final ExtSeekBar2 speed;

    @androidx.annotation.NonNull
    public final TextView tvGenerateDubbing;

    @androidx.annotation.NonNull
    public final TextView tvGenerateDubbingOne;

    @androidx.annotation.NonNull
    public final TextView tvUseDubbing;

    @androidx.annotation.NonNull
    public static VemultitrackFragmentTtsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VemultitrackFragmentTtsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout's root; a non-null parent
        // is used only for the root's layout params.
        View view = inflater.inflate(R.layout.vemultitrack_fragment_tts, parent, false);
        // parent must not be null when attachToParent is true, since addView is then called on it
        // directly.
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

    private VemultitrackFragmentTtsBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull ImageView imgClose,
            @androidx.annotation.NonNull LinearLayout llGenerateDubbing, @androidx.annotation.NonNull ExtSeekBar2 pitch,
            @androidx.annotation.NonNull RecyclerView rvVoice, @androidx.annotation.NonNull ExtSeekBar2 speed,
            @androidx.annotation.NonNull TextView tvGenerateDubbing, @androidx.annotation.NonNull TextView tvGenerateDubbingOne,
            @androidx.annotation.NonNull TextView tvUseDubbing) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.llGenerateDubbing = llGenerateDubbing;
        this.pitch = pitch;
        this.rvVoice = rvVoice;
        this.speed = speed;
        this.tvGenerateDubbing = tvGenerateDubbing;
        this.tvGenerateDubbingOne = tvGenerateDubbingOne;
        this.tvUseDubbing = tvUseDubbing;
    }

    @androidx.annotation.NonNull
    public static VemultitrackFragmentTtsBinding bind(@androidx.annotation.NonNull View rootView) {
        // id tracks the lookup in progress, so the throw below can name the one that returned
        // null.
        int id;
        // Every null check that fails drops out of this labeled block to the throw; only the
        // innermost branch returns.
        missingId: {
            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose != null) {
                id = R.id.ll_generate_dubbing;
                LinearLayout llGenerateDubbing = ViewBindings.findChildViewById(rootView, id);
                if (llGenerateDubbing != null) {
                    id = R.id.pitch;
                    ExtSeekBar2 pitch = ViewBindings.findChildViewById(rootView, id);
                    if (pitch != null) {
                        id = R.id.rv_voice;
                        RecyclerView rvVoice = ViewBindings.findChildViewById(rootView, id);
                        if (rvVoice != null) {
                            id = R.id.speed;
                            ExtSeekBar2 speed = ViewBindings.findChildViewById(rootView, id);
                            if (speed != null) {
                                id = R.id.tv_generate_dubbing;
                                TextView tvGenerateDubbing = ViewBindings.findChildViewById(rootView, id);
                                if (tvGenerateDubbing != null) {
                                    id = R.id.tv_generate_dubbing_one;
                                    TextView tvGenerateDubbingOne = ViewBindings.findChildViewById(rootView, id);
                                    if (tvGenerateDubbingOne != null) {
                                        id = R.id.tv_use_dubbing;
                                        TextView tvUseDubbing = ViewBindings.findChildViewById(rootView, id);
                                        if (tvUseDubbing != null) {
                                            // Reached only with all eight views non-null; the cast
                                            // to LinearLayout throws ClassCastException if the
                                            // root is of another type.
                                            return new VemultitrackFragmentTtsBinding((LinearLayout) rootView, imgClose, llGenerateDubbing,
                                                    pitch, rvVoice, speed, tvGenerateDubbing, tvGenerateDubbingOne,
                                                    tvUseDubbing);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the failed id is appended to the decoded text, for example one
        // ending in id/rv_voice when that lookup is the first to fail.
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(rootView.getResources().getResourceName(id)));
    }
}
