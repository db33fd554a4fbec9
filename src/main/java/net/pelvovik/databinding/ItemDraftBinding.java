/*
 * Wraps the item_draft layout by inflating it or taking an already inflated tree, then finding
 * eleven child views by id and holding them in public final fields next to the LinearLayout root.
 * Both inflate overloads end in bind. bind is the only caller of the private constructor, so every
 * instance holds a non-null reference for each view. bind looks the views up in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that view's
 * id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * Instances do not change after construction: each field is assigned once, and getRoot returns the
 * same root object on every call.
 */
public final class ItemDraftBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView holdChoice;

  @NonNull
  public final ImageView ivBackup;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Inflates without a parent, so the inflater builds no LayoutParams for the root and the root's
   * layout_ attributes take effect only once it is added to a parent.
   */
  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with attach set to true returns the parent
    // rather than the item root. The parent here only supplies LayoutParams, and bind always
    // receives the item_draft root.
    View root = inflater.inflate(R.layout.item_draft, parent, false);
    // A null parent with attachToParent set to true makes this addView throw a
    // NullPointerException.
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

  private ItemDraftBinding(@NonNull LinearLayout rootView, @NonNull ImageView holdChoice,
      @NonNull ImageView ivBackup, @NonNull ImageView ivCover, @NonNull ImageView ivDownload,
      @NonNull ImageView ivFailAgain, @NonNull ImageView ivMore, @NonNull RelativeLayout loading,
      @NonNull TextView tvDuration, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.holdChoice = holdChoice;
    this.ivBackup = ivBackup;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivFailAgain = ivFailAgain;
    this.ivMore = ivMore;
    this.loading = loading;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvUpdateTime = tvUpdateTime;
  }

  /**
   * Takes a view tree already inflated from item_draft. rootView must be a LinearLayout or the
   * cast before construction throws a ClassCastException; a missing view is checked and reported
   * first.
   */
  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, and a full pass returns from
    // inside it, so the throw runs only for a missing view. For example, if ivCover is absent then
    // id holds R.id.ivCover, holdChoice and ivBackup were found, and no later lookups run.
    missingId: {
      id = R.id.holdChoice;
      ImageView holdChoice = ViewBindings.findChildViewById(rootView, id);
      if (holdChoice == null) {
        break missingId;
      }

      id = R.id.ivBackup;
      ImageView ivBackup = ViewBindings.findChildViewById(rootView, id);
      if (ivBackup == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivFailAgain;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      return new ItemDraftBinding((LinearLayout) rootView, holdChoice, ivBackup, ivCover, ivDownload,
          ivFailAgain, ivMore, loading, tvDuration, tvName, tvNum, tvUpdateTime);
    }
    // getResourceName gives the full package:type/entry form, such as net.pelvovik:id/ivCover in
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that full resource name, so the log shows which view the layout lacks.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
