package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.media5.TimeFormatter;

import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.LocalMusicItem;
import net.dalrivio.publik.model.MusicItems;

/**
 * The device's audio files as a list; tapping one chooses it (whole length) and tells the
 * listener.
 */
public class LocalMusicFragment extends BaseV4Fragment {
    public interface MusicSelectionListener {
        void onMusicSelected(AudioMusicInfo musicInfo);
    }

    public int order = MusicItems.ORDER_DATE;
    public final List<LocalMusicItem> items = new ArrayList<>();
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public AudioMusicInfo selectedMusic;
    public MusicSelectionListener selectionListener;

    public void setSelectionListener(MusicSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        rootView = listView;
        loadItems();
        return rootView;
    }

    /**
     * Reads the device's audio files again and shows them.
     */
    public void loadItems() {
        MusicItems musicItems = new MusicItems(getContext());
        musicItems.loadMusicItems(order, null);
        items.clear();
        for (int i = 0; i < musicItems.size(); i++) {
            items.add(musicItems.get(i));
        }
        if (adapter != null) {
            adapter.clear();
            for (LocalMusicItem item : items) {
                adapter.add(item.getTitle() + "  " + TimeFormatter.formatTimeShort(item.getDuration()));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the item at the position: the whole file, from 0 to its duration.
     */
    public void selectItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        LocalMusicItem item = items.get(position);
        int duration = (int) item.getDuration();
        selectedMusic = new AudioMusicInfo(item.getPath(), item.getTitle(), 0, duration, duration);
        if (listView != null) {
            listView.setItemChecked(position, true);
        }
        onMusicSelected(selectedMusic);
    }

    public void onMusicSelected(AudioMusicInfo musicInfo) {
        if (selectionListener != null) {
            selectionListener.onMusicSelected(musicInfo);
        }
    }

    /**
     * Path of the chosen file, or null.
     */
    public String getResultPath() {
        return selectedMusic != null ? selectedMusic.getPath() : null;
    }
}
