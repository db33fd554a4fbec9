/*
 * Binds the views of the fragment_edit_pad_matting layout, rooted at a LinearLayout, to three
 * typed fields. Each inflate overload builds the hierarchy and passes its root to bind. bind
 * resolves btn_segment_person, btn_segment_reverse and ll_menu3_segment in that order. It builds
 * the binding only when all three exist, and otherwise throws a NullPointerException naming the
 * first missing one.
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

public final class FragmentEditPadMattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSegmentPerson;

  @NonNull
  public final TextView btnSegmentReverse;

  @NonNull
  public final LinearLayout llMenu3Segment;

  @NonNull
  public static FragmentEditPadMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root that bind needs, while
    // parent still supplies layout params; attachToParent true then requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_edit_pad_matting, parent, false);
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

  private FragmentEditPadMattingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSegmentPerson, @NonNull TextView btnSegmentReverse,
      @NonNull LinearLayout llMenu3Segment) {
    this.rootView = rootView;
    this.btnSegmentPerson = btnSegmentPerson;
    this.btnSegmentReverse = btnSegmentReverse;
    this.llMenu3Segment = llMenu3Segment;
  }

  @NonNull
  public static FragmentEditPadMattingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_segment_person;
      TextView btnSegmentPerson = ViewBindings.findChildViewById(rootView, id);
      if (btnSegmentPerson == null) {
        break missingId;
      }

      id = R.id.btn_segment_reverse;
      TextView btnSegmentReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnSegmentReverse == null) {
        break missingId;
      }

      id = R.id.ll_menu3_segment;
      LinearLayout llMenu3Segment = ViewBindings.findChildViewById(rootView, id);
      if (llMenu3Segment == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new FragmentEditPadMattingBinding((LinearLayout) rootView, btnSegmentPerson,
          btnSegmentReverse, llMenu3Segment);
    }
    // id holds the last id assigned, which is the one whose lookup returned null; its full
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
