/*
 * Gives typed, final access to the views of the vemultitrack_fragment_edit_doodle layout. Either
 * inflate overload builds the view tree and passes it to bind. Bind looks up nine child views by
 * id in a fixed order and hands them, with the root cast to LinearLayout, to the private
 * constructor. A lookup that returns null stops the sequence and ends in a NullPointerException
 * naming that id's resource. As a result, a binding that is returned has every field set.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class VemultitrackFragmentEditDoodleBinding implements ViewBinding {
  /**
   * Root of the layout. Bind sets it by casting the view it was given, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivColorDefault;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final RadioButton rbDoodleFree;

  @NonNull
  public final RadioButton rbDoodleRect;

  @NonNull
  public final RadioButton rbDoodleTriangle;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final ExtSeekBar2 sbStrokeWdith;

  @NonNull
  public final ExtSeekBar2 sbSubtitleColorAlpha;

  @NonNull
  public final TextView tvColorAlphaPercent;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private VemultitrackFragmentEditDoodleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivColorDefault, @NonNull ImageView ivEraser,
      @NonNull RadioButton rbDoodleFree, @NonNull RadioButton rbDoodleRect,
      @NonNull RadioButton rbDoodleTriangle, @NonNull RecyclerView rvColor,
      @NonNull ExtSeekBar2 sbStrokeWdith, @NonNull ExtSeekBar2 sbSubtitleColorAlpha,
      @NonNull TextView tvColorAlphaPercent) {
    this.rootView = rootView;
    this.ivColorDefault = ivColorDefault;
    this.ivEraser = ivEraser;
    this.rbDoodleFree = rbDoodleFree;
    this.rbDoodleRect = rbDoodleRect;
    this.rbDoodleTriangle = rbDoodleTriangle;
    this.rvColor = rvColor;
    this.sbStrokeWdith = sbStrokeWdith;
    this.sbSubtitleColorAlpha = sbSubtitleColorAlpha;
    this.tvColorAlphaPercent = tvColorAlphaPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackFragmentEditDoodleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so parent can supply layout parameters, then adds
   * the root only when attachToParent is true. That case needs a non-null parent, because addView
   * is called on it directly.
   */
  @NonNull
  public static VemultitrackFragmentEditDoodleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vemultitrack_fragment_edit_doodle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackFragmentEditDoodleBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Only a
    // complete set of views reaches the return inside it.
    missingId: {
      id = R.id.ivColorDefault;
      TextView ivColorDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivColorDefault == null) {
        break missingId;
      }

      id = R.id.iv_eraser;
      ImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.rb_doodle_free;
      RadioButton rbDoodleFree = ViewBindings.findChildViewById(rootView, id);
      if (rbDoodleFree == null) {
        break missingId;
      }

      id = R.id.rb_doodle_rect;
      RadioButton rbDoodleRect = ViewBindings.findChildViewById(rootView, id);
      if (rbDoodleRect == null) {
        break missingId;
      }

      id = R.id.rb_doodle_triangle;
      RadioButton rbDoodleTriangle = ViewBindings.findChildViewById(rootView, id);
      if (rbDoodleTriangle == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.sbStrokeWdith;
      ExtSeekBar2 sbStrokeWdith = ViewBindings.findChildViewById(rootView, id);
      if (sbStrokeWdith == null) {
        break missingId;
      }

      id = R.id.sbSubtitleColorAlpha;
      ExtSeekBar2 sbSubtitleColorAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitleColorAlpha == null) {
        break missingId;
      }

      id = R.id.tvColorAlphaPercent;
      TextView tvColorAlphaPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvColorAlphaPercent == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other view type fails here with a
      // ClassCastException rather than the missing-id error.
      return new VemultitrackFragmentEditDoodleBinding((LinearLayout) rootView, ivColorDefault,
          ivEraser, rbDoodleFree, rbDoodleRect, rbDoodleTriangle, rvColor, sbStrokeWdith,
          sbSubtitleColorAlpha, tvColorAlphaPercent);
    }
    // Reached only by a break, so id is the first id in lookup order whose view was absent. For
    // example, if iv_eraser is missing, ivColorDefault has already been found and the message
    // names the iv_eraser resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text returned by StringDecoder.decode followed by the full resource name
    // from getResourceName.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
