/*
 * Wraps the item_media layout, a LinearLayout row with a styled border, cover, edit and type
 * icons, an OriginView, and position, time, type and word labels, in final typed fields. Both
 * inflate overloads pass the new root to bind. bind resolves the nine children in a fixed order
 * and either builds the binding with all of them or throws naming the first id it could not find.
 * Callers read the fields directly and never search the view tree again.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.edit.OriginView;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final OriginView origin;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params, then attached
    // below only on request. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_media, parent, false);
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

  private ItemMediaBinding(@NonNull LinearLayout rootView, @NonNull ExtListItemStyle itemBorder,
      @NonNull ImageView ivCover, @NonNull ImageView ivEdit, @NonNull ImageView ivType,
      @NonNull OriginView origin, @NonNull TextView tvPosition, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.ivCover = ivCover;
    this.ivEdit = ivEdit;
    this.ivType = ivType;
    this.origin = origin;
    this.tvPosition = tvPosition;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id pointing at that view. For example, if item_border
    // and iv_cover resolve but iv_edit does not, id is R.id.iv_edit and the remaining six ids are
    // never looked up.
    missingId: {
      id = R.id.item_border;
      ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.origin;
      // The typed lookup assigns whatever view carries R.id.origin to an OriginView variable. A
      // view of another class under that id raises ClassCastException rather than falling through
      // to the missing-id path.
      OriginView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast requires a LinearLayout.
      return new ItemMediaBinding((LinearLayout) rootView, itemBorder, ivCover, ivEdit, ivType,
          origin, tvPosition, tvTime, tvType, tvWord);
    }
    // The thrown message pairs the decoded prefix with the resource name of the unresolved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
