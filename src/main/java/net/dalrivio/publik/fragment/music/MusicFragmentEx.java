/*
 * Runs a video editor's background-music panel. The host activity must supply a PlaybackController
 * and an AudioSettingsProvider. Two seek bars set the music mix volume and the original-audio
 * volume, and a horizontal list picks the music source: row 0 opens the local picker, row 1 the
 * cloud picker, and rows 2 and up are cloud tracks, where row n maps to cloudMusicList index n-2.
 * On view creation, initView, createHandler and init run in that order; init posts the two fixed
 * rows, then a pool thread fetches the cloud list and posts a refresh that appends the track rows.
 * Each applied choice goes into the EditData singleton and playback restarts from the beginning.
 */
package net.dalrivio.publik.fragment.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditData;
import app.editor.PlaybackController;

import strings.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.TextIconAdapter;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.CloudAuthorizationInfo;
import net.dalrivio.publik.model.ResourceItem;
import net.dalrivio.publik.model.StringPair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.MusicCallback;

import app.media5.AudioSettingsProvider;
import app.media5.DataCache;
import app.media5.DialogUtils;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import app.media5.VolumeConfig;

/**
 * 背景音乐
 */
public class MusicFragmentEx extends BaseFragment {
    //当前运行模式tab
    public int currentTab = 0;
    /**
     * Tab whose music was last applied, or -1 if none; it is restored when a picker returns
     * without a result.
     */
    public int checkedTab = -1;

    /**
     * Cloud user id, secret and authorization, passed unchanged to the cloud picker by
     * openCloudMusic; configure turns null or empty strings into "".
     */
    public String cloudUserId = null;
    public String cloudSecret = null;
    public CloudAuthorizationInfo cloudAuth = null;
    public boolean cloudEnabled = false;
    public boolean cloudLoggedIn = false;
    //是否显示音频设置
    public boolean voiceEnabled = true;
    public int musicSource = 1;
    /**
     * Read from videoEditor.isReady() in onAttach; when true, the original-volume seek bar starts
     * disabled with its alternate icon.
     */
    public boolean originalDisabled;
    //音乐model，主要记录当前选择音乐相关参数
    public VolumeConfig musicModel;
    //音乐文件对象
    public Music previewMusic;
    /**
     * The host activity cast in onAttach, so a host that does not implement PlaybackController
     * fails with ClassCastException.
     */
    public PlaybackController videoEditor;
    //视频当前部分原音音量
    public int originalFactor;
    /**
     * Last original-volume progress, updated on every change, including programmatic ones, so
     * unmuting through voiceIcon restores the last shown value rather than 0.
     */
    public int savedOriginalFactor;
    //原音关闭状态监听
    public OriginalMuteListener originalMuteListener;

    /**
     * Stays null unless the host implements MusicCallback; every use checks for null.
     */
    public MusicCallback callback;
    //当前模式下背景音乐音量
    public int musicFactor;
    //背景音乐使用的转场效果
    public float fadeDuration;
    //初始音乐索引
    public int musicPosition;
    //初始音乐文件名字
    public String initialMusicName;
    //背景音乐进度条
    public SeekBar musicFactorSeekBar;
    /**
     * Music volume read from the model at init, put back on the seek bar when the user cancels.
     */
    public int musicFactorProgress;
    /**
     * Tapping it toggles background music on and off; its image also marks mute versus active.
     */
    public ImageView factorIcon;
    //原音音量进度条
    public LinearLayout voiceVolumeLayout;
    public ImageView voiceIcon;
    public SeekBar voiceSeekBar;

    //音乐列表
    public RecyclerView musicList;
    /**
     * Rows are StringPair(label, drawable id as string); a row's position is the tab number passed
     * to selectTabIndex.
     */
    public TextIconAdapter adapter;
    //当前选择文件名
    public String selectedMusicName = "";
    //用于初始化加载list
    public final int msgLoading = 51;
    //udpate tab/title
    public final int msgRefresh = 53;
    /**
     * Download progress message: arg1 is the row position, arg2 the percent.
     */
    public final int msgProgress = 54;
    /**
     * Download finished: arg1 is the row, whose progress is set to 100.
     */
    public final int msgFinished = 56;
    /**
     * Download cancelled or failed: toasts while active, then sets arg1's progress to 100.
     */
    public final int msgCancel = -58;
    /**
     * Main-thread handler built by createHandler; it is nulled in onDestroyView, so background
     * code copies it to a local and checks for null before posting.
     */
    public Handler handler = null;
    /**
     * Rebuilds the two fixed rows in listItems without handing them to the adapter yet.
     */
    public final int msgListReady = 510;
    /**
     * Backing list for the adapter: two fixed rows, then one row per cloud track once msgRefresh
     * runs.
     */
    public ArrayList<StringPair> listItems = new ArrayList<>();

