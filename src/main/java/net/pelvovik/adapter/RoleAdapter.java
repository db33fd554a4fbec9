/*
 * Shows cover images with names and 1-based numbers in a RecyclerView, in single-choice or
 * multiple-choice mode fixed at construction. In single-choice mode the checked row is the
 * inherited lastCheck index. In multiple-choice mode each CoverInfo's isChoose flag sets the
 * checked look, and lastCheck only records the last click. addAdd loads a new list and clears the
 * selection. Each row's BaseItemClickListener is created once per view, retargeted on every bind,
 * and forwards clicks to the inherited mOnItemClickListener.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.model.CoverInfo;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class RoleAdapter extends BaseRVAdapter<RoleAdapter.RoleHolder> {

    /**
     * Returned as-is by getCoverList, so changes made through that reference are not shown until
     * the adapter is notified.
     */
    private final ArrayList<CoverInfo> mCoverList = new ArrayList<>();
    private final RequestManager mRequestManager;
    /**
     * Fixed per instance; the one-argument constructor always makes a single-choice adapter.
     */
    private final boolean mMultipleChoice;
    private boolean mHideName = false;

    public RoleAdapter(RequestManager requestManager) {
        this.mRequestManager = requestManager;
        this.mMultipleChoice = false;
    }

    public RoleAdapter(RequestManager requestManager, boolean multipleChoice) {
        this.mRequestManager = requestManager;
        this.mMultipleChoice = multipleChoice;
    }

    @Override
    public int getItemCount() {
        return mCoverList.size();
    }

    /**
     * Takes effect only at the next bind; this setter does not notify.
     */
    public void setHideName(boolean hideName) {
        this.mHideName = hideName;
    }

    /**
     * Replaces the list, treating null or empty as empty, and clears the selection before
     * redrawing.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addAdd(ArrayList<CoverInfo> list) {
        mCoverList.clear();
        lastCheck = -1;
        if (list != null && list.size() > 0) {
            mCoverList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<CoverInfo> getCoverList() {
        return mCoverList;
    }

    @Override
    public void onBindViewHolder(RoleHolder holder, int position) {
        // The listener from onCreateViewHolder lives in the view's tag; setting its position here
        // keeps a recycled view's clicks tied to the row it now shows.
        BaseItemClickListener onItemClickListener = (BaseItemClickListener) holder.itemView.getTag();
        onItemClickListener.setPosition(position);
        holder.mTvPosition.setText(String.valueOf(position + 1));
        CoverInfo coverInfo = mCoverList.get(position);
        GlideUtils.setCover(mRequestManager, holder.mIvIcon, coverInfo.getPath());
        holder.mTvName.setText(coverInfo.getName());
        // In multiple-choice mode the checked state comes from the item, and the adapter never
        // changes isChoose itself; in single-choice mode only the lastCheck row is highlighted.
        if (mMultipleChoice) {
            holder.mIvIcon.setChecked(coverInfo.isChoose());
            holder.mTvName.setSelected(coverInfo.isChoose());
        } else {
            holder.mIvIcon.setChecked(position == lastCheck);
            holder.mTvName.setSelected(position == lastCheck);
        }
        if (mHideName) {
            holder.mTvName.setVisibility(View.GONE);
        } else {
            holder.mTvName.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role, parent, false);
        RoleHolder viewHolder = new RoleHolder(view);
        BaseItemClickListener onItemClickListener = new BaseItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSingleClick(View v) {
                // In single-choice mode a click on the already selected row is ignored; in
                // multiple-choice mode every click is forwarded. mOnItemClickListener is called
                // without a null check, so it has to be set before the first click. The full
                // redraw moves the highlight.
                if (lastCheck != position || mMultipleChoice) {
                    lastCheck = position;
                    mOnItemClickListener.onItemClick(lastCheck, mCoverList.get(position));
                    notifyDataSetChanged();
                }
            }
        };
        view.setOnClickListener(onItemClickListener);
        view.setTag(onItemClickListener);
        return viewHolder;
    }

    public static class RoleHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvPosition;
        ExtRoundRectSimpleDraweeView mIvIcon;

        public RoleHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) Utils.$(itemView, R.id.tv_name);
            mTvPosition = (TextView) Utils.$(itemView, R.id.tvPosition);
            mIvIcon = (ExtRoundRectSimpleDraweeView) Utils.$(itemView, R.id.iv_icon);
            mIvIcon.setBackground(true);
        }
    }
}
