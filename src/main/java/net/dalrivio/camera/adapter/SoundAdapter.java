/*
 * Drives a sound picker list with a single MediaPlayer field for previews. Rows and the footer are
 * built in code, and the footer exists only while footState is not LOADING_NO. A tap goes to
 * onSoundTap, which either picks the checked sound or checks a new one and previews it. The
 * preview releases the old player, then plays a file or URL or starts a download. A finished
 * download plays only if its item is still checked and onStop has not run since.
 */
package net.dalrivio.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.RequestManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.ClickListener;
import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.SoundItem;
import net.dalrivio.camera.utils.CameraUtils;

/**
 * A list of sounds (cloud or local) with a footer for paging. The first tap on a sound checks it
 * and plays a preview (a cloud sound is downloaded to its cache path first); a tap on the checked
 * sound picks it. The part to use is the whole sound:
 * {@link #getMin()} 0 and {@link #getMax()} -1.
 */
public class SoundAdapter extends BaseRVAdapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOT = 1;

    public enum FootLoading {
        /**
         * More pages to load.
         */
        LOADING,
        /**
         * No more pages.
         */
        LOADING_NO,
        /**
         * A page is loading.
         */
        LOADING_ING
    }

    public final Context context;
    public final RequestManager requestManager;
    public final ArrayList<SoundItem> sounds = new ArrayList<>();
    public FootLoading footState = FootLoading.LOADING_NO;
    public SoundClickListener<SoundItem> soundListener;
    public MediaPlayer player;
    /**
     * Holds the URLs whose download is in flight, so repeated requests for the same URL are
     * ignored.
     */
    public final ArrayList<String> downloading = new ArrayList<>();
    /**
     * In this class min is read only by the preview player, which seeks there before starting; max
     * is only returned by getMax.
     */
    public int min = 0;
    public int max = -1;
    /**
     * onStop sets this flag and preview clears it. While it is set, a finished download does not
     * start playback.
     */
    private boolean stopped;

    public SoundAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Replaces the whole list but leaves checkedPosition as it was, so that index may now point at
     * a different sound or past the end.
     */
    public void addStyles(List<SoundItem> list) {
        sounds.clear();
        if (list != null) {
            sounds.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setFootState(FootLoading state) {
        footState = state;
        notifyDataSetChanged();
    }

    public void setClickListener(SoundClickListener<SoundItem> listener) {
        soundListener = listener;
    }

    /**
     * This fills the base clickListener, while setClickListener fills soundListener. A pick goes
     * to soundListener when it is set, and only soundListener receives onPreview.
     */
    public void setItemClickListener(ClickListener listener) {
        setClickListener(listener);
    }

    /**
     * Start of the part to use, in ms.
     */
    public int getMin() {
        return min;
    }

    /**
     * End of the part to use, in ms; -1 for the end of the sound.
     */
    public int getMax() {
        return max;
    }

    public SoundItem getItem(int position) {
        return position >= 0 && position < sounds.size() ? sounds.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer unless footState is LOADING_NO. Ten sounds give 11 rows with
        // LOADING and 10 rows with LOADING_NO.
        return sounds.size() + (footState == FootLoading.LOADING_NO ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < sounds.size() ? TYPE_ITEM : TYPE_FOOT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        if (viewType == TYPE_FOOT) {
            TextView foot = new TextView(parent.getContext());
            foot.setGravity(Gravity.CENTER);
            foot.setPadding(padding, padding, padding, padding);
            foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootHolder(foot);
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setSingleLine(true);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView duration = new TextView(parent.getContext());
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(duration, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SoundHolder(row, name, duration);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer shows the loading text only in LOADING_ING, and the load-more text otherwise.
        if (holder instanceof FootHolder) {
            ((FootHolder) holder).textView.setText(footState == FootLoading.LOADING_ING
                    ? R.string.vecamera_loading : R.string.vecamera_up_load_more);
            return;
        }
        SoundHolder soundHolder = (SoundHolder) holder;
        SoundItem item = sounds.get(position);
        soundHolder.nameView.setText(item.getName());
        soundHolder.durationView.setText(item.getDuration() > 0
                ? CameraUtils.formatDuration(item.getDuration(), false, false) : "");
        boolean checked = position == checkedPosition;
        soundHolder.itemView.setSelected(checked);
        soundHolder.nameView.setTextColor(checked ? Color.YELLOW : Color.WHITE);
        // The position is read at tap time. A stale or NO_POSITION value makes getItem return
        // null, and the tap is ignored.
        soundHolder.itemView.setOnClickListener(v -> onSoundTap(soundHolder.getBindingAdapterPosition()));
    }

    public final void onSoundTap(int position) {
        SoundItem item = getItem(position);
        if (item == null) {
            return;
        }
        // A second tap on the checked sound picks it without restarting the preview, and only one
        // of the two listeners hears it.
        if (position == checkedPosition) {
            if (soundListener != null) {
                soundListener.onItemClick(position, item);
            } else if (clickListener != null) {
                clickListener.onItemClick(position, item);
            }
            return;
        }
        // A first tap on another sound checks it and starts its preview even when no listener is
        // set. Only after that does onPreview fire.
        setChecked(position);
        preview(item);
        if (soundListener != null) {
            soundListener.onPreview(position);
        }
    }

    /**
     * Plays the sound from the start of the part to use. A cloud sound whose cache file is missing
     * is first downloaded to its cache path, which makes it available to pick.
     */
    public final void preview(SoundItem item) {
        stopped = false;
        recycle();
        String path = item.getPath();
        // Downloads only when a cache path is set, no file exists there yet, and a separate URL
        // exists. A sound with no URL, or whose path equals its URL, is played directly.
        if (!TextUtils.isEmpty(path) && !FileUtils.isExist(path) && !TextUtils.isEmpty(item.getUrl())
                && !TextUtils.equals(path, item.getUrl())) {
            download(item);
            return;
        }
        // An empty path falls back to the URL for MediaPlayer to stream. If both are empty, play
        // does nothing.
        play(!TextUtils.isEmpty(path) ? path : item.getUrl());
    }

    public final void download(SoundItem item) {
        // A URL that is already downloading is not requested again. The first download still plays
        // it when it finishes, provided the sound is checked at that moment.
        if (downloading.contains(item.getUrl())) {
            return;
        }
        downloading.add(item.getUrl());
        new DownLoadUtils(context, item.getUrl().hashCode(), item.getUrl(), item.getPath()).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                // Each end state removes the URL from downloading, so a later preview can try
                // again after a failure or a cancel.
                downloading.remove(item.getUrl());
                // A non-empty returned path replaces the item's path, so later previews and picks
                // use the downloaded file.
                if (!TextUtils.isEmpty(path)) {
                    item.setPath(path);
                }
                // Plays only if the item is still the checked one and onStop has not run since. If
                // the user checked another sound meanwhile, that sound's preview is left alone.
                if (!stopped && getItem(checkedPosition) == item) {
                    play(item.getPath());
                }
            }

            @Override
            public void Canceled(long id) {
                downloading.remove(item.getUrl());
            }

            @Override
            public void onFailed(long id, int code) {
                downloading.remove(item.getUrl());
            }
        });
    }

    public final void play(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // Stores a new player in the shared field. This method does not release a player that is
        // still held there.
        player = new MediaPlayer();
        try {
            player.setDataSource(source);
            // Playback starts once preparation finishes asynchronously, seeking to min first,
            // which is 0 unless changed.
            player.setOnPreparedListener(mp -> {
                mp.seekTo(min);
                mp.start();
            });
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            recycle();
        }
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void onStop() {
        // The flag is set before releasing so that a download finishing later cannot restart
        // playback.
        stopped = true;
        recycle();
    }

    /**
     * Stops and releases the preview player.
     */
    public void recycle() {
        if (player != null) {
            // stop can throw IllegalStateException in some player states, such as before
            // preparation ends. The exception is ignored so that release still runs.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public interface SoundClickListener<T> extends listener.ClickListener<T> {
        /**
         * The checked sound was tapped again: it is picked.
         */
        void onItemClick(int position, T item);

        /**
         * A sound was checked and its preview started.
         */
        void onPreview(int position);
    }

    public static class SoundHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView durationView;

        public SoundHolder(@NonNull LinearLayout itemView, TextView nameView, TextView durationView) {
            super(itemView);
            this.nameView = nameView;
            this.durationView = durationView;
        }
    }

    public static class FootHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public FootHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
