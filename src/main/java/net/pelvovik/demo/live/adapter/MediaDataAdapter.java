/*
 * Shows one category's backgrounds and turns a tap into a selection. A tap on a MediaInfo whose
 * file is already on the device selects it and reports it. Otherwise the file is downloaded first,
 * and the item is selected once the download finishes. Running downloads are tracked by position
 * in mDownList, which also hides the row's download icon. The selection is kept in the base
 * class's lastCheck.
 */
package net.pelvovik.demo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.BaseRVAdapter;
import net.pelvovik.demo.live.MediaInfo;

/**
 * The backgrounds of one category of the live room: their covers; a tap downloads the media first when it
 * isn't on the device, then reports it.
 */
public class MediaDataAdapter extends BaseRVAdapter<MediaDataAdapter.DataHolder> {

    private final Context mContext;
    private final RequestManager mRequestManager;
    /**
     * Entries of any type are accepted, but only MediaInfo entries get a cover and react to a tap.
     */
    private final List<Object> mList = new ArrayList<>();
    /** Positions being downloaded. */
    private final ArrayList<Integer> mDownList = new ArrayList<>();

    public MediaDataAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
    }

    /** Shows {@code list}, {@code checked} marked (-1: none). */
    @SuppressWarnings("NotifyDataSetChanged")
    public void addDataAll(List<?> list, int checked) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Passing -1 leaves every row unselected.
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        Object item = mList.get(position);
        if (item instanceof MediaInfo) {
            MediaInfo info = (MediaInfo) item;
            mRequestManager.load(info.getCoverPath()).into(holder.mCover);
            // The download icon is hidden when the file exists or a download is already running.
            holder.mDown.setVisibility(FileUtils.isExist(info.getLocalPath()) || mDownList.contains(position)
                    ? View.GONE : View.VISIBLE);
            // findViewById gives null when the layout has no tvName, hence the check.
            if (holder.mName != null) {
                holder.mName.setText(info.getCategory());
            }
        }
        holder.itemView.setSelected(position == lastCheck);
        // A detached row gives -1 here, for which getItem returns null and the tap is ignored.
        holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    private void onClick(int position) {
        Object item = getItem(position);
        if (!(item instanceof MediaInfo)) {
            return;
        }
        MediaInfo info = (MediaInfo) item;
        if (FileUtils.isExist(info.getLocalPath())) {
            select(position, info);
        } else {
            download(position, info);
        }
    }

    @SuppressWarnings("unchecked")
    private void select(int position, MediaInfo info) {
        int old = lastCheck;
        lastCheck = position;
        // Both the old and the new row are rebound, so only the new one looks selected.
        notifyItemChanged(old);
        notifyItemChanged(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, info);
        }
    }

    private void download(final int position, final MediaInfo info) {
        // A second tap during a download is ignored.
        if (mDownList.contains(position)) {
            return;
        }
        // When checkNetworkInfo reports 0, a toast asks the user to check the network and nothing
        // starts.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Marking the position before the download starts hides the row's download icon straight
        // away.
        mDownList.add(position);
        notifyItemChanged(position);
        // The position doubles as the download id.
        new DownLoadUtils(mContext, position, info.getUrlPath(), info.getLocalPath()).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void onFailed(long id, int errorCode) {
                // A failure only clears the mark, so the icon returns and a new tap can retry.
                endDown(position);
            }

            @Override
            public void Finished(long id, String localPath) {
                endDown(position);
                // Selects only if the same object still sits at that position, so a list replaced
                // mid-download never selects another item.
                if (position < mList.size() && mList.get(position) == info) {
                    select(position, info);
                }
            }

            @Override
            public void Canceled(long id) {
                endDown(position);
            }
        });
    }

    private void endDown(int position) {
        // Casting to Integer picks remove(Object): position 3 removes the value 3, not the element
        // at index 3.
        mDownList.remove((Integer) position);
        // The list may have shrunk during the download, so only a row that still exists is
        // rebound.
        if (position < mList.size()) {
            notifyItemChanged(position);
        }
    }

    /** Stops every download. */
    public void closeDown() {
        // Clears the marks first, so no row counts as downloading, and then asks DownLoadUtils to
        // cancel.
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        final ImageView mCover;
        final View mDown;
        final TextView mName;

        DataHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.iv_cover);
            mDown = itemView.findViewById(R.id.iv_down);
            mName = itemView.findViewById(R.id.tvName);
        }
    }
}
