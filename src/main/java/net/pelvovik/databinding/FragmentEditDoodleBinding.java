/*
 * Gives typed access to eighteen child views of the fragment_edit_doodle layout: a seek bar, radio
 * buttons and groups, image buttons, a ColorDragView, a horizontal scroller, two lists and a
 * pager. There are two ways in: inflate a fresh layout with one of the inflate overloads, both of
 * which go through bind, or pass an existing root to bind. bind checks the ids one at a time in a
 * fixed order. It returns a holder only when all of them are present, so no field of a constructed
 * instance is ever null.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ColorDragView;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditDoodleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtSeekBar2 barValue;

  @NonNull
  public final RadioButton btnAlpha;

  @NonNull
  public final RadioButton btnColor;

  @NonNull
  public final RadioButton btnHardness;

  @NonNull
  public final RadioButton btnPen;

  @NonNull
  public final RadioButton btnPenEraser;

  /**
   * These two, and btnSure, are ImageViews despite their prefix, unlike the btn fields typed
   * RadioButton.
   */
  @NonNull
  public final ImageView btnReduction;

  @NonNull
  public final ImageView btnRevoke;

  @NonNull
  public final RadioButton btnShape;

  @NonNull
  public final RadioButton btnSize;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final ColorDragView color;

  @NonNull
  public final HorizontalScrollView hsvColor;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final RadioGroup rgPen;

  @NonNull
  public final RecyclerView rvShape;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so bind is the only place instances are built. It runs only after every lookup has
   * succeeded.
   */
  private FragmentEditDoodleBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtSeekBar2 barValue, @NonNull RadioButton btnAlpha, @NonNull RadioButton btnColor,
      @NonNull RadioButton btnHardness, @NonNull RadioButton btnPen,
      @NonNull RadioButton btnPenEraser, @NonNull ImageView btnReduction,
      @NonNull ImageView btnRevoke, @NonNull RadioButton btnShape, @NonNull RadioButton btnSize,
      @NonNull ImageView btnSure, @NonNull ColorDragView color,
      @NonNull HorizontalScrollView hsvColor, @NonNull RadioGroup rgMenu,
      @NonNull RadioGroup rgPen, @NonNull RecyclerView rvShape, @NonNull RecyclerView rvSort,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.barValue = barValue;
    this.btnAlpha = btnAlpha;
    this.btnColor = btnColor;
    this.btnHardness = btnHardness;
    this.btnPen = btnPen;
    this.btnPenEraser = btnPenEraser;
    this.btnReduction = btnReduction;
    this.btnRevoke = btnRevoke;
    this.btnShape = btnShape;
    this.btnSize = btnSize;
    this.btnSure = btnSure;
    this.color = color;
    this.hsvColor = hsvColor;
    this.rgMenu = rgMenu;
    this.rgPen = rgPen;
    this.rvShape = rvShape;
    this.rvSort = rvSort;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDoodleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the three-argument overload never
    // calls addView. The root is inflated without parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDoodleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's root rather than parent.
    // Attaching is done separately by the next step. parent, when present, still supplies the
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_edit_doodle, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDoodleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path. id is assigned before each lookup, so after a break it holds the id that was
    // missing.
    missingId: {
      id = R.id.barValue;
      ExtSeekBar2 barValue = ViewBindings.findChildViewById(rootView, id);
      if (barValue == null) {
        break missingId;
      }

      id = R.id.btnAlpha;
      // Lookups run in this fixed order, and only the first miss is reported. For example, if
      // barValue is present but both btnAlpha and rgPen are absent, the exception names btnAlpha
      // and nothing after it is looked up.
      RadioButton btnAlpha = ViewBindings.findChildViewById(rootView, id);
      if (btnAlpha == null) {
        break missingId;
      }

      id = R.id.btnColor;
      RadioButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnHardness;
      RadioButton btnHardness = ViewBindings.findChildViewById(rootView, id);
      if (btnHardness == null) {
        break missingId;
      }

      id = R.id.btnPen;
      RadioButton btnPen = ViewBindings.findChildViewById(rootView, id);
      if (btnPen == null) {
        break missingId;
      }

      id = R.id.btnPenEraser;
      RadioButton btnPenEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnPenEraser == null) {
        break missingId;
      }

      id = R.id.btn_reduction;
      ImageView btnReduction = ViewBindings.findChildViewById(rootView, id);
      if (btnReduction == null) {
        break missingId;
      }

      id = R.id.btn_revoke;
      ImageView btnRevoke = ViewBindings.findChildViewById(rootView, id);
      if (btnRevoke == null) {
        break missingId;
      }

      id = R.id.btnShape;
      RadioButton btnShape = ViewBindings.findChildViewById(rootView, id);
      if (btnShape == null) {
        break missingId;
      }

      id = R.id.btnSize;
      RadioButton btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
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

      id = R.id.rgMenu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.rgPen;
      RadioGroup rgPen = ViewBindings.findChildViewById(rootView, id);
      if (rgPen == null) {
        break missingId;
      }

      id = R.id.rvShape;
      RecyclerView rvShape = ViewBindings.findChildViewById(rootView, id);
      if (rvShape == null) {
        break missingId;
      }

      id = R.id.rv_sort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here. The arguments must stay in the constructor's parameter order.
      return new FragmentEditDoodleBinding((RelativeLayout) rootView, barValue, btnAlpha, btnColor,
          btnHardness, btnPen, btnPenEraser, btnReduction, btnRevoke, btnShape, btnSize, btnSure,
          color, hsvColor, rgMenu, rgPen, rvShape, rvSort, viewpager);
    }
    // The resource name comes from the same Resources that own the layout, so the message shows
    // the full id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("", "")+missingId);
  }
}
