/*
 * Lists scenes, each shown as a rounded cover thumbnail, a sequence number, a duration to one
 * decimal place, and a divider between rows. The selected row is tracked in lastCheck, and each
 * new list resets it to -1. A tap reports the row index together with getCurrentScene(), which
 * reflects lastCheck as it stands at tap time. This class changes lastCheck only in addDataList.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c7.StringResolver;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.PageInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * 片段列表适配器
 */
public class PageAdapter extends BaseRVAdapter<PageAdapter.MediaHolder> {
    private final ArrayList<PageInfo> mPageList = new ArrayList<>();
    /**
     * Corner radius passed to GlideUtils.setCover along with the square mSize.
     */
    private static final int ROUNDED_CORNER = 10;
    private final int mSize;
    private final RequestManager mRequestManager;

    public PageAdapter(Context mContext, RequestManager glide) {
        // 48 dp converted to pixels and used as both the cover width and height.
        this.mSize = CoreUtils.dip2px(mContext, 48);
        this.mRequestManager = glide;
    }

    /**
     * Copies the entries. A null or empty list leaves the adapter empty, and the selection is
     * cleared either way.
     */
    public void addDataList(ArrayList<PageInfo> layerList) {
        lastCheck = -1;
        mPageList.clear();
        if (layerList != null && layerList.size() > 0) {
            mPageList.addAll(layerList);
        }
        notifyDataSetChanged();
    }

    public PageInfo getCurrentScene() {
        // Returns null when nothing is selected (-1) or when lastCheck points past the current
        // list.
        if (lastCheck >= 0 && lastCheck < mPageList.size()) {
            return mPageList.get(lastCheck);
        }
        return null;
    }

    @Override
    @NonNull
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
        return new MediaHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int i) {
        PageInfo info = mPageList.get(i);
        GlideUtils.setCover(mRequestManager, holder.mIvIcon, info.getCover(), false,
                mSize, mSize, ROUNDED_CORNER);
        // The border's selected state marks the row at lastCheck.
        holder.mBorder.setSelected(i == lastCheck);
        int num = i + 1;
        // Numbers below 10 get the string from StringResolver.decode in front of the digit.
        // Numbers from 10 upward are shown as they are.
        if (num < 10) {
            holder.tvCode.setText(StringResolver.decode("", "") + num);
        } else {
            holder.tvCode.setText(num + "");
        }
        // Truncates to one decimal place: 3.47 becomes 34.7, then int 34, then 3.4, and the
        // decoded suffix string is appended after it.
        holder.tvTime.setText((int) ((mPageList.get(i).getScene().getDuration() * 10f)) / 10f + StringResolver.decode("", ""));

        // No divider is shown after the last row.
        if (i == mPageList.size() - 1) {
            holder.imgDivision.setVisibility(View.GONE);
        } else {
            holder.imgDivision.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(i, getCurrentScene());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPageList.size();
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle mBorder;
        ImageView mIvIcon, mIvEdit;
        TextView mTvName;
        ImageView imgDivision;
        TextView tvCode;
        TextView tvTime;

        public MediaHolder(View itemView) {
            super(itemView);
            mBorder = itemView.findViewById(R.id.item_border);
            mIvIcon = itemView.findViewById(R.id.iv_cover);
            mIvEdit = itemView.findViewById(R.id.iv_edit);
            mTvName = itemView.findViewById(R.id.tv_name);
            imgDivision = itemView.findViewById(R.id.img_division);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

}
