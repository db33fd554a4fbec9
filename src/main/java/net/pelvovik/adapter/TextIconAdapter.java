/*
 * Shows a list of TextIcon entries, each as an icon with an optional name, and marks one row as
 * checked using the lastCheck index from BaseRVAdapter. addList replaces the whole list and the
 * checked index together. setLastCheck moves the check and redraws only the old and new rows,
 * while setProgress stores a single progress value that only the checked row displays. A row click
 * moves the check to that row, then passes its position and name to mOnItemClickListener, and
 * icons load through the RequestManager either from a path or from a numeric resource id.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.TextIcon;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import net.pelvovik.utils.glide.GlideUtils;

public class TextIconAdapter extends BaseRVAdapter<TextIconAdapter.TextIconHolder> {
    private ArrayList<TextIcon> mTextIcons = new ArrayList<>();
    private Context mContext;
    private RequestManager mRequestManager;
    private boolean mIsShowName = true;
    /**
     * When true, each TextIcon path is parsed as an integer resource id in onBindViewHolder, so
     * every path must then be a decimal integer or Integer.parseInt throws NumberFormatException.
     */
    private boolean mIsRES = false;
    /**
     * One value shared by all rows; only the row equal to lastCheck draws it.
     */
    private int mProgress=100;

    public TextIconAdapter(Context context, RequestManager requestManager) {
        this.mContext = context;
        this.mRequestManager = requestManager;
    }

    /**
     * index is stored without a range check; an out-of-range index such as -1 leaves no row
     * checked, since no position equals it. A null or empty list just empties the adapter.
     */
    public void addList(ArrayList<TextIcon> categoryList, int index) {
        mTextIcons.clear();
        if (categoryList != null && categoryList.size() > 0) {
            mTextIcons.addAll(categoryList);
        }
        lastCheck = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTextIcons.size();
    }

    public void setIndex(int position, TextIcon CategoryInfo) {
        if (position < 0 || position >= mTextIcons.size())
            return;
        mTextIcons.set(position, CategoryInfo);
        notifyItemChanged(position);
    }

    /**
     * The old row is notified before lastCheck changes so it rebinds as unchecked; moving from 2
     * to 5 redraws rows 2 and 5 only. Out-of-range values are stored but cause no redraw.
     */
    public void setLastCheck(int lastCheck) {
        if (this.lastCheck >= 0 && this.lastCheck < mTextIcons.size())
            notifyItemChanged(this.lastCheck);
        this.lastCheck = lastCheck;
        if (this.lastCheck >= 0 && this.lastCheck < mTextIcons.size())
            notifyItemChanged(this.lastCheck);
    }

    /**
     * The lastCheck parameter only picks the row to redraw and leaves the adapter's checked row
     * unchanged; the value is stored for whichever row is checked at bind time.
     */
    public void setProgress(int lastCheck,int mProgress) {
        if (lastCheck < 0 || lastCheck >= mTextIcons.size())
            return;
        this.mProgress=mProgress;
        notifyItemChanged(lastCheck);
    }

    /**
     * Nothing is notified here, so the new mode applies only to rows bound afterwards.
     */
    public void setRES(boolean RES) {
        this.mIsRES = RES;
    }

    public void setShowName(boolean showName) {
        this.mIsShowName = showName;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_icon,
                parent, false);
        return new TextIconHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TextIconHolder holder, final int position) {
        TextIcon info = mTextIcons.get(position);
        if (mIsRES) {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, Integer.parseInt(info.getPath()));
        } else {
            GlideUtils.setCover(mRequestManager, holder.mIvIcon, info.getPath());
        }
        if (mIsShowName) {
            holder.mTvName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.getName())) {
                holder.mTvName.setText(info.getName());
                // Colours are set only when the entry has a name: white for the checked row,
                // transparent_white for the rest.
                if (lastCheck == position)
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.white));
                else
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.transparent_white));
            }
        } else {
            holder.mTvName.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled view reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check moves and its redraw is queued before the listener is told about the
                // click.
                setLastCheck(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position,
                            mTextIcons.get(position).getName());
                }
            }
        });
        if (lastCheck == position) {
            holder.mIvIcon.setProgress(mProgress);
            holder.mIvIcon.setChecked(true);
        }else{
            // Unchecked rows always show 100; the shared progress is kept for the checked row.
            holder.mIvIcon.setProgress(100);
            holder.mIvIcon.setChecked(false);
        }
    }

    public class TextIconHolder extends RecyclerView.ViewHolder {
        ExtRoundRectSimpleDraweeView mIvIcon;
        ExtTextView mTvName;

        public TextIconHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.sdv_src);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
