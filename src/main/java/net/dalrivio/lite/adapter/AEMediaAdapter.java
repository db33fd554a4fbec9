/*
 * Shows a grid of template media slots, each either a thumbnail of assigned media or an empty
 * placeholder label, and keeps one highlighted slot in the inherited checked index. Data enters
 * through setItems, which drops text entries, and through replaceItem. The selection moves either
 * when a cell is tapped or when selectByTime picks the slot covering a playback time. Each cell
 * view carries its own ItemClickHandler as its tag, so binding can update the position that
 * handler reports. A tap redraws only the old and new cells through a payload bind, while a
 * time-based change redraws the whole list.
 */
package net.dalrivio.lite.adapter;

import StringResolver.StringDecoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import net.dalrivio.lite.R;
import net.dalrivio.lite.model.AEMediaInfo;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import app.media5.MediaUtils;

public class AEMediaAdapter extends BaseRVAdapter<AEMediaAdapter.MediaViewHolder> {

    /**
     * Glide request manager passed to ImageLoader for every thumbnail load.
     */
    public RequestManager requestManager;
    /**
     * Created lazily from the first parent's context and reused for every later cell.
     */
    public LayoutInflater inflater;
    /**
     * Backing list for every position; getItemCount and getItem read it directly, and setItems
     * refills it in place.
     */
    public List<AEMediaInfo> mediaList = new ArrayList<>();

    public AEMediaAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View root = inflater.inflate(R.layout.veliteuisdk_item_ae_media_image_layout, parent, false);
        // One handler per cell view; keeping it in the view tag lets onBindViewHolder update its
        // position when the view is reused for another item.
        ItemClickHandler clickHandler = new ItemClickHandler();
        root.setOnClickListener(clickHandler);
        root.setTag(clickHandler);
        return new MediaViewHolder(root);
    }


    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind and goes to the superclass. Any payload, such as
        // the previous selection index sent by ItemClickHandler, only redraws content and leaves
        // the click handler's position as the last full bind set it.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindItem(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(AEMediaAdapter.MediaViewHolder holder, int position) {
        ((ItemClickHandler) holder.itemView.getTag()).setPosition(position);
        bindItem(holder, position);
    }

    public final void bindItem(MediaViewHolder holder, int position) {
        AEMediaInfo mediaInfo = mediaList.get(position);
        MediaObject mediaObject = mediaInfo.getMediaObject();
        // A slot with a media object shows its thumbnail; a slot without one shows the type label
        // as a placeholder.
        if (mediaObject != null) {
            holder.typeView.setVisibility(View.GONE);
            holder.thumbView.setVisibility(View.VISIBLE);
            String path;
            // Prefers the thumbnail file when it exists on disk and otherwise loads the media file
            // itself.
            if (FileUtils.isExist(mediaInfo.getThumbPath())) {
                path = mediaInfo.getThumbPath();
            } else {
                path = mediaInfo.getMediaObject().getMediaPath();
            }

            ImageLoader.load(requestManager, holder.thumbView, path);
            // Only the slot equal to the inherited checked index shows the selection overlay.
            holder.selectView.setVisibility(checked != position ? View.GONE : View.VISIBLE);
            holder.durationView.setVisibility(View.GONE);
        } else {
            holder.selectView.setVisibility(View.GONE);
            holder.thumbView.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
            // An empty slot hides its placeholder label while it is the selected one, leaving the
            // cell blank.
            if (position == checked) {
                holder.typeView.setVisibility(View.GONE);
            } else {
                holder.typeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type's ordinal becomes the view type, but onCreateViewHolder inflates the same
        // layout whatever that value is.
        AEMediaInfo aeMediaInfo = getItem(position);
        return aeMediaInfo.getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public String logTag = StringResolver.StringDecoder.decode("", "");

    /**
     * Selects the latest-starting media item that covers the given time and returns its position.
     */
    public int selectByTime(int milliseconds) {
        int size = mediaList.size();
        AEMediaInfo proInfo = null;
        float msf = MediaUtils.msToSeconds(milliseconds);
        for (int i = 0; i < size; i++) {
            AEMediaInfo info = mediaList.get(i);
            // Empty slots are never chosen by time.
            if (info.getMediaObject() == null) {
                continue;
            }

            // Half-open interval: an item starting at 2 with duration 3 covers 2 up to but not
            // including 5.
            if (info.getStartTime() <= msf && msf < info.getStartTime() + info.getDuration()) {
                // Among covering items the latest start wins, and because of >= a later entry with
                // an equal start replaces an earlier one. Example: items starting at 0 and at 2,
                // each lasting 3, both cover 2.5, and the one starting at 2 is picked.
                if (proInfo == null || info.getStartTime() >= proInfo.getStartTime()) {
                    proInfo = info;
                }
            }
        }
        // When nothing covers the time, the selection falls back to position 0.
        int proPosition = 0;
        if (proInfo != null) {
            proPosition = mediaList.indexOf(proInfo);
        }
        // The whole list is redrawn only when the selection actually moves.
        if (checked != proPosition) {
            checked = proPosition;
            notifyDataSetChanged();
        }
        return checked;
    }

    public void replaceItem(int position, AEMediaInfo info) {
        // A negative position or null info leaves the list unchanged, yet the list is still
        // redrawn; a position at or past the size makes List.set throw IndexOutOfBoundsException.
        if (position >= 0) {
            if (info != null) {
                mediaList.set(position, info);
            }
        }

        notifyDataSetChanged();
    }

    public void setItems(List<AEMediaInfo> list) {
        mediaList.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AEMediaInfo info = list.get(i);
            // Text entries are skipped, so adapter positions can differ from indices in the given
            // list.
            if (info.getType() == AEMediaInfo.MediaType.TEXT) {
                continue;
            }
            mediaList.add(info);
        }
        notifyDataSetChanged();
    }

    public AEMediaInfo getItem(int position) {
        // Returns null instead of throwing for any position outside the list.
        if (position >= 0 && position <= getItemCount() - 1) {
            return mediaList.get(position);
        }

        return null;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public ImageView thumbView;
        public TextView durationView;
        public View selectView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tvMediaType);
            durationView = itemView.findViewById(R.id.tvDuration);
            thumbView = itemView.findViewById(R.id.ivItemImage);
            selectView = itemView.findViewById(R.id.v_ae_select);
        }
    }

    public class ItemClickHandler extends PositionClickListener {
        @Override
        public void onClick(View v) {
            LogUtil.i(logTag, StringResolver.StringDecoder.decode("", "") + position + " " + checked);
            // Tapping the already selected cell only reports the click; tapping another cell first
            // moves the selection.
            if (checked == position) {
                itemClickListener.onItemClick(position, getItem(position));
            } else {
                int old = checked;
                checked = position;
                // A negative old index means nothing was selected before, so there is no old cell
                // to redraw.
                if (old >= 0) {
                    notifyItemChanged(old, old);
                }
                // The old index goes along as a non-empty payload, so both cells take the payload
                // path in onBindViewHolder and only their content is rebound.
                notifyItemChanged(checked, old);
                itemClickListener.onItemClick(position, getItem(position));
            }
        }
    }
}
