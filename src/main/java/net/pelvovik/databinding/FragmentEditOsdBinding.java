/*
 * Binds the fragment_edit_osd layout, whose LinearLayout root contains three RadioButtons, a
 * RadioGroup and an ExtSeekBar2. The inflate overloads build the tree and call bind. bind resolves
 * the five children in alphabetical id order and passes them to the private constructor. The first
 * child it cannot find aborts the bind with a NullPointerException naming that child's resource
 * id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditOsdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbBlur;

  @NonNull
  public final RadioButton rbOsd;

  @NonNull
  public final RadioButton rbPixl;

  @NonNull
  public final RadioGroup rgMosaic;

  @NonNull
  public final ExtSeekBar2 sbarStrength;

  /**
   * The three RadioButton parameters are adjacent and share a type, so swapping two of them here
   * or in the call in bind would still compile. They must stay in the same order as the lookups.
   */
  private FragmentEditOsdBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbBlur,
      @NonNull RadioButton rbOsd, @NonNull RadioButton rbPixl, @NonNull RadioGroup rgMosaic,
      @NonNull ExtSeekBar2 sbarStrength) {
    this.rootView = rootView;
    this.rbBlur = rbBlur;
    this.rbOsd = rbOsd;
    this.rbPixl = rbPixl;
    this.rgMosaic = rgMosaic;
    this.sbarStrength = sbarStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditOsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. The parent only supplies
    // layout params unless attachToParent makes addView attach it, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_edit_osd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditOsdBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id whose lookup failed.
    int id;
    missingId: {
      // Example: if rb_blur and rb_osd are found but rb_pixl is missing, the block exits with id
      // equal to R.id.rb_pixl. rgMosaic and sbarStrength are then never looked up.
      id = R.id.rb_blur;
      RadioButton rbBlur = ViewBindings.findChildViewById(rootView, id);
      if (rbBlur == null) {
        break missingId;
      }

      id = R.id.rb_osd;
      RadioButton rbOsd = ViewBindings.findChildViewById(rootView, id);
      if (rbOsd == null) {
        break missingId;
      }

      id = R.id.rb_pixl;
      RadioButton rbPixl = ViewBindings.findChildViewById(rootView, id);
      if (rbPixl == null) {
        break missingId;
      }

      id = R.id.rgMosaic;
      // A view with this id that is not a RadioGroup makes the assignment throw ClassCastException
      // rather than break out of the block.
      RadioGroup rgMosaic = ViewBindings.findChildViewById(rootView, id);
      if (rgMosaic == null) {
        break missingId;
      }

      id = R.id.sbarStrength;
      ExtSeekBar2 sbarStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbarStrength == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new FragmentEditOsdBinding((LinearLayout) rootView, rbBlur, rbOsd, rbPixl, rgMosaic,
          sbarStrength);
    }
    // Only a break reaches this line. getResourceName turns the id into its package:type/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(((StringDecoder.decode("", "")).concat( missingId)));
  }
}
