/*
 * Backs a ListView of music entries in which one row at a time can be selected, downloaded if its
 * file is missing, previewed over a chosen time range through one shared MusicPlayer, and then
 * handed back as an AudioMusicInfo. Selection flows through selectItem, which collapses the
 * previously selected row, resets the player, and then either starts a download or calls
 * playRange, whose prepared callback sizes the range bar and starts playback when resumeOnPrepare
 * is set. The selected row view is never stored; findSelectedView recomputes it from
 * selectedPosition and the list's first visible position, so until setListView is called every
 * row-level update is skipped. Download callbacks reach the main thread through handler messages 1
 * and 2, and releaseAll and destroy tear down downloads, the player and the handler.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.MusicPlayer;
import com.alvaza.VirtualVideo;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.SoundSelectionFragment;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.MusicItems;
import net.dalrivio.publik.model.MyMusicInfo;
import net.dalrivio.publik.model.WebMusicInfo;
import net.dalrivio.publik.ui.CircleProgressBarView;
import net.dalrivio.publik.ui.ExpRangeSeekBar;
import net.dalrivio.publik.ui.RangeSeekBar;

import decoder.StringDecoder;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;

public class MusicListAdapter extends BaseAdapter {
    /**
     * Tag passed to LogUtil and Log in selectItem.
     */
    public static final String logTag = StringDecoder.decode("", "");
    /**
     * Action of the local broadcast sent by selectItem once a row is selected and its playback is
     * set up; extraHasNext is put on that intent.
     */
    public static final String actionMusicSelected = StringDecoder.decode("", "");
    public static final String extraHasNext = StringDecoder.decode("", "");
    // 音乐播放器
    public MusicPlayer player;
    /**
     * When true, onPlayerPrepared starts playback as soon as the player is ready; selectItem
     * copies active into it, and completion clears it so a finished track stays paused.
     */
    public boolean resumeOnPrepare = false;
    /**
     * Sentinel for no selected row; selectedPosition returns to it on clear, on new items and on
     * toggle-off, and to the same -1 after a canceled download.
     */
    public final int emptyPosition = -1;
    /**
     * Rows currently shown; getCount and getItem read only this list.
     */
    public ArrayList<MusicEntry> items = new ArrayList<MusicEntry>();
    /**
     * Filled by addItem and emptied by clearItems; getView never reads it.
     */
    public ArrayList<MusicEntry> backupItems = new ArrayList<MusicEntry>();
    /**
     * Directory handed to DownLoadUtils; when a download finishes, the file is moved from here to
     * the entry's own local path.
     */
    public final String downloadDir = StringDecoder.decode("", "");
    /**
     * Selected range in milliseconds, shared by the range bar, the player and the progress offset;
     * it covers the first ten seconds until selectItem widens endTime to the whole track.
     */
    public int startTime = 0, endTime = 10000;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Index into items of the expanded row, or emptyPosition.
     */
    public int selectedPosition = -1;
    /**
     * Local path that should come up selected; setMusicContent auto-selects the row whose path
     * matches while nothing is selected.
     */
    public String selectedPath = "";
    /**
     * URLs with a download in flight, used to drop duplicate requests and to show the progress
     * ring when a row is rebound; releaseAll sets it to null and downloadMusic recreates it.
     */
    public ArrayList<String> downloadingUrls = new ArrayList<String>();
    /**
     * Decides whether a new selection plays once prepared, and whether the play button may build a
     * player when none exists.
     */
    public boolean active = false;
    /**
     * Set by releaseAll so that download messages still tidy the row but no longer reselect and
     * play.
     */
    public boolean released = false;
    public SoundSelectionFragment.SoundSelectionListener selectionListener;
    public ListView listView;
    /**
     * Track length in milliseconds of the selected entry, taken from its info.
     */
    public int duration;
    public View.OnClickListener addClickListener = (v) -> addSelectedMusic(v);
    /**
     * Moves the selected row's seek bar cursor; the player's value is converted by
     * MediaUtils.floatToMillis and offset by startTime, because playback begins at startTime
     * rather than zero. With startTime 5000 and a converted 2000, the cursor goes to 7000.
     */
    public MusicPlayer.OnProgressListener progressListener = new MusicPlayer.OnProgressListener() {
        @Override
        public void onProgress(MusicPlayer mp, float value) {
            View view = MusicListAdapter.this.findSelectedView();
            if (view != null && player != null) {
                ((ExpRangeSeekBar) MediaUtils.findView(view, R.id.mrangseekbar)).setProgress(startTime + MediaUtils.floatToMillis(value));
            }
        }
    };
    /**
     * These two forward to private methods so that playRange can register the same objects on
     * every player it builds.
     */
    public MusicPlayer.OnPreparedListener preparedListener = (v) -> onPlayerPrepared(v);
    public MusicPlayer.OnCompletionListener completionListener = (v) -> onPlayerCompletion(v);
    /**
     * Keeps startTime and endTime in step with the drag handles, pauses while a handle is held,
     * and replays from the released position.
     */
    public RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        private int minValue = 0, maxValue = 0;
        private View currentView;

        @Override
        public void onRangeChanged(RangeSeekBar bar, int min, int max) {
            // Both the local copy and the shared field are updated so that onPlay and playRange
            // see the same bounds.
            minValue = min;
            startTime = min;
            maxValue = max;
            endTime = max;
        }

        @Override
        public void onActionDown(int index) {
            // The row is remembered here because onPlay needs its context after the finger lifts.
            currentView = MusicListAdapter.this.findSelectedView();
            if (currentView != null) {
                ((ImageView) MediaUtils.findView(currentView, R.id.iv_select_music_state))
                        .setImageResource(R.drawable.vepub_edit_music_play);
                RangeSeekBar rs = ((ExpRangeSeekBar) MediaUtils.findView(currentView, R.id.mrangseekbar));
                if (rs != null)
                    rs.refresh();
            }

            // Playback pauses during the drag; onPlay restarts it.
            pausePlayback();
        }

        @Override
        public void onPlay(int index) {
            // The released position becomes the new start, while the end stays at the last max
            // reported by onRangeChanged.
            minValue = index;
            startTime = minValue;
            resumeOnPrepare = true;
            // playRange rebuilds the player, and setting resumeOnPrepare just before makes the
            // prepared callback start it.
            playRange(currentView.getContext(), minValue, maxValue);
        }
    };
    /**
     * Brings download results back to the main thread: what 1 follows a finished download and what
     * 2 a canceled one; msg.obj carries the position but is not read.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Download finished: hide the download icon, layout and ring, rebind, then select
                // the same row again with refresh true so that it plays rather than toggling off.
                case 1: {
                    View view = MusicListAdapter.this.findSelectedView();
                    if (view != null) {
                        MediaUtils.findView(view, R.id.music_state).setVisibility(View.GONE);
                        MediaUtils.findView(view, R.id.music_down_layout).setVisibility(View.GONE);
                        MediaUtils.findView(view, R.id.music_pbar).setVisibility(View.GONE);
                    }

                    notifyDataSetChanged();

                    if (!released) {
                        selectItem(MusicListAdapter.this.findSelectedView(), selectedPosition, true);
                    }
                }

                break;
                // Download canceled: show the download button again and clear the selection.
                case 2: {
                    View view = MusicListAdapter.this.findSelectedView();
                    if (view != null) {
                        MediaUtils.findView(view, R.id.music_state).setVisibility(View.VISIBLE);
                        MediaUtils.findView(view, R.id.music_down_layout).setVisibility(View.VISIBLE);
                        MediaUtils.findView(view, R.id.music_pbar).setVisibility(View.GONE);
                        MediaUtils.findView(view, R.id.item_add).setVisibility(View.INVISIBLE);
                    }

                    // With selectedPosition at -1 and a first visible position of 0 or more,
                    // findSelectedView yields null (first visible 3 gives index -4), so the
                    // selectItem call below returns at once.
                    selectedPosition = -1;
                    notifyDataSetChanged();

                    if (!released) {
                        selectItem(MusicListAdapter.this.findSelectedView(), selectedPosition, true);
                    }
                }

                break;
                default:
                    break;
            }
        }
    };

    /**
     * The selection starts empty; the list view and the selection listener are supplied later
     * through their setters.
     */
    public MusicListAdapter(Context c) {
        this.context = c;
        this.selectedPosition = emptyPosition;
        inflater = LayoutInflater.from(c);
    }

    /**
     * Clears released so that download messages may reselect again, and rebinds only when there is
     * something to show.
     */
    public void refreshIfNotEmpty() {
        released = false;

        if (items != null && items.size() != 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * 下载指定的音乐项
     *
     * @param position  指定位置
     * @param musicInfo 音乐项信息
     */
    public final void downloadMusic(final int position, final WebMusicInfo musicInfo) {
        // Entries without a URL are ignored.
        if (musicInfo == null || TextUtils.isEmpty(musicInfo.getMusicUrl())) {
            return;
        }

        // A network check result of zero is treated as no connection: a toast asks the user to
        // check it and nothing starts.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            DialogUtils.showToast(context, 0, R.string.please_check_network, 0);
            return;
        }

        // releaseAll leaves this null, so it is recreated here.
        if (downloadingUrls == null) {
            downloadingUrls = new ArrayList<String>();
        }

        // Only one download runs per URL; a second tap while it runs does nothing.
        if (downloadingUrls.contains(musicInfo.getMusicUrl())) {
            return;
        }

        // The URL's hashCode serves as the download id, so the same URL always maps to the same
        // id.
        final DownLoadUtils downloadUtils = new DownLoadUtils(context, musicInfo.getMusicUrl().hashCode(), musicInfo.getMusicUrl(),
                downloadDir);
        downloadUtils.setMethod(false);
        // Swaps the row's download icon for a progress ring set to 1 before any progress arrives.
        View view = findSelectedView();
        if (view != null) {
            MediaUtils.findView(view, R.id.music_state).setVisibility(View.GONE);
            CircleProgressBarView progressBarView = (CircleProgressBarView) MediaUtils.findView(view, R.id.music_pbar);
            if (progressBarView != null) {
                progressBarView.setVisibility(View.VISIBLE);
                progressBarView.setProgress(1);
            }
        }
        downloadUtils.DownFile(new IDownFileListener() {

            @Override
            public void onProgress(long downloadId, int progress) {
                // A null handler means destroy has run, so progress is no longer drawn.
                if (handler != null) {
                    updateDownloadProgress(progress);
                }
            }

            @Override
            public void Finished(long downloadId, String filePath) {
                // The file arrives under downloadDir; if that is not already the entry's local
                // path, whatever is at the local path is deleted, the download is copied over it,
                // and the downloaded file is removed.
                File srcFile = new File(musicInfo.getLocalPath());
                File destFile = new File(filePath);
                if (!TextUtils.equals(filePath, srcFile.getAbsolutePath())) {
                    FileUtils.deleteAll(srcFile);
                    FileUtils.syncCopyFile(destFile, srcFile, null);
                    destFile.delete();
                }

                if (handler != null) {
                    // The existence flag is refreshed before the message so that the rebind in
                    // case 1 sees the file.
                    musicInfo.checkExists();
                    handler.obtainMessage(1, position).sendToTarget();
                }
                // The URL is released even when handler is null, which allows a later retry.
                if (downloadingUrls != null) {
                    downloadingUrls.remove(musicInfo.getMusicUrl());
                }
            }

            @Override
            public void Canceled(long downloadId) {
                if (downloadingUrls != null) {
                    downloadingUrls.remove(musicInfo.getMusicUrl());
                }

                if (handler != null) {
                    handler.obtainMessage(2, position).sendToTarget();

                }
            }
        });
        // The URL is recorded after DownFile returns; the Finished and Canceled callbacks remove
        // it again.
        downloadingUrls.add(musicInfo.getMusicUrl());
    }

    /***
     * 释放所有
     */
    public void releaseAll() {
        // Stops playback and downloads and forgets in-flight URLs, but unlike destroy it keeps the
        // player object and the handler.
        active = false;
        released = true;
        if (player != null) {
            player.stop();
        }
        View view = findSelectedView();
        if (view != null) {
            RangeSeekBar bar = (ExpRangeSeekBar) MediaUtils.findView(view, R.id.mrangseekbar);
            if (bar != null) {
                bar.refresh();
            }
        }

        // Static call on DownLoadUtils, not tied to the instances created in downloadMusic.
        DownLoadUtils.forceCancelAll();

        if (downloadingUrls != null) {
            // selectedPath is cleared only while the URL list still exists, so a second releaseAll
            // leaves it as it is.
            selectedPath = "";
            downloadingUrls.clear();
            downloadingUrls = null;
        }
    }

    /**
     * Called from the prepared callback to size the selected row's bar to duration and to the
     * current startTime..endTime range, and to show the play icon.
     */
    public final void initRangeBar() {
        View view = findSelectedView();
        if (view != null) {
            RangeSeekBar bar = (ExpRangeSeekBar) MediaUtils.findView(view, R.id.mrangseekbar);
            ImageView stateIcon = (ImageView) MediaUtils.findView(view, R.id.iv_select_music_state);
            bar.setDuration(this.duration);
            bar.setRange(this.startTime, endTime);
            bar.updateLayout();
            bar.reset();
            bar.refresh();
            stateIcon.setImageResource(R.drawable.vepub_edit_music_play);
        }
    }

    /**
     * Progress is drawn on whichever row findSelectedView returns at that moment, i.e. the
     * currently selected position.
     */
    public final void updateDownloadProgress(int progress) {
        View view = findSelectedView();
        if (view != null) {
            CircleProgressBarView progressBarView = (CircleProgressBarView) MediaUtils.findView(view, R.id.music_pbar);
            if (progressBarView != null) {
                progressBarView.setProgress(progress);
                if (progressBarView.getVisibility() != View.VISIBLE) {
                    progressBarView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the rows and the path to preselect; the index is cleared so that setMusicContent
     * can match selectedPath during the next binding.
     */
    public void setItems(ArrayList<MusicEntry> musicItems, String filePath) {
        items.clear();
        items.addAll(musicItems);
        this.selectedPath = filePath;
        selectedPosition = emptyPosition;
        notifyDataSetChanged();
    }

    /** True while more of the list is being loaded. */
    public boolean loadingState = false;

    public void setLoadingState(boolean loading) {
        this.loadingState = loading;
        notifyDataSetChanged();
    }

    public void setResumeOnPrepare(boolean value) {
        resumeOnPrepare = value;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setSelectionListener(SoundSelectionFragment.SoundSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused; the holder, a PlayClickListener (also kept in the
        // icon's tag) and the checkbox listener are attached only when a row is inflated.
        ViewHolder holder;
        final MusicEntry item = this.getItem(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.vepub_ve_mymusic_child, null);
            holder = new ViewHolder(convertView);
            holder.rangeSeekBar.reset();
            PlayClickListener playClick = new PlayClickListener();
            holder.stateIcon.setOnClickListener(playClick);
            holder.stateIcon.setTag(playClick);
            // The checkbox writes straight into the entry's checked flag.
            holder.checkBox.setOnCheckedChangeListener((v, b) -> {
                item.checked = b;
            });
            holder.hintView = convertView.findViewById(R.id.child_hintview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is reset on every bind because rows are recycled.
        convertView.setBackgroundColor(0);
        // Entries of type 1 keep their row but hide all of its content.
        if (item.type == 1) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            return setMusicContent(holder, convertView, item, position);
        }

        return convertView;
    }

    /**
     * Binds one music row. Rows that are not the selection, or whose file is missing, are
     * collapsed; the selected row with an existing file shows the play icon, range bar, hint and
     * add button.
     */
    private View setMusicContent(ViewHolder holder, View convertView, final MusicEntry item, final int position) {
        final MyMusicInfo musicInfo = item.musicInfo;
        holder.nameText.setText(musicInfo.getInfo().getMusicName());
        musicInfo.getInfo().checkExists();
        // Download area: shown with the download icon when the file is missing and not
        // downloading, shown with the progress ring while downloading, and hidden when the file
        // exists.
        boolean isDownloading = downloadingUrls != null && downloadingUrls.contains(musicInfo.getInfo().getMusicUrl());
        int downloadVis = !musicInfo.getInfo().exists() && !isDownloading ? View.VISIBLE : View.GONE;
        holder.downloadLayout.setVisibility(downloadVis);
        if (downloadVis == View.VISIBLE) {
            MediaUtils.findView(convertView, R.id.music_state).setVisibility(View.VISIBLE);
            MediaUtils.findView(convertView, R.id.music_pbar).setVisibility(View.GONE);
        } else {
            if (isDownloading) {
                holder.downloadLayout.setVisibility(View.VISIBLE);
                MediaUtils.findView(convertView, R.id.music_state).setVisibility(View.GONE);
                MediaUtils.findView(convertView, R.id.music_pbar).setVisibility(View.VISIBLE);
            } else {
                MediaUtils.findView(convertView, R.id.music_state).setVisibility(View.GONE);
                MediaUtils.findView(convertView, R.id.music_pbar).setVisibility(View.GONE);
            }
        }

        // Artist text is kept for states 0 and 2 and cleared for any other state.
        if ((item.state == 2) || item.state == 0) {

        } else {
            holder.artistText.setText("");
        }

        // A positive stored duration is shown at once; otherwise, if there is a local path, it is
        // measured on a pool thread and written back into the info so that later binds skip the
        // lookup.
        long durationVal = musicInfo.getInfo().getDuration();
        if (durationVal > 0) {
            holder.durationText.setText(TimeFormatter.formatTimeShort(durationVal));
        } else {
            if (!TextUtils.isEmpty(musicInfo.getInfo().getLocalPath())) {
                ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                    long duration = 0;

                    @Override
                    public void onBackground() {
                        duration = MusicItems.getMusicItemDuration(musicInfo.getInfo().getLocalPath());
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        musicInfo.getInfo().setDuration(duration);
                        holder.durationText.setText(TimeFormatter.formatTimeShort(duration));
                    }
                });
            }
        }

        // Collapse branch, taken when the file is missing or the row is not the selected position.
        if (!musicInfo.getInfo().exists() || position != selectedPosition) {
            // State 3 entries show a checkbox that reflects checked.
            if (item.state == 3) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(item.checked);
            }
            holder.rangeLayout.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.INVISIBLE);
            holder.hintView.setVisibility(View.GONE);
            holder.addButton.setOnClickListener(null);
            holder.rangeSeekBar.setOnRangeSeekBarChangeListener(null);
            // An entry matching selectedPath is selected automatically with refresh true, but only
            // while no row is selected yet.
            if (TextUtils.equals(this.selectedPath, musicInfo.getInfo().getLocalPath())) {
                if (selectedPosition == emptyPosition) {// 选中了外部添加的
                    selectItem(convertView, position, true);
                }
            }

            return convertView;
        }

        // duration is applied only when positive; otherwise the bar keeps its previous value.
        if (this.duration > 0) {
            holder.rangeSeekBar.setDuration(this.duration);
        }

        holder.stateIcon.setVisibility(View.VISIBLE);
        holder.rangeLayout.setVisibility(View.VISIBLE);
        // The bar shows the shared startTime..endTime so that a rebound row keeps the user's
        // range.
        holder.rangeSeekBar.setRange(this.startTime, endTime);
        holder.rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);

        holder.hintView.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.VISIBLE);
        holder.addButton.setOnClickListener(addClickListener);
        holder.artistText.setVisibility(View.GONE);
        return convertView;
    }

    public void setActive() {
        this.active = true;
    }

    /**
     * Builds the result from the selected row's bar values (milliseconds, cast to int) and the
     * entry's path, name and duration; the clicked view itself is not used.
     */
    private void addSelectedMusic(final View view) {
        View v = findSelectedView();
        if (v != null) {
            final RangeSeekBar seekBar = (ExpRangeSeekBar)
                    MediaUtils.findView(v, R.id.mrangseekbar);
            if (seekBar != null) {
                // If selectedPosition is out of range, getItem falls back to the last entry.
                final MusicEntry item = this.getItem(selectedPosition);
                AudioMusicInfo info = new AudioMusicInfo(item.musicInfo.getInfo().getLocalPath(), item
                        .musicInfo.getInfo().getMusicName(), (int) (long)
                        seekBar.getSelectedMinValue(), (int) (long) seekBar.getSelectedMaxValue(), (int)
                        item.musicInfo.getInfo().getDuration());
                dispatchSelected(info);
            }
        }
    }

    /**
     * A registered listener takes precedence; otherwise the info goes out as an extra on a local
     * broadcast.
     */
    public final void dispatchSelected(AudioMusicInfo info) {
        if (selectionListener != null) {
            selectionListener.onMusicSelected(info);
        } else {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.putExtra(StringDecoder.decode("", ""), info);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Runs when the player reports that it is ready: the bar is sized first, and playback starts
     * only if resumeOnPrepare asks for it.
     */
    private void onPlayerPrepared(MusicPlayer player) {
        this.initRangeBar();
        if (this.resumeOnPrepare) {
            this.startPlayback();
        }
    }

    /***
     * 用于配置选的时间范围，停止播放
     */
    public void stopPlayback() {
        // Unlike pausePlayback, this also clears active, so later selections stay silent, and it
        // redraws the bar at the saved range.
        this.active = false;
        if (player != null) {
            player.stop();
        }
        View view = this.findSelectedView();
        if (view != null) {
            RangeSeekBar seekBar = (ExpRangeSeekBar) MediaUtils.findView(view, R.id.mrangseekbar);
            if (seekBar != null) {
                seekBar.setRange(this.startTime, endTime);
                seekBar.refresh();
            }
            ((ImageView) MediaUtils.findView(view, R.id.iv_select_music_state)).setImageResource(R.drawable.vepub_edit_music_play);
        }
    }

    /**
     * Completion rewinds the player rather than stopping it.
     */
    private void onPlayerCompletion(MusicPlayer mp) {
        this.rewindPlayback();
    }

    /***
     * 播放完成
     */
    public final void rewindPlayback() {
        // Clears resumeOnPrepare, seeks the player to 0, and redraws the bar at the saved range
        // with the play icon.
        this.setResumeOnPrepare(false);

        if (player != null) {
            player.seekTo(0f);
        }
        View view = this.findSelectedView();
        if (view != null) {
            RangeSeekBar seekBar = (ExpRangeSeekBar) MediaUtils.findView(view, R.id.mrangseekbar);
            if (seekBar != null) {
                seekBar.setRange(this.startTime, endTime);
                seekBar.refresh();
            }
            ((ImageView) MediaUtils.findView(view, R.id.iv_select_music_state)).setImageResource(R.drawable.vepub_edit_music_play);
        }
    }

    /**
     * Final teardown: a null handler makes download callbacks skip progress and messages; the
     * player's listeners are removed before release, and the field is nulled so that playRange
     * would build a fresh player.
     */
    public void destroy() {
        handler = null;
        View view = this.findSelectedView();
        if (view != null) {
            RangeSeekBar rs = ((ExpRangeSeekBar) MediaUtils.findView(view, R.id.mrangseekbar));
            if (rs != null) {
                rs.setOnRangeSeekBarChangeListener(null);
            }
        }

        if (player != null) {
            player.setOnCompletionListener(null);
            player.setProgressListener(null);
            player.setOnPreparedListener(null);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Pauses only while playing, so calling it when stopped does nothing.
     */
    public final void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Adds to backupItems only; the shown list is untouched and no rebind happens.
     */
    public void addItem(MusicEntry item) {
        if (backupItems != null) {
            backupItems.add(item);
        }
    }

    /**
     * Stops playback and empties both lists; the player object stays allocated.
     */
    public void clearItems() {
        selectedPosition = emptyPosition;
        if (player != null)
            player.stop();
        items.clear();
        backupItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public MusicEntry getItem(int position) {
        // An out-of-range index, emptyPosition included, returns the last entry instead of
        // throwing, and null comes back only for an empty list. With three items, getItem(-1) and
        // getItem(5) both return the third entry.
        try {
            return this.items.get(position);
        } catch (Exception e) {
            int lastIndex = this.items.size() - 1;
            if (lastIndex >= 0) {
                return this.items.get(lastIndex);
            } else {
                return null;
            }
        }
    }

    /***
     * 选中了item
     *
     * @param view     最外层视图
     * @param position 位置
     */
    public void selectItem(View view, int position, boolean refresh) {
        // A negative position passes this check, and getItem then substitutes the last entry.
        if (view == null || position >= getCount())
            return;

        MediaUtils.findView(view, R.id.artname).setVisibility(View.GONE);
        MyMusicInfo musicInfo = this.getItem(position).musicInfo;

        if (musicInfo == null) {
            LogUtil.e(logTag, StringDecoder.decode("", "") + position);
            return;
        }

        WebMusicInfo info = musicInfo.getInfo();

        // With a row already selected, choosing it again without refresh collapses it and stops
        // playback; choosing another row collapses the old one first.
        if (this.selectedPosition != emptyPosition) {
            if (this.selectedPosition == position && !refresh) {
                if (player != null && player.isPlaying()) {
                    player.stop();
                }
                Log.i(logTag, StringDecoder.decode("", ""));
                MediaUtils.findView(view, R.id.iv_select_music_state).setVisibility(View.GONE);
                MediaUtils.findView(view, R.id.llRangeSeekBar).setVisibility(View.GONE);
                MediaUtils.findView(view, R.id.item_add).setVisibility(View.INVISIBLE);
                MediaUtils.findView(view, R.id.child_hintview).setVisibility(View.GONE);
                selectedPosition = emptyPosition;
                return;
            } else {
                // lv is still the old row here, because selectedPosition has not changed yet.
                View lv = this.findSelectedView();
                if (lv != null) {
                    ((ExpRangeSeekBar) MediaUtils.findView(lv, R.id.mrangseekbar)).setOnRangeSeekBarChangeListener(null);
                    MediaUtils.findView(lv, R.id.llRangeSeekBar).setVisibility(View.GONE);
                    MediaUtils.findView(lv, R.id.item_add).setVisibility(View.INVISIBLE);
                    MediaUtils.findView(lv, R.id.iv_select_music_state).setVisibility(View.GONE);
                    MediaUtils.findView(lv, R.id.child_hintview).setVisibility(View.GONE);
                    if (items.get(position).state == 3) {
                        MediaUtils.findView(lv, R.id.cbHistoryCheck).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // A new selection plays on prepare only while active.
        if (active) {
            this.setResumeOnPrepare(true);
        } else {
            this.setResumeOnPrepare(false);
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
        }
        // The index is set before the existence check so that the download callbacks and
        // findSelectedView address this row.
        this.selectedPosition = position;

        info.checkExists();
        // A missing file is downloaded, and message 1 reruns selectItem once the file is in place.
        if (!info.exists()) {
            downloadMusic(position, info);
            return;
        }
        // The range starts as the whole track: endTime takes duration, and playRange covers
        // 0..duration.
        this.duration = (int) info.getDuration();
        ExpRangeSeekBar seekBar = (ExpRangeSeekBar) MediaUtils.findView(view, R.id.mrangseekbar);
        this.endTime = this.duration;
        if (seekBar != null) {
            seekBar.setDuration(this.duration);
            seekBar.setRange(0, this.duration);
            seekBar.refresh();
            seekBar.updateLayout();
            seekBar.reset();
        }
        playRange(view.getContext(), 0, duration);
        MediaUtils.findView(view, R.id.iv_select_music_state).setVisibility(View.VISIBLE);
        MediaUtils.findView(view, R.id.llRangeSeekBar).setVisibility(View.VISIBLE);
        View addLayout = MediaUtils.findView(view, R.id.item_add);
        addLayout.setVisibility(View.VISIBLE);
        MediaUtils.findView(view, R.id.child_hintview).setVisibility(View.VISIBLE);
        addLayout.setOnClickListener(addClickListener);
        seekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);

        Intent intent = new Intent(actionMusicSelected);
        // hasNext is false when the selection is one of the last two rows. With 10 rows, positions
        // 8 and 9 give false and 0 to 7 give true.
        if ((selectedPosition == getCount() - 1) || (selectedPosition == getCount() - 2)) {
            intent.putExtra(extraHasNext, false);
        } else {
            intent.putExtra(extraHasNext, true);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Maps selectedPosition to a visible child: with selection 7 and first visible 5 it returns
     * child 2. It returns null when there is no list, when the selection lies above the visible
     * window, or when getChildAt throws.
     */
    public final View findSelectedView() {
        if (this.listView == null) {
            return null;
        }
        int index = this.selectedPosition - this.listView.getFirstVisiblePosition();
        if (index < 0)
            return null;
        try {
            return this.listView.getChildAt(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Allows reselection again after releaseAll and lets selections play.
     */
    public void activate() {
        released = false;
        this.active = true;
    }

    /**
     * Play/pause toggle on each row's state icon; it acts on the selected entry whichever row was
     * tapped.
     */
    public class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            View view = MusicListAdapter.this.findSelectedView();
            // An existing player is paused or started in place, and the icon follows its state.
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    if (view != null) {
                        ((ImageView) MediaUtils.findView(view, R.id.iv_select_music_state)).setImageResource(R.drawable.vepub_edit_music_play);
                    }
                } else {
                    player.start();
                    setResumeOnPrepare(true);
                    if (view != null) {
                        ((ImageView) MediaUtils.findView(view, R.id.iv_select_music_state)).setImageResource(R.drawable.vepub_edit_music_pause);
                    }
                }
            } else if (MusicListAdapter.this.active) {
                // With no player and active set, the duration is measured from the file and the
                // range is played from zero; durations of 10 or less are not played.
                setResumeOnPrepare(true);
                final MusicEntry item = MusicListAdapter.this.getItem(selectedPosition);
                if (item != null && item.musicInfo != null) {
                    String musicPath = item.musicInfo.getInfo().getLocalPath();
                    if (TextUtils.isEmpty(musicPath)) {
                        return;
                    }
                    MusicListAdapter.this.duration = MediaUtils.floatToMillis(VirtualVideo.getMediaInfo(musicPath, null));
                    if (MusicListAdapter.this.duration > 10) {
                        if (view != null) {
                            MusicListAdapter.this.playRange(view.getContext(), 0, MusicListAdapter.this.duration);
                        }
                    }
                }
            }
        }

    }

    /**
     * One list row: type 1 hides its content, state decides artist and checkbox handling (3 shows
     * the checkbox), and checked holds the box's value; toString joins type, label, musicInfo,
     * order and flags between fixed strings.
     */
    public static class MusicEntry {

        public int type = 0; // 0：音乐项，1：不显示内容
        public int state = 0;
        public String label;
        public MyMusicInfo musicInfo;
        public int order;
        public int flags;
        public boolean checked = false;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("", "")).append(type).append(StringDecoder.decode("", "")).append(label).append(StringDecoder.decode("", "")).append(musicInfo != null
                    ? musicInfo.toString() : StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(order).append(StringDecoder.decode("", "")).append(flags)
                    .append(StringDecoder.decode("", ""));
            return sb.toString();
        }
    }

    /**
     * Caches each row's child views so binding avoids repeated lookups; getView assigns hintView
     * again with the same id.
     */
    public class ViewHolder {
        public ImageView stateIcon;
        public CheckBox checkBox;
        public TextView nameText, artistText;
        public View addButton;
        public ExpRangeSeekBar rangeSeekBar;
        public TextView durationText;
        public FrameLayout rangeLayout, downloadLayout;
        public View contentView, itemView, hintView;

        public ViewHolder(View parent) {
            this.stateIcon = (ImageView) MediaUtils.findView(parent, R.id
                    .iv_select_music_state);
            this.checkBox = (CheckBox) MediaUtils.findView(parent, R.id.cbHistoryCheck);
            this.nameText = (TextView) MediaUtils.findView(parent, R.id.songname);
            this.artistText = (TextView) MediaUtils.findView(parent, R.id.artname);
            this.addButton = MediaUtils.findView(parent, R.id.item_add);
            this.contentView = MediaUtils.findView(parent, R.id
                    .mymusic_item_content);
            this.itemView = MediaUtils.findView(parent, R.id
                    .mymusic_item);
            this.rangeSeekBar = (ExpRangeSeekBar) MediaUtils.findView(parent,
                    R.id.mrangseekbar);
            this.rangeLayout = (FrameLayout) MediaUtils.findView(parent,
                    R.id.llRangeSeekBar);
            this.durationText = (TextView) MediaUtils.findView(parent, R.id.duration);
            this.downloadLayout = (FrameLayout) MediaUtils.findView(parent, R.id
                    .music_down_layout);
            this.hintView = MediaUtils.findView(parent, R.id.child_hintview);
        }
    }

    /**
     * Sets up the shared player for the selected entry, creating it on first use or else stopping
     * and resetting it. The bounds go into startTime and endTime, and the end is clamped to the
     * entry's duration before MiscUtils.ms2s converts both; from 2000 and to 30000 on a 20000 ms
     * track give 2000..20000. Nothing plays here; the prepared listener decides.
     */
    public final void playRange(final Context c, int from, int to) {
        if (player == null) {
            player = new MusicPlayer(c);
        } else {
            player.stop();
            player.reset();
        }

        MusicEntry item = getItem(selectedPosition);
        // Without an entry or a path it returns after the player has been stopped and reset.
        if (item == null || item.musicInfo == null)
            return;
        MyMusicInfo info = item.musicInfo;
        String path = info.getInfo().getLocalPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        duration = (int) info.getInfo().getDuration();

        this.startTime = from;
        this.endTime = to;
        player.setDataSource(path);
        player.setTimeRange(MiscUtils.ms2s(from), MiscUtils.ms2s(Math.min(to, duration)));
        player.setProgressListener(progressListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.build();
    }

    /**
     * Starts the player and shows the pause icon; onPlayerPrepared calls it when resumeOnPrepare
     * is set.
     */
    public final void startPlayback() {
        if (player != null)
            player.start();
        View view = this.findSelectedView();
        if (view != null) {
            ((ImageView) MediaUtils.findView(view, R.id.iv_select_music_state)).setImageResource(R.drawable.vepub_edit_music_pause);
        }
    }
}
