/*
 * Binds the views of the fragment_edit_pad_subtitle_bacth_edit layout into one object with a
 * RelativeLayout root and nine typed child views, so callers read fields instead of repeating id
 * lookups. Either inflate overload creates the view tree and hands it to bind. bind can also be
 * called directly on a tree inflated elsewhere. It finds each child by id in a fixed order and
 * passes them all to the private constructor. The fields are final and set once, and if any child
 * is absent no binding is made.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadSubtitleBacthEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RelativeLayout rlSubtitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final EditText subtitleEt;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSelect;

  private FragmentEditPadSubtitleBacthEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClear,
      @NonNull RelativeLayout rlSubtitle, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvData, @NonNull EditText subtitleEt, @NonNull TextView tvDelete,
      @NonNull TextView tvNum, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClear = ivClear;
    this.rlSubtitle = rlSubtitle;
    this.rlTitle = rlTitle;
    this.rvData = rvData;
    this.subtitleEt = subtitleEt;
    this.tvDelete = tvDelete;
    this.tvNum = tvNum;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadSubtitleBacthEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSubtitleBacthEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params while the call returns the layout's own root rather than the parent, which is what
    // bind needs. Attaching then happens by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_subtitle_bacth_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadSubtitleBacthEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup sits inside the labeled block. A null breaks out with id still holding the view
    // that was missing, and only full success returns from inside. Lookups run in field order, so
    // when several views are absent the first one, ivBackground before ivClear and so on, is the
    // one reported.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rl_subtitle;
      RelativeLayout rlSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSubtitle == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.subtitle_et;
      EditText subtitleEt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEt == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException before a binding exists.
      return new FragmentEditPadSubtitleBacthEditBinding((RelativeLayout) rootView, ivBackground,
          ivClear, rlSubtitle, rlTitle, rvData, subtitleEt, tvDelete, tvNum, tvSelect);
    }
    // Reached only through break. getResourceName turns the failing id into its full resource
    // name; for example, if tvNum is absent, id holds R.id.tvNum and the exception message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
