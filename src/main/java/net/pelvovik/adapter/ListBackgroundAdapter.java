/*
 * Shows template covers in a list and marks the selected one with a check image. addStyles
 * replaces the data, and a tap selects the row through setChecked and then passes its position and
 * item to the listener, if one is set. Each holder keeps a single click listener in its tag, and
 * that listener's position is updated on every bind.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.model.template.TemplateShowInfo;
import net.pelvovik.ui.edit.RoundImageView;
import net.pelvovik.utils.glide.GlideUtils;

public class ListBackgroundAdapter extends BaseRVAdapter<ListBackgroundAdapter.TemplateHolder> {
    private final ArrayList<TemplateShowInfo> mAEInfoList = new ArrayList<>();
    /**
     * 3dp converted to pixels once in the constructor and passed to every cover load.
     */
    private final int ROUNDED_CORNER;
    private OnItemClickListener mListener;
    private RequestManager mRequestManager;

    @Override
    public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
        BaseItemClickListener clickListener = (BaseItemClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);
        TemplateShowInfo info = mAEInfoList.get(position);
        GlideUtils.setCover(mRequestManager, holder.mIcon, info.getCover(), ROUNDED_CORNER);
        // Recycled holders may carry an earlier check, so both branches set the visibility.
        if (lastCheck == position)
            holder.imgLastCheck.setVisibility(View.VISIBLE);
        else
            holder.imgLastCheck.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vemultitrack_book_item_list_background, parent, false);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The selection changes even when no listener is set. Only the callback is
                // skipped.
                setChecked(position);
                if (mListener != null) {
                    mListener.onItemClick(position, getItem(position));
                }
            }
        };
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new TemplateHolder(view);
    }

    public ListBackgroundAdapter(Context context, RequestManager manager) {
        this.mRequestManager = manager;
        ROUNDED_CORNER = CoreUtils.dip2px(context, 3.0f);
    }

    /**
     * Null or empty input clears the list. lastCheck is not reset here, so the same index stays
     * checked if it still exists.
     */
    public void addStyles(ArrayList<TemplateShowInfo> list) {
        mAEInfoList.clear();
        if (null != list && list.size() > 0)
            mAEInfoList.addAll(list);
        notifyDataSetChanged();
    }

    public TemplateShowInfo getItem(int position) {
        // Gives null for a position outside the list instead of throwing.
        return position >= 0 && position < mAEInfoList.size() ? mAEInfoList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mAEInfoList.size();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TemplateShowInfo model);
    }


    public static class TemplateHolder extends RecyclerView.ViewHolder {
        RoundImageView mIcon;
        PreviewFrameLayout mPreview;
        ImageView imgLastCheck;

        public TemplateHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mPreview = itemView.findViewById(R.id.preview_frame);
            imgLastCheck = itemView.findViewById(R.id.img_last_check);
        }
    }
}
