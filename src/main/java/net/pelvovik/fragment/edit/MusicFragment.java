/*
 * Lets the user pick a song from online categories or from the device. The arguments give the
 * category and data addresses and the authorization, and the sort model loads the categories. Each
 * category becomes a ViewPager2 page with a matching tab. A song chosen on any page goes through
 * onMusic, which builds a SoundInfo and hands it to OnMusicListener.onAddMusic; the sure button
 * only calls onCancel. Pages are paused when the panel is hidden, on back, and when another tab is
 * chosen. Without a listener, choices are dropped.
 */
package net.pelvovik.fragment.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.fragment.CloudSoundFragment;
import net.pelvovik.fragment.LocalFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.OnSelectionListener;
import net.pelvovik.model.AudioMusicInfo;
import net.pelvovik.model.CloudAuthorizationInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.Utils;

/**
 * Choose a song: the online music categories (each a page of songs) and the device's songs. The chosen song reaches
 * the listener as a {@link SoundInfo} (path, name and the part of the song to use); the sure button cancels.
 */
public class MusicFragment extends BaseFragment {

    /**
     * Bundle keys for the arguments that onCreate reads back.
     */
    private static final String TYPE_URL = "typeUrl";
    private static final String DATA_URL = "dataUrl";
    private static final String AUTHORIZATION = "authorization";
    private static final String LOCAL_FIRST = "localFirst";
    /** Id of the device's songs page. */
    private static final String LOCAL_ID = "local";

    public interface OnMusicListener {
        void onAddMusic(SoundInfo soundInfo);

        void onCancel();
    }

    private OnMusicListener mMusicListener;
    private String mTypeUrl;
    private String mDataUrl;
    private CloudAuthorizationInfo mAuthorizationInfo;
    private boolean mLocalFirst;
    private final ArrayList<ISortApi> mSortApis = new ArrayList<>();
    private SortModel mSortModel;
    private SortAdapter mSortAdapter;
    private RecyclerView mRvSort;
    private ViewPager2 mViewPager;
    private PageAdapter mPageAdapter;
    /**
     * Index of the page on screen, used to pause it. onPageSelected and setChecked keep it in
     * step.
     */
    private int mCurrentPage;

    public static MusicFragment newInstance(String typeUrl, String dataUrl, CloudAuthorizationInfo authorizationInfo) {
        // Online categories come first; the device's songs appear only when there is no online
        // list.
        return newInstance(typeUrl, dataUrl, authorizationInfo, false);
    }

    /**
     * @param localFirst the device's songs come first, before the online categories; without it they are offered only
     *                   when there is no online list
     */
    public static MusicFragment newInstance(String typeUrl, String dataUrl, CloudAuthorizationInfo authorizationInfo,
                                            boolean localFirst) {
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putParcelable(AUTHORIZATION, authorizationInfo);
        args.putBoolean(LOCAL_FIRST, localFirst);
        // The arguments go in a Bundle so they survive the fragment being recreated; onCreate
        // reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    public void setMusicListener(OnMusicListener listener) {
        mMusicListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTypeUrl = args.getString(TYPE_URL);
            mDataUrl = args.getString(DATA_URL);
            mAuthorizationInfo = args.getParcelable(AUTHORIZATION);
            mLocalFirst = args.getBoolean(LOCAL_FIRST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_music, container, false);
        // The lookups work here because mRoot was set just above.
        TextView title = $(R.id.tvTitle);
        title.setText(R.string.template_music);
        $(R.id.btnSure).setOnClickListener(v -> {
            if (mMusicListener != null) {
                mMusicListener.onCancel();
            }
        });
        mRvSort = $(R.id.rv_sort_sound);
        mViewPager = $(R.id.viewpager);
        mRvSort.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        // A tab click moves the pager and pauses the page that was showing.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> setChecked(position));
        mRvSort.setAdapter(mSortAdapter);
        loadSorts();
        return mRoot;
    }

    /** The online categories, or the device's songs alone when there is no online list. */
    private void loadSorts() {
        // If either address is missing, no request is made and only the device's songs show.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            showSorts(null);
            return;
        }
        mSortModel = new SortModel(getContext(), mTypeUrl, mDataUrl, null, new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                showSorts(list);
            }

