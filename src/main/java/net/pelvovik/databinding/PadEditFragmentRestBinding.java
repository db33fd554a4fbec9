/*
 * Binds the pad_edit_fragment_rest layout. bind looks up four TextView buttons by id in a fixed
 * order, then takes the LinearLayout root as menuBottom, so the holder's root and menuBottom refer
 * to the same view. A missing child ends the lookups at once with a NullPointerException naming
 * that child's resource.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PadEditFragmentRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final TextView btnContrast;

  @NonNull
  public final TextView btnRest;

  @NonNull
  public final TextView btnStrip;

  @NonNull
  public final LinearLayout menuBottom;

  /**
   * Reached only from bind, after all four buttons have been found.
   */
  private PadEditFragmentRestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnApplyAll, @NonNull TextView btnContrast, @NonNull TextView btnRest,
      @NonNull TextView btnStrip, @NonNull LinearLayout menuBottom) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.btnContrast = btnContrast;
    this.btnRest = btnRest;
    this.btnStrip = btnStrip;
    this.menuBottom = menuBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadEditFragmentRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadEditFragmentRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pad_edit_fragment_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadEditFragmentRestBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child can be reported by resource name.
    int id;
    // A break from any check skips the return and lands on the throw below, so later lookups are
    // not tried.
    missingId: {
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btnContrast;
      TextView btnContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.btnRest;
      TextView btnRest = ViewBindings.findChildViewById(rootView, id);
      if (btnRest == null) {
        break missingId;
      }

      id = R.id.btnStrip;
      TextView btnStrip = ViewBindings.findChildViewById(rootView, id);
      if (btnStrip == null) {
        break missingId;
      }

      // The cast comes only after all buttons are found, so a missing button is reported before a
      // wrong root type can raise ClassCastException.
      LinearLayout menuBottom = (LinearLayout) rootView;

      return new PadEditFragmentRestBinding(menuBottom, btnApplyAll, btnContrast,
          btnRest, btnStrip, menuBottom);
    }
    // For example, with btnApplyAll and btnContrast present but btnRest absent, id is the btnRest
    // id and its full resource name ends the message.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
