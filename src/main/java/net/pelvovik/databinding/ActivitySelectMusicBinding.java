/*
 * Gives typed access to the four views of the activity_select_music layout. An inflate overload
 * inflates the layout and passes its root to bind, or bind is called on an existing view. bind
 * checks each id in turn and throws a NullPointerException naming the first one that is missing.
 * Otherwise it builds the binding around a LinearLayout root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * Final fields, set once. The binding is a fixed snapshot of one inflated view tree.
 */
public final class ActivitySelectMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llFragment;

  @NonNull
  public final TextView tvAddMaterial;

  @NonNull
  public final TextView tvImportWorks;

  private ActivitySelectMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llFragment, @NonNull TextView tvAddMaterial,
      @NonNull TextView tvImportWorks) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llFragment = llFragment;
    this.tvAddMaterial = tvAddMaterial;
    this.tvImportWorks = tvImportWorks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own top view, and attaching is done
    // below only on request.
    View root = inflater.inflate(R.layout.activity_select_music, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMusicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure message can name the missing view.
    int id;
    // Any failed lookup breaks out with id still set, so the message after the block names that
    // view.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_fragment;
      LinearLayout llFragment = ViewBindings.findChildViewById(rootView, id);
      if (llFragment == null) {
        break missingId;
      }

      id = R.id.tvAddMaterial;
      TextView tvAddMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMaterial == null) {
        break missingId;
      }

      id = R.id.tvImportWorks;
      TextView tvImportWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWorks == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivitySelectMusicBinding((LinearLayout) rootView, ivClose, llFragment,
          tvAddMaterial, tvImportWorks);
    }
    // Turns the numeric id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.message("", "").concat(missingId));
  }
}