            @Override
            public void onFailed(String msg) {
                // On failure the message is toasted, and the device's songs still show.
                onToast(msg);
                showSorts(null);
            }
        });
        mSortModel.getApiSort();
    }

    private void showSorts(ArrayList<ISortApi> cloud) {
        // The answer can arrive after the panel is gone. It is dropped then, rather than touching
        // a fragment that is no longer added.
        if (!isAdded()) {
            return;
        }
        mSortApis.clear();
        boolean hasCloud = cloud != null && !cloud.isEmpty();
        // The local page goes first when asked for, or is the only page when the online list is
        // empty or missing. With localFirst false and three categories there are three pages and
        // no local page. With localFirst true there are four, and local is at 0.
        if (mLocalFirst || !hasCloud) {
            mSortApis.add(new ISortApi(LOCAL_ID, getString(R.string.local)));
        }
        if (hasCloud) {
            mSortApis.addAll(cloud);
        }
        // With one page or none, the tab row and its line are hidden.
        boolean single = mSortApis.size() <= 1;
        mRvSort.setVisibility(single ? View.GONE : View.VISIBLE);
        View line = $(R.id.edit_line);
        if (line != null) {
            line.setVisibility(single ? View.GONE : View.VISIBLE);
        }
        mSortAdapter.addAll(mSortApis, 0);
        // The page adapter builds its pages from mSortApis when it is constructed, so the list
        // must be filled first.
        mPageAdapter = new PageAdapter(this);
        mViewPager.setAdapter(mPageAdapter);
        // Keeps every page alive off screen, with at least one.
        mViewPager.setOffscreenPageLimit(Math.max(1, mSortApis.size()));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mSortAdapter.setChecked(position);
                mRvSort.scrollToPosition(position);
                mCurrentPage = position;
            }
        });
        // showSorts always starts on the first page.
        mCurrentPage = 0;
    }

    private void setChecked(int position) {
        // Saved before moving, so the pause hits the page being left, not the one chosen.
        int previous = mCurrentPage;
        if (mViewPager.getCurrentItem() != position) {
            // Smooth scroll. onPageSelected then also updates the tabs and mCurrentPage.
            mViewPager.setCurrentItem(position, true);
        }
        if (mPageAdapter != null) {
            mPageAdapter.pause(previous);
        }
        mCurrentPage = position;
    }

    /** The chosen song as the editor's sound: a new id, its file and name, and the part chosen (whole song: 0 to its end). */
    private void onMusic(AudioMusicInfo music) {
        if (music == null || TextUtils.isEmpty(music.getPath())) {
            return;
        }
        SoundInfo info = new SoundInfo();
        // Every pick gets a new random id, so choosing the same song twice gives two separate
        // sounds.
        info.setId(Utils.getRandomId());
        info.setPath(music.getPath());
        info.setName(music.getName());
        // A range is kept only when its end is after its start; otherwise no trim is set and the
        // whole song is used.
        if (music.getEnd() > music.getStart()) {
            info.setTrimTime(music.getStart(), music.getEnd());
        }
        if (mMusicListener != null) {
            mMusicListener.onAddMusic(info);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mPageAdapter != null) {
            mPageAdapter.pause(mCurrentPage);
        }
    }

    @Override
    public int onBackPressed() {
        if (mPageAdapter != null) {
            mPageAdapter.pause(mCurrentPage);
        }
        // Returns 0: the press counts as handled here, and the host does not take it further.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSortModel != null) {
            // Releases the sort model once the panel is destroyed.
            mSortModel.recycle();
        }
    }

    private class PageAdapter extends FragmentStateAdapter {
        /**
         * Pages are made once, in tab order, and createFragment hands out these same instances.
         */
        private final ArrayList<Fragment> mPages = new ArrayList<>();

        PageAdapter(@NonNull Fragment host) {
            super(host);
            for (ISortApi api : mSortApis) {
                // The local id marks the device's songs page. Every other entry is an online
                // category loaded from mDataUrl.
                if (LOCAL_ID.equals(api.getId())) {
                    LocalFragment local = LocalFragment.newInstance();
                    local.setListener(new LocalFragment.OnLocalListener() {
                        @Override
                        public void onMusic(AudioMusicInfo musicInfo) {
                            MusicFragment.this.onMusic(musicInfo);
                        }

                        // Videos picked on the local page are ignored.
                        @Override
                        public void onVideo(String path) {
                        }
                    });
                    mPages.add(local);
                } else {
                    CloudSoundFragment cloud = new CloudSoundFragment();
                    cloud.setSound(api.getId(), mDataUrl, api.getType());
                    cloud.setListener(new OnSelectionListener() {
                        // Cancelling on an online page does nothing here.
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSelection(AudioMusicInfo info) {
                            onMusic(info);
                        }
                    });
                    mPages.add(cloud);
                }
            }
        }

        void pause(int position) {
            // Pages out of range or not yet added are skipped. The page's onPause is called
            // directly, without any lifecycle change.
            if (position >= 0 && position < mPages.size() && mPages.get(position).isAdded()) {
                mPages.get(position).onPause();
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mPages.get(position);
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }
    }
}
