/*
 * Binds the dialog_delete layout: a ConstraintLayout root and four TextViews named close, delete,
 * msg and title. Callers get the views either by inflating the layout or by passing an existing
 * root to bind, which resolves the four ids in that order and fails on the first one absent. The
 * fields are final and set once in the private constructor, so a binding always refers to the
 * views it was built from.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, not parent, is what bind must receive, which is why the inflater itself
    // never attaches.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull TextView delete, @NonNull TextView msg, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.msg = msg;
    this.title = title;
  }

  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Order matters only for the error: with msg and title both missing, id holds R.id.msg when
    // the block is left.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDeleteBinding((ConstraintLayout) rootView, close, delete, msg, title);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id, but here id is always
    // one of the ids just tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
