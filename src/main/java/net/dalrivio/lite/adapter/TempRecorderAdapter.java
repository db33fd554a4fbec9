/*
 * Lists AE templates as thumbnail cells, and the checked cell also shows download progress. Taps
 * go through onClickItem, which debounces them and ignores a template that is downloading before
 * it moves checked and calls the item click listener. Templates with no data path show a download
 * icon, except the checked one while progress is not 100. Payload binds redraw only the progress.
 */
package net.dalrivio.lite.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;

public class TempRecorderAdapter extends BaseRVAdapter<TempRecorderAdapter.TempRecorderViewHolder> {
    /**
     * Must be assigned before the adapter is used, since getItemCount and getTemplate read it
     * directly.
     */
    public ArrayList<AETemplateInfo> items;
    public LayoutInflater inflater;

    public RequestManager requestManager;
    /**
     * The image view most recently marked checked, so a tap can uncheck it directly without a
     * redraw.
     */
    public ExtRoundRectSimpleDraweeView checkedView;
    public long lastClickTime;
    /**
     * Progress shown on the checked cell; updateProgress shows 0 on every other cell.
     */
    public int progress;

    public AETemplateInfo getTemplate(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(TempRecorderViewHolder holder, int position) {
        AETemplateInfo templateInfo = getTemplate(position);
        // Skips binding for a null entry in the list; an out-of-range position makes getTemplate
        // throw before this point.
        if (templateInfo == null) {
            return;
        }
        loader.ImageLoader.loadThumbnail(requestManager, holder.imageView, templateInfo.getIconPath());
        holder.imageView.setOnClickListener(view -> onClickItem(position));
        holder.titleView.setText(templateInfo.getName());

        if (TextUtils.isEmpty(templateInfo.getDataPath())) {
            // Example: checked is 3 and progress is 40. Cell 3 without a data path hides the icon
            // and cell 4 without one shows it. At progress 100, cell 3 shows it again.
            if (checked == position && progress != 100) {
                holder.downIcon.setVisibility(View.GONE);
            } else {
                holder.downIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.downIcon.setVisibility(View.GONE);
        }

        // Replaces the lambda set above, so a tap first updates the checked marks on the views
        // themselves and then calls onClickItem.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtRoundRectSimpleDraweeView tempChecked = (ExtRoundRectSimpleDraweeView) v;
                tempChecked.setChecked(true);
                if (checkedView != null && checkedView != v) {
                    checkedView.setChecked(false);
                }
                checkedView = tempChecked;
                onClickItem(position);
            }
        });

        if (position == checked) {
            holder.imageView.setChecked(true);
            // Refreshes checkedView on bind so that, after recycling, the tap handler unchecks the
            // view that currently shows the checked item.
            checkedView = holder.imageView;
        } else {
            holder.imageView.setChecked(false);
        }

        updateProgress(holder, position);
    }

    @Override
    public void onBindViewHolder(TempRecorderViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            updateProgress(holder, position);
        }
    }

    @Override
    public TempRecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.veliteuisdk_item_recorder_temp, parent, false);
        return new TempRecorderViewHolder(view);
    }

    public final void updateProgress(TempRecorderViewHolder holder, int position) {
        if (position == checked) {
            holder.imageView.setProgress(progress);
        } else {
            holder.imageView.setProgress(0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TempRecorderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ExtRoundRectSimpleDraweeView imageView;
        public PreviewFrameLayout previewFrame;
        public ImageView downIcon;

        public TempRecorderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvItemCaption);
            downIcon = itemView.findViewById(R.id.iv_down);
            imageView = itemView.findViewById(R.id.ivItemImage2);

            previewFrame = itemView.findViewById(R.id.pfl);
            previewFrame.setAspectRatio(1.0);
        }
    }


    /**
     * Taps are dropped when no item click listener is set. lastClickTime moves only on an accepted
     * tap. After an accepted tap at 0 ms, a tap at 800 ms is ignored and one at 1200 ms is
     * accepted if it targets another template that is not downloading. Only checked changes here,
     * and no redraw is requested.
     */
    public final void onClickItem(int position) {
        if (itemClickListener != null) {
            AETemplateInfo templateInfo = getTemplate(position);
            // Clicks within one second of the last accepted one are ignored
            if(position != checked
                    && System.currentTimeMillis() - lastClickTime > 1000
                    && !templateInfo.isDownLoading()){
                checked = position;
                itemClickListener.onItemClick(position, templateInfo);
                lastClickTime = System.currentTimeMillis();
            }
        }
    }
}
