/*
 * Shows a paged list of downloadable sounds for one category, keyword and path, and reports the
 * one the user picks. init builds a SortListLoader and asks for page 1. Each onData result is
 * appended to sounds and pushed to the adapter. The scroll listener asks for the next page when
 * the list comes to rest on its last item while total exceeds page. A click on an available item
 * sets the music's time range from the adapter's min and max, then passes the item to
 * SoundSelectListener. The scroll listener is attached in onResume and removed in onPause, so
 * pages are only fetched while the fragment is resumed.
 */
package net.dalrivio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.Music;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.SoundAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.SoundItem;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.utils.CameraUtils;

public class CloudSoundFragment extends BaseFragment {

    public TextView nameView;
    public RecyclerView musicList;
    public SoundAdapter adapter;
    public SoundSelectListener selectListener;

    public String title;

    /**
     * soundPath, category and keyword are what init hands to the loader; setSound fills them from
     * its url, keyword and title arguments in that order.
     */
    public String soundPath;
    public String category;
    public String keyword = c7.StringDecoder.decode("", "");

    /**
     * page is the last page the loader reported or was asked for, and total is the page count it
     * reported; more pages remain while total > page.
     */
    public int page;
    public int total;

    /**
     * Holds every page loaded so far in arrival order; it is cleared by init and by the cancel
     * button.
     */
    public final ArrayList<SoundItem> sounds = new ArrayList<>();

    public SortListLoader musicLoader;

    public boolean loadEnabled = true;

    /**
     * With no context the mask stays shown and nothing loads; otherwise each call makes a new
     * loader bound to the current category and keyword.
     */
    public final void init() {
        if (getContext() == null) {
            $(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }

        musicLoader = new SortListLoader(new SortListLoader.DataListener<SoundItem>() {
            @Override
            public void onData(List<SoundItem> data, String classify, int page, int total) {
                // The loader's page and total overwrite the fragment's counters, so the scroll
                // listener's next-page check uses the server's values.
                CloudSoundFragment.this.page = page;

                CloudSoundFragment.this.total = total;
                if (data != null) {
                    sounds.addAll(data);
                }

                updateFooter();

                // Any delivered result hides the mask; onFailed shows it again.
                $(R.id.mask).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List list) {

            }

            @Override
            public void onFailed() {
                $(R.id.mask).setVisibility(View.VISIBLE);
            }

            // Footer shows LOADING while pages remain, e.g. total 3, page 1; at page 3 it shows
            // LOADING_NO. The whole accumulated list is then handed to the adapter.
            public final void updateFooter() {
                if (total > page) {
                    adapter.setFootState(SoundAdapter.FootLoading.LOADING);
                } else {
                    adapter.setFootState(SoundAdapter.FootLoading.LOADING_NO);
                }

                if (adapter != null) {
                    adapter.addStyles(sounds);
                }

            }
        }, null, category, keyword);

        // Counters and list are reset before the request so a new query never mixes with the
        // previous one's items.
        page = 1;
        total = 1;
        sounds.clear();
        musicLoader.fetchSoundList(keyword, soundPath, page);
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Refreshed on every scroll so the idle check sees the final position.
        public int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Fires only at rest on the final adapter item, e.g. with 20 items the last
                // visible position must be 19.
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (total > page) {
                        // page is bumped before the fetch so a second idle event asks for the
                        // following page rather than the same one.
                        page++;
                        adapter.setFootState(SoundAdapter.FootLoading.LOADING_ING);
                        musicLoader.fetchSoundList(keyword, soundPath, page);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The cast assumes the list uses a LinearLayoutManager.
            lastVisiblePosition = manager.findLastVisibleItemPosition();
        }
    };

    public final void initView() {
        nameView = (TextView) $(R.id.tv_name);
        musicList = (RecyclerView) $(R.id.rv_music);

        adapter = new SoundAdapter(getContext(), Glide.with(this));
        musicList.setAdapter(adapter);
        adapter.setClickListener(new SoundAdapter.SoundClickListener<SoundItem>() {
            private void scrollToPosition(int position) {
                musicList.smoothScrollToPosition(position);
            }

            @Override
            public void onItemClick(int pos, SoundItem item) {
                // Clicks do nothing until a listener is set.
                if (selectListener == null || item == null) {
                    return;
                }

                if (item.isAvailable()) {
                    adapter.recycle();

                    // getMax returning -1 means no end was chosen, so the range runs from start to
                    // the full duration; both bounds go through CameraUtils.fromThousandths.
                    int end = adapter.getMax();
                    int start = adapter.getMin();

                    // trim
                    Music music = item.getMusic();
                    if (end == -1) {
                        music.setTimeRange(CameraUtils.fromThousandths(start), music.getDuration());
                    } else {
                        music.setTimeRange(CameraUtils.fromThousandths(start), CameraUtils.fromThousandths(end));
                    }

                    selectListener.onSoundSelected(item);
                }
            }

            @Override
            public void onPreview(int i) {
                LinearLayoutManager manager = (LinearLayoutManager) musicList.getLayoutManager();
                // When the item being previewed is the last visible one and more items follow, the
                // list scrolls to it after 100 ms, e.g. preview 7 with last visible 7 and 12
                // items.
                int pos = manager.findLastVisibleItemPosition();
                if (i == pos && (pos + 1) < adapter.getItemCount()) {
                    musicList.postDelayed(() -> scrollToPosition(i), 100);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_edit_cloud_sound, container, false);


        // initView must run before init, because the loader callback writes to the adapter it
        // creates.
        initView();
        init();

        nameView.setText(title);

        // Cancel pauses the adapter; the list is cleared and onComplete sent only when a listener
        // is set.
        $(R.id.tvCancel).setOnClickListener(view -> {
            adapter.onPause();

            if (selectListener != null) {
                sounds.clear();
                selectListener.onComplete();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pending loads are cancelled so callbacks do not reach a destroyed view.
        if (musicLoader != null) {
            musicLoader.cancel();
        }

        if (adapter != null) {
            adapter.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // Stopping the adapter and unchecking with -1 leaves no item selected after returning.
            adapter.onStop();
            adapter.setChecked(-1);
        }
        super.onPause();
        // Removing here and adding in onResume keeps the listener registered at most once.
        if (musicList != null) {
            musicList.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicList != null) {
            musicList.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Reloads at once only when the view exists; otherwise onCreateView's init uses the stored
     * values.
     */
    public void setSound(String url, String keyword, String title) {
        this.soundPath = url;
        this.category = keyword;
        this.page = 1;
        this.keyword = title;
        this.total = 1;
        if (adapter != null) {
            init();
        }
    }

    /**
     * Stored for onCreateView when the view is not built yet.
     */
    public void setTitle(String title) {
        this.title = title;
        if (nameView != null) {
            nameView.setText(title);
        }
    }

    public void setSelectListener(SoundSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SoundSelectListener {
        void onSoundSelected(SoundItem sound);

        void onComplete();
    }
}
