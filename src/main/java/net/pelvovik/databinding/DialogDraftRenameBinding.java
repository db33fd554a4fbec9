/*
 * Binds the dialog_draft_rename layout: a ConstraintLayout root with the btnClose and btnSure text
 * views, the etName edit field and a TextView called v1. The inflate overloads create the tree and
 * hand it to bind, which resolves btnClose, btnSure, etName and v1 in that order. If any is absent
 * bind throws instead of returning a partly filled binding, so every field of a returned object is
 * non-null.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DialogDraftRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView v1;

  @NonNull
  public static DialogDraftRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the new root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDraftRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_draft_rename, parent, false);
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

  private DialogDraftRenameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnSure, @NonNull EditText etName, @NonNull TextView v1) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSure = btnSure;
    this.etName = etName;
    this.v1 = v1;
  }

  @NonNull
  public static DialogDraftRenameBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.etName;
      // etName is typed as EditText, so a view with this id that is only a plain TextView would
      // throw ClassCastException here.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The root cast matches the ConstraintLayout type returned by getRoot.
      return new DialogDraftRenameBinding((ConstraintLayout) rootView, btnClose, btnSure, etName,
          v1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
