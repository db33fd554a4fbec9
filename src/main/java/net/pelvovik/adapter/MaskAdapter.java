/*
 * Shows masks as named icons, with a pad layout or a phone layout chosen from the UI config.
 * addAll replaces the list and checks the first row. A tap on an icon checks that row, redraws
 * every row and reports it to the inherited listener. Binding outlines the checked icon in orange,
 * selects its name and shows the edit icon on the checked row only when MaskManager's name for
 * that position equals a fixed decoded string.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.manager.MaskManager;
import net.pelvovik.model.MaskInfo;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class MaskAdapter extends BaseRVAdapter<MaskAdapter.MaskHolder> {
    private final RequestManager mRequestManager;
    private final ArrayList<MaskInfo> mMaskList = new ArrayList<>();
    private final Context mContext;
    /**
     * Left margin given to each new row. It stays 0 until the first holder is created.
     */
    private int mPadding = 0;

    public MaskAdapter(RequestManager requestManager, Context context) {
        this.mRequestManager = requestManager;
        mContext = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAll(ArrayList<MaskInfo> list) {
        mMaskList.clear();
        if (list != null && list.size() > 0) {
            mMaskList.addAll(list);
        }
        // A new list always starts with row 0 checked. With an empty list, index 0 matches no row.
        lastCheck = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_mask, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mask, parent, false);
        }

        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSingleClick(View v) {
                // With no listener set, a tap returns before lastCheck changes, so the selection
                // stays where it was.
                if (mOnItemClickListener == null) {
                    return;
                }
                lastCheck = position;
                notifyDataSetChanged();
                // lastCheck was just set to position, so this reports the tapped item.
                mOnItemClickListener.onItemClick(position, getItem(lastCheck));
            }
        };

        // Computed before the holder is constructed, because the MaskHolder constructor reads
        // mPadding to set the row's margin.
        mPadding = Utils.increaseDistance(CoreUtils.dip2px(parent.getContext(), 64));
        MaskHolder holder = new MaskHolder(view);
        // The listener is attached to the icon, not the whole row, so only taps on the image
        // select a mask.
        holder.mIvIcon.setOnClickListener(clickListener);
        holder.mIvIcon.setTag(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaskHolder holder, int position) {
        BaseItemClickListener clickListener = (BaseItemClickListener) holder.mIvIcon.getTag();
        clickListener.setPosition(position);
        final MaskInfo item = mMaskList.get(position);
        holder.mTvName.setText(item.getName());
        GlideUtils.setCover(mRequestManager, holder.mIvIcon, item.getDrawbleId(), CoreUtils.dip2px(mContext, 4));
        // The name's selected state and the stroke color both follow lastCheck, so a recycled
        // holder loses an earlier highlight.
        holder.mTvName.setSelected(lastCheck == position);

        holder.mIvIcon.setStrokeColor(AppCompatResources.getColorStateList(mContext, lastCheck == position ? R.color.main_orange : R.color.transparent));


        // The name is looked up by adapter position rather than from the item, so this relies on
        // MaskManager and this list using the same order.
        String maskName = MaskManager.getInstance().getName(position);
        if (StringDecoder.decode("", "").equals(maskName) && lastCheck == position) {
            holder.mIvEdit.setVisibility(View.VISIBLE);
        } else {
            holder.mIvEdit.setVisibility(View.GONE);
        }

    }

    public MaskInfo getItem(int pos) {
        return pos >= 0 && pos < mMaskList.size() ? mMaskList.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return mMaskList.size();
    }

    /**
     * An inner class, so the constructor can read the adapter's mPadding. The margin is applied
     * only when the value is nonzero.
     */
    public class MaskHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ShapeableImageView mIvIcon;
        ImageView mIvEdit;

        public MaskHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvIcon = itemView.findViewById(R.id.iv_image);
            mIvEdit = itemView.findViewById(R.id.ivEdit);
            if (mPadding != 0) {
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                params.setMargins(mPadding, 0, 0, 0);
                itemView.setLayoutParams(params);
            }
        }
    }
}
