/*
 * Binds the shared title bar layout, a RelativeLayout root with three ExtButton children and a
 * title text, to typed fields. bind checks the children by id in declaration order and stops at
 * the first absent one. Only when all are present does it build the holder, whose public fields
 * then point at live views in the inflated tree.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;

public final class VeuisdkPublicTitleBarBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtButton btnDraft;

  @NonNull
  public final ExtButton btnLeft;

  @NonNull
  public final ExtButton btnRight;

  /**
   * Set from the root view in bind, so it is the same object that getRoot returns, typed as
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout titlebarLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static VeuisdkPublicTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkPublicTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the root; attaching is left to the addView below, so bind
    // always receives the bare root.
    View root = inflater.inflate(R.layout.veuisdk_public_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private VeuisdkPublicTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtButton btnDraft, @NonNull ExtButton btnLeft, @NonNull ExtButton btnRight,
      @NonNull RelativeLayout titlebarLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDraft = btnDraft;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.titlebarLayout = titlebarLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VeuisdkPublicTitleBarBinding bind(@NonNull View rootView) {
      // Each missing child view breaks out to the error below with its id.
      int id;
      missingId: {
          id = R.id.btnDraft;
          ExtButton btnDraft = ViewBindings.findChildViewById(rootView, id);
          if (btnDraft == null) {
              break missingId;
          }

          id = R.id.btnLeft;
          ExtButton btnLeft = ViewBindings.findChildViewById(rootView, id);
          if (btnLeft == null) {
              break missingId;
          }

          id = R.id.btnRight;
          ExtButton btnRight = ViewBindings.findChildViewById(rootView, id);
          if (btnRight == null) {
              break missingId;
          }

          // No lookup is needed here: the root serves as titlebarLayout, so this entry cannot
          // fail, and a wrong root type would surface as ClassCastException rather than the
          // missing-view error.
          RelativeLayout titlebarLayout = (RelativeLayout) rootView;

          id = R.id.tvTitle;
          TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
          if (tvTitle == null) {
              break missingId;
          }

          return new VeuisdkPublicTitleBarBinding((RelativeLayout) rootView, btnDraft, btnLeft,
              btnRight, titlebarLayout, tvTitle);
      }
      // For a missing btnLeft, id holds R.id.btnLeft here, and getResourceName turns it into its
      // full "package:id/name" form, which ends the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
