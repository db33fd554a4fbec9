/*
 * Binds the activity_template_detail layout: a RelativeLayout root holding one RecyclerView found
 * under id rv_detail. The inflate overloads create the view tree and hand it to bind, which
 * performs the single lookup and throws a NullPointerException ending in the missing id's resource
 * name if it is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ActivityTemplateDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvDetail;

  private ActivityTemplateDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvDetail) {
    this.rootView = rootView;
    this.rvDetail = rvDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView makes the returned view the layout root itself,
    // which bind can cast; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_template_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_detail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityTemplateDetailBinding((RelativeLayout) rootView, rvDetail);
    }
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
