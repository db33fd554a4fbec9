/*
 * Wraps the item_foot layout, whose root is a LinearLayout, and exposes its ProgressBar and prompt
 * TextView as fields. An instance comes from one of the inflate methods, which inflate the layout
 * and pass its root to bind, or from calling bind directly on a view already inflated from that
 * layout. bind looks up each child by id and throws if one is absent, so a binding that is
 * returned always holds non-null views.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ItemFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so it can supply layout params, but with attachToRoot false the
    // inflater returns the layout's own root rather than the parent; the add happens below only on
    // request, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_foot, parent, false);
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

  private ItemFootBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvPrompt = tvPrompt;
  }

  @NonNull
  public static ItemFootBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Children are checked in the order progress then tv_prompt; if both are missing, id still
    // holds R.id.progress and only that name is reported.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The cast expects rootView to be a LinearLayout; a root of another type throws
      // ClassCastException here even when both children were found.
      return new ItemFootBinding((LinearLayout) rootView, progress, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name that getResourceName returns for the id that was not
    // found.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
