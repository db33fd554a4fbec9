/*
 * Binds item_undo, a LinearLayout root holding a CheckBox and a TextView. inflate creates the view
 * and hands its root to bind, which looks both ids up and builds the binding only if both are
 * present.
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

public final class ItemUndoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbUndo;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public static ItemUndoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the item parent-specific layout params yet
    // returns the item root; when attachToParent is true, parent is required because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_undo, parent, false);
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

  private ItemUndoBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbUndo,
      @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.cbUndo = cbUndo;
    this.tvStep = tvStep;
  }

  @NonNull
  public static ItemUndoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report the resource name.
    int id;
    missingId: {
      // cb_undo is searched before tv_step, so if neither exists the thrown message names cb_undo.
      id = R.id.cb_undo;
      CheckBox cbUndo = ViewBindings.findChildViewById(rootView, id);
      if (cbUndo == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      return new ItemUndoBinding((LinearLayout) rootView, cbUndo, tvStep);
    }
    // Only reached via break; id then holds the missing view's id, which getResourceName resolves
    // to the full package:type/name form.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
