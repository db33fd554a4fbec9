/*
 * Inflates or wraps the item_template_datail layout, a RelativeLayout root, and exposes ten
 * descendants as typed fields. inflate creates the view tree and passes it to bind, which checks
 * each child by id in a fixed sequence and then calls the private constructor. No instance can
 * hold a null field. When any child is absent, bind stops at the first one missing and throws a
 * NullPointerException whose message ends with that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.GSYPlayerView;
import net.pelvovik.ui.loading.LoadingView;

public final class ItemTemplateDatailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ExtTextView btnDescription;

    @NonNull
    public final ExtTextView btnInfo;

    @NonNull
    public final ExtTextView btnNext;

    @NonNull
    public final ImageView btnShare;

    @NonNull
    public final LoadingView downloading;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final GSYPlayerView player;

    @NonNull
    public final RelativeLayout rlLoading;

    @NonNull
    public final ExtTextView tvName;

    @NonNull
    public final TextView tvProgress;

    /**
     * Only bind calls this, and only with views it has already checked to be non-null, so all
     * eleven fields hold views from the same tree.
     */
    private ItemTemplateDatailBinding(@NonNull RelativeLayout rootView,
            @NonNull ExtTextView btnDescription, @NonNull ExtTextView btnInfo,
            @NonNull ExtTextView btnNext, @NonNull ImageView btnShare,
            @NonNull LoadingView downloading, @NonNull LinearLayout llLoading,
            @NonNull GSYPlayerView player, @NonNull RelativeLayout rlLoading,
            @NonNull ExtTextView tvName, @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.btnDescription = btnDescription;
        this.btnInfo = btnInfo;
        this.btnNext = btnNext;
        this.btnShare = btnShare;
        this.downloading = downloading;
        this.llLoading = llLoading;
        this.player = player;
        this.rlLoading = rlLoading;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateDatailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateDatailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater only reads parent to build layout params; the
        // root joins parent only through the addView call below.
        View root = inflater.inflate(R.layout.item_template_datail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateDatailBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id before searching, so when a check breaks out of the block, id
        // identifies the first child not found. For example, if btn_description, btn_info and
        // btn_next are found but btn_share is not, id holds btn_share's id and the last six
        // lookups never run.
        missingId: {
            id = R.id.btn_description;
            ExtTextView btnDescription = ViewBindings.findChildViewById(rootView, id);
            if (btnDescription == null) {
                break missingId;
            }

            id = R.id.btn_info;
            ExtTextView btnInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnInfo == null) {
                break missingId;
            }

            id = R.id.btn_next;
            ExtTextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_share;
            ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.downloading;
            LoadingView downloading = ViewBindings.findChildViewById(rootView, id);
            if (downloading == null) {
                break missingId;
            }

            id = R.id.ll_loading;
            LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
            if (llLoading == null) {
                break missingId;
            }

            id = R.id.player;
            GSYPlayerView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            id = R.id.rl_loading;
            RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
            if (rlLoading == null) {
                break missingId;
            }

            id = R.id.tv_name;
            ExtTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            // All ten children are non-null here; the cast throws ClassCastException if the root
            // is not a RelativeLayout.
            return new ItemTemplateDatailBinding((RelativeLayout) rootView, btnDescription, btnInfo,
                    btnNext, btnShare, downloading, llLoading, player, rlLoading, tvName,
                    tvProgress);
        }
        // The failing id is turned into its resource name, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
