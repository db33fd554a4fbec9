/*
 * Binds the fragment_music layout, exposing the LinearLayout ll_data and three TextViews,
 * tv_local, tv_recommend and tv_video_extraction, under a LinearLayout root. inflate creates the
 * view tree and hands it to bind, which looks up the four children in a fixed order and throws a
 * NullPointerException naming the first missing id; otherwise it returns a binding whose final
 * fields are never null.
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

import strings.StringDecoder;

import net.pelvovik.R;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llData is a child LinearLayout distinct from the root, which is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvVideoExtraction;

  private FragmentMusicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llData,
        @NonNull TextView tvLocal, @NonNull TextView tvRecommend,
        @NonNull TextView tvVideoExtraction) {
    this.rootView = rootView;
    this.llData = llData;
    this.tvLocal = tvLocal;
    this.tvRecommend = tvRecommend;
    this.tvVideoExtraction = tvVideoExtraction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return this layout's root, so bind receives the
    // right view; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attaching is done by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // On the first missing child view, fall through and report its resource name.
    int id;
    // Order is ll_data, tv_local, tv_recommend, tv_video_extraction; if only tv_recommend is
    // absent, the first two lookups succeed and id holds R.id.tv_recommend when the break jumps to
    // the throw.
    missingId: {
      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_video_extraction;
      TextView tvVideoExtraction = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoExtraction == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root element.
      return new FragmentMusicBinding((LinearLayout) rootView, llData, tvLocal, tvRecommend,
          tvVideoExtraction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
