/*
 * Binds the views of the fragment_template_web layout. inflate inflates the layout and hands its
 * RelativeLayout root to bind, which finds two LinearLayouts, a RecyclerView, a SwipeRefreshLayout
 * and a TextView by id and keeps them in public final fields. The lookups run in a fixed order and
 * stop at the first absent id, which is reported in a NullPointerException. getRoot returns the
 * same root view that bind received.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentTemplateWebBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout mask;

    @NonNull
    public final LinearLayout rlNone;

    @NonNull
    public final RecyclerView rvAe;

    @NonNull
    public final SwipeRefreshLayout swipeAe;

    @NonNull
    public final TextView tvPrompt;

    @NonNull
    public static FragmentTemplateWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTemplateWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root, not parent, so
        // bind always gets the view it must wrap.
        View root = inflater.inflate(R.layout.fragment_template_web, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private FragmentTemplateWebBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout mask,
            @NonNull LinearLayout rlNone, @NonNull RecyclerView rvAe,
            @NonNull SwipeRefreshLayout swipeAe, @NonNull TextView tvPrompt) {
        this.rootView = rootView;
        this.mask = mask;
        this.rlNone = rlNone;
        this.rvAe = rvAe;
        this.swipeAe = swipeAe;
        this.tvPrompt = tvPrompt;
    }

    @NonNull
    public static FragmentTemplateWebBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup leaves this block with id still set to the failing id. For
        // example, if mask and rl_none are found but rv_ae is not, the loop never reaches swipe_ae
        // and the message names rv_ae.
        missingId: {
            id = R.id.mask;
            LinearLayout mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.rl_none;
            LinearLayout rlNone = ViewBindings.findChildViewById(rootView, id);
            if (rlNone == null) {
                break missingId;
            }

            id = R.id.rv_ae;
            // findChildViewById is generic, so the declared variable type fixes the cast; a view
            // of another class with this id throws ClassCastException here instead of returning
            // null.
            RecyclerView rvAe = ViewBindings.findChildViewById(rootView, id);
            if (rvAe == null) {
                break missingId;
            }

            id = R.id.swipe_ae;
            SwipeRefreshLayout swipeAe = ViewBindings.findChildViewById(rootView, id);
            if (swipeAe == null) {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null) {
                break missingId;
            }

            // Runs only once all five views exist; the root cast requires a RelativeLayout.
            return new FragmentTemplateWebBinding((RelativeLayout) rootView, mask, rlNone, rvAe,
                    swipeAe, tvPrompt);
        }
        // The error text is the decoder's result joined with the missing id's full resource name.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
