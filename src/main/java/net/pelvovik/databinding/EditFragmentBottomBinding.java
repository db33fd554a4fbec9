/*
 * Inflates the edit_fragment_bottom layout and exposes btnApplyAll, btnSure, cbApplyAll and
 * tvTitle, plus the root as both rootView and menuBottom. inflate creates the views and calls
 * bind. bind checks btnApplyAll, btnSure, cbApplyAll and tvTitle in that order and throws naming
 * the first one missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class EditFragmentBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final CheckBox cbApplyAll;

  /**
   * Refers to the same RelativeLayout as rootView; bind takes it from the root itself rather than
   * finding it by id.
   */
  @NonNull
  public final RelativeLayout menuBottom;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static EditFragmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFragmentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, with parent used only for layout params.
    View root = inflater.inflate(R.layout.edit_fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private EditFragmentBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnApplyAll, @NonNull ImageView btnSure, @NonNull CheckBox cbApplyAll,
      @NonNull RelativeLayout menuBottom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.btnSure = btnSure;
    this.cbApplyAll = cbApplyAll;
    this.menuBottom = menuBottom;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static EditFragmentBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cbApplyAll;
      CheckBox cbApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (cbApplyAll == null) {
        break missingId;
      }

      // No lookup here: the root itself is used as menuBottom, so this step needs no id and cannot
      // hit the break; a non-RelativeLayout root throws ClassCastException at this cast.
      RelativeLayout menuBottom = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditFragmentBottomBinding((RelativeLayout) rootView, btnApplyAll, btnSure,
          cbApplyAll, menuBottom, tvTitle);
    }
    // id still holds the last id assigned before the break, so for a missing tvTitle the message
    // ends with tvTitle's resource name even though menuBottom was set in between.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
