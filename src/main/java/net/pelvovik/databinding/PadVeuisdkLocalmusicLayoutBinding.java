/*
 * Wraps the pad_veuisdk_localmusic_layout layout, whose root is a RelativeLayout with five
 * required children. These are a Button, a ListView, a LinearLayout, a RelativeLayout and an
 * ExtButton from the com.alvaza base library. inflate builds the tree and passes its root to bind.
 * bind looks up each child by id and constructs the binding only when all five exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;

public final class PadVeuisdkLocalmusicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnImport;

  @NonNull
  public final ListView expandableMymusic;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlNoneMusic;

  @NonNull
  public final ExtButton scanSd;

  private PadVeuisdkLocalmusicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnImport, @NonNull ListView expandableMymusic, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout rlNoneMusic, @NonNull ExtButton scanSd) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.expandableMymusic = expandableMymusic;
    this.llTitle = llTitle;
    this.rlNoneMusic = rlNoneMusic;
    this.scanSd = scanSd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadVeuisdkLocalmusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadVeuisdkLocalmusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create layout params for the root, and attaching is done separately
    // below. This needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pad_veuisdk_localmusic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadVeuisdkLocalmusicLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Lookups run in this order: btnImport, expandable_mymusic, llTitle, rl_none_music, scan_sd. A
    // null result breaks out with id set to the failing child.
    missingId: {
      id = R.id.btnImport;
      Button btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.expandable_mymusic;
      // The id expandable_mymusic is bound as a plain ListView, so the view in the layout must be
      // a ListView or a subclass of it.
      ListView expandableMymusic = ViewBindings.findChildViewById(rootView, id);
      if (expandableMymusic == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_none_music;
      RelativeLayout rlNoneMusic = ViewBindings.findChildViewById(rootView, id);
      if (rlNoneMusic == null) {
        break missingId;
      }

      id = R.id.scan_sd;
      ExtButton scanSd = ViewBindings.findChildViewById(rootView, id);
      if (scanSd == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is another
      // type.
      return new PadVeuisdkLocalmusicLayoutBinding((RelativeLayout) rootView, btnImport,
          expandableMymusic, llTitle, rlNoneMusic, scanSd);
    }
    // Reached only through a break. For example, if only scan_sd is missing, the first four
    // lookups succeed and the message names scan_sd.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the StringDecoder result with the resource name appended.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
