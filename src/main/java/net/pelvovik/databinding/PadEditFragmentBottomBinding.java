/*
 * Binds the pad_edit_fragment_bottom layout, whose RelativeLayout root doubles as the menuBottom
 * field. bind looks up btnSure, then casts the root, then looks up tvTitle. It throws a
 * NullPointerException naming the first absent id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PadEditFragmentBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final RelativeLayout menuBottom;

  @NonNull
  public final TextView tvTitle;

  private PadEditFragmentBottomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSure,
      @NonNull RelativeLayout menuBottom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.menuBottom = menuBottom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadEditFragmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadEditFragmentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.pad_edit_fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadEditFragmentBottomBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      // The root and menuBottom are the same view. The cast throws ClassCastException for a root
      // that is not a RelativeLayout, before tvTitle is checked.
      RelativeLayout menuBottom = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // menuBottom is passed twice: once as the private root and once as the public field.
      return new PadEditFragmentBottomBinding(menuBottom, btnSure, menuBottom, tvTitle);
    }
    // If btnSure is found but tvTitle is not, id was last set to the tvTitle id, so the message
    // names tvTitle.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
