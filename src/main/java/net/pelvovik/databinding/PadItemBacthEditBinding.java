/*
 * Gives typed access to the views of the pad_item_bacth_edit layout, whose LinearLayout root
 * doubles as the llBacthEdit field. bind looks up seven children by id in order and takes
 * llBacthEdit straight from the root without a lookup. It throws a NullPointerException naming the
 * resource of the first id not found. Both inflate overloads end in bind, so every instance is
 * built through the same checks.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PadItemBacthEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * Same object as rootView, since bind assigns the root, cast to LinearLayout, to both.
   */
  @NonNull
  public final LinearLayout llBacthEdit;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so its lookup can fail only through the id being absent, never through a
   * cast.
   */
  @NonNull
  public final View vBottom;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vTop;

  private PadItemBacthEditBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull LinearLayout llBacthEdit, @NonNull TextView tvDelete, @NonNull TextView tvText,
      @NonNull TextView tvTime, @NonNull View vBottom, @NonNull View vLine, @NonNull View vTop) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.llBacthEdit = llBacthEdit;
    this.tvDelete = tvDelete;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.vBottom = vBottom;
    this.vLine = vLine;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadItemBacthEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadItemBacthEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the new root, which bind needs, instead of the
    // parent; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.pad_item_bacth_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadItemBacthEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // No lookup here because the root itself is this view. id keeps the cbSelect id, which does
      // not matter because nothing between here and the next assignment can break out.
      LinearLayout llBacthEdit = (LinearLayout) rootView;

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // rootView and llBacthEdit name the same LinearLayout, so the constructor receives one view
      // twice.
      return new PadItemBacthEditBinding((LinearLayout) rootView, cbSelect, llBacthEdit, tvDelete,
          tvText, tvTime, vBottom, vLine, vTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
