/*
 * Binds the views of the activity_edit_pic layout to typed final fields, so callers can reach them
 * without doing their own id lookups. Either inflate overload inflates the layout and hands the
 * root to bind. bind can also be called directly on a view tree that is already inflated. It
 * resolves fourteen child views by id and builds an instance only when every lookup succeeds;
 * otherwise it throws with the name of the first id it could not find. The only state kept is
 * these view references, all fixed at construction.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtColorPicker;
import net.pelvovik.ui.ExtEditPic;

/**
 * Immutable holder: each field is set once in the private constructor, and all of them point into
 * the same view tree rooted at rootView.
 */
public final class ActivityEditPicBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts the passed view to
   * LinearLayout, so the layout root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of two ExtColorPicker fields; this one and txColorPicker differ only by the id each is
   * looked up with.
   */
  @NonNull
  public final ExtColorPicker bgColorPicker;

  @NonNull
  public final ExtEditPic etEditPic;

  @NonNull
  public final GridView gvTTF;

  @NonNull
  public final RadioButton rbBackgroundColor;

  @NonNull
  public final RadioButton rbLeftSide;

  @NonNull
  public final RadioButton rbMidSide;

  @NonNull
  public final RadioButton rbRightSide;

  @NonNull
  public final RadioButton rbTTF;

  @NonNull
  public final RadioButton rbTextColor;

  @NonNull
  public final RadioGroup rgMainType;

  @NonNull
  public final RadioGroup rgTextSide;

  @NonNull
  public final PreviewFrameLayout rlPreviewLevel1;

  @NonNull
  public final FrameLayout theFrame;

  @NonNull
  public final ExtColorPicker txColorPicker;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null; the constructor only stores the references.
   */
  private ActivityEditPicBinding(@NonNull LinearLayout rootView,
      @NonNull ExtColorPicker bgColorPicker, @NonNull ExtEditPic etEditPic,
      @NonNull GridView gvTTF, @NonNull RadioButton rbBackgroundColor,
      @NonNull RadioButton rbLeftSide, @NonNull RadioButton rbMidSide,
      @NonNull RadioButton rbRightSide, @NonNull RadioButton rbTTF,
      @NonNull RadioButton rbTextColor, @NonNull RadioGroup rgMainType,
      @NonNull RadioGroup rgTextSide, @NonNull PreviewFrameLayout rlPreviewLevel1,
      @NonNull FrameLayout theFrame, @NonNull ExtColorPicker txColorPicker) {
    this.rootView = rootView;
    this.bgColorPicker = bgColorPicker;
    this.etEditPic = etEditPic;
    this.gvTTF = gvTTF;
    this.rbBackgroundColor = rbBackgroundColor;
    this.rbLeftSide = rbLeftSide;
    this.rbMidSide = rbMidSide;
    this.rbRightSide = rbRightSide;
    this.rbTTF = rbTTF;
    this.rbTextColor = rbTextColor;
    this.rgMainType = rgMainType;
    this.rgTextSide = rgTextSide;
    this.rlPreviewLevel1 = rlPreviewLevel1;
    this.theFrame = theFrame;
    this.txColorPicker = txColorPicker;
  }

  /**
   * Returns exactly the view that was given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never lets the inflater attach, so the parent only supplies LayoutParams;
    // with attaching on, inflate would return the parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_edit_pic, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPicBinding bind(@NonNull View rootView) {
    // Each child view is looked up in turn; the first missing id is reported.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id of the view
    // that was not found, skipping the constructor and falling through to the throw.
    missingId: {
      // Lookups run in field order: if bgColorPicker is found but etEditPic is not, id ends as
      // R.id.etEditPic, and that is the name reported.
      id = R.id.bgColorPicker;
      ExtColorPicker bgColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (bgColorPicker == null) {
        break missingId;
      }

      id = R.id.etEditPic;
      ExtEditPic etEditPic = ViewBindings.findChildViewById(rootView, id);
      if (etEditPic == null) {
        break missingId;
      }

      id = R.id.gvTTF;
      GridView gvTTF = ViewBindings.findChildViewById(rootView, id);
      if (gvTTF == null) {
        break missingId;
      }

      id = R.id.rbBackgroundColor;
      RadioButton rbBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (rbBackgroundColor == null) {
        break missingId;
      }

      id = R.id.rbLeftSide;
      RadioButton rbLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (rbLeftSide == null) {
        break missingId;
      }

      id = R.id.rbMidSide;
      RadioButton rbMidSide = ViewBindings.findChildViewById(rootView, id);
      if (rbMidSide == null) {
        break missingId;
      }

      id = R.id.rbRightSide;
      RadioButton rbRightSide = ViewBindings.findChildViewById(rootView, id);
      if (rbRightSide == null) {
        break missingId;
      }

      id = R.id.rbTTF;
      RadioButton rbTTF = ViewBindings.findChildViewById(rootView, id);
      if (rbTTF == null) {
        break missingId;
      }

      id = R.id.rbTextColor;
      RadioButton rbTextColor = ViewBindings.findChildViewById(rootView, id);
      if (rbTextColor == null) {
        break missingId;
      }

      id = R.id.rgMainType;
      RadioGroup rgMainType = ViewBindings.findChildViewById(rootView, id);
      if (rgMainType == null) {
        break missingId;
      }

      id = R.id.rgTextSide;
      RadioGroup rgTextSide = ViewBindings.findChildViewById(rootView, id);
      if (rgTextSide == null) {
        break missingId;
      }

      id = R.id.rlPreviewLevel1;
      PreviewFrameLayout rlPreviewLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewLevel1 == null) {
        break missingId;
      }

      id = R.id.theFrame;
      FrameLayout theFrame = ViewBindings.findChildViewById(rootView, id);
      if (theFrame == null) {
        break missingId;
      }

      id = R.id.txColorPicker;
      ExtColorPicker txColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (txColorPicker == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityEditPicBinding((LinearLayout) rootView, bgColorPicker, etEditPic, gvTTF,
          rbBackgroundColor, rbLeftSide, rbMidSide, rbRightSide, rbTTF, rbTextColor, rgMainType,
          rgTextSide, rlPreviewLevel1, theFrame, txColorPicker);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing a NullPointerException whose message is the text from
    // StringDecoder.decode followed by the resource name; no partly bound object is ever returned.
    throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
  }
}
