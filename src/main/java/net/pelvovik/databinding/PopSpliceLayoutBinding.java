/*
 * Binds the pop_splice_layout layout: a LinearLayout root holding four TextViews, lr, replace,
 * rotate and tb. Inflation hands the root to bind, which resolves the four views by id in that
 * order. bind either builds the binding with all four views or throws with the name of the first
 * missing id. The fields are final, so a binding always refers to the same views.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PopSpliceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lr;

  @NonNull
  public final TextView replace;

  @NonNull
  public final TextView rotate;

  @NonNull
  public final TextView tb;

  private PopSpliceLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView lr,
      @NonNull TextView replace, @NonNull TextView rotate, @NonNull TextView tb) {
    this.rootView = rootView;
    this.lr = lr;
    this.replace = replace;
    this.rotate = rotate;
    this.tb = tb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSpliceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSpliceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.pop_splice_layout, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSpliceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step jumps past the return, and id still names the view that was not found.
    missingId: {
      id = R.id.lr;
      TextView lr = ViewBindings.findChildViewById(rootView, id);
      if (lr == null) {
        break missingId;
      }

      id = R.id.replace;
      TextView replace = ViewBindings.findChildViewById(rootView, id);
      if (replace == null) {
        break missingId;
      }

      id = R.id.rotate;
      TextView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.tb;
      TextView tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // Reached when all four TextViews were found; the root must be a LinearLayout for this cast.
      return new PopSpliceLayoutBinding((LinearLayout) rootView, lr, replace, rotate, tb);
    }
    // Maps the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.getPrefix("", "").concat(missingId));
  }
}
