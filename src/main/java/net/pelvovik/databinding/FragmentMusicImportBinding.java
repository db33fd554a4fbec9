/*
 * Binds the fragment_music_import layout, exposing the ImageView btnDownload and the EditText
 * editUri under a RelativeLayout root. Either inflate overload inflates the tree and passes it to
 * bind, which checks both children in turn and throws a NullPointerException naming the first
 * missing id, so a returned binding always holds both views.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class FragmentMusicImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from an ImageView lookup, so btnDownload in the layout must be an ImageView or
   * subclass.
   */
  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final EditText editUri;

  private FragmentMusicImportBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDownload,
      @NonNull EditText editUri) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.editUri = editUri;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root; when attachToParent is true the parent
    // is added to manually and must be non-null.
    View root = inflater.inflate(R.layout.fragment_music_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicImportBinding bind(@NonNull View rootView) {
    // On the first missing child view, fall through and report its resource name.
    int id;
    // btnDownload is checked first, so when both children are missing the message names
    // btnDownload, not editUri.
    missingId: {
      id = R.id.btnDownload;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.editUri;
      EditText editUri = ViewBindings.findChildViewById(rootView, id);
      if (editUri == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new FragmentMusicImportBinding((RelativeLayout) rootView, btnDownload, editUri);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the decoder output followed by the resource name resolved for id.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
