/*
 * Binds the fragment_music_list layout, exposing seven children under a RelativeLayout root: a
 * Button, a TextView, a CustomLoadingView, a plain View, a RelativeLayout, a RecyclerView and a
 * ViewStub. inflate builds the tree and calls bind, which resolves each child in declaration order
 * and throws a NullPointerException naming the first missing id. Every field is final and set only
 * through the private constructor, so a binding exists only when all seven views were found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.loading.CustomLoadingView;

public final class FragmentMusicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnImport;

  /**
   * Though named like a button, btnNext is looked up as a TextView, so any TextView subclass in
   * the layout satisfies it.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CustomLoadingView loading;

  /**
   * Typed as plain View, so the mask id matches whatever view type the layout declares.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final RelativeLayout rlSelected;

  @NonNull
  public final RecyclerView rvMusic;

  /**
   * The field holds the ViewStub itself; after the stub is inflated it removes itself from the
   * hierarchy, so this reference then points to a detached view and cannot be inflated again.
   */
  @NonNull
  public final ViewStub vsMediaNone;

  private FragmentMusicListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnImport,
      @NonNull TextView btnNext, @NonNull CustomLoadingView loading, @NonNull View mask,
      @NonNull RelativeLayout rlSelected, @NonNull RecyclerView rvMusic,
      @NonNull ViewStub vsMediaNone) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.btnNext = btnNext;
    this.loading = loading;
    this.mask = mask;
    this.rlSelected = rlSelected;
    this.rvMusic = rvMusic;
    this.vsMediaNone = vsMediaNone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns this layout's root rather than the parent, which bind requires; attaching
    // happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicListBinding bind(@NonNull View rootView) {
    // On the first missing child view, fall through and report its resource name.
    int id;
    // Lookups run btnImport, btnNext, loading, mask, rlSelected, rvMusic, vsMediaNone; for
    // example, if the first five succeed and rvMusic is missing, id holds R.id.rvMusic when the
    // break reaches the throw.
    missingId: {
      id = R.id.btnImport;
      Button btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rlSelected;
      RelativeLayout rlSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlSelected == null) {
        break missingId;
      }

      id = R.id.rvMusic;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.vsMediaNone;
      // bind must run before the stub is inflated, since once replaced it is no longer found under
      // this id unless the inflated view reuses it.
      ViewStub vsMediaNone = ViewBindings.findChildViewById(rootView, id);
      if (vsMediaNone == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new FragmentMusicListBinding((RelativeLayout) rootView, btnImport, btnNext, loading,
          mask, rlSelected, rvMusic, vsMediaNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoder output with the resource name of the failed id appended.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
