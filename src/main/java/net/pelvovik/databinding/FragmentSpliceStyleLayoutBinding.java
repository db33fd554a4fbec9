/*
 * Binds the fragment_splice_style_layout layout, whose root is a ConstraintLayout, to a holder of
 * nine typed child views: a LinearLayout, five radio buttons, a RecyclerView, a RadioGroup and an
 * ExtSeekBar2. The inflate overloads build the tree and delegate to bind. bind looks the views up
 * by id in a fixed order and calls the private constructor only after every lookup succeeds. The
 * first absent id stops the search, and its resource name goes into a NullPointerException.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import codec.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentSpliceStyleLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type. bind casts the view it is given to this
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blendLayout;

  /**
   * Each of the five rbProportion fields must resolve to a RadioButton or a subclass of it.
   * Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RadioButton rbProportion169;

  @NonNull
  public final RadioButton rbProportion1x1;

  @NonNull
  public final RadioButton rbProportion34;

  @NonNull
  public final RadioButton rbProportion43;

  @NonNull
  public final RadioButton rbProportion916;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain RadioGroup, so the view under this id may be any RadioGroup subclass.
   */
  @NonNull
  public final RadioGroup rgProportion;

  /**
   * Must be an ExtSeekBar2 in the layout for the assignment in bind to succeed.
   */
  @NonNull
  public final ExtSeekBar2 sbarBlend;

  private FragmentSpliceStyleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blendLayout, @NonNull RadioButton rbProportion169,
      @NonNull RadioButton rbProportion1x1, @NonNull RadioButton rbProportion34,
      @NonNull RadioButton rbProportion43, @NonNull RadioButton rbProportion916,
      @NonNull RecyclerView recyclerView, @NonNull RadioGroup rgProportion,
      @NonNull ExtSeekBar2 sbarBlend) {
    this.rootView = rootView;
    this.blendLayout = blendLayout;
    this.rbProportion169 = rbProportion169;
    this.rbProportion1x1 = rbProportion1x1;
    this.rbProportion34 = rbProportion34;
    this.rbProportion43 = rbProportion43;
    this.rbProportion916 = rbProportion916;
    this.recyclerView = recyclerView;
    this.rgProportion = rgProportion;
    this.sbarBlend = sbarBlend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpliceStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpliceStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the root is not attached during inflation, so bind
    // gets the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_splice_style_layout, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpliceStyleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id left at the missing view's id. For example,
    // if rbProportion43 is absent, blendLayout through rbProportion34 are found, id stays at
    // R.id.rbProportion43, and rbProportion916 and the later views are not looked up.
    missingId: {
      id = R.id.blendLayout;
      LinearLayout blendLayout = ViewBindings.findChildViewById(rootView, id);
      if (blendLayout == null) {
        break missingId;
      }

      id = R.id.rbProportion169;
      RadioButton rbProportion169 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion169 == null) {
        break missingId;
      }

      id = R.id.rbProportion1x1;
      RadioButton rbProportion1x1 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion1x1 == null) {
        break missingId;
      }

      id = R.id.rbProportion34;
      RadioButton rbProportion34 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion34 == null) {
        break missingId;
      }

      id = R.id.rbProportion43;
      RadioButton rbProportion43 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion43 == null) {
        break missingId;
      }

      id = R.id.rbProportion916;
      RadioButton rbProportion916 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion916 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rgProportion;
      RadioGroup rgProportion = ViewBindings.findChildViewById(rootView, id);
      if (rgProportion == null) {
        break missingId;
      }

      id = R.id.sbarBlend;
      ExtSeekBar2 sbarBlend = ViewBindings.findChildViewById(rootView, id);
      if (sbarBlend == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. The cast throws a ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentSpliceStyleLayoutBinding((ConstraintLayout) rootView, blendLayout,
          rbProportion169, rbProportion1x1, rbProportion34, rbProportion43, rbProportion916,
          recyclerView, rgProportion, sbarBlend);
    }
    // Resource name of the id that failed, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "") + missingId);
  }
}
