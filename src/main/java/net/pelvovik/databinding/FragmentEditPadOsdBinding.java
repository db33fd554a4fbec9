/*
 * Binds the fragment_edit_pad_osd layout: a LinearLayout root, an icon, a mask, three radio
 * buttons, the rgMosaic radio group and the sbarStrength seek bar. inflate creates the tree and
 * delegates to bind, and bind is the only route to the private constructor. bind checks the seven
 * ids one by one in declaration order and stops at the first gap. It finds each radio button by id
 * alone and does not check that the button sits inside rgMosaic. Callers get either a binding with
 * every field set or an exception naming one missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentEditPadOsdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View mask;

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

  @NonNull
  public static FragmentEditPadOsdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-specific layout params, and the root stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadOsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding below keeps bind's argument the inflated root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_osd, parent, false);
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

  private FragmentEditPadOsdBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull View mask, @NonNull RadioButton rbBlur, @NonNull RadioButton rbOsd,
      @NonNull RadioButton rbPixl, @NonNull RadioGroup rgMosaic,
      @NonNull ExtSeekBar2 sbarStrength) {
    this.rootView = rootView;
    this.icon = icon;
    this.mask = mask;
    this.rbBlur = rbBlur;
    this.rbOsd = rbOsd;
    this.rbPixl = rbPixl;
    this.rgMosaic = rgMosaic;
    this.sbarStrength = sbarStrength;
  }

  @NonNull
  public static FragmentEditPadOsdBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById returns the first descendant with this id, so if the layout holds more
      // than one view with the id icon, only the first is bound.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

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
      RadioGroup rgMosaic = ViewBindings.findChildViewById(rootView, id);
      if (rgMosaic == null) {
        break missingId;
      }

      id = R.id.sbarStrength;
      // The result must actually be an ExtSeekBar2; a plain view under sbarStrength throws
      // ClassCastException at this assignment.
      ExtSeekBar2 sbarStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbarStrength == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout, checked only after all
      // seven children were found.
      return new FragmentEditPadOsdBinding((LinearLayout) rootView, icon, mask, rbBlur, rbOsd,
          rbPixl, rgMosaic, sbarStrength);
    }
    // For example, if rb_osd is missing, id holds R.id.rb_osd. icon, mask and rb_blur were found,
    // and rb_pixl, rgMosaic and sbarStrength are never searched. The message ends with rb_osd's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
