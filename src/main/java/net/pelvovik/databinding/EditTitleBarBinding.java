/*
 * Binds the edit_title_bar layout to typed fields along the same path as the other bindings.
 * inflate builds the tree, and bind resolves the children by id, throwing on the first one it
 * cannot find. The private constructor then stores the results. The titlebarLayout field is never
 * looked up, because it is the root view itself.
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

public final class EditTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final TextView btnExportTemplate;

  @NonNull
  public final TextView btnSize;

  @NonNull
  public final ImageView ivNovice;

  @NonNull
  public final RelativeLayout titlebarLayout;

  @NonNull
  public final TextView tvTitle;

  private EditTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnExport, @NonNull TextView btnExportTemplate, @NonNull TextView btnSize,
      @NonNull ImageView ivNovice, @NonNull RelativeLayout titlebarLayout,
      @NonNull TextView tvTitle) {
    // rootView and titlebarLayout receive the same object from bind, so both fields refer to one
    // RelativeLayout.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExport = btnExport;
    this.btnExportTemplate = btnExportTemplate;
    this.btnSize = btnSize;
    this.ivNovice = ivNovice;
    this.titlebarLayout = titlebarLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.edit_title_bar, parent, false);
    // attachToParent true requires a non-null parent, and the root stays attached even if bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each child by id; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out to the throw with id still set to that view's identifier, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExport;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_export_template;
      TextView btnExportTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnExportTemplate == null) {
        break missingId;
      }

      id = R.id.btn_size;
      TextView btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.ivNovice;
      ImageView ivNovice = ViewBindings.findChildViewById(rootView, id);
      if (ivNovice == null) {
        break missingId;
      }

      // The root doubles as titlebarLayout, so it needs no lookup and cannot be missing. This cast
      // runs before tvTitle is checked, so a root that is not a RelativeLayout throws
      // ClassCastException even when tvTitle is also absent.
      RelativeLayout titlebarLayout = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditTitleBarBinding((RelativeLayout) rootView, btnClose, btnExport,
          btnExportTemplate, btnSize, ivNovice, titlebarLayout, tvTitle);
    }
    // For example, if only tvTitle is missing, the resource name ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message is the decoder's result followed by that
    // name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
