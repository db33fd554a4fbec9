/*
 * Binds the watermark layout, whose one required child is the TextView with id tvWatermarkContent.
 * inflate builds the tree from R.layout.layout_watermark and passes the root to bind. bind either
 * returns a binding holding that TextView or throws with the id's resource name.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * Data Binding for layout/layout_watermark.xml
 *
 */
public final class LayoutWatermarkBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout, because bind casts it once the lookup succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWatermarkContent;

  private LayoutWatermarkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvWatermarkContent) {
    this.rootView = rootView;
    this.tvWatermarkContent = tvWatermarkContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches by itself, so parent only shapes layout parameters. A true
   * attachToParent requires a non-null parent for addView.
   */
  @NonNull
  public static LayoutWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There is a single lookup, so the only id that can be reported is R.id.tvWatermarkContent.
    missingId: {
      id = R.id.tvWatermarkContent;
      TextView tvWatermarkContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkContent == null) {
        break missingId;
      }

      return new LayoutWatermarkBinding((RelativeLayout) rootView, tvWatermarkContent);
    }
    // The resource name of the id that was not found is appended to the decoded prefix, and the
    // result becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
