/*
 * Binds the fragment_edit_shake layout, whose LinearLayout root holds two views found by id: a
 * ListSeekBar2View and a plain View. Both inflate overloads create the view tree and call bind.
 * Bind fails with a NullPointerException that names the first id it could not find, and otherwise
 * builds the binding through the private constructor.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.edit.ListSeekBar2View;

/**
 * A view binding for the layout resource {@code fragment_edit_shake.xml}. The
 * binding instances should be obtained through the {@code inflate()} methods or
 * the {@code bind()} method.
 */
public final class FragmentEditShakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSeekBar2View lsbShake;

  /**
   * Typed as plain View, so the lookup succeeds for any view class that carries the mask id.
   */
  @NonNull
  public final View mask;

  /**
   * Called only from bind, once both lookups have returned views.
   */
  private FragmentEditShakeBinding(@NonNull LinearLayout rootView,
      @NonNull ListSeekBar2View lsbShake, @NonNull View mask) {
    this.rootView = rootView;
    this.lsbShake = lsbShake;
    this.mask = mask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditShakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; whether the root joins it is decided by the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_edit_shake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditShakeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // A failed lookup breaks out with id set to that lookup's id; if lsb_shake is missing, mask is
    // never searched and id stays R.id.lsb_shake.
    missingId: {
      id = R.id.lsb_shake;
      ListSeekBar2View lsbShake = ViewBindings.findChildViewById(rootView, id);
      if (lsbShake == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view handed to bind is not a LinearLayout.
      return new FragmentEditShakeBinding((LinearLayout) rootView, lsbShake, mask);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
