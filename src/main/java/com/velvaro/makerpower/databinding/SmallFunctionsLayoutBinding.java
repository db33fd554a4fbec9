/*
 * Binds a panel with a LinearLayout root and twelve MenuView children, one field per child, so
 * callers reach each entry without their own lookups. inflate builds the view tree from a layout
 * resource and passes it to bind. bind finds each child by id, casts the root and fills the final
 * fields through the constructor. Any missing child aborts construction with an exception, so
 * every instance that gets built has all twelve references set, and getRoot returns the same
 * LinearLayout that bind received.
 */
package com.velvaro.makerpower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import com.velvaro.makerpower.ui.MenuView;

import net.diflib.videomaker.R;

public final class SmallFunctionsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The fields are named menuItem1 to menuItem12 but are declared, passed and looked up in string
   * order (1, 10, 11, 12, 2 … 9), so argument positions do not follow the numeric suffixes.
   */
  @NonNull
  public final MenuView menuItem1;

  @NonNull
  public final MenuView menuItem10;

  @NonNull
  public final MenuView menuItem11;

  @NonNull
  public final MenuView menuItem12;

  @NonNull
  public final MenuView menuItem2;

  @NonNull
  public final MenuView menuItem3;

  @NonNull
  public final MenuView menuItem4;

  @NonNull
  public final MenuView menuItem5;

  @NonNull
  public final MenuView menuItem6;

  @NonNull
  public final MenuView menuItem7;

  @NonNull
  public final MenuView menuItem8;

  @NonNull
  public final MenuView menuItem9;

  /**
   * Arguments must arrive in that same 1, 10, 11, 12, 2 … 9 order. Swapping two MenuView arguments
   * still compiles, because they share a type, but wires the wrong view to a field.
   */
  public SmallFunctionsLayoutBinding(@NonNull LinearLayout rootView, @NonNull MenuView menuItem1,
      @NonNull MenuView menuItem10, @NonNull MenuView menuItem11, @NonNull MenuView menuItem12,
      @NonNull MenuView menuItem2, @NonNull MenuView menuItem3, @NonNull MenuView menuItem4,
      @NonNull MenuView menuItem5, @NonNull MenuView menuItem6, @NonNull MenuView menuItem7,
      @NonNull MenuView menuItem8, @NonNull MenuView menuItem9) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem10 = menuItem10;
    this.menuItem11 = menuItem11;
    this.menuItem12 = menuItem12;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
    this.menuItem9 = menuItem9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attaching forced off and then adds the root by hand only when asked. The parent
   * therefore still supplies layout parameters in both cases, and bind then runs on the fresh
   * root.
   */
  @NonNull
  public static SmallFunctionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallFunctionsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    // In this labeled block, each failed lookup breaks out while id still holds the id just
    // searched, so the code after the block knows which child was absent. Reaching the return
    // means all twelve children were found.
    missingId: {
      id = R.id.f9;
      MenuView menuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1 == null) {
        break missingId;
      }

      id = R.id.f_;
      MenuView menuItem10 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem10 == null) {
        break missingId;
      }

      id = R.id.fa;
      MenuView menuItem11 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem11 == null) {
        break missingId;
      }

      id = R.id.fb;
      MenuView menuItem12 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem12 == null) {
        break missingId;
      }

      id = R.id.fc;
      MenuView menuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2 == null) {
        break missingId;
      }

      id = R.id.fd;
      MenuView menuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3 == null) {
        break missingId;
      }

      id = R.id.fe;
      MenuView menuItem4 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem4 == null) {
        break missingId;
      }

      id = R.id.ff;
      MenuView menuItem5 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem5 == null) {
        break missingId;
      }

      id = R.id.fg;
      MenuView menuItem6 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem6 == null) {
        break missingId;
      }

      id = R.id.fh;
      MenuView menuItem7 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem7 == null) {
        break missingId;
      }

      id = R.id.fi;
      MenuView menuItem8 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem8 == null) {
        break missingId;
      }

      id = R.id.fj;
      MenuView menuItem9 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem9 == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here, only after every child lookup has succeeded.
      return new SmallFunctionsLayoutBinding((LinearLayout) rootView, menuItem1, menuItem10,
          menuItem11, menuItem12, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, menuItem7,
          menuItem8, menuItem9);
    }
    // Turns the remembered numeric id into its full resource name, of the form package:id/entry,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
