/*
 * Lists the effects of one category as cards with a caption and a cover, and tracks the checked
 * effect as a pair: the inherited checked position plus checkedSort, the category page it was
 * picked on. The panel reports the page now shown through setChecked. A card draws as checked only
 * when both its position and the shown page match, so the same position on another page stays
 * plain. Clicks, setSelectedFilter and selectPosition always set both halves together, but only a
 * click notifies the Callback and SelectCallback.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.TextClip;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

import strings.StringDecoder;

/**
 * The special effects of one category in the effects panels. The panel tells the adapter which
 * category page it shows ({@link #setChecked(int)}); the checked effect is remembered with the
 * page it was picked on. A click hands the effect to the panel's callback.
 */
public class EffectsDataAdapter extends BaseRVAdapter<EffectsDataAdapter.EffectHolder> {
    /** Name of the category the effects list leaves out (hidden in the first commit). */
    private static final String DEFAULT_SORT = StringDecoder.decode("", "");
    /** Name of the freeze-frame category (hidden in the first commit). */
    private static final String FREEZE_SORT = StringDecoder.decode("", "");

    /** The effects panel's side. */
    public interface Callback {
        void onItemSelected(TextClip resource);

        VirtualVideoView getPlayer();
    }

    /** The freeze panel's side. */
    public interface SelectCallback {
        void onSelect(TextClip item);

        /** Where a new effect starts (ms). */
        int getStartPosition();

        VirtualVideoView getPlayer();

        VirtualVideo getThumbVirtualVideo();

        boolean isCurrentMaterial(TextClip item);
    }

    /**
     * Replaced as a whole by addAll; getItem, the click handler and binding all index into this
     * list.
     */
    private final List<TextClip> items = new ArrayList<>();
    private final RequestManager requestManager;
    /**
     * Resolved once in the constructor from the given Context: the theme colour for the checked
     * card's caption, translucent white for every other card.
     */
    private final int selectedTextColor;
    private final int normalTextColor;
    private Callback callback;
    private SelectCallback selectCallback;
    /** The category page shown, and the page the checked effect was picked on. */
    private int currentSort = -1;
    /**
     * -1 means no effect has been picked on any page yet, so no card can count as checked.
     */
    private int checkedSort = -1;

    public EffectsDataAdapter(Context context, RequestManager requestManager) {
        this.requestManager = requestManager;
        selectedTextColor = ContextCompat.getColor(context, R.color.theme_color);
        normalTextColor = ContextCompat.getColor(context, R.color.transparent_white);
    }

    public static boolean isDefaultSort(String sortName) {
        // An exact, case-sensitive match through TextUtils.equals, which also treats two nulls as
        // equal.
        return TextUtils.equals(DEFAULT_SORT, sortName);
    }

    public static boolean isDinggeType(String sortName) {
        return TextUtils.equals(FREEZE_SORT, sortName);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void addAll(List<TextClip> list) {
        // Clears before adding, so a null list leaves the adapter empty; the checked position and
        // its page are left as they were.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public TextClip getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The category page now shown. */
    @Override
    public void setChecked(int sortIndex) {
        // Only the shown page changes; the checked pair stays. For example, after picking position
        // 2 on page 1, showing page 3 highlights nothing, and going back to page 1 highlights
        // position 2 again.
        currentSort = sortIndex;
        notifyDataSetChanged();
    }

    /** The category page the checked effect was picked on. */
    public int getCheckedPosition() {
        return checkedSort;
    }

    /** Checks the effect registered under this engine filter id (its alignment) on the page shown. */
    public void setSelectedFilter(int filterId) {
        // Reset first, so an id not found on this page leaves nothing checked; checkedSort then
        // keeps its old page.
        checked = -1;
        for (int i = 0; i < items.size(); i++) {
            // Id 0 never matches, so setSelectedFilter(0) only clears the check.
            if (items.get(i).getAlignment() == filterId && filterId != 0) {
                checked = i;
                checkedSort = currentSort;
                // The first match wins when two effects share an alignment.
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** Checks an effect without telling the panel. */
    public void selectPosition(int position) {
        // No range check here: a position past the end of the list never matches a bound card, so
        // nothing is highlighted.
        checked = position;
        checkedSort = currentSort;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Delegates to the inherited clearChecked; currentSort and checkedSort are not touched.
        clearChecked();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public EffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_fresco_list_item, parent, false);
        EffectHolder holder = new EffectHolder(view);
        view.setOnClickListener(v -> {
            // Read at click time, because the holder may have been rebound to another position
            // since it was created; NO_POSITION means the position is not known just now.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // A repeat tap on the checked card is ignored unless the inherited enableRepeatClick
            // is set. A tap at the same position on a different page counts as a new pick.
            boolean same = position == checked && checkedSort == currentSort;
            if (same && !enableRepeatClick) {
                return;
            }
            checked = position;
            checkedSort = currentSort;
            // Redraws every card, because the previously checked one must lose its highlight.
            notifyDataSetChanged();
            TextClip item = items.get(position);
            // Both callbacks may be set; each is told on its own, the effects panel first.
            if (callback != null) {
                callback.onItemSelected(item);
            }
            if (selectCallback != null) {
                selectCallback.onSelect(item);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EffectHolder holder, int position) {
        TextClip item = items.get(position);
        // Same rule as the click handler: the position must match, and the effect must have been
        // picked on the page shown now.
        boolean selected = position == checked && checkedSort == currentSort;
        if (holder.captionView != null) {
            // The caption takes the first non-empty value from title, then name, then URL.
            String caption = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle()
                    : (!TextUtils.isEmpty(item.getName()) ? item.getName() : item.getUrl());
            holder.captionView.setText(caption);
            holder.captionView.setTextColor(selected ? selectedTextColor : normalTextColor);
        }
        if (holder.coverView != null) {
            String icon = item.getIcon();
            // An all-digit icon is parsed and loaded as a resource id; any other non-empty icon is
            // loaded as a URL, with 4 passed on to ImageLoader.
            if (!TextUtils.isEmpty(icon) && TextUtils.isDigitsOnly(icon)) {
                ImageLoader.loadResource(requestManager, holder.coverView, Integer.parseInt(icon));
            } else if (!TextUtils.isEmpty(icon)) {
                ImageLoader.loadUrl(requestManager, holder.coverView, icon, 4);
            }
            holder.coverView.setChecked(selected);
        }
    }

    public static class EffectHolder extends RecyclerView.ViewHolder {
        final TextView captionView;
        final ExtRoundRectSimpleDraweeView coverView;

        EffectHolder(View view) {
            super(view);
            // findViewById gives null for an id missing from the layout, which is why binding
            // checks both views for null.
            captionView = view.findViewById(R.id.tvItemCaption);
            coverView = view.findViewById(R.id.ivItemImage2);
        }
    }
}
