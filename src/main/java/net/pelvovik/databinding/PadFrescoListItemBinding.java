/*
 * Gives typed access to the views of the pad_fresco_list_item layout so callers reach each child
 * without doing their own lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds seven children by id in a fixed order, casts the root to RelativeLayout and
 * hands everything to the private constructor. A null lookup stops the search at once and throws a
 * NullPointerException naming that id's resource, so a returned binding has every field set.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtCircleSimpleDraweeView;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class PadFrescoListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ExtListItemStyle ivBorder;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final ExtCircleSimpleDraweeView ivItemImage;

  @NonNull
  public final LinearLayout rlTemp;

  @NonNull
  public final SpecialItemFrameLayout temp;

  @NonNull
  public final ExtTextView tvItemCaption;

  private PadFrescoListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ExtListItemStyle ivBorder, @NonNull ImageView ivFailAgain,
      @NonNull ExtCircleSimpleDraweeView ivItemImage, @NonNull LinearLayout rlTemp,
      @NonNull SpecialItemFrameLayout temp, @NonNull ExtTextView tvItemCaption) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivBorder = ivBorder;
    this.ivFailAgain = ivFailAgain;
    this.ivItemImage = ivItemImage;
    this.rlTemp = rlTemp;
    this.temp = temp;
    this.tvItemCaption = tvItemCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadFrescoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadFrescoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done below instead, because inflating with attach true would
    // return the parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.pad_fresco_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadFrescoListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the missing view's id; the block itself can only end in its return.
    missingId: {
      id = R.id.icon;
      // Lookup order decides which id is reported when several are absent: if icon and
      // tvItemCaption are both missing, only icon is named.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivBorder;
      ExtListItemStyle ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ExtCircleSimpleDraweeView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.rlTemp;
      LinearLayout rlTemp = ViewBindings.findChildViewById(rootView, id);
      if (rlTemp == null) {
        break missingId;
      }

      id = R.id.temp;
      SpecialItemFrameLayout temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.tvItemCaption;
      ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new PadFrescoListItemBinding((RelativeLayout) rootView, icon, ivBorder, ivFailAgain,
          ivItemImage, rlTemp, temp, tvItemCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
