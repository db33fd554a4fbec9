/*
 * Binds item_ttf_layout, a RelativeLayout root with six descendants: four view classes from
 * net.pelvovik.ui alongside one ImageView and one TextView. Construction goes through inflate,
 * then bind, then the private constructor. bind resolves the ids in a fixed order and returns only
 * when every view is present; otherwise it throws a NullPointerException carrying the missing id's
 * resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CircleProgressBarView;
import net.pelvovik.ui.DownBgView;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;

public final class ItemTtfLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtListItemStyle bgStyle;

  @NonNull
  public final DownBgView downBg;

  @NonNull
  public final ExtRoundRectSimpleDraweeView ttfImg;

  @NonNull
  public final CircleProgressBarView ttfPbar;

  @NonNull
  public final ImageView ttfState;

  @NonNull
  public final TextView ttfTv;

  @NonNull
  public static ItemTtfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTtfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated item rather than parent; parent is
    // still consulted for layout params, and adding to it is done by hand when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ttf_layout, parent, false);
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

  private ItemTtfLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtListItemStyle bgStyle, @NonNull DownBgView downBg,
      @NonNull ExtRoundRectSimpleDraweeView ttfImg, @NonNull CircleProgressBarView ttfPbar,
      @NonNull ImageView ttfState, @NonNull TextView ttfTv) {
    this.rootView = rootView;
    this.bgStyle = bgStyle;
    this.downBg = downBg;
    this.ttfImg = ttfImg;
    this.ttfPbar = ttfPbar;
    this.ttfState = ttfState;
    this.ttfTv = ttfTv;
  }

  @NonNull
  public static ItemTtfLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report the resource name.
    int id;
    missingId: {
      id = R.id.bg_style;
      ExtListItemStyle bgStyle = ViewBindings.findChildViewById(rootView, id);
      if (bgStyle == null) {
        break missingId;
      }

      id = R.id.down_bg;
      DownBgView downBg = ViewBindings.findChildViewById(rootView, id);
      if (downBg == null) {
        break missingId;
      }

      id = R.id.ttf_img;
      // The declared view classes must match the inflated ones; the unchecked result of
      // findChildViewById is cast at each assignment, so a mismatch surfaces as ClassCastException
      // rather than the missing-id error.
      ExtRoundRectSimpleDraweeView ttfImg = ViewBindings.findChildViewById(rootView, id);
      if (ttfImg == null) {
        break missingId;
      }

      id = R.id.ttf_pbar;
      CircleProgressBarView ttfPbar = ViewBindings.findChildViewById(rootView, id);
      if (ttfPbar == null) {
        break missingId;
      }

      id = R.id.ttf_state;
      ImageView ttfState = ViewBindings.findChildViewById(rootView, id);
      if (ttfState == null) {
        break missingId;
      }

      id = R.id.ttf_tv;
      TextView ttfTv = ViewBindings.findChildViewById(rootView, id);
      if (ttfTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, so bind must
      // receive the layout root itself.
      return new ItemTtfLayoutBinding((RelativeLayout) rootView, bgStyle, downBg, ttfImg, ttfPbar,
          ttfState, ttfTv);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
