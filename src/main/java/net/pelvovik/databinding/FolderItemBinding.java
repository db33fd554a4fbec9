/*
 * Binds the folder_item layout, a RelativeLayout root holding a CheckBox and a TextView, to typed
 * fields. inflate creates the tree and passes it to bind. bind looks up both children by id and
 * builds the immutable binding, or throws naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectOneFolder;

  @NonNull
  public final TextView tvFolderPathName;

  private FolderItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelectOneFolder,
      @NonNull TextView tvFolderPathName) {
    this.rootView = rootView;
    this.cbSelectOneFolder = cbSelectOneFolder;
    this.tvFolderPathName = tvFolderPathName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    // Attachment happens only here; with attachToParent true, parent must be non-null, and the
    // root stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Looks up each child by id; the first one missing is reported by its resource name.
    int id;
    // The checkbox is looked up first, so if both views are absent the error names
    // cb_select_one_folder and tv_folderPathName is never checked.
    missingId: {
      id = R.id.cb_select_one_folder;
      CheckBox cbSelectOneFolder = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectOneFolder == null) {
        break missingId;
      }

      id = R.id.tv_folderPathName;
      TextView tvFolderPathName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPathName == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root of another type throws
      // ClassCastException here.
      return new FolderItemBinding((RelativeLayout) rootView, cbSelectOneFolder, tvFolderPathName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying the resource name of the
    // failed id.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
