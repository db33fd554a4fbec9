package net.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.model.PresetStyle;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * Shows preset style icons, with the one at lastCheck drawn as checked. A click listener is made
 * once per holder in onCreateViewHolder and kept as the view's tag. onBindViewHolder updates that
 * listener's position on every bind, so a recycled view reports the row it currently shows.
 */
public class PresetAdapter extends BaseRVAdapter<PresetAdapter.PresetHolder> {
    private final ArrayList<PresetStyle> mArrStyleInfo = new ArrayList<PresetStyle>();
    private RequestManager mRequestManager;

    public PresetAdapter(RequestManager glide) {
        this.mRequestManager = glide;
    }


    /**
     * Replaces the styles and checks index. The index is not range-checked: a value outside the
     * list leaves no row checked.
     */
    public void addAll(ArrayList<PresetStyle> list, int index) {
        mArrStyleInfo.clear();
        if (list != null && list.size() > 0) {
            mArrStyleInfo.addAll(list);
        }
        lastCheck = index;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public PresetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false);
        // The selection changes only while an item click listener is registered; otherwise the tap
        // is ignored.
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mOnItemClickListener != null) {
                    lastCheck = position;
                    mOnItemClickListener.onItemClick(position,
                            getItem(position));
                    notifyDataSetChanged();
                }
            }
        };
        view.setOnClickListener(listener);
        // Stored as the tag so onBindViewHolder can update its position.
        view.setTag(listener);

        return new PresetHolder(view);
    }

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    public PresetStyle getItem(int position) {
        if (position < 0 || position >= mArrStyleInfo.size()) {
            return null;
        }
        return mArrStyleInfo.get(position);
    }

    @Override
    public void onBindViewHolder(PresetHolder holder, int position) {
        // This cast depends on onCreateViewHolder having stored the listener as the tag.
        BaseItemClickListener holderTag = (BaseItemClickListener) holder.itemView.getTag();
        holderTag.setPosition(position);

        PresetStyle presetInfo = getItem(position);
        if (presetInfo != null) {
            GlideUtils.setCover(mRequestManager, holder.mImage,
                    presetInfo.getIcon(), 1);
        }
        // Only the row equal to lastCheck is checked, so at most one icon shows as chosen.
        boolean choose = lastCheck == position;
        holder.mImage.setChecked(choose);
    }

    @Override
    public int getItemCount() {
        return mArrStyleInfo.size();
    }

    /**
     * 设置当前选中的预设风格
     *
     * @param id
     */
    public void setLastCheck(int id) {
        // Clears the selection, then checks the first style whose id matches. Later duplicates are
        // ignored, and the list is refreshed only when a match is found.
        lastCheck = -1;
        for (int i = 0; i < mArrStyleInfo.size(); i++) {
            PresetStyle presetInfo = mArrStyleInfo.get(i);
            if (presetInfo.getId() == id) {
                lastCheck = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public static class PresetHolder extends RecyclerView.ViewHolder {
        ExtRoundRectSimpleDraweeView mImage;

        public PresetHolder(View view) {
            super(view);
            mImage = Utils.$(view, R.id.sdv_src);

        }
    }


}
