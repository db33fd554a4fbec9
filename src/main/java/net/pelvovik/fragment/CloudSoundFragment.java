/*
 * Lists one online music category in pages, previews songs with a MediaPlayer, and hands a chosen
 * song on as an AudioMusicInfo once it is on the device. setSound must come before the view is
 * created, because onCreateView requests the first page with those values; scrolling near the end
 * requests the next. One SortModel serves every page, and its callback appends results, updates
 * the page counters and tells the load listener once. At most one preview plays and one download
 * runs at a time. Pausing stops the preview; destroying also cancels the download.
 */
package net.pelvovik.fragment;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.databinding.FragmentEditCloudSoundBinding;
import net.pelvovik.databinding.ItemSoundBinding;
import net.pelvovik.listener.OnSelectionListener;
import net.pelvovik.model.AudioMusicInfo;
import net.pelvovik.model.WebMusicInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.DateTimeUtils;

/**
 * The songs of one online music category, a page at a time: a tap plays a preview, "add" downloads the song if it is
 * not on the device yet and hands it to the listener whole.
 */
public class CloudSoundFragment extends Fragment {

    /** Told the first time the category's list (or its failure) is in. */
    public interface OnLoadListener {
        void onLoad(String sortId);
    }

    private String mSortId;
    private String mDataUrl;
    private String mType;
    private OnSelectionListener mListener;
    private OnLoadListener mLoadListener;
    /**
     * Makes onLoad fire only once, after the first success or failure.
     */
    private boolean mLoadReported;

    private final ArrayList<WebMusicInfo> mList = new ArrayList<>();
    private SoundAdapter mAdapter;
    private SortModel mSortModel;
    /**
     * 0 until the first page arrives; each request asks for the page after this one.
     */
    private int mCurrentPage;
    /**
     * Starts at 1 so the first request passes loadNextPage's guard; the server's last page then
     * replaces it.
     */
    private int mLastPage = 1;
    /**
     * Blocks overlapping requests from repeated scroll events.
     */
    private boolean mLoading;

    private MediaPlayer mPlayer;
    /**
     * The row whose preview plays, or -1; the adapter marks that row.
     */
    private int mPlaying = -1;
    private DownLoadUtils mDownload;
    /**
     * The row being downloaded, or -1; while it is set, onAdd refuses and the add buttons bound
     * meanwhile are disabled.
     */
    private int mDownloading = -1;

