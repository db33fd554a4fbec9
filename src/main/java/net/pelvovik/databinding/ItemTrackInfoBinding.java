/*
 * Wraps the item_track_info layout: a RelativeLayout root with twenty-one descendants, namely nine
 * ImageViews, three RelativeLayouts, three LinearLayouts, a RecyclerView and five TextViews, each
 * held in a final public field. inflate creates the tree and forwards the root to bind, which
 * resolves the ids in a fixed sequence and reaches the private constructor only when all
 * twenty-one were found. Any missing view makes bind throw instead, so no partly filled binding is
 * created.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ItemTrackInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivGroupArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivLimitArrow;

  @NonNull
  public final ImageView ivLocking;

  @NonNull
  public final ImageView ivLocking2;

  /**
   * Comes from R.id.iv_locking2, whereas ivLocking2 comes from R.id.iv_locking_2 and ivLocking22
   * from R.id.iv_locking_22; the field names do not follow the id spellings one-to-one, so check
   * bind before renaming either side.
   */
  @NonNull
  public final ImageView ivLocking21;

  @NonNull
  public final ImageView ivLocking22;

  /**
   * rlEdit, rlPipText and rlTitle are LinearLayouts, and rlGroup, rlIcon and rlLimit are
   * RelativeLayouts; each declared type must match the view inflated under its id, because the
   * result of findChildViewById is cast on assignment and a mismatch throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlEdit;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlLimit;

  @NonNull
  public final LinearLayout rlPipText;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final RecyclerView rvWord;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public static ItemTrackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it provide layout params while the call still
    // returns the item root that bind expects; the root is attached by hand afterwards, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_track_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ItemTrackInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGroup,
      @NonNull ImageView ivGroupArrow, @NonNull ImageView ivIcon, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivLimitArrow, @NonNull ImageView ivLocking, @NonNull ImageView ivLocking2,
      @NonNull ImageView ivLocking21, @NonNull ImageView ivLocking22,
      @NonNull LinearLayout rlEdit, @NonNull RelativeLayout rlGroup, @NonNull RelativeLayout rlIcon,
      @NonNull RelativeLayout rlLimit, @NonNull LinearLayout rlPipText,
      @NonNull LinearLayout rlTitle, @NonNull RecyclerView rvWord, @NonNull TextView tvGroup,
      @NonNull TextView tvLimit, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivGroup = ivGroup;
    this.ivGroupArrow = ivGroupArrow;
    this.ivIcon = ivIcon;
    this.ivIcon2 = ivIcon2;
    this.ivLimitArrow = ivLimitArrow;
    this.ivLocking = ivLocking;
    this.ivLocking2 = ivLocking2;
    this.ivLocking21 = ivLocking21;
    this.ivLocking22 = ivLocking22;
    this.rlEdit = rlEdit;
    this.rlGroup = rlGroup;
    this.rlIcon = rlIcon;
    this.rlLimit = rlLimit;
    this.rlPipText = rlPipText;
    this.rlTitle = rlTitle;
    this.rvWord = rvWord;
    this.tvGroup = tvGroup;
    this.tvLimit = tvLimit;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvWord = tvWord;
  }

  @NonNull
  public static ItemTrackInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report the resource name.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants and returns null when the id is absent;
      // id is updated before each search, so after a break it names the view that failed, e.g.
      // iv_group_arrow if iv_group was found but the arrow was not.
      id = R.id.iv_group;
      ImageView ivGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_group_arrow;
      ImageView ivGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_limit_arrow;
      ImageView ivLimitArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitArrow == null) {
        break missingId;
      }

      id = R.id.iv_locking;
      ImageView ivLocking = ViewBindings.findChildViewById(rootView, id);
      if (ivLocking == null) {
        break missingId;
      }

      id = R.id.iv_locking_2;
      ImageView ivLocking2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLocking2 == null) {
        break missingId;
      }

      id = R.id.iv_locking2;
      ImageView ivLocking21 = ViewBindings.findChildViewById(rootView, id);
      if (ivLocking21 == null) {
        break missingId;
      }

      id = R.id.iv_locking_22;
      ImageView ivLocking22 = ViewBindings.findChildViewById(rootView, id);
      if (ivLocking22 == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      LinearLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      // rlGroup and rlLimit are the only ids here written in camel case, so their constants are
      // R.id.rlGroup and R.id.rlLimit rather than underscore forms.
      id = R.id.rlGroup;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rl_icon;
      RelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rlLimit;
      RelativeLayout rlLimit = ViewBindings.findChildViewById(rootView, id);
      if (rlLimit == null) {
        break missingId;
      }

      id = R.id.rl_pip_text;
      LinearLayout rlPipText = ViewBindings.findChildViewById(rootView, id);
      if (rlPipText == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_word;
      RecyclerView rvWord = ViewBindings.findChildViewById(rootView, id);
      if (rvWord == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Arguments go in the same order as the constructor parameters; adding a view means a new
      // field, a new lookup above and a new argument in matching position here and in the
      // constructor.
      return new ItemTrackInfoBinding((RelativeLayout) rootView, ivGroup, ivGroupArrow, ivIcon,
          ivIcon2, ivLimitArrow, ivLocking, ivLocking2, ivLocking21, ivLocking22, rlEdit, rlGroup,
          rlIcon, rlLimit, rlPipText, rlTitle, rvWord, tvGroup, tvLimit, tvName, tvTime, tvWord);
    }
    // Reached only by break: the thrown message is the string from StringDecoder followed by the
    // resource name of the first id not found, in the package:type/name form getResourceName
    // returns.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
