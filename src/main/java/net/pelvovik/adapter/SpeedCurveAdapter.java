/*
 * Shows CurveInfo entries as named cover thumbnails, outlining the selected one and masking it
 * unless it is row 0. addData stores copy() results, and getItem hands out copy() results, while
 * clicks pass the stored object itself. Selection comes from addData by index, setCheck by curve
 * id, or clicks, which can repeat on the same row when the inherited enableRepeatClick is set.
 * onCreateViewHolder picks a pad or phone layout and computes mPadding, which each VoiceHolder
 * applies as a left margin.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.model.CurveInfo;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class SpeedCurveAdapter extends BaseRVAdapter<SpeedCurveAdapter.VoiceHolder> {
    private final List<CurveInfo> mCurveInfoList = new ArrayList<>();
    private RequestManager mRequestManager;
    /**
     * Stroke colors, orange for selected and transparent otherwise; resolved once in the
     * constructor.
     */
    private ColorStateList colorP, colorN;
    private Context mContext;
    /**
     * Computed in onCreateViewHolder and read in VoiceHolder's constructor; 0 means no margin is
     * set.
     */
    private int mPadding = 0;

    public SpeedCurveAdapter(RequestManager manager, Context context) {
        this.mRequestManager = manager;
        this.mContext = context;
        colorP = AppCompatResources.getColorStateList(context, R.color.main_orange);
        colorN = AppCompatResources.getColorStateList(mContext, R.color.transparent);
    }

    /**
     * check is a position, unlike setCheck, which takes a curve id.
     */
    public void addData(ArrayList<CurveInfo> infoDatas, int check) {
        mCurveInfoList.clear();
        if (infoDatas != null && infoDatas.size() > 0) {
            for (CurveInfo bgInfo : infoDatas) {
                mCurveInfoList.add(bgInfo.copy());
            }
        }
        this.lastCheck = check;
        notifyDataSetChanged();
    }

    /**
     * Returns copy() of the stored item, or null when position is out of range.
     */
    public CurveInfo getItem(int position) {
        if (0 <= position && position < mCurveInfoList.size()) {
            return mCurveInfoList.get(position).copy();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceHolder holder, final int position) {
        ((BaseItemClickListener) (holder.itemView.getTag())).setPosition(position);
        CurveInfo info = mCurveInfoList.get(position);
        holder.tvName.setText(info.getName());
        // A coverId of -1 means there is no resource id, so the getCover value is loaded instead.
        // 20 is passed to GlideUtils.setCover in both cases.
        if (info.getCoverId() == -1) {
            GlideUtils.setCover(mRequestManager, holder.ivIcon, info.getCover(), 20);
        } else {
            GlideUtils.setCover(mRequestManager, holder.ivIcon, info.getCoverId(), 20);
        }
        holder.ivIcon.setStrokeColor(lastCheck == position ? colorP : colorN);
        // The mask shows on the selected row unless it is row 0; e.g. lastCheck 0 gets the stroke
        // but no mask.
        holder.ivMask.setVisibility(lastCheck == position && lastCheck != 0 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public VoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pad_speed_curve, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speed_curve, parent, false);
        }
        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Repeat taps on the selected row fire again only with enableRepeatClick. The
                // listener receives the stored item, not a copy.
                if (lastCheck != position || enableRepeatClick) {
                    lastCheck = position;
                    notifyDataSetChanged();
                    OnItemClickListener listener = mOnItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(position, mCurveInfoList.get(position));
                    }
                }
            }
        };
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);
        // Recomputed on every holder creation from 56dp passed through Utils.increaseDistance. It
        // must be set before new VoiceHolder, which reads it.
        mPadding = Utils.increaseDistance(CoreUtils.dip2px(parent.getContext(), 56));
        return new VoiceHolder(view);
    }

    @Override
    public int getItemCount() {
        return mCurveInfoList.size();
    }

    /**
     * Matches by curve id. An unknown id leaves the selection unchanged, and a redraw happens only
     * when the index actually changes.
     */
    public void setCheck(int curveId) {
        for (int i = 0; i < mCurveInfoList.size(); i++) {
            if (mCurveInfoList.get(i).getId() == curveId) {
                if (lastCheck != i) {
                    lastCheck = i;
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Non-static, so the constructor can read the adapter's mPadding.
     */
    public class VoiceHolder extends RecyclerView.ViewHolder {
        ExtTextView tvName;
        ShapeableImageView ivIcon;
        ViewGroup ivMask;

        public VoiceHolder(View itemView) {
            super(itemView);
            tvName = $(itemView, R.id.tv_name);
            ivIcon = $(itemView, R.id.iv_icon);
            ivMask = $(itemView, R.id.iv_mask);
            if (mPadding != 0) {
                // The cast holds because the view was inflated with the RecyclerView as parent.
                // setMargins makes the left margin mPadding and the other three 0.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.setMargins(mPadding, 0, 0, 0);
                itemView.setLayoutParams(layoutParams);
            }
        }
    }
}
