/*
 * Binds the loading_custom layout to typed fields. inflate reads the layout and hands its root to
 * bind, which looks up five children by id in a fixed order and builds one holder with final
 * fields. The root is itself the RelativeLayout exposed as rlLoading, so getRoot and rlLoading
 * return the same object.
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
import net.pelvovik.ui.loading.LoadingView;

public final class LoadingCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final TextView tvError;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private LoadingCustomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView ivLoading, @NonNull LoadingView loading, @NonNull RelativeLayout rlError,
      @NonNull RelativeLayout rlLoading, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivLoading = ivLoading;
    this.loading = loading;
    this.rlError = rlError;
    this.rlLoading = rlLoading;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only resolves layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.loading_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCustomBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      // rl_loading is not looked up because the root itself is that layout, so it is cast instead.
      // A root of another type throws ClassCastException rather than the missing-view exception.
      RelativeLayout rlLoading = (RelativeLayout) rootView;

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new LoadingCustomBinding(rlLoading, btnCancel, ivLoading, loading,
          rlError, rlLoading, tvError);
    }
    // Reached only through break, with id holding the lookup that failed. For example, if
    // iv_loading is absent the message ends with its resource name, not btn_cancel's.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
