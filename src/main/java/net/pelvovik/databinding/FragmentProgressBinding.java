/*
 * Gives typed access to the six views of the fragment_progress layout: two LinearLayout containers
 * and four TextViews, which by name fall into countdown and just pairs. Callers get an instance
 * from inflate or bind. bind checks each id in order and stops at the first absent view. It then
 * either builds the binding or throws a NullPointerException that carries that view's resource
 * name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These child containers are LinearLayouts of their own, separate from the root; bind resolves
   * them before the TextViews.
   */
  @NonNull
  public final LinearLayout llCountdown;

  @NonNull
  public final LinearLayout llJust;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCountdowns;

  @NonNull
  public final TextView tvJust;

  @NonNull
  public final TextView tvJusts;

  private FragmentProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCountdown, @NonNull LinearLayout llJust,
      @NonNull TextView tvCountdown, @NonNull TextView tvCountdowns, @NonNull TextView tvJust,
      @NonNull TextView tvJusts) {
    this.rootView = rootView;
    this.llCountdown = llCountdown;
    this.llJust = llJust;
    this.tvCountdown = tvCountdown;
    this.tvCountdowns = tvCountdowns;
    this.tvJust = tvJust;
    this.tvJusts = tvJusts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_progress, parent, false);
    // When attachToParent is true, parent must not be null, and the view is added before bind
    // runs, so a failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // A null result here exits with id equal to R.id.ll_countdown; every later lookup overwrites
      // id before it searches, which keeps the message accurate.
      id = R.id.ll_countdown;
      LinearLayout llCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llCountdown == null) {
        break missingId;
      }

      id = R.id.ll_just;
      LinearLayout llJust = ViewBindings.findChildViewById(rootView, id);
      if (llJust == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_countdowns;
      TextView tvCountdowns = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdowns == null) {
        break missingId;
      }

      id = R.id.tv_just;
      TextView tvJust = ViewBindings.findChildViewById(rootView, id);
      if (tvJust == null) {
        break missingId;
      }

      id = R.id.tv_justs;
      TextView tvJusts = ViewBindings.findChildViewById(rootView, id);
      if (tvJusts == null) {
        break missingId;
      }

      // tvCountdown and tvCountdowns, like tvJust and tvJusts, are separate required views;
      // removing either one of a pair from the layout makes bind throw.
      return new FragmentProgressBinding((LinearLayout) rootView, llCountdown, llJust, tvCountdown,
          tvCountdowns, tvJust, tvJusts);
    }
    // The message ends with the full resource name of the id whose lookup failed.
    String missingId = StringDecoder.decode("", "")
            .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
