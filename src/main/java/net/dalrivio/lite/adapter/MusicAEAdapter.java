/*
 * Lists AE templates as cover-and-title cells and tracks which one is selected while some of them
 * still need downloading. A click goes through ItemClickListener to setCheckItem, which records
 * the previous and next selection and the downloading position and then redraws. bindTemplate then
 * works out the highlighted cell from those fields and from the shared download-progress map.
 * Templates with no data path show a progress ring when their URL is in the map, or a download
 * button otherwise, and are never highlighted. Selection state is shared across binds, so bind
 * order matters: once the downloading cell sets waitingForDownload, downloaded cells fall back to
 * the previous selection.
 */
package net.dalrivio.lite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media5.MediaUtils;
import net.dalrivio.lite.R;
import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import net.dalrivio.publik.ui.RoundProgressBar;

public class MusicAEAdapter extends BaseRVAdapter<MusicAEAdapter.MusicViewHolder> {
    /**
     * Static, so one listener is shared by every instance. It is dereferenced directly when a
     * selected, downloaded template is clicked, so setDownloadListener must be called before such
     * a click.
     */
    public static OnDownloadListener downloadListener;
    public ArrayList<AETemplateInfo> templates = new ArrayList<>();
    public final RequestManager requestManager;
    /**
     * Set during binding when the template at downloadingPosition has a progress entry. While it
     * is true, downloaded cells take prevSelectedPosition as the highlight instead of
     * nextSelectedPosition.
     */
    public boolean waitingForDownload;
    public long lastClickTime;
    /**
     * Holds the selection from before the last setCheckItem, while nextSelectedPosition holds the
     * one it moved to. bindTemplate picks between them through waitingForDownload, and
     * clearChecked sets both to -1.
     */
    public int prevSelectedPosition;
    public int nextSelectedPosition;
    public int downloadingPosition;
    public int selectedColor;
    public int unselectedColor;
    /**
     * Supplies a map from template URL to progress value. A URL present in the map makes its cell
     * show the progress ring instead of the download button.
     */
    public ProgressProvider progressProvider;

