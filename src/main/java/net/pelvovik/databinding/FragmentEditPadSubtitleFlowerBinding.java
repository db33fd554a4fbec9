/*
 * Binds the fragment_edit_pad_subtitle_flower layout, a RelativeLayout root with a single
 * RecyclerView child that the binding exposes as rvFlowerText. The inflate overloads build the
 * tree and delegate to bind. bind looks up that one child and either constructs the binding or
 * throws with the child's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadSubtitleFlowerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvFlowerText;

  private FragmentEditPadSubtitleFlowerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvFlowerText) {
    this.rootView = rootView;
    this.rvFlowerText = rvFlowerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadSubtitleFlowerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSubtitleFlowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done by hand, so root is always
    // the layout's own root view; a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.fragment_edit_pad_subtitle_flower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadSubtitleFlowerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, breaking out always leaves id as R.id.rv_flower_text, so that is the
    // only name this method can report.
    missingId: {
      id = R.id.rv_flower_text;
      RecyclerView rvFlowerText = ViewBindings.findChildViewById(rootView, id);
      if (rvFlowerText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new FragmentEditPadSubtitleFlowerBinding((RelativeLayout) rootView, rvFlowerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
