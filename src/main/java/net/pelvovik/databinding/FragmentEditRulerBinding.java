/*
 * Holds direct references to the views of the fragment_edit_ruler layout, so callers can reach
 * them without looking each one up again. Both inflate overloads build the view tree and pass it
 * to bind. Bind looks up the ten child views by id in a fixed order and hands them, with the root,
 * to the private constructor. If any lookup fails, bind throws a NullPointerException naming the
 * first missing id instead of returning a partial binding. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.edit.ListSeekBarView;

/**
 * A view binding for the layout resource {@code fragment_edit_ruler.xml}. The
 * binding instances should be obtained through the {@code inflate()} methods or
 * the {@code bind()} method.
 */
public final class FragmentEditRulerBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final CheckBox cbArea;

  @NonNull
  public final CheckBox cbLocking;

  @NonNull
  public final CheckBox cbVisible;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final ListSeekBarView lsbValue;

  @NonNull
  public final RadioButton rbArea;

  @NonNull
  public final RadioButton rbHorizontal;

  @NonNull
  public final RadioButton rbVertical;

  @NonNull
  public final RadioGroup rgMenu;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, which is
   * what allows all the fields to be marked NonNull.
   */
  private FragmentEditRulerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSure,
      @NonNull CheckBox cbArea, @NonNull CheckBox cbLocking, @NonNull CheckBox cbVisible,
      @NonNull LinearLayout llArea, @NonNull ListSeekBarView lsbValue, @NonNull RadioButton rbArea,
      @NonNull RadioButton rbHorizontal, @NonNull RadioButton rbVertical,
      @NonNull RadioGroup rgMenu) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.cbArea = cbArea;
    this.cbLocking = cbLocking;
    this.cbVisible = cbVisible;
    this.llArea = llArea;
    this.lsbValue = lsbValue;
    this.rbArea = rbArea;
    this.rbHorizontal = rbHorizontal;
    this.rbVertical = rbVertical;
    this.rgMenu = rgMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentEditRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply the root's
    // layout parameters, while the addView below decides attachment; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditRulerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below with id still
    // holding the id being searched. For example, if cbLocking is absent, id is R.id.cbLocking
    // when the block is left, and the btnSure and cbArea already found are discarded.
    missingId: {
      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cbArea;
      CheckBox cbArea = ViewBindings.findChildViewById(rootView, id);
      if (cbArea == null) {
        break missingId;
      }

      id = R.id.cbLocking;
      CheckBox cbLocking = ViewBindings.findChildViewById(rootView, id);
      if (cbLocking == null) {
        break missingId;
      }

      id = R.id.cbVisible;
      CheckBox cbVisible = ViewBindings.findChildViewById(rootView, id);
      if (cbVisible == null) {
        break missingId;
      }

      id = R.id.llArea;
      LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.lsbValue;
      ListSeekBarView lsbValue = ViewBindings.findChildViewById(rootView, id);
      if (lsbValue == null) {
        break missingId;
      }

      id = R.id.rbArea;
      RadioButton rbArea = ViewBindings.findChildViewById(rootView, id);
      if (rbArea == null) {
        break missingId;
      }

      id = R.id.rbHorizontal;
      RadioButton rbHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rbHorizontal == null) {
        break missingId;
      }

      id = R.id.rbVertical;
      RadioButton rbVertical = ViewBindings.findChildViewById(rootView, id);
      if (rbVertical == null) {
        break missingId;
      }

      id = R.id.rgMenu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentEditRulerBinding((LinearLayout) rootView, btnSure, cbArea, cbLocking,
          cbVisible, llArea, lsbValue, rbArea, rbHorizontal, rbVertical, rgMenu);
    }
    // Converts the numeric id into its resource name, so the exception message, which ends with
    // that name, shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
