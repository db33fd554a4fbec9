/*
 * Holds typed references to six children of a LinearLayout root: two layouts, a drag border line
 * view, a drag view, a preview frame and a video view. inflate creates the root from its layout
 * resource and hands it to bind. bind searches the root's descendants for each id in a fixed order
 * and stops at the first absent one. The constructor is private, so every instance comes from bind
 * with all six fields found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.edit.EditDragView;

public final class VemultitrackFragmentCoverBaseLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout coverfragment;

    @NonNull
    public final DragBorderLineView dblView;

    @NonNull
    public final EditDragView dragWord;

    @NonNull
    public final FrameLayout linearContainer;

    @NonNull
    public final PreviewFrameLayout pflVideo;

    @NonNull
    public final VirtualVideoView vvpVideo;

    @NonNull
    public static VemultitrackFragmentCoverBaseLayoutBinding inflate(@NonNull
    LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VemultitrackFragmentCoverBaseLayoutBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false while still passing parent keeps the parent's layout
        // params. The root is then added at most once, by addView below, and only when asked; that
        // call needs parent to be non-null.
        View root = inflater.inflate(R.layout.vemultitrack_fragment_cover_base_layout, parent, false);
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

    private VemultitrackFragmentCoverBaseLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout coverfragment, @NonNull DragBorderLineView dblView,
            @NonNull EditDragView dragWord, @NonNull FrameLayout linearContainer,
            @NonNull PreviewFrameLayout pflVideo, @NonNull VirtualVideoView vvpVideo) {
        this.rootView = rootView;
        this.coverfragment = coverfragment;
        this.dblView = dblView;
        this.dragWord = dragWord;
        this.linearContainer = linearContainer;
        this.pflVideo = pflVideo;
        this.vvpVideo = vvpVideo;
    }

    @NonNull
    public static VemultitrackFragmentCoverBaseLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            // The lookups run in this order, so when several ids are absent the exception reports
            // the earliest one, for example coverfragment before dbl_view.
            id = R.id.coverfragment;
            // findChildViewById yields null when the id is absent. A view carrying the id but of
            // another type fails instead with ClassCastException at this assignment.
            LinearLayout coverfragment = ViewBindings.findChildViewById(rootView, id);
            if (coverfragment == null) {
                break missingId;
            }

            id = R.id.dbl_view;
            DragBorderLineView dblView = ViewBindings.findChildViewById(rootView, id);
            if (dblView == null) {
                break missingId;
            }

            id = R.id.drag_word;
            EditDragView dragWord = ViewBindings.findChildViewById(rootView, id);
            if (dragWord == null) {
                break missingId;
            }

            id = R.id.linear_container;
            FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = R.id.pfl_video;
            PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
            if (pflVideo == null) {
                break missingId;
            }

            // Last lookup; if this one is found as well, every field passed to the constructor
            // below is non-null.
            id = R.id.vvp_video;
            VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
            if (vvpVideo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is handed a root that is not a
            // LinearLayout, even when all six children were found.
            return new VemultitrackFragmentCoverBaseLayoutBinding((LinearLayout) rootView,
                    coverfragment, dblView, dragWord, linearContainer, pflVideo, vvpVideo);
        }
        // Only a break from the block above reaches here, so id still holds the failed lookup. Its
        // resource name is appended to the message, so the error identifies the exact view missing
        // from the layout.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
