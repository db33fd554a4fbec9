/*
 * Binds the fragment_edit_record layout: a RelativeLayout root with three RadioButtons, a
 * LinearLayout and two text views. The inflate overloads create the tree and delegate to bind.
 * bind resolves the six children in declaration order and constructs the binding only when all are
 * present; otherwise it throws, naming the first missing id. The binding holds no state besides
 * these view references.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnRecord, btnReset and btnSave are typed RadioButton, so a view of another class under one of
   * those ids fails with ClassCastException where it is assigned in bind.
   */
  @NonNull
  public final RadioButton btnRecord;

  @NonNull
  public final RadioButton btnReset;

  @NonNull
  public final RadioButton btnSave;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private FragmentEditRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton btnRecord, @NonNull RadioButton btnReset, @NonNull RadioButton btnSave,
      @NonNull LinearLayout llTemp, @NonNull TextView tvCountDown, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.llTemp = llTemp;
    this.tvCountDown = tvCountDown;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null since addView is called on it; the inflater
   * itself never attaches, so root is the RelativeLayout.
   */
  @NonNull
  public static FragmentEditRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a failed lookup leaves the view already attached to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the cast on return is the last step and fails only after
   * all six lookups succeed.
   */
  @NonNull
  public static FragmentEditRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: with btnRecord, btnReset and btnSave present but llTemp absent, id is R.id.llTemp
    // at the break, tvCountDown and tvTip are never searched, and the message names llTemp.
    missingId: {
      id = R.id.btnRecord;
      RadioButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnReset;
      RadioButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      RadioButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llTemp;
      LinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentEditRecordBinding((RelativeLayout) rootView, btnRecord, btnReset, btnSave,
          llTemp, tvCountDown, tvTip);
    }
    // Maps the failing id back to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.message("", "")
            .concat(missingId));
  }
}
