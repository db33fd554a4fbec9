/*
 * Keeps typed references to the seven views of the fragment_edit_pad_subtitle_anim layout, whose
 * root is a RelativeLayout. The inflate overloads produce the tree and delegate to bind. bind
 * searches the ids in a fixed order, and the labeled block plus the shared id variable let a
 * single throw site report whichever view was missing first. The final public fields are filled
 * only by the private constructor, after every view was found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import net.pelvovik.ui.edit.DoubleHeadedDragBar;

public final class FragmentEditPadSubtitleAnimBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtSeekBar2 barCycleDuration;

  @NonNull
  public final DoubleHeadedDragBar barTime;

  @NonNull
  public final ColorDragView color;

  @NonNull
  public final FrameLayout flColor;

  @NonNull
  public final HorizontalScrollView hsvColor;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentEditPadSubtitleAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtSeekBar2 barCycleDuration, @NonNull DoubleHeadedDragBar barTime,
      @NonNull ColorDragView color, @NonNull FrameLayout flColor,
      @NonNull HorizontalScrollView hsvColor, @NonNull RecyclerView rvSort,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.barCycleDuration = barCycleDuration;
    this.barTime = barTime;
    this.color = color;
    this.flColor = flColor;
    this.hsvColor = hsvColor;
    this.rvSort = rvSort;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadSubtitleAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSubtitleAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView below attaches when asked. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_edit_pad_subtitle_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadSubtitleAnimBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Each step updates id before its lookup, so a break leaves id naming the absent view. For
    // example, with bar_cycle_duration, bar_time and color found but fl_color absent, the message
    // names fl_color and hsv_color is never searched.
    missingId: {
      id = R.id.bar_cycle_duration;
      ExtSeekBar2 barCycleDuration = ViewBindings.findChildViewById(rootView, id);
      if (barCycleDuration == null) {
        break missingId;
      }

      id = R.id.bar_time;
      DoubleHeadedDragBar barTime = ViewBindings.findChildViewById(rootView, id);
      if (barTime == null) {
        break missingId;
      }

      id = R.id.color;
      // The lookup result must be a ColorDragView. A view of another class under this id throws
      // ClassCastException here rather than taking the missing-id path.
      ColorDragView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.fl_color;
      FrameLayout flColor = ViewBindings.findChildViewById(rootView, id);
      if (flColor == null) {
        break missingId;
      }

      id = R.id.hsv_color;
      // hsv_color must resolve to a HorizontalScrollView or a subclass of it for the assignment to
      // succeed.
      HorizontalScrollView hsvColor = ViewBindings.findChildViewById(rootView, id);
      if (hsvColor == null) {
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

      // This line is reached only when all seven lookups returned views. The bound view itself
      // must be a RelativeLayout.
      return new FragmentEditPadSubtitleAnimBinding((RelativeLayout) rootView, barCycleDuration,
          barTime, color, flColor, hsvColor, rvSort, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the failing id ends the exception message.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
