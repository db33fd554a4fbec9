/*
 * Lists the device's songs newest first and hands the one picked to the music video editor.
 * onCreateView builds the list and calls loadSongs, which queries the songs on a worker thread and
 * posts the result to onSongs on the main thread through mRoot. A row's click reaches onUse, which
 * stops playback, opens the editor and finishes the host activity. Playback is paused when the
 * fragment is hidden and stopped when its view is destroyed. At that point mRoot is cleared, so a
 * load still running has nowhere to post.
 */
package net.pelvovik.demo.musicvideo.fragemnt;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity;
import net.pelvovik.demo.musicvideo.adapter.MusicListAdapter;
import net.pelvovik.demo.musicvideo.mode.Audio;
import net.pelvovik.demo.musicvideo.utils.AudioUtils;
import net.pelvovik.demo.musicvideo.utils.FileSortHelper;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.model.SoundInfo;

/**
 * The device's songs, newest first: each plays and trims in its row; "use" opens the music video editor on it.
 */
public class MusicFragment extends BaseFragment {

    private MusicListAdapter mAdapter;
    private View mLoading;

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_music_list, container, false);
        RecyclerView rvMusic = $(R.id.rvMusic);
        rvMusic.setLayoutManager(new LinearLayoutManager(getContext()));
        // mAdapter is set before loadSongs starts, because onSongs drops any result that arrives
        // while it is null.
        mAdapter = new MusicListAdapter(getContext(), true);
        mAdapter.setOnItemClickListener((position, value) -> onUse((SoundInfo) value));
        rvMusic.setAdapter(mAdapter);
        mLoading = $(R.id.loading);
        // The shared layout's import and next buttons stay hidden, so picking a row is the only
        // way forward from this list.
        $(R.id.btnImport).setVisibility(View.GONE);
        $(R.id.btnNext).setVisibility(View.GONE);
        loadSongs();
        return mRoot;
    }

    private void loadSongs() {
        mLoading.setVisibility(View.VISIBLE);
        // The context is taken on the main thread, before the thread starts, because
        // requireContext throws once the fragment is detached.
        final android.content.Context context = requireContext().getApplicationContext();
        new Thread(() -> {
            ArrayList<Audio> songs = AudioUtils.getAllSongs(context, new FileSortHelper(FileSortHelper.SORT_DATE));
            // mRoot is null after onDestroyView, and the songs are then dropped; posting runs
            // onSongs on the main thread.
            if (mRoot != null) {
                mRoot.post(() -> onSongs(songs));
            }
        }).start();
    }

    void onSongs(ArrayList<Audio> songs) {
        // A result is dropped if it arrives when isRunning is off or the adapter does not exist
        // yet.
        if (!isRunning || mAdapter == null) {
            return;
        }
        mLoading.setVisibility(View.GONE);
        mAdapter.andMusicList(songs);
        // An empty query shows the vsMediaNone view, if the layout has one; the loading view is
        // hidden in either case.
        if (songs.isEmpty()) {
            View none = $(R.id.vsMediaNone);
            if (none != null) {
                none.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Opens the music video editor on {@code soundInfo} (the row's trimmed part). */
    void onUse(SoundInfo soundInfo) {
        if (soundInfo == null) {
            return;
        }
        // Stops the preview before leaving, so it does not keep playing under the editor.
        mAdapter.stopMusic();
        EditMusicVideoActivity.onMusic(getContext(), soundInfo);
        Activity activity = getActivity();
        if (activity != null) {
            // Finishing the host closes the picker together with this list.
            activity.finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mAdapter != null) {
            mAdapter.pauseMusic();
        }
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            mAdapter.stopMusic();
        }
        // Cleared before super, so a load that is still running finds null and does not post.
        mRoot = null;
        super.onDestroyView();
    }
}
