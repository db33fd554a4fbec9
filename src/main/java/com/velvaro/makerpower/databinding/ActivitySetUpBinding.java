/*
 * Gives typed access to a LinearLayout-rooted layout holding six LinearLayout sections, a Toolbar
 * and a title TextView. inflate creates the views and passes the root to bind. bind looks each
 * child up by id in order and breaks out of its labelled block at the first one not found,
 * throwing with that id's resource name. Otherwise it constructs the binding with every view.
 */
package com.velvaro.makerpower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.diflib.videomaker.R;

public final class ActivitySetUpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Six fields share the type LinearLayout, so type checking cannot catch two sections being
   * swapped. The order of ids in bind and of constructor parameters is all that ties each section
   * to its view.
   */
  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final LinearLayout fourthSection;

  @NonNull
  public final LinearLayout fifthSection;

  @NonNull
  public final LinearLayout sixthSection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  public ActivitySetUpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
      @NonNull LinearLayout thirdSection, @NonNull LinearLayout fourthSection,
      @NonNull LinearLayout fifthSection, @NonNull LinearLayout sixthSection,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.fourthSection = fourthSection;
    this.fifthSection = fifthSection;
    this.sixthSection = sixthSection;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent's layout parameters here. With attachToParent true the
    // parent is added to afterwards and must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.an, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // findChildViewById returns null when no child under rootView carries the id. Each null
      // check below turns that into a jump to the exception, leaving id at the value just tried.
      id = R.id.zt;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.alk;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.asn;
      LinearLayout thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = R.id.ast;
      LinearLayout fourthSection = ViewBindings.findChildViewById(rootView, id);
      if (fourthSection == null) {
        break missingId;
      }

      id = R.id.b0q;
      LinearLayout fifthSection = ViewBindings.findChildViewById(rootView, id);
      if (fifthSection == null) {
        break missingId;
      }

      id = R.id.b50;
      LinearLayout sixthSection = ViewBindings.findChildViewById(rootView, id);
      if (sixthSection == null) {
        break missingId;
      }

      // The toolbar id comes from net.pelvovik.R rather than the imported R; only its integer
      // value matters to the lookup.
      id = net.pelvovik.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.b7r;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException here,
      // after all eight lookups have passed.
      return new ActivitySetUpBinding((LinearLayout) rootView, firstSection, secondSection,
          thirdSection, fourthSection, fifthSection, sixthSection, toolbar, titleText);
    }
    // For example, if R.id.b50 is absent, the five earlier sections were found, id still equals
    // R.id.b50, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        + missingId);
  }
}
