/*
 * Shows a list of ShapeInfo entries as icons in a RecyclerView and outlines the one at the
 * inherited lastCheck with an orange stroke. addAdd replaces the list and resets the selection to
 * the first item. onCreateViewHolder attaches one click listener per holder and stores it as the
 * item view's tag, and onBindViewHolder updates that listener with the bound position. A click on
 * a different item moves lastCheck, reports the item to mOnItemClickListener and redraws every row
 * so the old outline clears.
 */
package net.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.model.doodle.ShapeInfo;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class ShapeAdapter extends BaseRVAdapter<ShapeAdapter.ShapeHolder> {
    /**
     * Owned copy of the entries; only addAdd fills it.
     */
    private final ArrayList<ShapeInfo> mShapeList = new ArrayList<>();
    private final RequestManager mRequestManager;
    /**
     * Used to resolve the stroke color resources on each bind.
     */
    private final Context mContext;

    public ShapeAdapter(Context context, RequestManager requestManager) {
        this.mContext = context;
        this.mRequestManager = requestManager;
    }

    /**
     * Replaces the whole list, and null or empty input leaves it empty. lastCheck is reset to 0,
     * so the first shape is outlined after every reload.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addAdd(ArrayList<ShapeInfo> shapeList) {
        this.mShapeList.clear();
        this.lastCheck = 0;
        if (shapeList != null && shapeList.size() > 0) {
            mShapeList.addAll(shapeList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, final int position) {
        ((BaseItemClickListener) (holder.itemView.getTag())).setPosition(position);
        // The tag listener has just been given this position, so a click on a recycled view
        // reports the item it now shows, not the one it was created for.
        ShapeInfo shapeInfo = mShapeList.get(position);
        GlideUtils.setCover(mRequestManager, holder.mIvIcon, shapeInfo.getIcon());
        // Every row gets a stroke color, and unselected rows get transparent rather than being
        // skipped, because a recycled view may still carry the orange stroke from an earlier bind.
        holder.mIvIcon.setStrokeColor(lastCheck == position ?
                AppCompatResources.getColorStateList(mContext, R.color.main_orange)
                : AppCompatResources.getColorStateList(mContext, R.color.transparent));
    }


    @NonNull
    @Override
    public ShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View shapeLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape, parent, false);
        ShapeHolder shapeHolder = new ShapeHolder(shapeLayout);
        // The position comes from setPosition in onBindViewHolder. Tapping the already selected
        // shape does nothing. mOnItemClickListener is called without a null check, so it must be
        // set before items can be clicked.
        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSingleClick(View v) {
                if (lastCheck != position) {
                    lastCheck = position;
                    mOnItemClickListener.onItemClick(position, mShapeList.get(position));
                    notifyDataSetChanged();
                }
            }
        };
        shapeHolder.itemView.setOnClickListener(itemClickListener);
        // Kept as the tag so onBindViewHolder can reach this same listener and refresh its
        // position.
        shapeHolder.itemView.setTag(itemClickListener);
        return shapeHolder;
    }

    @Override
    public int getItemCount() {
        return mShapeList.size();
    }

    public static class ShapeHolder extends RecyclerView.ViewHolder {
        ShapeableImageView mIvIcon;

        public ShapeHolder(View itemView) {
            super(itemView);
            mIvIcon = Utils.$(itemView, R.id.iv_icon);
        }
    }
}
