/*
 * Shows a list of music entries and lets the user expand one row to preview its track, trim a
 * start/end range and pick it. Tapping a name marks that row as checked and sets needsReload. The
 * next full bind of that row then either starts a download (file missing) or loads the file into
 * the shared MusicPlayer through preparePlayer and starts playback. Player callbacks feed progress
 * back as payload-only item updates, and the range seek bar writes rangeStart and rangeEnd that
 * later preparePlayer calls reuse. The add button turns the chosen range into an AudioMusicInfo
 * for the listener or a local broadcast.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.MusicPlayer;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.SoundSelectionFragment;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.MusicItems;
import net.dalrivio.publik.model.MyMusicInfo;
import net.dalrivio.publik.model.WebMusicInfo;
import net.dalrivio.publik.ui.CircleProgressBarView;
import net.dalrivio.publik.ui.ExpRangeSeekBar;
import net.dalrivio.publik.ui.RangeSeekBar;

import stringresolver.StringDecoder;

public class MusicDataAdapter extends BaseRVAdapter<MusicDataAdapter.MusicViewHolder> {

    /**
     * Rows in display order; getItemCount reads its size and each bound position indexes it
     * directly.
     */
    public ArrayList<MusicListAdapter.MusicEntry> items = new ArrayList<>();
    public SoundSelectionFragment.SoundSelectionListener selectionListener;
    public String listTitle = "";
    /**
     * Single player shared by every row: created lazily in preparePlayer, and set to null only by
     * onDestroy.
     */
    public MusicPlayer musicPlayer;
    /**
     * Entry whose local file preparePlayer loads; it is assigned only when an expanded row
     * finishes its reload in onBindViewHolder.
     */
    public MusicListAdapter.MusicEntry playingItem;
    public Context context;
    public ArrayList<MusicListAdapter.MusicEntry> queuedItems = new ArrayList<>();
    public final com.bumptech.glide.RequestManager requestManager;
    /**
     * Selected range bounds in milliseconds, written by preparePlayer and the seek bar listener;
     * rangeStart also offsets playback progress so the seek bar shows an absolute position.
     */
    public int rangeEnd = 10000;
    public int duration;
    public int rangeStart = 0;
    public int selectedPosition = -1;
    public boolean playbackActive = false;
    public float playbackProgress = 0f;
    /**
     * Set when a different row is checked, and cleared only after that row's player has started,
     * so later full rebinds such as the one after completion do not restart the track.
     */
    public boolean needsReload = false;
    /**
     * URLs with a download in flight: added after DownFile starts, removed on cancel or finish,
     * and checked in downloadMusic to skip duplicates.
     */
    public ArrayList<String> downloadingUrls = new ArrayList<>();
    public final String downloadDir = StringDecoder.decode("", "");
    /**
     * Value of checked meaning that no row is expanded.
     */
    public final int unsetPosition = -1;

    public MusicDataAdapter(Context context, com.bumptech.glide.RequestManager requestManager) {
        this.requestManager = requestManager;
        this.context = context;
    }

    /**
     * Tapping an unchecked row makes it the only checked row and requests a reload; tapping the
     * checked row collapses it and pauses. notifyDataSetChanged rebinds every row, so the old row
     * hides its bar.
     */
    private void toggleSelection(int position, MusicViewHolder holder, View view) {
        if (checked != position) {
            checked = position;
            needsReload = true;
        } else {
            checked = unsetPosition;
            if (musicPlayer != null) {
                musicPlayer.pause();
            }
            holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips play/pause for the current player and keeps the row icon in step; does nothing before
     * any player exists.
     */
    private void togglePlayback(MusicViewHolder holder, View view) {
        if (musicPlayer == null) {
            return;
        }
        if (musicPlayer.isPlaying()) {
            holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
            musicPlayer.pause();
        } else {
            musicPlayer.start();
            holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_pause);
        }
    }

    /**
     * Collapses the list and releases the player before reading the selection, so the outgoing
     * range comes from the seek bar's own min/max values rather than from the adapter fields.
     */
    private void chooseMusic(MusicViewHolder holder, int position, View view) {
        checked = unsetPosition;
        // The range listener is detached first so seek bar callbacks stop writing
        // rangeStart/rangeEnd while the row is torn down.
        holder.rangeSeekBar.setOnRangeSeekBarChangeListener(null);
        onDestroy();
        WebMusicInfo info = items.get(position).musicInfo.getInfo();
        AudioMusicInfo audioMusicInfo = new AudioMusicInfo(
                info.getLocalPath(),
                info.getMusicName(),
                (int) (long) holder.rangeSeekBar.getSelectedMinValue(),
                (int) (long) holder.rangeSeekBar.getSelectedMaxValue(),
                (int) info.getDuration()
        );
        dispatchMusicSelected(audioMusicInfo);
        notifyDataSetChanged();
    }

    // Delivers the chosen music to the listener, or broadcasts it when no listener is set
    public final void dispatchMusicSelected(AudioMusicInfo audioMusicInfo) {
        if (selectionListener != null) {
            selectionListener.onMusicSelected(audioMusicInfo);
            return;
        }
        // Fallback path: the info goes out as a LocalBroadcastManager broadcast, so only receivers
        // registered in this app process can get it.
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), audioMusicInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Stops but keeps the player for reuse, and empties both the visible and queued lists.
     */
    public void clear() {
        selectedPosition = -1;
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        items.clear();
        queuedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the visible rows only; queuedItems and the checked row are left unchanged.
     */
    public void setItems(ArrayList<MusicListAdapter.MusicEntry> source, String title) {
        items.clear();
        items.addAll(source);
        listTitle = title;
        selectedPosition = unsetPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind. A non-empty list comes from the progress
        // listener's notifyItemChanged(checked, 0), which only needs the seek bar moved.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial update: only the playback progress changed
            holder.rangeSeekBar.setProgress(rangeStart + MediaUtils.floatToMillis(playbackProgress));
        }
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.vepub_music_data_item, viewGroup, false);
        return new MusicViewHolder(itemView);
    }

    /**
     * Caches the row's views once per inflated item so binds avoid repeated findViewById calls.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView durationText;
        public Button addButton;
        public ImageView selectStateIcon;
        public ImageView stateIcon;
        public FrameLayout downloadLayout;
        public FrameLayout contentLayout;
        public FrameLayout barLayout;
        public CircleProgressBarView progressBar;
        public ExpRangeSeekBar rangeSeekBar;

        public MusicViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.mymusic_item_content);
            barLayout = itemView.findViewById(R.id.frBar);
            durationText = itemView.findViewById(R.id.duration);
            nameText = itemView.findViewById(R.id.songname);
            addButton = itemView.findViewById(R.id.item_add);
            selectStateIcon = itemView.findViewById(R.id.iv_select_music_state);
            downloadLayout = itemView.findViewById(R.id.music_down_layout);
            stateIcon = itemView.findViewById(R.id.music_state);
            progressBar = itemView.findViewById(R.id.music_pbar);
            rangeSeekBar = itemView.findViewById(R.id.mrangseekbar);
        }
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {
        MusicListAdapter.MusicEntry entry = items.get(position);
        // Entries of type 1 get no visible content, but the click and range listeners below are
        // still attached.
        if (entry.type == 1) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            final MyMusicInfo musicInfo = entry.musicInfo;
            holder.nameText.setText(musicInfo.getInfo().getMusicName());
            // Refreshes the file state before the duration and the existence checks below read it.
            musicInfo.getInfo().checkExists();
            long musicDuration = musicInfo.getInfo().getDuration();
            if (musicDuration > 0) {
                holder.durationText.setText(TimeFormatter.formatTimeShort(musicDuration));
            } else if (!TextUtils.isEmpty(musicInfo.getInfo().getLocalPath())) {
                // Duration unknown: read it from the local file in the background
                ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                    long d = 0;

                    @Override
                    public void onBackground() {
                        d = MusicItems.getMusicItemDuration(musicInfo.getInfo().getLocalPath());
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        musicInfo.getInfo().setDuration(d);
                        holder.durationText.setText(TimeFormatter.formatTimeShort(d));
                    }
                });
            }
            // Expanded row: the add button and range bar are shown, and a pending reload is done
            // here.
            if (checked == position) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.barLayout.setVisibility(View.VISIBLE);
                // A reload stops and resets any current track before deciding between download and
                // playback.
                if (needsReload) {
                    WebMusicInfo webMusicInfo = entry.musicInfo.getInfo();
                    if (musicPlayer != null) {
                        if (musicPlayer.isPlaying()) {
                            musicPlayer.stop();
                        }
                        musicPlayer.reset();
                    }
                    webMusicInfo.checkExists();
                    // Missing file: the download UI is shown and the bind returns before the
                    // listeners at the end are set; needsReload stays true, so a later bind after
                    // the download finishes starts playback.
                    if (!webMusicInfo.exists()) {
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                        downloadMusic(holder, position, webMusicInfo);
                        return;
                    }
                    holder.downloadLayout.setVisibility(View.GONE);
                    // A fresh selection covers the whole track: range 0 to duration in ms, for
                    // example 0 to 10000 for a 10-second file.
                    rangeEnd = duration = (int) webMusicInfo.getDuration();
                    holder.rangeSeekBar.setDuration(duration);
                    int startValue = 0;
                    holder.rangeSeekBar.setRange(startValue, duration);
                    holder.rangeSeekBar.resetRange();
                    holder.rangeSeekBar.refresh();
                    holder.rangeSeekBar.updateLayout();
                    playingItem = entry;
                    // preparePlayer always leaves a non-null player, so the start call after it
                    // cannot hit null.
                    preparePlayer(holder, context, startValue, duration);
                    musicPlayer.start();
                    needsReload = false;
                }
                if (musicPlayer != null && musicPlayer.isPlaying()) {
                    holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_pause);
                }
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
                holder.barLayout.setVisibility(View.GONE);
            }
        }
        // Listeners are reattached on every bind so they capture this bind's position and holder.
        holder.nameText.setOnClickListener(v -> toggleSelection(position, holder, v));
        holder.selectStateIcon.setOnClickListener(v -> togglePlayback(holder, v));
        holder.addButton.setOnClickListener(v -> chooseMusic(holder, position, v));
        // Range handler: each change is mirrored into the adapter fields and this listener's own
        // start/end; a touch pauses playback, and onPlay restarts from the new minimum up to the
        // end this listener last recorded.
        holder.rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            int start = 0;
            int end = 0;

            @Override
            public void onRangeChanged(RangeSeekBar bar, int start, int end) {
                MusicDataAdapter.this.rangeStart = start;
                this.start = start;
                rangeEnd = end;
                this.end = end;
            }

            @Override
            public void onActionDown(int thumb) {
                holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
                holder.rangeSeekBar.resetRange();
                pauseIfPlaying();
            }

            @Override
            public void onPlay(int min) {
                start = MusicDataAdapter.this.rangeStart = min;
                preparePlayer(holder, context, start, end);
                musicPlayer.start();
                holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_pause);
            }
        });
    }

    /**
     * Listeners are cleared before stop/release so no late callback touches a holder; setting the
     * field to null makes the next preparePlayer build a new player.
     */
    public void onDestroy() {
        checked = unsetPosition;
        if (musicPlayer != null) {
            musicPlayer.setOnCompletionListener(null);
            musicPlayer.setProgressListener(null);
            musicPlayer.setOnPreparedListener(null);
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * Stops playback and collapses the list but keeps the player instance, unlike onDestroy.
     */
    public void onPause() {
        playbackActive = false;
        checked = unsetPosition;
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    public final void pauseIfPlaying() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Creates or resets the player, then loads playingItem's local file limited to [startTime,
     * endTime]. It returns early with an empty player when there is no item, model or path.
     */
    public final void preparePlayer(final MusicViewHolder holder, Context context, int startTime, int endTime) {
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer(context);
        } else {
            musicPlayer.stop();
            musicPlayer.reset();
        }

        if (playingItem == null) {
            return;
        }

        MyMusicInfo myMusicInfo = playingItem.musicInfo;

        if (myMusicInfo == null) {
            return;
        }

        String localPath = myMusicInfo.getInfo().getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        duration = (int) myMusicInfo.getInfo().getDuration();
        rangeStart = startTime;
        rangeEnd = endTime;
        musicPlayer.setDataSource(localPath);
        // The end is clamped to the track duration before conversion: endTime 12000 with duration
        // 10000 gives 10000 ms, then MiscUtils.ms2s converts both bounds.
        musicPlayer.setTimeRange(MiscUtils.ms2s(startTime), MiscUtils.ms2s(Math.min(endTime, duration)));
        musicPlayer.build();

        // Each tick moves the seek bar and requests a payload update of the checked row, which
        // takes the partial branch of onBindViewHolder.
        musicPlayer.setProgressListener(new MusicPlayer.OnProgressListener() {
            @Override
            public void onProgress(MusicPlayer player, float progress) {
                playbackProgress = progress;
                holder.rangeSeekBar.setProgress(rangeStart + MediaUtils.floatToMillis(progress));
                notifyItemChanged(checked, 0);
            }
        });
        // Once prepared, the stored range is reapplied to the seek bar and playback starts with
        // the pause icon shown.
        musicPlayer.setOnPreparedListener(new MusicPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MusicPlayer player) {
                holder.rangeSeekBar.setDuration(duration);
                holder.rangeSeekBar.setRange(rangeStart, rangeEnd);
                holder.rangeSeekBar.refresh();
                holder.rangeSeekBar.updateLayout();
                holder.rangeSeekBar.resetRange();
                if (musicPlayer != null) {
                    musicPlayer.start();
                }
                holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_pause);
            }
        });
        // At the end of the range, the player seeks back, the seek bar range is restored, and the
        // list is rebound with the play icon.
        musicPlayer.setOnCompletionListener(new MusicPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MusicPlayer player) {
                if (musicPlayer != null) {
                    musicPlayer.seekTo(0.0f);
                }
                holder.rangeSeekBar.setRange(rangeStart, rangeEnd);
                holder.rangeSeekBar.resetRange();
                holder.selectStateIcon.setImageResource(R.drawable.vepub_edit_music_play);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Stops on a null info or empty URL, on no network (with a toast), or when the same URL is
     * already downloading; otherwise it shows a progress ring starting at 1.
     */
    public final void downloadMusic(final MusicViewHolder holder, final int position, final WebMusicInfo info) {
        if (info == null || TextUtils.isEmpty(info.getMusicUrl())) {
            return;
        }
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            DialogUtils.showToast(context, 0, R.string.please_check_network, 0);
            return;
        }
        if (downloadingUrls == null) {
            downloadingUrls = new ArrayList<String>();
        }
        // Skip URLs that are already being downloaded
        if (downloadingUrls.contains(info.getMusicUrl())) {
            return;
        }
        // The URL's hashCode serves as the download id and downloadDir as its target folder.
        final DownLoadUtils downLoadUtils = new DownLoadUtils(context, info.getMusicUrl().hashCode(), info.getMusicUrl(), downloadDir);
        downLoadUtils.setMethod(false);
        holder.stateIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.downloadLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setProgress(1);
        IDownFileListener listener = new IDownFileListener() {
            @Override
            public void onProgress(long downloadedBytes, int percent) {
                holder.progressBar.setProgress(percent);
                if (holder.progressBar.getVisibility() != View.VISIBLE) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Canceled(long i) {
                if (downloadingUrls != null) {
                    downloadingUrls.remove(info.getMusicUrl());
                }
            }

            @Override
            public void Finished(long i, String path) {
                // If the downloader saved somewhere other than the model's local path, the file is
                // copied into place and the temporary one deleted, so later existence checks find
                // it.
                File target = new File(info.getLocalPath());
                File source = new File(path);
                if (!TextUtils.equals(path, target.getAbsolutePath())) {
                    FileUtils.deleteAll(target);
                    FileUtils.syncCopyFile(source, target, null);
                    source.delete();
                }
                holder.downloadLayout.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
                if (downloadingUrls != null) {
                    downloadingUrls.remove(info.getMusicUrl());
                }
            }
        };
        downLoadUtils.DownFile(listener);
        // Registered after DownFile is called; downloads that are cancelled or finished remove
        // their URL again.
        downloadingUrls.add(info.getMusicUrl());
    }

    /**
     * Appends to the queued list, which only clear() empties.
     */
    public void addPendingItem(MusicListAdapter.MusicEntry entry) {
        if (queuedItems != null) {
            queuedItems.add(entry);
        }
    }

    public void setSelectionListener(SoundSelectionFragment.SoundSelectionListener listener) {
        this.selectionListener = listener;
    }

}
