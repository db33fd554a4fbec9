/*
 * Exposes the views of a LinearLayout-rooted layout as public final fields: two RadioButtons, two
 * nested LinearLayouts, two ExtSeekBar2 controls and three TextViews. The two inflate overloads
 * build the view tree and always return through bind, which looks up all nine ids in turn. bind
 * calls the private constructor only when every lookup succeeds, so a returned binding never holds
 * a null view; a missing id ends in a NullPointerException that names it.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditCutoutBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnGreenCurtain;

  @NonNull
  public final RadioButton btnPickColor;

  /**
   * Distinct from rootView even though both are LinearLayouts; it is looked up by id below the
   * root.
   */
  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llGreenCurtain;

  @NonNull
  public final ExtSeekBar2 sbGreenCurtain;

  @NonNull
  public final ExtSeekBar2 sbPickColor;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvShadow;

  @NonNull
  public final TextView tvStrength;

  /**
   * Private, so the only way to obtain an instance is bind, after all nine views were found.
   */
  private FragmentEditCutoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnGreenCurtain, @NonNull RadioButton btnPickColor,
      @NonNull LinearLayout llColor, @NonNull LinearLayout llGreenCurtain,
      @NonNull ExtSeekBar2 sbGreenCurtain, @NonNull ExtSeekBar2 sbPickColor,
      @NonNull TextView tvColor, @NonNull TextView tvShadow, @NonNull TextView tvStrength) {
    this.rootView = rootView;
    this.btnGreenCurtain = btnGreenCurtain;
    this.btnPickColor = btnPickColor;
    this.llColor = llColor;
    this.llGreenCurtain = llGreenCurtain;
    this.sbGreenCurtain = sbGreenCurtain;
    this.sbPickColor = sbPickColor;
    this.tvColor = tvColor;
    this.tvShadow = tvShadow;
    this.tvStrength = tvStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view comes back with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps root equal to the layout's own top
    // view; with true the inflater would return parent instead, and bind would search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_edit_cutout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null then, despite its
      // @Nullable mark.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCutoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks out with id unchanged, which is how the code
    // after the block knows which view was missing.
    missingId: {
      id = R.id.btnGreenCurtain;
      RadioButton btnGreenCurtain = ViewBindings.findChildViewById(rootView, id);
      if (btnGreenCurtain == null) {
        break missingId;
      }

      id = R.id.btnPickColor;
      RadioButton btnPickColor = ViewBindings.findChildViewById(rootView, id);
      if (btnPickColor == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.llGreenCurtain;
      LinearLayout llGreenCurtain = ViewBindings.findChildViewById(rootView, id);
      if (llGreenCurtain == null) {
        break missingId;
      }

      id = R.id.sbGreenCurtain;
      ExtSeekBar2 sbGreenCurtain = ViewBindings.findChildViewById(rootView, id);
      if (sbGreenCurtain == null) {
        break missingId;
      }

      id = R.id.sbPickColor;
      ExtSeekBar2 sbPickColor = ViewBindings.findChildViewById(rootView, id);
      if (sbPickColor == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvShadow;
      TextView tvShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvShadow == null) {
        break missingId;
      }

      id = R.id.tvStrength;
      TextView tvStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvStrength == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two views of the same
      // type, such as tvColor and tvShadow, would compile but bind the wrong fields.
      return new FragmentEditCutoutBinding((LinearLayout) rootView, btnGreenCurtain, btnPickColor,
          llColor, llGreenCurtain, sbGreenCurtain, sbPickColor, tvColor, tvShadow, tvStrength);
    }
    // For example, when only tvShadow is absent, the checks for the seven views before it pass, id
    // is R.id.tvShadow, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
