/*
 * Binds the file-folder browsing layout to typed fields: a RelativeLayout root holding navigation
 * buttons, a select-all checkbox, a progress bar, a folder list, path and title texts and nested
 * containers. inflate creates the tree and feeds its root to bind. bind looks up ten children one
 * by one in field order, keeping the id under test in one variable so that a failure at any step
 * reports that id. It builds the holder only after every lookup succeeds, and since the fields are
 * final and set once, a holder always reflects the tree it was bound to.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.CircleProgressBar;

public final class VeuisdkSightseeingFileFolderBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageButton btnBackRootPath;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final CircleProgressBar cpbLoadFileProgress;

  @NonNull
  public final ListView lvFolderList;

  @NonNull
  public final RelativeLayout previewVideosTitleBar;

  /**
   * A child container with the id root, distinct from rootView; getRoot returns the outer
   * RelativeLayout, not this LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvBeginScan;

  @NonNull
  public final TextView tvRootPath;

  /**
   * Typed as ExtTextView, so the view with id tvTitle in this layout must be that class or a
   * subclass, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final ExtTextView tvTitle;

  @NonNull
  public static VeuisdkSightseeingFileFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkSightseeingFileFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, when asked, added with a plain addView, so it goes to
    // the end of parent's children.
    View root = inflater.inflate(R.layout.veuisdk_sightseeing_file_folder, parent, false);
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

  private VeuisdkSightseeingFileFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBack, @NonNull ImageButton btnBackRootPath, @NonNull CheckBox cbSelectAll,
      @NonNull CircleProgressBar cpbLoadFileProgress, @NonNull ListView lvFolderList,
      @NonNull RelativeLayout previewVideosTitleBar, @NonNull LinearLayout root,
      @NonNull TextView tvBeginScan, @NonNull TextView tvRootPath, @NonNull ExtTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackRootPath = btnBackRootPath;
    this.cbSelectAll = cbSelectAll;
    this.cpbLoadFileProgress = cpbLoadFileProgress;
    this.lvFolderList = lvFolderList;
    this.previewVideosTitleBar = previewVideosTitleBar;
    this.root = root;
    this.tvBeginScan = tvBeginScan;
    this.tvRootPath = tvRootPath;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VeuisdkSightseeingFileFolderBinding bind(@NonNull View rootView) {
      // Each missing child view breaks out to the error below with its id.
      int id;
      missingId: {
          id = R.id.btn_Back;
          Button btnBack = ViewBindings.findChildViewById(rootView, id);
          if (btnBack == null) {
              break missingId;
          }

          id = R.id.btn_backRootPath;
          ImageButton btnBackRootPath = ViewBindings.findChildViewById(rootView, id);
          if (btnBackRootPath == null) {
              break missingId;
          }

          id = R.id.cb_selectAll;
          CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
          if (cbSelectAll == null) {
              break missingId;
          }

          id = R.id.cpb_loadFileProgress;
          CircleProgressBar cpbLoadFileProgress = ViewBindings.findChildViewById(rootView, id);
          if (cpbLoadFileProgress == null) {
              break missingId;
          }

          id = R.id.lv_folderList;
          ListView lvFolderList = ViewBindings.findChildViewById(rootView, id);
          if (lvFolderList == null) {
              break missingId;
          }

          id = R.id.preview_videos_title_bar;
          RelativeLayout previewVideosTitleBar = ViewBindings.findChildViewById(rootView, id);
          if (previewVideosTitleBar == null) {
              break missingId;
          }

          id = R.id.root;
          // R.id.root names a descendant here; findChildViewById searches the children under
          // rootView, so this must be a LinearLayout inside the tree rather than the root itself.
          LinearLayout root = ViewBindings.findChildViewById(rootView, id);
          if (root == null) {
              break missingId;
          }

          id = R.id.tv_BeginScan;
          TextView tvBeginScan = ViewBindings.findChildViewById(rootView, id);
          if (tvBeginScan == null) {
              break missingId;
          }

          id = R.id.tv_rootPath;
          TextView tvRootPath = ViewBindings.findChildViewById(rootView, id);
          if (tvRootPath == null) {
              break missingId;
          }

          id = R.id.tvTitle;
          ExtTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
          // Last check; reaching the return below means all ten views were found.
          if (tvTitle == null) {
              break missingId;
          }

          return new VeuisdkSightseeingFileFolderBinding((RelativeLayout) rootView, btnBack,
              btnBackRootPath, cbSelectAll, cpbLoadFileProgress, lvFolderList, previewVideosTitleBar,
              root, tvBeginScan, tvRootPath, tvTitle);
      }
      // With, say, cb_selectAll missing, the first two lookups pass, id becomes R.id.cb_selectAll
      // at the third, the break lands here, and the message names cb_selectAll while the later
      // seven views are never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
