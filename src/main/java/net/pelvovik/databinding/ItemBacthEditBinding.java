/*
 * Binds the item_bacth_edit layout to typed final fields for a checkbox, three text views and
 * three plain views. Its root LinearLayout is exposed both as the root and as llBacthEdit. inflate
 * creates the layout and passes its root to bind. bind resolves the children by id in declaration
 * order, builds the binding only once every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id it cannot find. llBacthEdit needs no lookup, so it can
 * never be the reported missing id.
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

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtTextView2;

public final class ItemBacthEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  /**
   * Holds the same object as the root view, as set in bind.
   */
  @NonNull
  public final LinearLayout llBacthEdit;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final ExtTextView2 tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vTop;

  @NonNull
  public static ItemBacthEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBacthEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, and parent, when given, still provides layout
    // params. The root is attached afterwards only if asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bacth_edit, parent, false);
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

  private ItemBacthEditBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull LinearLayout llBacthEdit, @NonNull TextView tvDelete, @NonNull ExtTextView2 tvText,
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

  @NonNull
  public static ItemBacthEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id set to the first view
    // that was not found.
    missingId: {
      // If cbSelect is found but rootView is not a LinearLayout, the cast that follows throws
      // ClassCastException before any further lookup.
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // The root layout itself is also exposed as llBacthEdit
      LinearLayout llBacthEdit = (LinearLayout) rootView;

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvText;
      ExtTextView2 tvText = ViewBindings.findChildViewById(rootView, id);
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

      // rootView is passed as both the root and llBacthEdit, so both fields refer to one view.
      return new ItemBacthEditBinding((LinearLayout) rootView, cbSelect, llBacthEdit, tvDelete,
          tvText, tvTime, vBottom, vLine, vTop);
    }
    // The message ends with the resource name, for example "net.pelvovik:id/vLine" when vLine is
    // absent, after the prefix that StringDecoder.decode returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
