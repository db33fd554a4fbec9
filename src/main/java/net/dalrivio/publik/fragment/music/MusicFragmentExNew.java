/*
 * Lets the user pick a music track from one of two sources, switched by a pair of radio buttons: a
 * two-column grid of sound categories fetched through MusicLoader, and a one-column list of tracks
 * found on the device. onAttach reads the configuration from the arguments and takes the
 * PlaybackController and VolumeConfig from the host, so the host must implement both
 * PlaybackController and AudioSettingsProvider. onCreateView builds both lists, which starts the
 * first device scan, and then starts the category load. The scan runs on a pool thread, fills
 * musicItemsList under its lock, and posts messages to the main-thread handler, which clears or
 * refills the local adapter. A chosen track goes to the SoundSelectionListener, and preview
 * playback is paused.
 */
package net.dalrivio.publik.fragment.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.PlaybackController;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import app.watermark.MusicLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.MusicDataAdapter;
import net.dalrivio.publik.adapter.MusicListAdapter;
import net.dalrivio.publik.adapter.MusicSortAdapter;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.SoundSelectionFragment;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.IMusicApi;
import net.dalrivio.publik.model.MusicItems;
import net.dalrivio.publik.model.MyMusicInfo;
import net.dalrivio.publik.model.WebMusicInfo;
import net.dalrivio.publik.model.LocalMusicItem;

import app.media5.AudioSettingsProvider;
import app.media5.VolumeConfig;

import listener.OnItemClickListener2;

/**
 * 音频选择
 */