    /** The category {@code sortId} of the music list at {@code dataUrl}, of the list kind {@code type}. */
    public void setSound(String sortId, String dataUrl, String type) {
        mSortId = sortId;
        mDataUrl = dataUrl;
        mType = type;
    }

    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }

    public void setListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentEditCloudSoundBinding binding = FragmentEditCloudSoundBinding.inflate(inflater, container, false);
        RecyclerView rv = binding.rvMusic;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        mAdapter = new SoundAdapter();
        rv.setAdapter(mAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires when scrolling down with one of the last two rows showing: with 20 rows, a
                // last visible index of 18 loads more. The guards in loadNextPage stop repeats.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= mList.size() - 2) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
        return binding.getRoot();
    }

    /** Asks for the next page, unless one is on its way or the last one is in. */
    private void loadNextPage() {
        // After page 3 of 3 arrives, mCurrentPage equals mLastPage and no more requests go out; a
        // detached fragment asks for nothing.
        if (mLoading || mCurrentPage >= mLastPage || getContext() == null) {
            return;
        }
        mLoading = true;
        if (mSortModel == null) {
            // Created once and reused, so every page goes through the same callback; it is
            // recycled in onDestroy.
            mSortModel = new SortModel(getContext(), null, mDataUrl, mType, new SortModel.PageCallBack<WebMusicInfo>() {
                @Override
                public void onData(List<WebMusicInfo> list, String typeId, int currentPage, int lastPage) {
                    mLoading = false;
                    mCurrentPage = currentPage;
                    mLastPage = lastPage;
                    if (list != null) {
                        mList.addAll(list);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    reportLoad();
                }

                @Override
                public void onFailed(String msg) {
                    mLoading = false;
                    // A failure stops further paging: failing on page 2 after page 1 leaves both
                    // counters at 1, and failing on the first page leaves both at 0.
                    mLastPage = mCurrentPage;
                    reportLoad();
                }
            });
        }
        // Pages are counted from 1: the first request asks for page 1.
        mSortModel.getMusic(mType, mSortId, mCurrentPage + 1);
    }

    private void reportLoad() {
        if (!mLoadReported && mLoadListener != null) {
            mLoadReported = true;
            mLoadListener.onLoad(mSortId);
        }
    }

    /** Plays the song's preview (from the device if it is there), or stops it when it is the one playing. */
    private void onPreview(int position) {
        // Read before stopPreview, which resets mPlaying to -1, so tapping the playing row only
        // stops it.
        boolean same = position == mPlaying;
        stopPreview();
        if (same || position < 0 || position >= mList.size()) {
            return;
        }
        WebMusicInfo info = mList.get(position);
        // The local file is preferred when it exists; otherwise the preview streams from the music
        // URL.
        String source = info.checkExists() ? info.getLocalPath() : info.getMusicUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        try {
            player.setDataSource(source);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // On a bad source the player is released and never stored, so nothing plays and
            // mPlaying stays -1.
            player.release();
            return;
        }
        // prepareAsync with start on prepared means the UI never waits for the stream.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> stopPreview());
        player.setOnErrorListener((mp, what, extra) -> {
            stopPreview();
            return true;
        });
        player.prepareAsync();
        // Stored before it is prepared so a new tap, pause or destroy can release it while it is
        // still preparing.
        mPlayer = player;
        mPlaying = position;
        mAdapter.notifyDataSetChanged();
    }

    private void stopPreview() {
        if (mPlayer != null) {
            // Cleared after release so the same player is never released twice.
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlaying != -1) {
            mPlaying = -1;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Hands the song to the listener, after downloading it if it is not on the device yet. */
    private void onAdd(int position) {
        // A download already running makes later taps do nothing, so only one runs at a time.
        if (position < 0 || position >= mList.size() || mDownloading != -1) {
            return;
        }
        WebMusicInfo info = mList.get(position);
        if (info.checkExists()) {
            select(info);
            return;
        }
        mDownloading = position;
        mAdapter.notifyItemChanged(position);
        // Finished and Canceled both reset mDownloading and mDownload, re-enabling the add
        // buttons.
        mDownload = new DownLoadUtils(getContext(), info.getId(), info.getMusicUrl(), info.getLocalPath());
        mDownload.DownFile(new IDownFileListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                mDownloading = -1;
                mDownload = null;
                // An empty path keeps the stored local path.
                if (!TextUtils.isEmpty(path)) {
                    info.setLocalPath(path);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Handed on only if the file now exists and the fragment is still attached, so a
                // late finish after leaving selects nothing.
                if (info.checkExists() && isAdded()) {
                    select(info);
                }
            }

            @Override
            public void Canceled(long id) {
                mDownloading = -1;
                mDownload = null;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void select(WebMusicInfo info) {
        // The preview is stopped before the song is handed on.
        stopPreview();
        if (mListener != null) {
            // The song goes out with its local path, name and duration.
            mListener.onSelection(new AudioMusicInfo(info.getLocalPath(), info.getMusicName(), 0, info.getDuration()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPreview();
        if (mDownload != null) {
            // A running download is cancelled so its callbacks don't reach a destroyed fragment.
            mDownload.setCancel();
            mDownload = null;
        }
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    private class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemSoundBinding binding;

            Holder(ItemSoundBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemSoundBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            WebMusicInfo info = mList.get(position);
            ItemSoundBinding b = holder.binding;
            b.name.setText(info.getMusicName());
            b.duration.setText(DateTimeUtils.stringForTime(info.getDuration()));
            // The download mark is hidden for songs already on the device.
            b.downState.setVisibility(info.isExists() ? View.GONE : View.VISIBLE);
            // The selected play icon marks the row whose preview is playing.
            b.playState.setSelected(position == mPlaying);
            // Every add button bound during a download is disabled.
            b.itemAdd.setEnabled(mDownloading == -1);
            b.rlPreview.setVisibility(View.GONE);
            // The position is read at click time, so a row that moved still acts on its current
            // item; NO_POSITION (-1) fails the bounds checks in onPreview and onAdd.
            b.getRoot().setOnClickListener(v -> onPreview(holder.getBindingAdapterPosition()));
            b.itemAdd.setOnClickListener(v -> onAdd(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
