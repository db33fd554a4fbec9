/*
 * Binds the views of the fragment_export layout to typed final fields, so callers reach them
 * without repeated lookups. A binding comes either from inflate, which inflates the layout and
 * hands the new root to bind, or from bind called on a root inflated elsewhere. bind looks up each
 * of the fourteen child ids in a fixed order and builds the object only once all of them are
 * found, so every public field is non-null for as long as the binding exists. The first id with no
 * view aborts bind with a NullPointerException that names that id's resource.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.airbnb.lottie.LottieAnimationView;

import net.pelvovik.R;

public final class FragmentExportBinding implements ViewBinding {
  /**
   * The inflated layout root; the constructor gets it only from bind, which casts the view it was
   * given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bigProgress;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final ImageView cancelExp;

  @NonNull
  public final TextView continueEdit;

  @NonNull
  public final LinearLayout exportOkText;

  @NonNull
  public final LinearLayout exportingText;

  @NonNull
  public final ConstraintLayout lottieRoot;

  /**
   * The lookup for this field is typed LottieAnimationView, so the layout's view with id
   * lottieSuccess must be that class or a subclass; otherwise bind throws ClassCastException when
   * it assigns the generic lookup result.
   */
  @NonNull
  public final LottieAnimationView lottieSuccess;

  @NonNull
  public final ProgressBar pb1;

  @NonNull
  public final ProgressBar pb2;

  @NonNull
  public final ProgressBar pb3;

  @NonNull
  public final ProgressBar pb4;

  @NonNull
  public final ImageView v1;

  @NonNull
  public final ImageView video;

  @NonNull
  public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot is
    // false here, so inflate returns the layout's own root rather than the parent, and bind gets
    // the view it expects.
    View root = inflater.inflate(R.layout.fragment_export, parent, false);
    // A true flag needs a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // This narrows the ViewBinding return type, so callers get the ConstraintLayout without a
    // cast.
    return rootView;
  }

  private FragmentExportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bigProgress,
      @NonNull TextView btnHome, @NonNull ImageView cancelExp, @NonNull TextView continueEdit,
      @NonNull LinearLayout exportOkText, @NonNull LinearLayout exportingText,
      @NonNull ConstraintLayout lottieRoot, @NonNull LottieAnimationView lottieSuccess,
      @NonNull ProgressBar pb1, @NonNull ProgressBar pb2, @NonNull ProgressBar pb3,
      @NonNull ProgressBar pb4, @NonNull ImageView v1, @NonNull ImageView video) {
    this.rootView = rootView;
    this.bigProgress = bigProgress;
    this.btnHome = btnHome;
    this.cancelExp = cancelExp;
    this.continueEdit = continueEdit;
    this.exportOkText = exportOkText;
    this.exportingText = exportingText;
    this.lottieRoot = lottieRoot;
    this.lottieSuccess = lottieSuccess;
    this.pb1 = pb1;
    this.pb2 = pb2;
    this.pb3 = pb3;
    this.pb4 = pb4;
    this.v1 = v1;
    this.video = video;
  }

  @NonNull
  public static FragmentExportBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in this order, so when several ids are missing, the first one in this
      // sequence is the one reported.
      id = R.id.bigProgress;
      TextView bigProgress = ViewBindings.findChildViewById(rootView, id);
      if (bigProgress == null) {
        break missingId;
      }

      id = R.id.btnHome;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.cancelExp;
      ImageView cancelExp = ViewBindings.findChildViewById(rootView, id);
      if (cancelExp == null) {
        break missingId;
      }

      id = R.id.continueEdit;
      TextView continueEdit = ViewBindings.findChildViewById(rootView, id);
      if (continueEdit == null) {
        break missingId;
      }

      id = R.id.exportOkText;
      LinearLayout exportOkText = ViewBindings.findChildViewById(rootView, id);
      if (exportOkText == null) {
        break missingId;
      }

      id = R.id.exportingText;
      LinearLayout exportingText = ViewBindings.findChildViewById(rootView, id);
      if (exportingText == null) {
        break missingId;
      }

      id = R.id.lottieRoot;
      ConstraintLayout lottieRoot = ViewBindings.findChildViewById(rootView, id);
      if (lottieRoot == null) {
        break missingId;
      }

      id = R.id.lottieSuccess;
      LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lottieSuccess == null) {
        break missingId;
      }

      id = R.id.pb1;
      ProgressBar pb1 = ViewBindings.findChildViewById(rootView, id);
      if (pb1 == null) {
        break missingId;
      }

      id = R.id.pb2;
      ProgressBar pb2 = ViewBindings.findChildViewById(rootView, id);
      if (pb2 == null) {
        break missingId;
      }

      id = R.id.pb3;
      ProgressBar pb3 = ViewBindings.findChildViewById(rootView, id);
      if (pb3 == null) {
        break missingId;
      }

      id = R.id.pb4;
      ProgressBar pb4 = ViewBindings.findChildViewById(rootView, id);
      if (pb4 == null) {
        break missingId;
      }

      id = R.id.v1;
      ImageView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-id error.
      return new FragmentExportBinding((ConstraintLayout) rootView, bigProgress, btnHome, cancelExp,
          continueEdit, exportOkText, exportingText, lottieRoot, lottieSuccess, pb1, pb2, pb3, pb4,
          v1, video);
    }
    // id still holds the value set just before the failing lookup; if only pb3 is missing, it is
    // R.id.pb3 here, and getResourceName returns the package:type/entry name ending in id/pb3.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to that resource name to form the exception message.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
