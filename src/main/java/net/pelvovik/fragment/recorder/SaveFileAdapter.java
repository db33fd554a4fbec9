/*
 * Lists saved recording files as cover thumbnails loaded through Glide, each with a delete icon.
 * addAll replaces the whole list and redraws it, and clicks on a row or on its delete icon are
 * reported by position through OnSaveListener. Each row's click listener is created once per view
 * holder and stored in the view's tag, so onBindViewHolder can update its position when the row is
 * reused.
 */
package net.pelvovik.fragment.recorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.BaseRVAdapter;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.utils.glide.GlideUtils;

/**
 * 录音保存文件适配器
 */
public class SaveFileAdapter extends BaseRVAdapter<SaveFileAdapter.MediaCheckedHolder> {
    private RequestManager mRequestManager;
    /**
     * File paths used as cover sources; addAll replaces the whole list.
     */
    private final ArrayList<String> mSaveFileList = new ArrayList<>();
    private OnSaveListener mSaveListener;

    public void setSaveListener(OnSaveListener saveListener) {
        mSaveListener = saveListener;
    }

    public SaveFileAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /**
     * 添加列表
     *
     * @param audios 保存的文件列表
     */
    public void addAll(List<String> audios) {
        // A null or empty argument leaves the list empty.
        mSaveFileList.clear();
        if (audios != null && audios.size() > 0) {
            mSaveFileList.addAll(audios);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaCheckedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recorder_save, parent, false);
        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A click on the already checked row is ignored. Position 0 is never stored as
                // lastCheck, so with lastCheck at 2, every click on row 0 redraws and reports 0
                // again.
                if (lastCheck != position) {
                    if (position != 0) {
                        lastCheck = position;
                    }
                    notifyDataSetChanged();
                    if (mSaveListener != null) {
                        mSaveListener.onClickItem(position);
                    }
                }
            }
        };
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);
        return new MediaCheckedHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaCheckedHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        String cover = mSaveFileList.get(position);
        setCover(holder.mIvCover, cover);

        // The delete handler captures the position at bind time and is replaced on each bind, so
        // it matches the row's index after a full refresh.
        holder.mIvDelete.setOnClickListener(v -> {
            if (mSaveListener != null) {
                mSaveListener.onDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSaveFileList.size();
    }

    private void setCover(ImageView ivCover, String cover) {
        GlideUtils.setCover(mRequestManager, ivCover, cover, true, 150, 150, 10, R.drawable.ve_default);
    }

    static public class MediaCheckedHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
        ImageView mIvDelete;

        public MediaCheckedHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnSaveListener {
        void onDelete(int position);

        void onClickItem(int position);
    }
}
