/*
 * Binds the pad_edit_title_bar layout. bind finds three TextView and two ImageView children by id,
 * then uses the RelativeLayout root as titlebarLayout, so getRoot and titlebarLayout return one
 * object. The lookups stop at the first missing child and throw a NullPointerException whose
 * message ends with that child's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PadEditTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final TextView btnSize;

  @NonNull
  public final TextView btnTemplate;

  @NonNull
  public final ImageView ivNovice;

  @NonNull
  public final ImageView setUp;

  @NonNull
  public final RelativeLayout titlebarLayout;

  /**
   * Only bind calls this, once every lookup has succeeded.
   */
  private PadEditTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnExport,
      @NonNull TextView btnSize, @NonNull TextView btnTemplate, @NonNull ImageView ivNovice,
      @NonNull ImageView setUp, @NonNull RelativeLayout titlebarLayout) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnSize = btnSize;
    this.btnTemplate = btnTemplate;
    this.ivNovice = ivNovice;
    this.setUp = setUp;
    this.titlebarLayout = titlebarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadEditTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadEditTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent, if given, only resolves layout params.
    // Attaching via addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.pad_edit_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadEditTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnExport;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_size;
      TextView btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.btnTemplate;
      TextView btnTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnTemplate == null) {
        break missingId;
      }

      id = R.id.ivNovice;
      ImageView ivNovice = ViewBindings.findChildViewById(rootView, id);
      if (ivNovice == null) {
        break missingId;
      }

      id = R.id.set_up;
      ImageView setUp = ViewBindings.findChildViewById(rootView, id);
      if (setUp == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws
      // ClassCastException after all five children have been found.
      RelativeLayout titlebarLayout = (RelativeLayout) rootView;

      return new PadEditTitleBarBinding(titlebarLayout, btnExport, btnSize, btnTemplate,
          ivNovice, setUp, titlebarLayout);
    }
    // id keeps the value from the failed step. For example, if set_up alone is missing, the four
    // earlier lookups succeed and the message names set_up.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
