/*
 * Shows draft backup entries in a RecyclerView, each with its cover, name, size in MiB, a time or
 * status prompt and a status icon picked from the entry's numeric status. The owning screen fills
 * the list through addAllData and reads the same backing list through getInfoList, so status
 * changes it makes on entries show after notifyDataSetChanged. Tapping the icon of a status-3
 * entry marks it as status 4 for retry. Tapping the icon of a status-0 entry removes that entry
 * and calls OnUploadListener.
 */
package net.pelvovik.demo.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.adapter.BaseRVAdapter;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.glide.GlideUtils;

public class UploadAdapter extends BaseRVAdapter<UploadAdapter.UploadHolder> {
    private final Context mContext;
    private RequestManager mRequestManager;

    /**
     * Backing list for the rows. getInfoList hands out this same instance, so callers that change
     * entries change what is displayed.
     */
    private final ArrayList<DraftUpload> mInfoList = new ArrayList<>();

    private OnUploadListener mListener;

    @NonNull
    @Override
    public UploadHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upload_backup, viewGroup, false);
        UploadHolder holder = new UploadHolder(itemView);

        return holder;
    }

    public UploadAdapter(Context context, RequestManager rm) {
        this.mContext = context;
        this.mRequestManager = rm;
    }

    /**
     * Builds the "updated" prompt for a timestamp in milliseconds. A time of zero, or one more
     * than 5 hours old, is shown as a date. Anything newer is shown as hours, then minutes, then
     * "now".
     */
    private String getUpdateTime(long time) {
        String prompt = "";
        // Despite its name, this threshold is 5 hours: 18,000,000 ms.
        long day = 5 * 60 * 60 * 1000;
        long elapsed = System.currentTimeMillis() - time;

        if (elapsed > day || time == 0) {
            String data = DateTimeUtils.getDate(time);

            prompt = mContext.getString(R.string.vemultitrack_update_time, data);
        } else {
            // Example: 90 minutes elapsed gives m=90, p=30 and c=1, so the hour string is used
            // with 1. 45 seconds gives m=0, so the "now" string is used. The "seconds" resource is
            // given the minute remainder p.
            long m = elapsed / 1000 / 60;
            //分钟数
            int p = (int) (m % 60);
            //小时数
            int c = (int) (m / 60);

            if (c > 0) {
                prompt = mContext.getString(R.string.vemultitrack_update_time_hour, c);
            } else if (p >= 1) {
                prompt = mContext.getString(R.string.vemultitrack_update_time_seconds, p);
            } else {
                prompt = mContext.getString(R.string.vemultitrack_update_time_now);
            }
        }

        return prompt;
    }

    /**
     * Replaces the whole list. A null or empty argument leaves the adapter empty, and the whole
     * view is redrawn either way.
     */
    public void addAllData(List<DraftUpload> infoList) {

        mInfoList.clear();
        if (infoList != null && infoList.size() > 0) {
            mInfoList.addAll(infoList);
        }
        notifyDataSetChanged();
    }

    public ArrayList<DraftUpload> getInfoList() {
        return mInfoList;
    }

    /**
     * Returns null for an out-of-range index, including any index on an empty list. UploadFragment
     * relies on this to detect that there is nothing left to start.
     */
    public DraftUpload getItem(int position) {
        if (position < 0 || position >= mInfoList.size()) {
            return null;
        }

        return mInfoList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadHolder doodleHolder, int i) {
        DraftUpload draftUpload = mInfoList.get(i);
        final ShortVideoInfoImp info = draftUpload.getInfo();

        GlideUtils.setCover(mRequestManager, doodleHolder.ivThumb, info.getCover());
        doodleHolder.tvName.setText(info.getName());

        // Bytes are converted to whole MiB by truncation: 1.5 MiB shows 1. Under 1 MiB gives 0,
        // and the label is hidden but still keeps its space.
        int size = (int) (info.getDraftSize() / (1024f * 1024f));
        if (size > 0) {
            String result = mContext.getString(R.string.vemultitrack_draft_size, size);
            doodleHolder.tvSize.setText(result);
            doodleHolder.tvSize.setVisibility(View.VISIBLE);
        } else {
            doodleHolder.tvSize.setVisibility(View.INVISIBLE);
        }

        int statue = draftUpload.getStatue();

        // Status 5 replaces the time prompt with the "unmodified" text. Status 3 may overwrite the
        // prompt below with the stored message.
        String prompt = (statue == 5) ? mContext.getString(R.string.vemultitrack_unmodifieds) : getUpdateTime(info.getUpdateTime());
        doodleHolder.tvPrompt.setText(prompt);

        // Status 1 is set by UploadFragment while the host is backing up the entry, so it gets the
        // animated icon.
        if (statue == 1) {
            GlideUtils.setCoverGif(mRequestManager, doodleHolder.ivStatue, R.drawable.animated, 0);
        } else if (statue == 2 || statue == 5) {
            //备份成功
            GlideUtils.setCover(mRequestManager, doodleHolder.ivStatue, R.drawable.ic_draft_success, 0);
        } else if (statue == 4) {
            //等待中
            GlideUtils.setCover(mRequestManager, doodleHolder.ivStatue, R.drawable.ic_draft_again, 0);
        } else if (statue == 3) {
            //备份失败
            if (draftUpload.getMsg() != null) {
                doodleHolder.tvPrompt.setText(String.format(Locale.CHINA, StringDecoder.decode("", ""), draftUpload.getMsg()));
            }

            GlideUtils.setCover(mRequestManager, doodleHolder.ivStatue, R.drawable.ic_draft_fail, 0);
            // Moving a failed entry to status 4 lets UploadFragment.nextUpload pick it up again.
            doodleHolder.ivStatue.setOnClickListener(v -> {
                draftUpload.setStatue(4);
                notifyDataSetChanged();
            });
        } else if (statue == 0) {
            GlideUtils.setCover(mRequestManager, doodleHolder.ivStatue, R.drawable.ic_draft_cancel, 0);

            // Removes the row at the bind-time position. The listener (UploadFragment.statistics)
            // then recounts the totals before the list is redrawn.
            doodleHolder.ivStatue.setOnClickListener(v -> {
                mInfoList.remove(i);
                if (mListener != null) {
                    mListener.onRefresh();
                }
                notifyDataSetChanged();
            });
        } else {
            // Any other status value loads resource 0 into the icon.
            GlideUtils.setCover(Glide.with(mContext), doodleHolder.ivStatue, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    /**
     * Receives the callback run after a row is removed.
     */
    public void setListener(OnUploadListener mListener) {
        this.mListener = mListener;
    }

    public static class UploadHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        //名称
        TextView tvName;
        //大小
        TextView tvSize;
        //状态
        ImageView ivStatue;
        //提示
        TextView tvPrompt;

        public UploadHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);

            ivStatue = itemView.findViewById(R.id.iv_statue);
            tvPrompt = itemView.findViewById(R.id.tv_prompt);
        }
    }

    /**
     * Called after the adapter removes an entry so the owner can recount its totals.
     */
    public interface OnUploadListener {

        /**
         * 刷新
         */
        void onRefresh();
    }
}
