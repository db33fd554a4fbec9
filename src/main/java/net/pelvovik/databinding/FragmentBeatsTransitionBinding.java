/*
 * Binds the fragment_beats_transition layout, a LinearLayout root, to eight typed fields: a
 * TextView, an ExtTextView, an ImageView, a loading view, a RelativeLayout, a SeekBar, a
 * RecyclerView and a ViewPager2. Both inflate methods produce the view tree and pass its root to
 * bind. bind resolves each child by id in declaration order and builds the binding only when none
 * is missing. When a lookup fails, bind throws with the missing view's resource name instead of
 * returning.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import net.pelvovik.ui.loading.CustomLoadingView;

public final class FragmentBeatsTransitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  /**
   * Typed as ExtTextView, so the view with id btn_random must be that class or a subclass for the
   * lookup's cast to succeed.
   */
  @NonNull
  public final ExtTextView btnRandom;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final CustomLoadingView loading;

  @NonNull
  public final RelativeLayout menuBottom;

  /**
   * A framework SeekBar, unlike the ExtSeekBar2 controls the other bindings here hold.
   */
  @NonNull
  public final SeekBar sbTransitionTime;

  @NonNull
  public final RecyclerView sortTransition;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private and called only from bind after every view was found, so no field is ever left null.
   */
  private FragmentBeatsTransitionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnApplyAll, @NonNull ExtTextView btnRandom, @NonNull ImageView btnSure,
      @NonNull CustomLoadingView loading, @NonNull RelativeLayout menuBottom,
      @NonNull SeekBar sbTransitionTime, @NonNull RecyclerView sortTransition,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.btnRandom = btnRandom;
    this.btnSure = btnSure;
    this.loading = loading;
    this.menuBottom = menuBottom;
    this.sbTransitionTime = sbTransitionTime;
    this.sortTransition = sortTransition;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeatsTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params;
    // the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeatsTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent. When attachToParent
    // is true, parent must be non-null and receives the root afterwards.
    View root = inflater.inflate(R.layout.fragment_beats_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeatsTransitionBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing; id then holds its resource id.
    int id;
    // Example: if btn_random is missing, the second check exits with id equal to R.id.btn_random,
    // and btnSure through viewpager are never looked up.
    missingId: {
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

      id = R.id.sbTransitionTime;
      SeekBar sbTransitionTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTransitionTime == null) {
        break missingId;
      }

      id = R.id.sort_transition;
      RecyclerView sortTransition = ViewBindings.findChildViewById(rootView, id);
      if (sortTransition == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root is cast to LinearLayout, so a root of another class
      // throws ClassCastException.
      return new FragmentBeatsTransitionBinding((LinearLayout) rootView, btnApplyAll, btnRandom,
          btnSure, loading, menuBottom, sbTransitionTime, sortTransition, viewpager);
    }
    // Converts the failing id into its package:type/entry name so the exception points at the
    // exact view the layout lacks.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decode("", "").concat(resourceName);
    // Failing here keeps callers from ever receiving a binding with a null field.
    throw new NullPointerException(missingId);
  }
}