    //加音乐选中背景音乐备份
    public Music currentMusic = null;

    /**
     * Cloud list endpoint; when empty, fetchCloudList returns without loading anything.
     */
    public String cloudUrl;
    /**
     * Set after a successful online fetch has been written to the cache file; later fetchCloudList
     * calls return at once.
     */
    public boolean cacheWritten = false;
    /**
     * Row positions with a download in flight, created on first download; the position doubles as
     * the download id.
     */
    public ArrayList<Long> downloadingIds = null;
    //云存储的音乐列表
    public ArrayList<ResourceItem> cloudMusicList = new ArrayList<>();

    /**
     * Arguments bundle is empty; all setup comes from onAttach and configure.
     */
    public static MusicFragmentEx newInstance() {
        Bundle args = new Bundle();
        MusicFragmentEx fragment = new MusicFragmentEx();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Undoes the panel's changes on cancel. currentMusic is the music backed up in init: if it was
     * null, the background music is cleared and playback restarts, then seeks back to where it
     * was; otherwise it is reapplied from the start. The model's selection is then reset to the
     * index and name read in onAttach.
     */
    public final void syncMusicState() {
        musicFactorSeekBar.setProgress(musicFactor);

        if (currentMusic == null) {
            EditData.getInstance().setBackgroundMusic(currentMusic);
            int currentPosition = videoEditor.getCurrentPosition();
            restartPlayback(true);
            videoEditor.seekTo(currentPosition);
        } else {
            applyMusic(currentMusic, true);
        }
        musicModel.setMusicSelection(musicPosition, initialMusicName);

    }

    /**
     * Every music change replays from position 0; the flag is only forwarded to
     * setPlaybackEnabled.
     */
    public final void restartPlayback(boolean resetTime) {
        videoEditor.setPlaybackEnabled(resetTime);
        videoEditor.seekTo(0);
        videoEditor.start();
    }

    /**
     * Needs onAttach (musicModel, videoEditor) and initView (views) to have run first. With no
     * current music the volume bar is disabled and musicPosition becomes -1, which syncMusicState
     * later writes back to the model.
     */
    public final void init() {
        currentMusic = EditData.getInstance().getAdjustedMusic();
        previewMusic = currentMusic;
        if (currentMusic == null) {
            musicPosition = -1;
            musicFactorSeekBar.setEnabled(false);
            factorIcon.setImageResource(R.drawable.vepub_music_soundtrack_enabled);
        } else {
            musicFactorSeekBar.setEnabled(true);
        }
        selectedMusicName = musicModel.getMusicName();
        musicFactorProgress = musicModel.getMusicFactor();
        musicFactorSeekBar.setProgress(musicFactorProgress);
        // Volume is written into the music only during a drag, because music is captured in
        // onStartTrackingTouch; programmatic progress changes only update the icon.
        musicFactorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean fromUser;
            private Music music;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                if (music != null && fromUser) {
                    musicModel.setMusicFactor(progress);
                    music.setMixFactor(musicModel.getMusicFactor());
                }
                // A disabled bar keeps whatever icon the toggle set, so only an enabled bar
                // switches between mute and normal.
                if (!musicFactorSeekBar.isEnabled())
                    return;
                if (progress == 0) {
                    factorIcon.setImageResource(R.drawable.vepub_music_soundtrack_mute);
                } else {
                    factorIcon.setImageResource(R.drawable.vepub_music_soundtrack_n);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                music = EditData.getInstance().getAdjustedMusic();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (music != null) {
                    musicModel.setMusicFactor(seekBar.getProgress());
                    music.setMixFactor(musicModel.getMusicFactor());
                }
                // After a user drag, playback resumes if it was paused so the new level can be
                // heard.
                if (fromUser) {
                    if (!videoEditor.isPlaying())
                        videoEditor.start();
                }
            }
        });
        // Kept so cancel can restore the original-audio volume.
        originalFactor = musicModel.getFactor();
        savedOriginalFactor = originalFactor;
        voiceSeekBar.setProgress(originalFactor);
        voiceSeekBar.setEnabled(!originalDisabled);
        if (originalDisabled) {
            voiceIcon.setImageResource(R.drawable.vepub_music_original_enabled);
        }
        // Only user drags push the value to the editor video and the callback; programmatic
        // changes just record savedOriginalFactor and refresh the icon.
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            private boolean fromUser;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                savedOriginalFactor = progress;
                this.fromUser = fromUser;
                if (fromUser) {
                    musicModel.setOriginalFactor(progress);
                    videoEditor.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
                    if (callback != null) {
                        callback.onOriginalFactorChanged(musicModel.getFactor());
                    }
                }
                if (!voiceSeekBar.isEnabled())
                    return;
                if (progress == 0) {
                    voiceIcon.setImageResource(R.drawable.vepub_music_original_mute);
                } else {
                    voiceIcon.setImageResource(R.drawable.vepub_music_original_n);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    if (!videoEditor.isPlaying())
                        videoEditor.start();
                }
            }
        });
        // Horizontal list whose click position feeds selectTabIndex directly, so adapter positions
        // and tab numbers must stay aligned.
        adapter = new TextIconAdapter(getContext(), Glide.with(this));
        musicList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        musicList.setAdapter(adapter);
        adapter.setRES(true);
        adapter.setOnItemClickListener((position, item) -> {
            selectTabIndex(position);
        });

        startLoading();
    }

    /**
     * msgListReady is posted from the main thread before the pool thread starts, and msgRefresh
     * only after the fetch ends, so the fixed rows are always built before cloud rows are
     * appended.
     */
    public final void startLoading() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.obtainMessage(msgListReady).sendToTarget();
        }
        ThreadPoolUtils.execute(() -> {
            loadCloudMusic();
        });
    }

    /**
     * voiceEnabled is read here, so it must be set before the view is created for the
     * original-volume row to be hidden.
     */
    public final void initView() {
        ((TextView) $(R.id.tvBottomTitle)).setText(R.string.music);
        musicFactorSeekBar = (SeekBar) $(R.id.sb_factor);
        factorIcon = (ImageView) $(R.id.iv_factor);
        voiceVolumeLayout = (LinearLayout) $(R.id.ll_voice_volume);
        if (voiceEnabled) {
            voiceVolumeLayout.setVisibility(View.VISIBLE);
        } else {
            voiceVolumeLayout.setVisibility(View.GONE);
        }
        voiceIcon = (ImageView) $(R.id.iv_voice);
        voiceSeekBar = (SeekBar) $(R.id.sb_voice);
        // Cancel: restores music, original volume and both seek bars to their init values, then
        // pauses and leaves the panel.
        $(R.id.ivCancel).setOnClickListener(v -> {
            syncMusicState();
            if (voiceEnabled) {
                // Original volume is pushed back to the editor only when its controls are shown.
                musicModel.setOriginalFactor(originalFactor);
                videoEditor.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
            }
            voiceSeekBar.setProgress(originalFactor);
            musicFactorSeekBar.setProgress(musicFactorProgress);

            //back to main view
            videoEditor.pause();
            videoEditor.onBack();
        });
        // Confirm keeps everything as already applied; nothing is reverted.
        $(R.id.ivSure).setOnClickListener(v -> {
            //back to main view
            videoEditor.onSure();
        });
        musicList = (RecyclerView) $(R.id.rv_music);
        // Muting removes the background music but keeps previewMusic, so unmuting reapplies the
        // same track; with no track ever chosen, unmuting does nothing.
        factorIcon.setOnClickListener(v -> {
            if (musicFactorSeekBar.isEnabled()) {
                musicFactorSeekBar.setEnabled(false);
                factorIcon.setImageResource(R.drawable.vepub_music_soundtrack_mute);
                applyMusic(null, true);
            } else {
                if (previewMusic == null) {
                    return;
                }
                musicFactorSeekBar.setEnabled(true);
                factorIcon.setImageResource(R.drawable.vepub_music_soundtrack_n);
                applyMusic(previewMusic, true);
            }
        });

        // Muting sets the original mix factor to 0 but leaves the seek bar's progress and
        // savedOriginalFactor alone, so unmuting restores that value; the listener gets true on
        // mute.
        voiceIcon.setOnClickListener(v -> {
            if (voiceSeekBar.isEnabled()) {
                voiceSeekBar.setEnabled(false);
                voiceIcon.setImageResource(R.drawable.vepub_music_original_mute);
                musicModel.setOriginalFactor(0);
                videoEditor.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
                if (originalMuteListener != null) {
                    originalMuteListener.onMuteChanged(true);
                }
            } else {
                voiceSeekBar.setEnabled(true);
                voiceIcon.setImageResource(R.drawable.vepub_music_original_n);
                musicModel.setOriginalFactor(savedOriginalFactor);
                videoEditor.getEditorVideo().setOriginalMixFactor(musicModel.getFactor());
                if (originalMuteListener != null) {
                    originalMuteListener.onMuteChanged(false);
                }
            }
        });
    }

    /**
     * Reads the host's current volume config once; currentTab and musicPosition both start from
     * its saved music index.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the cache directory, network checks and the loading dialog.
        hostContext = context;
        videoEditor = (PlaybackController) context;
        musicModel = ((AudioSettingsProvider) context).getVolumeConfig();
        currentTab = musicModel.getMusicIndex();
        musicPosition = currentTab;
        initialMusicName = musicModel.getMusicName();
        originalDisabled = videoEditor.isReady();
        musicFactor = musicModel.getMusicFactor();
        if (context instanceof MusicCallback) {
            callback = (MusicCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_music_fragment, container, false);
        initView();
        createHandler();
        init();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one used by openLocalMusic.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    AudioMusicInfo info = data.getParcelableExtra(StringDecoder.decode("", ""));
                    // The current seek bar value is saved first so the new music is created with
                    // it.
                    musicModel.setMusicFactor(musicFactorSeekBar.getProgress());
                    selectedMusicName = info.getTitle();
                    updateTabs(currentTab, selectedMusicName);
                    musicModel.setMusicSelection(currentTab, selectedMusicName);
                    Music music = BaseVirtual.createMusic(info.getPath());
                    // Picker times are in milliseconds and are converted to seconds for the
                    // music's range.
                    music.setTimeRange(MediaUtils.msToSeconds(info.getStartMs()), MediaUtils.msToSeconds(info.getEndMs()));
                    music.setMixFactor(musicModel.getMusicFactor());
                    previewMusic = music;
                    // Fade uses fadeDuration for both in and out when positive, else 800 ms
                    // converted to seconds; applyMusic repeats the same rule.
                    if (fadeDuration > 0) {
                        music.setFadeInOut(fadeDuration, fadeDuration);
                    } else {
                        music.setFadeInOut(MediaUtils.msToSeconds(800), MediaUtils.msToSeconds(800));
                    }
                    EditData.getInstance().setBackgroundMusic(music);
                    restartPlayback(false);
                    setFactorEnabled(true);
                }
                // Set even when data is null, so the tab counts as applied.
                checkedTab = currentTab;
            } else {
                // No result: labels go back to the last applied tab; for a cloud track row
                // (checkedTab ≥ 2) its pressed icon is restored, e.g. checkedTab 3 uses
                // cloudMusicList index 1.
                updateTabs(checkedTab, selectedMusicName);
                if (checkedTab < 0) {
                    setFactorEnabled(false);
                } else {
                    if (checkedTab > 1 && checkedTab > 1 && checkedTab <= cloudMusicList.size() + 1) {
                        adapter.replaceItem(checkedTab, new StringPair(cloudMusicList.get(checkedTab - 1 - 1).getName(), String.valueOf(R.drawable.vepub_music_yun_old_p)));
                    }
                }
                // Brings the current tab back to the applied one so the adapter's check matches.
                currentTab = checkedTab;
                adapter.setLastCheck(currentTab);
            }
        }
    }

    /**
     * Result arrives in onActivityResult with request code 1000.
     */
    public final void openLocalMusic() {
        MoreMusicActivity.startWithTitleOption(getActivity(), true, 1000);
    }

    /**
     * Null check lets this run before initView has found the views.
     */
    public final void setFactorEnabled(boolean flag) {
        if (musicFactorSeekBar != null) {
            if (flag) {
                musicFactorSeekBar.setEnabled(true);
                factorIcon.setImageResource(R.drawable.vepub_music_soundtrack_n);
            } else {
                musicFactorSeekBar.setEnabled(false);
                factorIcon.setImageResource(R.drawable.vepub_music_soundtrack_enabled);
            }
        }
    }

    /**
     * A null music clears the background music and still restarts playback.
     */
    public final void applyMusic(Music music, boolean resetTime) {
        if (music != null) {
            if (fadeDuration > 0) {
                music.setFadeInOut(fadeDuration, fadeDuration);
            } else {
                music.setFadeInOut(MediaUtils.msToSeconds(800), MediaUtils.msToSeconds(800));
            }
        }
        EditData.getInstance().setBackgroundMusic(music);
        restartPlayback(resetTime);
    }

    /**
     * Nulling handler stops the fetch thread and download callbacks from posting into a destroyed
     * view; pending downloads are force-cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (musicFactorSeekBar != null) {
            musicFactorSeekBar.setOnSeekBarChangeListener(null);
        }
        if (voiceSeekBar != null) {
            voiceSeekBar.setOnSeekBarChangeListener(null);
        }
        if (downloadingIds != null) {
            DownLoadUtils.forceCancelAll();
            downloadingIds.clear();
        }
        handler = null;
    }

    /**
     * Runs on a pool thread. msgRefresh is posted even when the fetch returned early, so the
     * loading dialog is dismissed and the adapter still gets its list.
     */
    private void loadCloudMusic() {
        fetchCloudList();
        Handler handler = this.handler;
        if (handler != null) {
            handler.obtainMessage(msgRefresh).sendToTarget();
        }
    }

    /**
     * Only a response whose status field is 0 and that has an array replaces cloudMusicList; a
     * JSONException stops parsing and keeps the items added so far.
     */
    public final void parseCloudList(String result) {
        try {
            JSONObject js = new JSONObject(result);

            int error = js.optInt(StringDecoder.decode("", ""), -1);
            if (error == 0) {
                JSONArray arr = js.optJSONArray(StringDecoder.decode("", ""));
                if (arr != null) {
                    int length = arr.length();
                    cloudMusicList.clear();
                    JSONObject obj;
                    // Names of cached music files in the storage directory, used to purge outdated
                    // versions.
                    File File = new File(StoragePaths.getGifDir());
                    String[] list = File.list((dir, name) -> isCachedMusic(dir, name));

                    for (int i = 0; i < length; i++) {
                        obj = arr.getJSONObject(i);
                        if (obj != null) {
                            String icon = obj.getString(StringDecoder.decode("", ""));
                            String name = obj.getString(StringDecoder.decode("", ""));
                            long version = obj.optLong(StringDecoder.decode("", ""));
                            // The cache name comes from the MD5 of the icon field, and the version
                            // is appended to the local path, so a new version gives a new path and
                            // deleteOldCache removes the old file that shares the key.
                            String key = MD5.getMD5(icon);
                            String filename = key + StringDecoder.decode("", "");
                            deleteOldCache(filename, list, version);
                            StringBuilder sb = new StringBuilder();
                            sb.append(StoragePaths.getGifDir());
                            String prefix = StringDecoder.decode("", "");
                            sb.append(prefix);
                            sb.append(filename);
                            sb.append(version);
                            sb.append(StringDecoder.decode("", ""));
                            String fp = sb.toString().trim();

                            cloudMusicList.add(new ResourceItem(name, icon, obj.getString(StringDecoder.decode("", "")),
                                    fp, version));
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Filters by file name suffix only; dir is not used.
     */
    public static boolean isCachedMusic(File dir, String name) {
        if (name.endsWith(StringDecoder.decode("", ""))) {
            return true;
        }
        return false;
    }

    /**
     * Stops at the first listed name that contains filename, deleting it only if it lacks the
     * version number, and returns whether it deleted.
     */
    public final boolean deleteOldCache(String filename, String[] list, long version) {
        boolean deleted = false;
        if (list != null) {
            for (String name : list) {
                if (name.contains(filename)) {
                    if (!name.contains(Long.toString(version))) {
                        FileUtils.deleteAll(name);
                        deleted = true;
                    }
                    break;
                }

            }
        }
        return deleted;
    }

    /**
     * Without a network (type 0) it parses the URL-decoded cache file, or toasts if there is none.
     * Online, it fetches through DataCache, parses the result, and stores it URL-encoded in the
     * cache file.
     */
    public final void fetchCloudList() {
        if (TextUtils.isEmpty(cloudUrl)) {
            logv(StringDecoder.decode("", "") + cloudLoggedIn);
            return;
        }
        File cacheFolder = hostContext.getCacheDir();
        String cacheKey = MD5.getMD5(StringDecoder.decode("", ""));
        File cacheFile = new File(cacheFolder, cacheKey);
        // Once an online result is cached, repeat calls return without touching the network or the
        // cache.
        if (cacheWritten) {
            return;
        }
        int type = CoreUtils.checkNetworkInfo(hostContext);
        String result = null;
        if (type == 0) {
            if (cacheFile.exists()
                    && !TextUtils.isEmpty(result = FileUtils.readTxtFile(cacheFile.getAbsolutePath()))) {
                try {
                    result = URLDecoder.decode(result, StringDecoder.decode("", ""));
                    if (!TextUtils.isEmpty(result)) {
                        parseCloudList(result);
                    }
                    // Returns after a successful decode; an encoding failure falls through to the
                    // end with nothing parsed.
                    return;
                } catch (UnsupportedEncodingException e) {
                }
            } else {
                // Runs on a pool thread, so the toast is shown from the main thread
                new Handler(Looper.getMainLooper()).post(() -> onToast(R.string.please_open_wifi));
            }
        } else {
            // The online result is parsed before caching, so a write failure still fills the list.
            result = DataCache.getCachedText(cloudUrl, StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(result)) {
                parseCloudList(result);
                try {
                    result = URLEncoder.encode(result, StringDecoder.decode("", ""));
                    FileUtils.writeText2File(result, cacheFile.getAbsolutePath());
                    cacheWritten = true;
                } catch (UnsupportedEncodingException e) {
                }

            }
        }
    }

    /**
     * Bound to the main looper, so all adapter and dialog changes from background callbacks run on
     * the UI thread.
     */
    public final void createHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case msgFinished:
                        adapter.setProgress(msg.arg1, 100);
                        break;
                    case msgCancel:
                        if (active) {
                            onToast(R.string.please_open_wifi);
                        }
                        adapter.setProgress(msg.arg1, 100);
                        break;
                    case msgLoading:
                        DialogUtils.showLoading(hostContext.getApplicationContext(), R.string.isloading);
                        break;
                    case msgListReady:
                        // The selected fixed row shows selectedMusicName with a pressed icon; for
                        // tab 2 and up both rows show their default labels.
                        listItems.clear();
                        if (currentTab == 0) {
                            listItems.add(new StringPair(selectedMusicName, String.valueOf(R.drawable.vepub_music_local_p)));
                            listItems.add(new StringPair(getString(R.string.music_yun), String.valueOf(R.drawable.vepub_music_yun_n)));
                        } else if (currentTab == 1) {
                            listItems.add(new StringPair(getString(R.string.local), String.valueOf(R.drawable.vepub_music_local_n)));
                            listItems.add(new StringPair(selectedMusicName, String.valueOf(R.drawable.vepub_music_yun_p)));
                        } else {
                            listItems.add(new StringPair(getString(R.string.local), String.valueOf(R.drawable.vepub_music_local_n)));
                            listItems.add(new StringPair(getString(R.string.music_yun), String.valueOf(R.drawable.vepub_music_yun_n)));
                        }
                        break;
                    case msgProgress:
                        adapter.setProgress(msg.arg1, msg.arg2);
                        break;
                    case msgRefresh:
                        DialogUtils.dismissLoading();
                        int len = cloudMusicList.size();
                        // listItems holds the two fixed rows here, so currentTab 3 gives selected
                        // 1 and highlights cloud item 1; tabs 0 and 1 give a negative value and no
                        // cloud row is highlighted.
                        int selected = currentTab - listItems.size();
                        for (int i = 0; i < len; i++) {
                            ResourceItem item = cloudMusicList.get(i);
                            listItems.add(new StringPair(item.getName(), String.valueOf(selected == i ? R.drawable.vepub_music_yun_old_p : R.drawable.vepub_music_yun_old_n)));
                        }
                        // The full list goes to the adapter with currentTab as the checked row.
                        adapter.addList(listItems, currentTab);
                        break;
                }
            }
        };
    }

    /**
     * Passes the stored cloud flag, credentials and authorization through to the picker.
     */
    public final void openCloudMusic() {
        MoreMusicActivity.startCloud(getActivity(), cloudEnabled, cloudSecret, cloudUserId, cloudAuth);
    }

    /**
     * Rewrites the two fixed rows: the given tab shows title with a pressed icon, and any other
     * value, such as -1 or a cloud row, resets both.
     */
    public final void updateTabs(int tab, String title) {
        if (tab == 0) {
            adapter.replaceItem(0, new StringPair(title, String.valueOf(R.drawable.vepub_music_local_p)));
            adapter.replaceItem(1, new StringPair(getString(R.string.music_yun), String.valueOf(R.drawable.vepub_music_yun_n)));
        } else if (tab == 1) {
            adapter.replaceItem(0, new StringPair(getString(R.string.local), String.valueOf(R.drawable.vepub_music_local_n)));
            adapter.replaceItem(1, new StringPair(title, String.valueOf(R.drawable.vepub_music_yun_p)));
        } else {
            adapter.replaceItem(0, new StringPair(getString(R.string.local), String.valueOf(R.drawable.vepub_music_local_n)));
            adapter.replaceItem(1, new StringPair(getString(R.string.music_yun), String.valueOf(R.drawable.vepub_music_yun_n)));
        }

    }

    /**
     * Clears the highlight of the last applied row first. Tabs 0 and 1 open a picker and finish in
     * onActivityResult; a cloud track row is applied at once when downloaded, otherwise downloaded
     * unless offline.
     */
    public final void selectTabIndex(final int tab) {
        resetTab(checkedTab);
        currentTab = tab;
        if (tab == 0) {
            //本地
            openLocalMusic();
            adapter.replaceItem(tab, new StringPair(getString(R.string.local), String.valueOf(R.drawable.vepub_music_local_p)));
        } else if (tab == 1) {
            //云音乐
            openCloudMusic();
            adapter.replaceItem(tab, new StringPair(getString(R.string.music_yun), String.valueOf(R.drawable.vepub_music_yun_p)));
        } else {
            // Row n maps to cloudMusicList index n-2; e.g. with 3 tracks, valid rows are 2 to 4.
            if (tab > 1 && tab <= cloudMusicList.size() + 1) {
                //云音乐模式下,当前选中背景音乐在云上的位置
                setFactorEnabled(true);
                ResourceItem item = cloudMusicList.get(tab - 2);
                adapter.replaceItem(tab, new StringPair(cloudMusicList.get(tab - 1 - 1).getName(), String.valueOf(R.drawable.vepub_music_yun_old_p)));
                if (item.isDownloaded()) {
                    musicModel.setMusicSelection(tab, item.getName());
                    Music music = BaseVirtual.createMusic(item.getLocalPath());
                    // Cloud tracks loop, unlike picker music, which gets a time range.
                    music.setEnableRepeat(true);
                    music.setMixFactor(musicModel.getMusicFactor());
                    previewMusic = music;
                    applyMusic(music, true);
                    // Only an applied track updates checkedTab; a row waiting for a download
                    // leaves it unchanged.
                    checkedTab = tab;
                } else {
                    //下载
                    int type = CoreUtils.checkNetworkInfo(hostContext);
                    if (type == 0) {
                        onToast(R.string.please_open_wifi);
                    } else {
                        startDownload(tab, item);
                    }
                }

            }
        }
    }

    /**
     * The row position is the download id, so a second tap on a row already downloading is logged
     * and ignored.
     */
    public final void startDownload(final int position, ResourceItem item) {
        if (downloadingIds == null) {
            downloadingIds = new ArrayList<>();
        }
        if (!downloadingIds.contains((long) position)) {
            String filePath = item.getLocalPath();
            DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(), position,
                    item.getUrl(), filePath);
            downLoadUtils.DownFile(new IDownListener() {

                @Override
                public void Canceled(long id) {
                    logv(StringDecoder.decode("", "") + id);
                    if (active) {
                        if (handler != null) {
                            handler.obtainMessage(msgCancel, (int) id, 0).sendToTarget();
                        }

                    }
                    // The boxed Long id matches the (long) position added below, so the entry is
                    // removed.
                    if (downloadingIds != null)
                        downloadingIds.remove(id);

                }

                @Override
                public void Finished(long id, String filePath) {
                    LogUtil.i(TAG, StringDecoder.decode("", "") + id + StringDecoder.decode("", "") + filePath);
                    if (active) {
                        if (handler != null) {
                            handler.obtainMessage(msgFinished, (int) id, 0).sendToTarget();
                        }
                        // Reselecting the row now finds the track downloaded and applies it.
                        selectTabIndex((int) id);
                    }

                    if (downloadingIds != null)
                        downloadingIds.remove(id);

                }

                @Override
                public void onProgress(long id, int progress) {
                    if (handler != null) {
                        handler.obtainMessage(msgProgress, (int) id, progress).sendToTarget();
                    }
                }

                @Override
                public void onFailed(long id, int error) {
                    logv(StringDecoder.decode("", "") + id + StringDecoder.decode("", "") + error);
                    if (active) {
                        if (handler != null) {
                            handler.obtainMessage(msgCancel, (int) id, 0).sendToTarget();
                        }
                    }
                    if (downloadingIds != null)
                        downloadingIds.remove(id);

                }
            });
            downloadingIds.add((long) position);

        } else {
            logv(StringDecoder.decode("", "") + item.getUrl() + StringDecoder.decode("", ""));
        }

    }

    /**
     * Returns the row to its unpressed icon; an index outside 0 to cloudMusicList.size()+1, such
     * as -1, changes nothing.
     */
    public final void resetTab(int index) {
        if (index == 0) {
            adapter.replaceItem(0, new StringPair(getString(R.string.local), String.valueOf(R.drawable.vepub_music_local_n)));
        } else if (index == 1) {
            adapter.replaceItem(1, new StringPair(getString(R.string.music_yun), String.valueOf(R.drawable.vepub_music_yun_n)));
        } else if (index > 1 && index <= cloudMusicList.size() + 1) {
            adapter.replaceItem(index, new StringPair(cloudMusicList.get(index - 1 - 1).getName(), String.valueOf(R.drawable.vepub_music_yun_old_n)));
        }
    }

    // Verbose logging is disabled; the message is dropped
    private void logv(String msg) {

    }

    /**
     * Must run before the view is created, because init's cloud fetch reads cloudUrl; null or
     * empty strings are stored as "".
     */
    public void configure(boolean isYun, float fadeDuration, String url, int musicSource,
                          OriginalMuteListener originalMuteListener, String skey, String suserId,
                          boolean musicEnabled, boolean containMusic, boolean reversal, CloudAuthorizationInfo authorizationInfo) {
        this.cloudLoggedIn = isYun;
        this.fadeDuration = fadeDuration;
        this.originalMuteListener = originalMuteListener;
        this.musicSource = musicSource;
        this.cloudUrl = TextUtils.isEmpty(url) ? "" : url.trim();
        this.cloudEnabled = musicEnabled;
        this.cloudUserId = TextUtils.isEmpty(suserId) ? "" : suserId.trim();
        this.cloudSecret = TextUtils.isEmpty(skey) ? "" : skey.trim();
        this.cloudAuth = authorizationInfo;
    }


    /**
     * Takes effect at the next initView, which decides whether the original-volume row is shown.
     */
    public void enableVoice() {
        voiceEnabled = true;
    }

    /**
     * Told true when the original audio is muted through voiceIcon and false when it is unmuted.
     */
    public interface OriginalMuteListener {
        void onMuteChanged(boolean isOriginalActivate);
    }
}