    public MusicAEAdapter(Context context, ProgressProvider progressProvider, RequestManager requestManager) {
        this.requestManager = requestManager;
        // Starts with the first template selected.
        checked = 0;
        this.progressProvider = progressProvider;
        unselectedColor = ContextCompat.getColor(context, R.color.veliteuisdk_borderline_color);
        selectedColor = ContextCompat.getColor(context, R.color.vepub_veliteuisdk_negativeColor);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload, as sent by refreshItem, redraws the template without updating the
        // click listener's position.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindTemplate(holder, position);
        }
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.veliteuisdk_ae_item, parent, false);

        // One listener per view, kept as the view's tag so each rebind can point it at the new
        // position. The download button shares it, so tapping either one behaves the same.
        ItemClickListener listener = new ItemClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);

        MusicViewHolder holder = new MusicViewHolder(view);
        holder.downloadButton.setOnClickListener(listener);
        return holder;
    }

    @Override
    public void clearChecked() {
        // Both are set to -1, so whichever one bindTemplate picks, no cell matches and no
        // downloaded template stays highlighted.
        prevSelectedPosition = -1;
        nextSelectedPosition = -1;
        super.clearChecked();
    }

    public void clearDownloadingState(int position) {
        // Clears the wait only for the position that setCheckItem marked as downloading; any other
        // position leaves it unchanged.
        if (position == downloadingPosition) {
            waitingForDownload = false;
        }
    }

    public void setCheckItem(int position) {
        // getTemplate returns null outside 0..size-1 and info is read without a check, so position
        // must be in range.
        AETemplateInfo info = getTemplate(position);

        boolean downloadFlag = !TextUtils.isEmpty(info.getDataPath());
        // A downloaded template always becomes the selection and ends any wait, even if it is
        // already checked. A template with no data path moves the selection only when it differs
        // from the current one. Example: checked is 2 and item 5 has no data path, so
        // downloadingPosition, nextSelectedPosition and checked become 5 and prevSelectedPosition
        // becomes 2.
        if (downloadFlag) {
            waitingForDownload = false;
            downloadingPosition = position;
            prevSelectedPosition = checked;
            nextSelectedPosition = position;
            checked = position;
        } else if (position != checked) {
            downloadingPosition = position;
            prevSelectedPosition = checked;
            nextSelectedPosition = position;
            checked = position;
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setCheckItem, this leaves prevSelectedPosition and nextSelectedPosition as they are,
     * and bindTemplate reassigns checked from them whenever it binds a downloaded template.
     */
    public void setSelectedPosition(int position) {
        this.checked = position;
        notifyDataSetChanged();
    }

    public void setTemplates(List<AETemplateInfo> templates, int checked) {
        this.checked = checked;

        this.templates.clear();
        // A null or empty list leaves the adapter empty.
        if (templates != null && templates.size() > 0) {
            this.templates.addAll(templates);
        }

        // All three tracking fields equal checked, so the next bind resolves the highlight back to
        // the given position whatever waitingForDownload is.
        downloadingPosition = checked;
        prevSelectedPosition = checked;
        nextSelectedPosition = checked;
        notifyDataSetChanged();
    }

    /**
     * Sets checked and redraws only that cell. The non-empty string payload routes the bind
     * through the three-argument onBindViewHolder, which calls bindTemplate directly.
     */
    public void refreshItem(int position, int state) {
        this.checked = position;
        notifyItemRangeChanged(position, 1, "" + position);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        // Recycled views keep their listener, so its position is updated on every full bind.
        ItemClickListener listener = (ItemClickListener) holder.itemView.getTag();
        if (listener != null) {
            listener.setPosition(position);
        }
        bindTemplate(holder, position);
    }

    public final void bindTemplate(MusicViewHolder holder, int position) {
        AETemplateInfo info = templates.get(position);
        if (info != null) {
            holder.titleView.setText(info.getName());

            loader.ImageLoader.loadImage(requestManager, holder.imageView, info.getCoverUrl());

            if (TextUtils.isEmpty(info.getDataPath())) {
                // Whether the URL is in the progress map, not the value stored for it, decides
                // between the progress ring and the download button.
                if (progressProvider.getProgressMap().containsKey(info.getUrl())) {

                    int progress = progressProvider.getProgressMap().get(info.getUrl());

                    holder.progressLayout.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(progress);
                    holder.downloadButton.setVisibility(View.GONE);
                    // Only the cell that setCheckItem picked can start the wait, and that wait
                    // then steers later binds of downloaded cells.
                    if (downloadingPosition == position) {
                        waitingForDownload = true;
                    }
                } else {
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                }

                holder.imageView.setChecked(false);
                holder.titleView.setTextColor(unselectedColor);
            } else {
                holder.progressLayout.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.GONE);

                // checked is rewritten here on every bind of a downloaded template. Example: a
                // click moves the selection from 2 to not-yet-downloaded 5, which has a progress
                // entry. Once cell 5 has bound, downloaded cell 2 resolves checked to 2 and stays
                // highlighted. After clearDownloadingState(5), a redraw resolves checked to 5.
                if (waitingForDownload) {
                    checked = prevSelectedPosition;
                } else {
                    checked = nextSelectedPosition;
                }
                if (position == checked) {
                    holder.imageView.setChecked(true);
                    holder.titleView.setTextColor(selectedColor);
                } else {
                    holder.imageView.setChecked(false);
                    holder.titleView.setTextColor(unselectedColor);
                }
            }
        }
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ExtRoundRectSimpleDraweeView imageView;
        public RoundProgressBar progressBar;
        public View downloadButton;
        public View progressLayout;

        public MusicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) MediaUtils.findView(itemView, R.id.tvItemCaption);
            imageView = (ExtRoundRectSimpleDraweeView) MediaUtils.findView(itemView, R.id.ivItemImage);
            progressBar = (RoundProgressBar) MediaUtils.findView(itemView, R.id.progressBar);
            downloadButton = MediaUtils.findView(itemView, R.id.ivDown);
            progressLayout = MediaUtils.findView(itemView, R.id.progressLayout);
        }
    }


    /**
     * Bounds-checked lookup that returns null for a negative index or one at or beyond the list
     * size.
     */
    public AETemplateInfo getTemplate(int position) {
        if (position >= 0 && position < templates.size()) {
            return templates.get(position);
        } else {
            return null;
        }
    }

    public void updateSelection(int selection) {
        this.checked = selection;
        notifyDataSetChanged();
    }

    public class ItemClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {

            if (checked != position) {
                long nowTime = System.currentTimeMillis();
                // Clicks within 200 ms of the previous one are ignored
                if (nowTime - lastClickTime > 200) {
                    setCheckItem(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, getTemplate(position));
                    }
                }
            }

            // Reached both for a click on the already selected cell and right after a click that
            // just selected it. In either case a downloaded template with no pending wait triggers
            // the download listener, so a single tap on a downloaded cell both selects it and
            // fires the listener.
            if (checked == position) {
                boolean downloadFlag = !waitingForDownload && !TextUtils.isEmpty(templates.get(this.position).getDataPath());
                if (downloadFlag) {
                    downloadListener.onDownloadRequested();
                }
            }
            // Updated on every click, ignored ones too, so a steady stream of taps keeps extending
            // the window. Taps at 150 and 300 ms after an accepted one at 0 ms are both ignored.
            lastClickTime = System.currentTimeMillis();
        }
    }

    public interface OnDownloadListener {
        void onDownloadRequested();
    }

    public static void setDownloadListener(OnDownloadListener downloadListener) {
        MusicAEAdapter.downloadListener = downloadListener;
    }

    public static OnDownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * The adapter only reads this map during binding.
     */
    public interface ProgressProvider {
        HashMap<String, Integer> getProgressMap();
    }
}
