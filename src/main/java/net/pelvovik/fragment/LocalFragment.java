/*
 * Lists the device's music in a one-column RecyclerView. onCreateView builds the list and calls
 * load, which runs query on a background thread and posts the rows back through mMain. On the main
 * thread the rows replace mList and the adapter redraws. MusicAdapter reads mList directly, so
 * mList is only changed on the main thread. Tapping an item's add area passes that row's
 * AudioMusicInfo to the listener given to setListener.
 */
package net.pelvovik.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.databinding.FragmentLocalBinding;
import net.pelvovik.databinding.ItemSoundBinding;
import net.pelvovik.model.AudioMusicInfo;
import net.pelvovik.utils.DateTimeUtils;

/**
 * The songs on the device (the media store's music, newest first); "add" hands the whole song to the listener.
 */
public class LocalFragment extends Fragment {

    public interface OnLocalListener {
        /** A song of the device was chosen. */
        void onMusic(AudioMusicInfo musicInfo);

        /** A video was chosen, to take its sound. */
        void onVideo(String path);
    }

    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private OnLocalListener mListener;
    /**
     * Rows shown by MusicAdapter. Only touched on the main thread, because load posts the swap
     * through mMain.
     */
    private final ArrayList<AudioMusicInfo> mList = new ArrayList<>();
    private RecyclerView.Adapter<?> mAdapter;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    public void setListener(OnLocalListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentLocalBinding binding = FragmentLocalBinding.inflate(inflater, container, false);
        binding.rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MusicAdapter();
        binding.rvData.setAdapter(mAdapter);
        // The application context is handed to the background thread, so the query does not hold
        // on to the fragment's activity.
        load(requireContext().getApplicationContext());
        return binding.getRoot();
    }

    /** Reads the device's songs off the main thread. */
    private void load(Context context) {
        new Thread(() -> {
            ArrayList<AudioMusicInfo> songs = query(context);
            // The rows are swapped in on the main thread in one step, so the adapter never sees a
            // half-filled list. notifyDataSetChanged redraws every row because the whole list is
            // replaced.
            mMain.post(() -> {
                mList.clear();
                mList.addAll(songs);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }, "local-music").start();
    }

    /** The media store's songs whose files are there; none when the store cannot be read (no permission). */
    static ArrayList<AudioMusicInfo> query(Context context) {
        ArrayList<AudioMusicInfo> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        // Only rows flagged as music are read, newest added first. The columns are read back by
        // index 0, 1 and 2 below, so their order here must match.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            // ContentResolver.query may return null; the empty list is returned then.
            if (cursor == null) {
                return songs;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                int duration = cursor.getInt(2);
                // A row is skipped when its path is empty, its duration is zero or negative, or
                // its file is gone from disk. For example, an entry of 0 ms is never listed.
                if (TextUtils.isEmpty(path) || duration <= 0 || !new File(path).exists()) {
                    continue;
                }
                // Start 0 and end equal to the duration give the whole song; the adapter shows end
                // minus start as its length.
                songs.add(new AudioMusicInfo(path, cursor.getString(1), 0, duration));
            }
        } catch (SecurityException e) {
            // Without permission the SecurityException drops any rows read so far, so an empty
            // list is returned.
            songs.clear();
        }
        return songs;
    }

    private class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.Holder> {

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
            AudioMusicInfo info = mList.get(position);
            ItemSoundBinding b = holder.binding;
            b.name.setText(info.getName());
            b.duration.setText(DateTimeUtils.stringForTime(info.getEnd() - info.getStart()));
            // The shared item layout's download state and preview controls are hidden for local
            // songs.
            b.downState.setVisibility(View.GONE);
            b.rlPreview.setVisibility(View.GONE);
            b.itemAdd.setOnClickListener(v -> {
                // The position is read at click time, not bind time, because rows can move after
                // binding. NO_POSITION (-1) or an index past the list is ignored.
                int pos = holder.getBindingAdapterPosition();
                if (mListener != null && pos >= 0 && pos < mList.size()) {
                    mListener.onMusic(mList.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
