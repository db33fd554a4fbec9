/*
 * Gives typed access to the views of the layout R.layout.veuisdk_historymusic_layout, whose root
 * is a RelativeLayout. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up four required child ids in a fixed order and, only when all are found, stores them in a
 * new instance. If any lookup fails, it throws NullPointerException whose message ends with that
 * id's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;

public final class VeuisdkHistorymusicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ExtButton deleteHistory;

  @NonNull
  public final ListView expandableMymusic;

  @NonNull
  public final RelativeLayout llTitle;

  private VeuisdkHistorymusicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelectAll, @NonNull ExtButton deleteHistory,
      @NonNull ListView expandableMymusic, @NonNull RelativeLayout llTitle) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.deleteHistory = deleteHistory;
    this.expandableMymusic = expandableMymusic;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkHistorymusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkHistorymusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, and bind can search that root; attaching, when asked for, is done separately with
    // addView.
    View root = inflater.inflate(R.layout.veuisdk_historymusic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkHistorymusicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw, while
    // id still holds the resource id that was not found.
    missingId: {
      id = R.id.cbSelectAll;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.delete_history;
      ExtButton deleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistory == null) {
        break missingId;
      }

      id = R.id.expandable_mymusic;
      ListView expandableMymusic = ViewBindings.findChildViewById(rootView, id);
      if (expandableMymusic == null) {
        break missingId;
      }

      id = R.id.llTitle;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      return new VeuisdkHistorymusicLayoutBinding((RelativeLayout) rootView, cbSelectAll,
          deleteHistory, expandableMymusic, llTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
