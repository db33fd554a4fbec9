/*
 * Holds typed references to the views of the duration layout. inflate builds the tree from
 * R.layout.vemultitrack_book_fragment_duration and forwards the root to bind, which resolves ten
 * children by id, one after another, and constructs the binding only if none is missing. The root
 * must be a RelativeLayout and the seek bar an ExtSeekBar2. A missing child ends in a
 * NullPointerException naming its resource.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class VemultitrackBookFragmentDurationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView imgAll;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final LinearLayout llGenerateDubbing;
    @NonNull
    public final LinearLayout llPrimordial;
    @NonNull
    public final RelativeLayout rlTime;
    /**
     * Typed as ExtSeekBar2, so the view with id timeSeekBar must be that class; a different class
     * fails at assignment in bind with ClassCastException.
     */
    @NonNull
    public final ExtSeekBar2 timeSeekBar;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvUseDubbing;

    /**
     * Private so that an instance exists only through bind, which supplies every argument non-null
     * and in this parameter order.
     */
    private VemultitrackBookFragmentDurationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAll, @NonNull ImageView imgClose, @NonNull LinearLayout llGenerateDubbing, @NonNull LinearLayout llPrimordial, @NonNull RelativeLayout rlTime, @NonNull ExtSeekBar2 timeSeekBar, @NonNull TextView tvLoading, @NonNull TextView tvOk, @NonNull TextView tvTime, @NonNull TextView tvUseDubbing) {
        this.rootView = rootView;
        this.imgAll = imgAll;
        this.imgClose = imgClose;
        this.llGenerateDubbing = llGenerateDubbing;
        this.llPrimordial = llPrimordial;
        this.rlTime = rlTime;
        this.timeSeekBar = timeSeekBar;
        this.tvLoading = tvLoading;
        this.tvOk = tvOk;
        this.tvTime = tvTime;
        this.tvUseDubbing = tvUseDubbing;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VemultitrackBookFragmentDurationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VemultitrackBookFragmentDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies LayoutParams for the root, while attachToRoot false
        // keeps the inflater from adding the view itself.
        View root = inflater.inflate(R.layout.vemultitrack_book_fragment_duration, parent, false);
        if (attachToParent) {
            // Calls addView on parent directly, so passing attachToParent true with a null parent
            // is not allowed.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VemultitrackBookFragmentDurationBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup skip straight past the return; id then still
        // holds the failing id, e.g. R.id.tv_ok when tv_ok is the first absent view.
        missingId: {
            id = R.id.img_all;
            ImageView imgAll = ViewBindings.findChildViewById(rootView, id);
            if (imgAll == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.ll_generate_dubbing;
            LinearLayout llGenerateDubbing = ViewBindings.findChildViewById(rootView, id);
            if (llGenerateDubbing == null) {
                break missingId;
            }

            id = R.id.ll_primordial;
            LinearLayout llPrimordial = ViewBindings.findChildViewById(rootView, id);
            if (llPrimordial == null) {
                break missingId;
            }

            id = R.id.rl_time;
            RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
            if (rlTime == null) {
                break missingId;
            }

            id = R.id.timeSeekBar;
            ExtSeekBar2 timeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (timeSeekBar == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_use_dubbing;
            TextView tvUseDubbing = ViewBindings.findChildViewById(rootView, id);
            if (tvUseDubbing == null) {
                break missingId;
            }

            // All ten views were found at this point; the root is cast to RelativeLayout, so
            // another root class raises ClassCastException.
            return new VemultitrackBookFragmentDurationBinding((RelativeLayout) rootView, imgAll, imgClose, llGenerateDubbing, llPrimordial, rlTime, timeSeekBar, tvLoading, tvOk, tvTime, tvUseDubbing);
        }
        // Resolves the failing id to its full resource name, such as one ending in :id/tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        // The decoded text prefixes the name; callers see a NullPointerException rather than a
        // resource error.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
