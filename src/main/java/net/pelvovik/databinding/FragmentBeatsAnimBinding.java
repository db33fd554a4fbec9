/*
 * Binds the fragment_beats_anim layout's views to typed final fields, with a LinearLayout as the
 * root. Both inflate overloads inflate the layout and pass the root to bind. bind looks up eleven
 * child ids in field order and stops at the first one it cannot find. It constructs the binding
 * only after every lookup succeeds, so each public field is set once and is never null. getRoot
 * returns that root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.edit.DoubleHeadedDragBar;
import net.pelvovik.ui.loading.CustomLoadingView;

public final class FragmentBeatsAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtSeekBar2 barCycleDuration;

  @NonNull
  public final DoubleHeadedDragBar barTime;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final ExtTextView btnRandom;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final LinearLayout llTime;

  /**
   * The declared type is CustomLoadingView, so the view with this layout's loading id must be that
   * class or a subclass. The same id name is bound as a LoadingView in the backup binding and as a
   * RelativeLayout in the beats binding.
   */
  @NonNull
  public final CustomLoadingView loading;

  @NonNull
  public final RelativeLayout menuBottom;

  @NonNull
  public final RecyclerView sortTransition;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentBeatsAnimBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar2 barCycleDuration, @NonNull DoubleHeadedDragBar barTime,
      @NonNull TextView btnApplyAll, @NonNull ExtTextView btnRandom, @NonNull ImageView btnSure,
      @NonNull LinearLayout llTime, @NonNull CustomLoadingView loading,
      @NonNull RelativeLayout menuBottom, @NonNull RecyclerView sortTransition,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.barCycleDuration = barCycleDuration;
    this.barTime = barTime;
    this.btnApplyAll = btnApplyAll;
    this.btnRandom = btnRandom;
    this.btnSure = btnSure;
    this.llTime = llTime;
    this.loading = loading;
    this.menuBottom = menuBottom;
    this.sortTransition = sortTransition;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeatsAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeatsAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root layout parameters made
    // by that parent. The explicit addView then attaches it, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_beats_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeatsAnimBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    // The labeled block exits either by returning the binding or by breaking. The code after the
    // block therefore runs only when a lookup has failed.
    missingId: {
      id = R.id.bar_cycle_duration;
      // Each later view is searched only if the earlier ones were found. When several views are
      // absent, only the first in this order is reported. A view that has the right id but the
      // wrong class throws ClassCastException at the assignment instead.
      ExtSeekBar2 barCycleDuration = ViewBindings.findChildViewById(rootView, id);
      if (barCycleDuration == null) {
        break missingId;
      }

      id = R.id.bar_time;
      DoubleHeadedDragBar barTime = ViewBindings.findChildViewById(rootView, id);
      if (barTime == null) {
        break missingId;
      }

      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btn_random;
      ExtTextView btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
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

      id = R.id.sort_transition;
      RecyclerView sortTransition = ViewBindings.findChildViewById(rootView, id);
      if (sortTransition == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a wrong root type shows up
      // as ClassCastException rather than the missing-view exception.
      return new FragmentBeatsAnimBinding((LinearLayout) rootView, barCycleDuration, barTime,
          btnApplyAll, btnRandom, btnSure, llTime, loading, menuBottom, sortTransition, tvTitle,
          viewpager);
    }
    // For example, if bar_time is absent, id still holds R.id.bar_time from the lookup just before
    // the break. getResourceName then turns it into the full resource name appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
