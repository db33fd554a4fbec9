/*
 * Gives typed access to the fragment_draft_upload layout: a LinearLayout root with four required
 * children, a Button, a LineProView, a RecyclerView and a TextView. inflate builds the tree and
 * passes it to bind. bind resolves the children by id in declaration order and hands them to the
 * private constructor, so every public field is set once the object exists.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.LineProView;

public final class FragmentDraftUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBackup;

  @NonNull
  public final LineProView progress;

  @NonNull
  public final RecyclerView rvUpload;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public static FragmentDraftUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so its layout params come from parent.
    // The later addView does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_draft_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentDraftUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btnBackup,
      @NonNull LineProView progress, @NonNull RecyclerView rvUpload, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnBackup = btnBackup;
    this.progress = progress;
    this.rvUpload = rvUpload;
    this.tvPrompt = tvPrompt;
  }

  @NonNull
  public static FragmentDraftUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_backup;
      Button btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic lookup is checked against LineProView on assignment, so a view with this id of
      // another class fails with ClassCastException rather than reaching the null check.
      LineProView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_upload;
      RecyclerView rvUpload = ViewBindings.findChildViewById(rootView, id);
      if (rvUpload == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new FragmentDraftUploadBinding((LinearLayout) rootView, btnBackup, progress, rvUpload,
          tvPrompt);
    }
    // Reached only through a break. getResourceName turns the id left by the failed lookup into
    // its package:type/name form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
