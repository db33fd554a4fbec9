/*
 * Exposes nine views of the fragment_edit_pad_canvas layout as final public fields under a
 * RelativeLayout root, among them a ColorDragView, a RecyclerView, a HorizontalScrollView and an
 * ExtSeekBar2. Both inflate overloads build the tree and pass it to bind. bind resolves the ids
 * one by one and returns an instance only when all nine are present. A missing id ends bind with a
 * NullPointerException whose message ends with that id's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ColorDragView;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditPadCanvasBinding implements ViewBinding {
  /**
   * Unlike rlStyle, which is also a RelativeLayout but is found by id, the root is the view handed
   * to bind, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final ImageView btnBlurNone;

  @NonNull
  public final ColorDragView color;

  @NonNull
  public final HorizontalScrollView hsvColor;

  @NonNull
  public final LinearLayout llBlur;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final RelativeLayout rlStyle;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final ExtSeekBar2 sbBlur;

  @NonNull
  public static FragmentEditPadCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches when asked, and
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_edit_pad_canvas, parent, false);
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

  /**
   * Private, so instances come only from bind with every view already checked non-null; the
   * argument order in bind must match this parameter list.
   */
  private FragmentEditPadCanvasBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnApplyAll, @NonNull ImageView btnBlurNone, @NonNull ColorDragView color,
      @NonNull HorizontalScrollView hsvColor, @NonNull LinearLayout llBlur,
      @NonNull LinearLayout llColor, @NonNull RelativeLayout rlStyle, @NonNull RecyclerView rvStyle,
      @NonNull ExtSeekBar2 sbBlur) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.btnBlurNone = btnBlurNone;
    this.color = color;
    this.hsvColor = hsvColor;
    this.llBlur = llBlur;
    this.llColor = llColor;
    this.rlStyle = rlStyle;
    this.rvStyle = rvStyle;
    this.sbBlur = sbBlur;
  }

  @NonNull
  public static FragmentEditPadCanvasBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a break leaves the failing one; e.g. if btnApplyAll is
    // found but btn_blur_none is not, id stays R.id.btn_blur_none and that name is reported.
    int id;
    missingId: {
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btn_blur_none;
      ImageView btnBlurNone = ViewBindings.findChildViewById(rootView, id);
      if (btnBlurNone == null) {
        break missingId;
      }

      id = R.id.color;
      ColorDragView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.hsv_color;
      HorizontalScrollView hsvColor = ViewBindings.findChildViewById(rootView, id);
      if (hsvColor == null) {
        break missingId;
      }

      id = R.id.ll_blur;
      LinearLayout llBlur = ViewBindings.findChildViewById(rootView, id);
      if (llBlur == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.rl_style;
      RelativeLayout rlStyle = ViewBindings.findChildViewById(rootView, id);
      if (rlStyle == null) {
        break missingId;
      }

      id = R.id.rv_style;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sb_blur;
      ExtSeekBar2 sbBlur = ViewBindings.findChildViewById(rootView, id);
      if (sbBlur == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; any other root type throws ClassCastException, but only after
      // all nine lookups have passed.
      return new FragmentEditPadCanvasBinding((RelativeLayout) rootView, btnApplyAll, btnBlurNone,
          color, hsvColor, llBlur, llColor, rlStyle, rvStyle, sbBlur);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
