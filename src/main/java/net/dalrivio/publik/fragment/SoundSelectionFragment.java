/*
 * Lets the user pick music from a horizontal sort list above a pager that holds one
 * CloudSoundFragment page per music entry. onCreateView binds the views, and then init sets up the
 * sort adapter and starts a MusicLoader with the first argument. When the loader returns both
 * sound paths and cloud music entries, the lists are filled, the sort list is populated and the
 * pager is built. Sort taps and page swipes both go through setChecked, which keeps the pager, the
 * highlight and the paused or resumed page in step. Cancel and music choices are reported through
 * SoundSelectionListener.
 */
package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener2;

import app.watermark.MusicLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.SoundSortAdapter;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.IMusicApi;
import net.dalrivio.publik.ui.ExtViewPager;

import strings.StringDecoder;

public class SoundSelectionFragment extends BaseFragment {

    /**
     * The Bundle keys come from StringDecoder; newInstance and onCreate use the same constants, so
     * the arguments come back out under the keys they were stored with.
     */
    public static final String ARG_FIRST_KEY = StringDecoder.decode("", "");
    public static final String ARG_SECOND_KEY = StringDecoder.decode("", "");
    public String argumentOne;
    public String argumentTwo;
    /**
     * Index of the page last resumed by setChecked; it is reset to 0 each time the pager is set
     * up.
     */
    public int checkedIndex;

    public RecyclerView sortRecyclerView;
    public SoundSortAdapter sortAdapter;
    public ExtViewPager viewPager;
    public SoundPagerAdapter pagerAdapter;

    /**
     * Parallel lists filled together in onSound: page i gets soundPaths.get(i) while the sort list
     * shows musicList, so soundPaths needs at least as many entries as musicList.
     */
    public ArrayList<String> soundPaths = new ArrayList<>();
    public ArrayList<IMusicApi> musicList = new ArrayList<>();
    public MusicLoader musicLoader;
    /**
     * Handed to each page when the pager adapter is built, so setListener must be called before
     * the music loads if the pages are to report selections.
     */
    public SoundSelectionListener listener;


    public interface SoundSelectionListener {
        void onCancel();

        void onMusicSelected(AudioMusicInfo audioMusicInfo);
    }

    public void setListener(SoundSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores both strings in the arguments; the first is later passed to MusicLoader.load and the
     * second to each page's setSound.
     */
    public static SoundSelectionFragment newInstance(String param1, String param2) {
        SoundSelectionFragment fragment = new SoundSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_KEY, param1);
        args.putString(ARG_SECOND_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argumentOne = getArguments().getString(ARG_FIRST_KEY);
            argumentTwo = getArguments().getString(ARG_SECOND_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_sound_selection, container, false);
        // initView must run before init, because init uses sortRecyclerView, which is bound there.
        initView();
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sortRecyclerView.setLayoutManager(layoutManager);
        sortAdapter = new SoundSortAdapter();
        sortAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int adapterPosition, Object itemData) {
                setChecked(adapterPosition);
            }
        });
        sortRecyclerView.setAdapter(sortAdapter);

        musicLoader = new MusicLoader(new MusicLoader.LoadCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSound(ArrayList<String> audios, ArrayList<IMusicApi> cloudMusics) {
                // Both lists are cleared first, so a result with a null or empty part leaves no
                // entries and does not rebuild the pager; onFailed and the other callbacks leave
                // the lists untouched.
                soundPaths.clear();
                musicList.clear();
                if (audios != null && audios.size() > 0 && cloudMusics != null && cloudMusics.size() > 0) {
                    soundPaths.addAll(audios);
                    musicList.addAll(cloudMusics);
                    sortAdapter.addIdList(musicList);
                    initViewPager();
                }
            }

            @Override
            public void onSuccess(List items) {
            }

            @Override
            public void onRdCloudMusic(ArrayList<IMusicApi> cloudMusics) {

            }
        });
        musicLoader.load(argumentOne, StringDecoder.decode(""
                , ""));
    }


    public final void initView() {
        $(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        sortRecyclerView = $(R.id.rv_sort_sound);
        viewPager = $(R.id.viewpager);
    }

    public final void initViewPager() {
        // The adapter is built only once; later results reattach it, but it keeps the pages
        // created from the first lists.
        if (pagerAdapter == null) {
            pagerAdapter = new SoundPagerAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive: with 4 sound paths, up to 4 pages on each side stay in memory,
        // so no page is torn down while swiping.
        viewPager.setOffscreenPageLimit(soundPaths.size());
        checkedIndex = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe highlights the matching sort entry and scrolls it into view, then reuses
                // setChecked to pause the old page and resume the new one.
                sortAdapter.setCheck(position);
                sortRecyclerView.scrollToPosition(position);
                setChecked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class SoundPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments = new ArrayList<>();

        public SoundPagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < musicList.size(); i++) {
                CloudSoundFragment suggestFragment = new CloudSoundFragment();
                suggestFragment.setSound(soundPaths.get(i), argumentTwo, StringDecoder.decode(""
                        , ""));
                suggestFragment.setSelectionCallback(listener);
                fragments.add(suggestFragment);
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Calls onPause on the previous page and onResume on the new one directly, outside the
         * normal lifecycle; both positions must be valid indexes into fragments.
         */
        public void setChecked(int oldPos, int newPos) {
            Fragment pausedFragment = fragments.get(oldPos);
            if (pausedFragment != null) {
                pausedFragment.onPause();
            }
            Fragment resumedFragment = fragments.get(newPos);
            if (resumedFragment != null) {
                resumedFragment.onResume();
            }
        }
    }

    public final void setChecked(int position) {
        // The pager is moved only when it is not already on position, so a swipe, whose
        // onPageSelected calls back here, does not move it again; going from page 0 to 2 pauses
        // page 0, resumes page 2 and stores 2.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setChecked(checkedIndex, position);
        }
        checkedIndex = position;
    }
}
