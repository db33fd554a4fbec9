/*
 * Binds the fragment_edit_pad_proportion layout, whose only looked-up child is the RecyclerView
 * with id data. inflate creates the tree and passes its root to bind, which builds the holder
 * through the private constructor.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadProportionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView data;

  @NonNull
  public static FragmentEditPadProportionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadProportionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root, not parent; addView then attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_proportion, parent, false);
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

  private FragmentEditPadProportionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView data) {
    this.rootView = rootView;
    this.data = data;
  }

  @NonNull
  public static FragmentEditPadProportionBinding bind(@NonNull View rootView) {
    int id = R.id.data;
    RecyclerView data = ViewBindings.findChildViewById(rootView, id);
    // With one view there is no labelled block: a missing data view throws at once, with its
    // resource name appended to what StringDecoder.decode returns.
    if (data == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here, after the child check.
    return new FragmentEditPadProportionBinding((LinearLayout) rootView, data);
  }
}
