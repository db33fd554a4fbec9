/*
 * Shows a grid of template cards with a trailing footer, binding each card's cover, aspect ratio
 * and name from the inherited dataList. View type 0 builds a card with a ModeClickListener kept in
 * the view tag, and view type 1 builds the footer through the base class. Hooks for grid and
 * staggered layouts make any position past the data span the full row, so the footer sits alone on
 * its line. Clicking a card stores its position in the inherited checked field and, if a listener
 * is set, forwards the position and template to it.
 */
package net.dalrivio.lite.adapter;

import StringResolver.StringDecoder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import java.util.List;

import image.ImageLoader;
import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.particle.AETemplateInfo;

public class AEModeAdapter extends BasePageAdapter<AETemplateInfo> {

    public LayoutInflater inflater;
    public final RequestManager requestManager;
    public String logTag = StringResolver.StringDecoder.decode("", "");

    public AEModeAdapter(Context context, RequestManager requestManager) {
        this.requestManager = requestManager;
    }


    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Null or empty payloads mean a full bind and go to the superclass.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Any payload rebinds a card; the footer is rebound only when the first payload is the
            // integer 3, and other values leave it as it is.
            if (holder instanceof ModeViewHolder) {
                bindItem((ModeViewHolder) holder, position);
            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder camera = (FooterViewHolder) holder;
                if (payloads.size() > 0) {
                    // The first payload must be an Integer, since this cast unboxes it.
                    int value = (int) payloads.get(0);
                    // a payload of 3 refreshes the footer only
                    if (value == 3) {
                        bindFooter(camera, footerState);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        if (holder instanceof ModeViewHolder) {
            bindItem((ModeViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder camera = (FooterViewHolder) holder;
            bindFooter(camera, footerState);
        }
    }

    public final void bindItem(ModeViewHolder holder, int position) {
        // The listener created in onCreateViewHolder is fetched from the tag, so clicks on a
        // reused view report the new position.
        ModeClickListener clickListener = (ModeClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);
        AETemplateInfo info = dataList.get(position);
        holder.frameLayout.setAspectRatio(info.getCoverAsp());
        // Requested at half the cover's width and height with integer division, so a 721 by 1280
        // cover asks for 360 by 640.
        ImageLoader.loadScaled(requestManager, holder.thumbView, info.getIconPath(), false,
                info.getCoverWidth() / 2, info.getCoverHeight() / 2, 2);
        holder.titleView.setText(info.getName());
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 get a holder; any other type returns null.
        if (viewType == 0) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View root = inflater.inflate(R.layout.veliteuisdk_item_ae_mode_layout, parent, false);
            ModeClickListener clickListener = new ModeClickListener();
            root.setOnClickListener(clickListener);
            root.setTag(clickListener);
            return new ModeViewHolder(root);
        } else if (viewType == 1) {
            return createFooterHolder(parent);
        }
        return null;
    }

    public List<AETemplateInfo> getList() {
        return dataList;
    }

    public AETemplateInfo getItem(int position) {
        // Returns null rather than throwing outside 0 to getItemCount() - 1.
        if (position >= 0 && position <= getItemCount() - 1) {
            return dataList.get(position);
        }

        return null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type;
                    // Any position past the data, such as the footer, takes the whole row, and
                    // every card takes one span. Example: with 10 templates and 3 spans, position
                    // 10 gets span 3.
                    if (position >= dataList.size()) {
                        type = gridLayoutManager.getSpanCount();
                    } else {
                        type = 1;
                    }
                    return type;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so the same full-row rule is set on each view's
        // layout params instead.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sp = (StaggeredGridLayoutManager.LayoutParams) lp;
            // View type 1 is the footer, which spans every column; cards span one.
            if (holder.getItemViewType() == 1) {
                sp.setFullSpan(true);
                holder.itemView.setLayoutParams(sp);
            } else {
                sp.setFullSpan(false);
                holder.itemView.setLayoutParams(sp);
            }
        }
    }

    public void recycle() {
        dataList.clear();
    }

    public static class ModeViewHolder extends PageViewHolder {
        public PreviewFrameLayout frameLayout;
        public TextView titleView;
        public ImageView thumbView;

        public ModeViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.previewFrame);
            titleView = itemView.findViewById(R.id.tvTitle);
            thumbView = itemView.findViewById(R.id.ivItemImage);
        }
    }

    public class ModeClickListener extends PositionClickListener {

        @Override
        public void onClick(View v) {
            // The selection is only recorded; no view is redrawn here.
            checked = position;
            if (listener != null) {
                listener.onItemClick(position, getItem(position));
            }
        }
    }
}
