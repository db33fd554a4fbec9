/*
 * Binds the views of the fragment_edit_pad_mask layout, rooted at a LinearLayout, to ten typed
 * public fields, two of them ExtSeekBar2 views and one a ColorDragView. Callers either inflate
 * through one of the inflate overloads or pass an existing root to bind; both routes end in bind.
 * bind checks the ten child ids in a fixed order and calls the private constructor only if every
 * one resolves, so no field of a returned binding is null. On the first missing child it throws a
 * NullPointerException whose message ends with that child's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentEditPadMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final ColorDragView color;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llEmergence;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final RecyclerView maskType;

  @NonNull
  public final ExtSeekBar2 sbarEmergence;

  @NonNull
  public final ExtSeekBar2 sbarThickness;

  @NonNull
  public final TextView tvEmergence;

  @NonNull
  public final TextView tvThickness;

  /**
   * Delegates with a null parent and no attaching, leaving the caller to place the returned root
   * into a container.
   */
  @NonNull
  public static FragmentEditPadMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root bind expects, not parent;
    // the optional addView afterwards dereferences parent, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_mask, parent, false);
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

  private FragmentEditPadMaskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApplyAll,
      @NonNull ColorDragView color, @NonNull LinearLayout llColor,
      @NonNull LinearLayout llEmergence, @NonNull LinearLayout llSize,
      @NonNull RecyclerView maskType, @NonNull ExtSeekBar2 sbarEmergence,
      @NonNull ExtSeekBar2 sbarThickness, @NonNull TextView tvEmergence,
      @NonNull TextView tvThickness) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.color = color;
    this.llColor = llColor;
    this.llEmergence = llEmergence;
    this.llSize = llSize;
    this.maskType = maskType;
    this.sbarEmergence = sbarEmergence;
    this.sbarThickness = sbarThickness;
    this.tvEmergence = tvEmergence;
    this.tvThickness = tvThickness;
  }

  @NonNull
  public static FragmentEditPadMaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnApplyAll;
      // findChildViewById searches below rootView; the typed assignment casts its result, so a
      // view with this id but a different class throws ClassCastException here.
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.color;
      ColorDragView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.ll_emergence;
      LinearLayout llEmergence = ViewBindings.findChildViewById(rootView, id);
      if (llEmergence == null) {
        break missingId;
      }

      id = R.id.ll_size;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.mask_type;
      RecyclerView maskType = ViewBindings.findChildViewById(rootView, id);
      if (maskType == null) {
        break missingId;
      }

      // sbar_emergence is checked before sbar_thickness, so if both seek bars are absent the
      // message names sbar_emergence.
      id = R.id.sbar_emergence;
      ExtSeekBar2 sbarEmergence = ViewBindings.findChildViewById(rootView, id);
      if (sbarEmergence == null) {
        break missingId;
      }

      id = R.id.sbar_thickness;
      ExtSeekBar2 sbarThickness = ViewBindings.findChildViewById(rootView, id);
      if (sbarThickness == null) {
        break missingId;
      }

      id = R.id.tv_emergence;
      TextView tvEmergence = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergence == null) {
        break missingId;
      }

      id = R.id.tv_thickness;
      TextView tvThickness = ViewBindings.findChildViewById(rootView, id);
      if (tvThickness == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentEditPadMaskBinding((LinearLayout) rootView, btnApplyAll, color, llColor,
          llEmergence, llSize, maskType, sbarEmergence, sbarThickness, tvEmergence, tvThickness);
    }
    // id still holds the id whose lookup returned null; getResourceName expands it into the full
    // resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