public class MusicFragmentExNew extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the UIConfiguration and onAttach reads it back.
     */
    public static final String ARG_CONFIGURATION = StringDecoder.decode("", "");
    public RadioButton localButton;
    public RadioButton selectedButton;
    /**
     * Shared by the pool thread in loadMusicAsync and the main-thread handler, so it is only
     * touched under its own lock; it holds one header entry (type 1) followed by track entries
     * (type 0).
     */
    public ArrayList<MusicListAdapter.MusicEntry> musicItemsList = new ArrayList<>();
    public String soundUrl = null;
    public String soundTypeUrl = null;
    /**
     * 保存获取到的音频路径
     */
    public ArrayList<String> soundPaths = new ArrayList<>();

    public MusicLoader musicSource;

    public RecyclerView musicList;
    public String localMusicPath = null;
    /**
     * itemIndex is the order given to every track entry in a scan; itemCount is a running counter
     * stored as each entry's flags, and both are reset at the start of every scan.
     */
    public int itemIndex = 0, itemCount = 0;


    public MusicDataAdapter localAdapter;

    public MusicItems localMusicItems;
    public SoundSelectionFragment.SoundSelectionListener listener;
    public VolumeConfig loader;
    public UIConfiguration configuration;
    public String musicUrl;
    public TextView sortNameView;
    public TextView cancelView;
    public PlaybackController callback;

    public MusicSortAdapter sortAdapter;
    public TextView titleView;


    public RecyclerView sortMusicList;

    /**
     * 创建页面实例
     *
     * @return 该页面的实例
     */
    public static MusicFragmentExNew newInstance(UIConfiguration config) {
        // The configuration is only read back in onAttach, so its URLs are not available until the
        // fragment is attached.
        Bundle args = new Bundle();
        MusicFragmentExNew fragment = new MusicFragmentExNew();

        args.putParcelable(ARG_CONFIGURATION, config);

        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SoundSelectionFragment.SoundSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 获取歌曲列表
     */
    public final void getMusic() {
        // Message 1 clears the local adapter; it is queued on the same handler before the scan
        // posts message 2, so the clear always runs before the refill.
        handler.sendEmptyMessage(1);
        // Called from initLocalMusic and from every onResume, so the device list is rebuilt each
        // time the fragment comes back.
        ThreadPoolUtils.executeEx(this::loadMusicAsync);
    }

    public final void initMusicSource() {
        musicSource = new MusicLoader(loadListener);
        // soundTypeUrl comes from onAttach and stays null when no arguments were set; results come
        // back through loadListener.onSound.
        musicSource.load(soundTypeUrl, StringDecoder.decode("", ""));

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initSort() {
        sortMusicList = (RecyclerView) $(R.id.rv_music);
        sortMusicList.setLayoutManager(new GridLayoutManager(this.context, 2, GridLayoutManager.VERTICAL, false));
        sortAdapter = new MusicSortAdapter(context, Glide.with(context));
        // The tapped position is used directly as an index into soundPaths, the path list
        // delivered together with the grid items in onSound.
        sortAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int position, Object obj) {
                // Each tap builds a new CloudSoundFragmentNew shown in flData; both selection and
                // cancel hide flData and remove that fragment again.
                CloudSoundFragmentNew musicFragment = new CloudSoundFragmentNew();
                $(R.id.flData).setVisibility(View.VISIBLE);
                musicFragment.setSelectionListener(new SoundSelectionFragment.SoundSelectionListener() {
                    @Override
                    public void onMusicSelected(AudioMusicInfo musicItem) {
                        if (listener != null)
                            listener.onMusicSelected(musicItem);
                        $(R.id.flData).setVisibility(View.GONE);
                        removeFragment(musicFragment);
                        callback.pause();
                    }

                    @Override
                    public void onCancel() {
                        $(R.id.flData).setVisibility(View.GONE);
                        removeFragment(musicFragment);
                    }
                });
                musicFragment.setSound(soundPaths.get(position), soundUrl, StringDecoder.decode("", ""));
                showFragment(R.id.flData, musicFragment, false, true);
            }
        });
        sortMusicList.setAdapter(sortAdapter);
        sortMusicList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The app bar's Y drops below zero once it has scrolled up, so the title shows
                // only then; for example Y = 0 hides it and Y = -40 shows it.
                if ($(R.id.appbar).getY() >= 0) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void initView() {
        selectedButton = (RadioButton) $(R.id.btn_selected);
        titleView = (TextView) $(R.id.tvTitle);
        sortNameView = (TextView) $(R.id.tvSortName);
        cancelView = (TextView) $(R.id.tvCancel);
        localButton = (RadioButton) $(R.id.btn_local);
        // Cancel returns to the selected-music tab, stops the local adapter, pauses playback and
        // tells the controller to go back.
        cancelView.setOnClickListener(view -> {
            selectedButton.setChecked(true);
            localButton.setChecked(false);
            $(R.id.rv_music).setVisibility(View.VISIBLE);
            $(R.id.flLocal).setVisibility(View.GONE);
            if (localAdapter != null) {
                localAdapter.onDestroy();
            }
            callback.pause();
            callback.onBack();
        });
        selectedButton.setOnClickListener(view -> {
            titleView.setText(getResources().getString(R.string.vepub_splice_selected_music));
            sortNameView.setText(getResources().getString(R.string.vepub_splice_selected_music));
            $(R.id.flLocal).setVisibility(View.GONE);
            $(R.id.rv_music).setVisibility(View.VISIBLE);
        });
        localButton.setOnClickListener(v -> {
            titleView.setText(getResources().getString(R.string.vepub_splice_local_music));
            sortNameView.setText(getResources().getString(R.string.vepub_splice_local_music));
            $(R.id.flLocal).setVisibility(View.VISIBLE);

            $(R.id.rv_music).setVisibility(View.GONE);
        });
        // initSort must run before initMusicSource fills sortAdapter, and initLocalMusic creates
        // localAdapter before its own getMusic call, because the handler uses localAdapter without
        // a null check.
        initSort();
        initLocalMusic();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initLocalMusic() {
        // Used as the label of the header entry that opens each device scan.
        localMusicPath = getString(R.string.local_music);
        localMusicItems = new MusicItems(getContext());

        // The flLocal view is itself the RecyclerView for device tracks, so toggling its
        // visibility shows or hides the whole list.
        musicList = (RecyclerView) $(R.id.flLocal);
        musicList.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        localAdapter = new MusicDataAdapter(getContext(), Glide.with(context));
        localAdapter.setSelectionListener(new SoundSelectionFragment.SoundSelectionListener() {
            @Override
            public void onMusicSelected(AudioMusicInfo musicItem) {

                // After a device track is picked, the UI switches back to the selected-music tab
                // before the track is reported.
                selectedButton.setChecked(true);
                localButton.setChecked(false);
                $(R.id.rv_music).setVisibility(View.VISIBLE);
                $(R.id.flLocal).setVisibility(View.GONE);
                if (listener != null)
                    listener.onMusicSelected(musicItem);
                callback.pause();
            }

            @Override
            public void onCancel() {
            }
        });
        musicList.setAdapter(localAdapter);
        musicList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if ($(R.id.appbar).getY() >= 0) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Starts the first device scan, now that localAdapter exists for the handler to clear and
        // refill.
        getMusic();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException when the host does not implement PlaybackController
        // and AudioSettingsProvider.
        callback = (PlaybackController) context;
        loader = ((AudioSettingsProvider) context).getVolumeConfig();
        if (getArguments() != null) {
            this.configuration = getArguments().getParcelable(ARG_CONFIGURATION);
            musicUrl = configuration.newMusicUrl.trim();
            soundTypeUrl = configuration.soundTypeUrl;
            soundUrl = configuration.soundUrl;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_music_fragment_new, container, false);

        // initView creates sortAdapter, which onSound writes into, so it must run before
        // initMusicSource starts loading.
        initView();
        initMusicSource();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localAdapter != null) {
            localAdapter.onDestroy();
        }
        // Releases the loader created in initMusicSource.
        musicSource.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // The adapter is paused before the superclass call.
        if (localAdapter != null) {
            localAdapter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans device music whenever the fragment resumes.
        getMusic();

    }

    public MusicLoader.LoadCallback loadListener = new MusicLoader.LoadCallback() {

        @Override
        public void onFailed() {

        }

        @Override
        public void onSuccess(List items) {

        }

        @Override
        public void onSound(ArrayList<String> paths, ArrayList<IMusicApi> items) {
            // Replaces the path list that the grid click handler indexes by position.
            soundPaths = paths;
            sortAdapter.addAll(items, -1);
        }

        @Override
        public void onRdCloudMusic(ArrayList<IMusicApi> items) {

        }
    };


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    localAdapter.clear();
                    break;
                case 2:
                    // If the remembered path no longer exists on disk, it is reset to "" so the
                    // adapter is not given a missing file as its current selection.
                    if (!TextUtils.isEmpty(currentPath) && !(new File(currentPath).exists())) {
                        currentPath = "";
                    }
                    // Takes the same lock as loadMusicAsync, so the adapter never receives the
                    // list while a scan is still filling it.
                    synchronized (musicItemsList) {
                        localAdapter.setItems(musicItemsList, currentPath);
                    }
                    break;
            }
        }
    };

    /**
     * typeLocal is passed to scanLoadMusic as the scan order and is the base of itemIndex.
     */
    public final int typeLocal = 1, typeCloud = 2, typeWeb = 3;
    public String currentPath = "";

    /**
     * Runs on a ThreadPoolUtils thread; all list changes happen inside the lock and UI work is
     * handed to the handler.
     */
    private void loadMusicAsync() {
        // 先异步加载本地音乐
        // 1. 本地音乐
        synchronized (musicItemsList) {
            musicItemsList.clear();
            itemCount = 0;
            // With typeLocal = 1 this gives itemIndex = 2, the order shared by the header and all
            // device tracks.
            itemIndex = typeLocal + 1;
            // The header is added first, so it gets flags 0 and the tracks get 1, 2, 3 and so on.
            LoadingTitleAction(localMusicPath, typeLocal, itemIndex);
            scanLoadMusic(typeLocal, null);
            // These posts are made while the lock is still held; handling message 2 needs the same
            // lock, so it waits until the scan is finished.
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Builds a header entry with no musicInfo, type 1, state 2 and the given order.
     */
    private void LoadingTitleAction(String value, int type, int order) {
        MusicListAdapter.MusicEntry musicEntry = new MusicListAdapter.MusicEntry();
        musicEntry.musicInfo = null;
        musicEntry.type = 1;
        musicEntry.label = value;
        musicEntry.state = 2;
        musicEntry.order = order;
        // Post-increment: the entry takes the current count and the counter moves on for the next
        // entry.
        musicEntry.flags = itemCount++;

        if (localAdapter != null) {
            // The entry is also handed to the adapter as a pending item before the full list
            // arrives through message 2.
            localAdapter.addPendingItem(musicEntry);
        }

        musicItemsList.add(musicEntry);
    }

    /**
     * 获取本地音频
     *
     * @param order //音频类型
     */
    public final void scanLoadMusic(int order, ArrayList<String> excepts) {
        // Asks MusicItems to load device tracks for the given order, skipping paths in excepts;
        // loadMusicAsync passes null.
        localMusicItems.loadMusicItems(order, excepts);
        for (int i = 0; i < localMusicItems.size(); i++) {
            LocalMusicItem myMusicInfo = localMusicItems.get(i);
            // Null items are skipped without using a flags value, so flags stay consecutive across
            // the entries actually added.
            if (myMusicInfo == null) {
                continue;
            }
            MusicListAdapter.MusicEntry musicEntry;
            // Wraps the device track's path, title and duration in a WebMusicInfo so local and web
            // tracks share one entry type.
            WebMusicInfo musicInfo = new WebMusicInfo();
            musicInfo.setLocalPath(myMusicInfo.getPath());
            musicInfo.setMusicName(myMusicInfo.getTitle());
            musicInfo.setDuration(myMusicInfo.getDuration());
            musicEntry = new MusicListAdapter.MusicEntry();
            musicEntry.musicInfo = new MyMusicInfo(musicInfo);
            musicEntry.state = 2;
            musicEntry.type = 0;
            // Every track in one scan gets the same order, itemIndex, and is told apart by its
            // flags counter.
            musicEntry.order = itemIndex;
            musicEntry.flags = itemCount++;

            if (localAdapter != null) {
                localAdapter.addPendingItem(musicEntry);
            }

            musicItemsList.add(musicEntry);
        }
    }


}
