/*
 * Binds the views of the fragment_beats_canvas layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each of the seventeen child views by id, then builds the instance through
 * the private constructor. A missing child makes bind throw instead of returning a partly filled
 * binding, and the final fields stay tied to the one view tree they were found in.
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
import net.pelvovik.ui.loading.CustomLoadingView;

public final class FragmentBeatsCanvasBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is non-null once construction finishes, because bind calls the
   * constructor only after each lookup has succeeded.
   */
  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final ImageView btnBlurNone;

  @NonNull
  public final TextView btnCanvasBlurry;

  @NonNull
  public final TextView btnCanvasColor;

  @NonNull
  public final TextView btnCanvasStyle;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final ColorDragView color;

  @NonNull
  public final HorizontalScrollView hsvColor;

  @NonNull
  public final LinearLayout llBlur;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final CustomLoadingView loading;

  @NonNull
  public final RelativeLayout menuBottom;

  @NonNull
  public final RelativeLayout rlStyle;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final ExtSeekBar2 sbBlur;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. It just stores views that were already found and
   * does no lookup or checking of its own.
   */
  private FragmentBeatsCanvasBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnApplyAll,
      @NonNull ImageView btnBlurNone, @NonNull TextView btnCanvasBlurry,
      @NonNull TextView btnCanvasColor, @NonNull TextView btnCanvasStyle,
      @NonNull ImageView btnSure, @NonNull ColorDragView color,
      @NonNull HorizontalScrollView hsvColor, @NonNull LinearLayout llBlur,
      @NonNull LinearLayout llColor, @NonNull LinearLayout llMenu,
      @NonNull CustomLoadingView loading, @NonNull RelativeLayout menuBottom,
      @NonNull RelativeLayout rlStyle, @NonNull RecyclerView rvStyle, @NonNull ExtSeekBar2 sbBlur,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.btnBlurNone = btnBlurNone;
    this.btnCanvasBlurry = btnCanvasBlurry;
    this.btnCanvasColor = btnCanvasColor;
    this.btnCanvasStyle = btnCanvasStyle;
    this.btnSure = btnSure;
    this.color = color;
    this.hsvColor = hsvColor;
    this.llBlur = llBlur;
    this.llColor = llColor;
    this.llMenu = llMenu;
    this.loading = loading;
    this.menuBottom = menuBottom;
    this.rlStyle = rlStyle;
    this.rvStyle = rvStyle;
    this.sbBlur = sbBlur;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, already typed as RelativeLayout because bind cast it to
    // that class.
    return rootView;
  }

  @NonNull
  public static FragmentBeatsCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params until the caller adds the returned root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeatsCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so that inflate returns the layout's own root rather than
    // parent. Passing parent still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.fragment_beats_canvas, parent, false);
    // When attachToParent is true, parent must be non-null; the root is then added as parent's
    // last child after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeatsCanvasBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing; id then holds its resource id.
    int id;
    // Example: if btn_blur_none is absent, the second check exits this block with id equal to
    // R.id.btn_blur_none, and btnCanvasBlurry and the views after it are never looked up.
    missingId: {
      id = R.id.btnApplyAll;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. The assignment also casts the result to the declared type, so a view with this id of
      // another class throws ClassCastException rather than returning null.
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btn_blur_none;
      ImageView btnBlurNone = ViewBindings.findChildViewById(rootView, id);
      if (btnBlurNone == null) {
        break missingId;
      }

      id = R.id.btnCanvasBlurry;
      TextView btnCanvasBlurry = ViewBindings.findChildViewById(rootView, id);
      if (btnCanvasBlurry == null) {
        break missingId;
      }

      id = R.id.btnCanvasColor;
      TextView btnCanvasColor = ViewBindings.findChildViewById(rootView, id);
      if (btnCanvasColor == null) {
        break missingId;
      }

      id = R.id.btnCanvasStyle;
      TextView btnCanvasStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnCanvasStyle == null) {
        break missingId;
      }

      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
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

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.menu_bottom;
      RelativeLayout menuBottom = ViewBindings.findChildViewById(rootView, id);
      if (menuBottom == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views. rootView must be a RelativeLayout,
      // or this cast throws ClassCastException.
      return new FragmentBeatsCanvasBinding((RelativeLayout) rootView, btnApplyAll, btnBlurNone,
          btnCanvasBlurry, btnCanvasColor, btnCanvasStyle, btnSure, color, hsvColor, llBlur,
          llColor, llMenu, loading, menuBottom, rlStyle, rvStyle, sbBlur, tvTitle);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the exception names
    // the view the layout lacks.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message always ends with that resource name; the decoded text only comes before it.
    String missingId = StringDecoder.decode("", "").concat(resourceName);
    // Thrown here so that a missing view fails at bind time, not later when one of the fields
    // would be dereferenced.
    throw new NullPointerException(missingId);
  }
}
