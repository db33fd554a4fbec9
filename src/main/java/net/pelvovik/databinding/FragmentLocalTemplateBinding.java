/*
 * Binds the fragment_local_template layout, exposing the LinearLayout rl_none, the RecyclerView
 * rv_ae and the TextView tv_prompt under a RelativeLayout root. Both inflate overloads end in
 * bind, which looks the three children up in a fixed order and either builds the binding or throws
 * a NullPointerException carrying the resource name of the first one it could not find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class FragmentLocalTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns the rl_none lookup to a LinearLayout, so the layout must declare that id on a
   * LinearLayout or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlNone;

  @NonNull
  public final RecyclerView rvAe;

  @NonNull
  public final TextView tvPrompt;

  private FragmentLocalTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rlNone, @NonNull RecyclerView rvAe, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.rlNone = rlNone;
    this.rvAe = rvAe;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root; attaching is done afterwards and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_local_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalTemplateBinding bind(@NonNull View rootView) {
    // On the first missing child view, fall through and report its resource name.
    int id;
    // Lookups run rl_none, then rv_ae, then tv_prompt; if rl_none and tv_prompt were both missing,
    // only rl_none is reported because the first break ends the search.
    missingId: {
      id = R.id.rl_none;
      LinearLayout rlNone = ViewBindings.findChildViewById(rootView, id);
      if (rlNone == null) {
        break missingId;
      }

      id = R.id.rv_ae;
      RecyclerView rvAe = ViewBindings.findChildViewById(rootView, id);
      if (rvAe == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new FragmentLocalTemplateBinding((RelativeLayout) rootView, rlNone, rvAe, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
