/*
 * Binds the music-list layout to typed fields: inflate builds the view tree and hands it to bind,
 * which looks up the single list child and wraps it with the root in an immutable holder. Callers
 * reach the widget through the public final field and the root through getRoot.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import net.pelvovik.R;

public final class VeuisdkMymusicLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView expandableMymusic;

  @NonNull
  public static VeuisdkMymusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkMymusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted; parent here only supplies
    // layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.veuisdk_mymusic_layout, parent, false);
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

  private VeuisdkMymusicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView expandableMymusic) {
    this.rootView = rootView;
    this.expandableMymusic = expandableMymusic;
  }

  @NonNull
  public static VeuisdkMymusicLayoutBinding bind(@NonNull View rootView) {
      // Each missing child view breaks out to the error below with its id.
      int id;
      missingId: {
          id = R.id.expandable_mymusic;
          ListView expandableMymusic = ViewBindings.findChildViewById(rootView, id);
          if (expandableMymusic == null) {
              break missingId;
          }

          return new VeuisdkMymusicLayoutBinding((LinearLayout) rootView, expandableMymusic);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
