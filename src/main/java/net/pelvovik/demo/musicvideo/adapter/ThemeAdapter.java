/*
 * Shows theme thumbnails, loading each background and cover through Glide with a value of 4, and
 * outlines the icon of the last tapped theme in orange. Tapping an icon stores its position in
 * lastCheck, a field from BaseRVAdapter. If a listener is set, the tap also reports that ThemeInfo
 * and redraws every row so only the new choice keeps the outline.
 */
package net.pelvovik.demo.musicvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.BaseRVAdapter;
import net.pelvovik.demo.musicvideo.mode.ThemeInfo;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.utils.glide.GlideUtils;

public class ThemeAdapter extends BaseRVAdapter<ThemeAdapter.ViewHolder> {
    private String TAG = StringDecoder.decode("", "");
    private View mView;
    private int mPosition = -1;
    private ArrayList<ThemeInfo> mThemeInfoList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private RequestManager mRequestManager;

    /***
     * 设置主题列表
     *
     * @param themeInfoList
     */
    public void andThemeList(ArrayList<ThemeInfo> themeInfoList) {
        mThemeInfoList.clear();
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not reach it.
        mThemeInfoList.addAll(themeInfoList);
        notifyDataSetChanged();
    }

    public ThemeAdapter(Context context, RequestManager requestManager) {
        mRequestManager = requestManager;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_layout, parent,
                false);
        ThemeAdapter.ViewHolder holder = new ThemeAdapter.ViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ThemeInfo allBean = mThemeInfoList.get(position);

        GlideUtils.setCover(mRequestManager, holder.mBg, allBean.getmBg(), 4);
        GlideUtils.setCover(mRequestManager, holder.mIcon, allBean.getmCover(), 4);
        // The outline is orange only for the row whose position equals lastCheck; every other row
        // gets a transparent stroke.
        holder.mIcon.setStrokeColor(AppCompatResources.getColorStateList(mContext,
                (lastCheck == position) ? R.color.main_orange : R.color.transparent));
        holder.mIcon.setOnClickListener(v -> {
            // lastCheck changes even without a listener, but rows are redrawn only when a listener
            // exists; otherwise the outline moves on the next rebind.
            lastCheck = position;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, mThemeInfoList.get(position));
                notifyDataSetChanged();
            }
        });



    }




    @Override
    public int getItemCount() {

        return mThemeInfoList.size();

    }

    @Override
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ShapeableImageView mBg;
        ShapeableImageView mIcon;
        TextView mName;

        public ViewHolder(View view) {
            super(view);
            mBg = (ShapeableImageView) view.findViewById(R.id.iv_bg);
            mIcon = (ShapeableImageView) view.findViewById(R.id.iv_icon);
            mName = (TextView) view.findViewById(R.id.tv_name);
        }
    }



}
