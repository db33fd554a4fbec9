/*
 * Shows sound-effect categories as a horizontal tab list above a ViewPager2 with one
 * CloudSoundFragment per category, and adds the picked effect to the timeline at the current
 * playback position. The categories and the two URLs come from arguments read in onAttach; init
 * then builds the tab adapter and the pager, and tab clicks and page swipes keep each other in
 * step. When a child page reports a selection, the adapter's listener trims the clip to fit both
 * the rest of the timeline and the file's own length, adds it through the param handler and closes
 * the panel with onSure. A loading view covers the pager until the first category reports that it
 * has loaded.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import strings.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.Music;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.CloudSoundFragment;
import net.pelvovik.listener.OnSelectionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.AudioMusicInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.Utils;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

/***************************************************************
 * 描    述：音效
 ***************************************************************/

public class SoundFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onAttach.
     */
    private static final String TYPE_URL = StringDecoder.decode("", "");
    private static final String TYPE_DATA = StringDecoder.decode("", "");
    private static final String DATA_URL = StringDecoder.decode("", "");

    private ViewPager2 mViewpager;
    private MPageAdapter mPagerAdapter;
    private SortAdapter mSortAdapter;
    /**
     * Index of the page treated as active; it is used to pause the old page when a tab is clicked,
     * and to pause or restart the page when the panel is hidden or shown.
     */
    private int mCurFragmentItem;
    private VideoHandlerListener mListener;
    private String mTypeUrl;
    private String mDataUrl;
    /**
     * Filled from the arguments in onAttach; it must be filled before init, because both the tabs
     * and the pager pages are built from it.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private RecyclerView mRvSortSound;
    private CustomLoadingView mLoadingView;
    private SortModel mSortModel;
    /**
     * Set in onCreateView; it selects the layout and decides whether a newly added sound gets
     * selected.
     */
    private boolean isPad = false;

    private void init() {
        mRvSortSound.setLayoutManager(new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mSortAdapter.setOnItemClickListener((position, view) -> setChecked(position));
        mRvSortSound.setAdapter(mSortAdapter);
        // The first tab starts checked, matching page 0.
        mSortAdapter.addAll(mISortApis, 0);

        initViewPager();
    }

    private void initView() {
        mRvSortSound = $(R.id.rv_sort_sound);
        mViewpager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);

        mLoadingView.setHideCancel(true);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Returns false when no sort model is set, so the reload does nothing.
                if (mSortModel != null) {
                    mSortModel.getApiSort();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initViewPager() {
        // An adapter that already has pages is reused; a new adapter builds a fresh set of child
        // fragments.
        if (mPagerAdapter == null || mPagerAdapter.getItemCount() == 0) {
            mPagerAdapter = new MPageAdapter(this);
        }
        mViewpager.setAdapter(mPagerAdapter);
        mCurFragmentItem = 0;
        // The limit equals the category count, so every page stays created once loaded.
        mViewpager.setOffscreenPageLimit(mISortApis.size());
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes only move the tab highlight and scroll the tab list here; pausing and
                // resuming pages happens in setChecked(int) on tab clicks.
                mSortAdapter.setChecked(position);
                mRvSortSound.smoothScrollToPosition(position);
            }
        });
    }

    private void setChecked(int position) {
        if (mViewpager.getCurrentItem() != position) {
            mViewpager.setCurrentItem(position, true);
        }
        if (mPagerAdapter != null) {
            // The old page is paused and the new one resumed before mCurFragmentItem is updated,
            // because that field still holds the old index here.
            mPagerAdapter.setChecked(mCurFragmentItem, position);
        }
        mCurFragmentItem = position;
    }

    public static SoundFragment newInstance(String typeUrl, String dataUrl, ArrayList<ISortApi> data) {
        SoundFragment fragment = new SoundFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        // Stored as a parcelable list, so the categories must be Parcelable.
        args.putParcelableArrayList(TYPE_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mISortApis.addAll(getArguments().getParcelableArrayList(TYPE_DATA));
        }
    }

    @Override
    public int onBackPressed() {
        if (mPagerAdapter != null) {
            // The visible page is paused before the host closes the panel.
            mPagerAdapter.onPause(mCurFragmentItem);
        }
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tablet mode uses a separate layout and skips selecting the added sound.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_sound, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_sound, container, false);
        }
        $(R.id.btnSure).setOnClickListener(view -> onBackPressed());
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_sound_effects);

        initView();

        init();

        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSortModel != null) {
            // Releases the sort model when one was set.
            mSortModel.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden pauses the active page and shown restarts it, so only the current page is
        // affected.
        if (hidden) {
            if (mPagerAdapter != null) {
                mPagerAdapter.onPause(mCurFragmentItem);
            }
        } else {
            if (mPagerAdapter != null) {
                mPagerAdapter.onStart(mCurFragmentItem);
            }
        }
    }

    /**
     * Creates every child fragment up front in its constructor, and createFragment hands back
     * those same instances, so pause and resume calls reach the pages actually displayed.
     */
    public class MPageAdapter extends FragmentStateAdapter {

        private final ArrayList<Fragment> fragments = new ArrayList<>();
        /**
         * Id of the first category; only that category's load event hides the loading view.
         */
        String targetSortId = null;

        public MPageAdapter(@NonNull Fragment fragmentActivity) {
            super(fragmentActivity);
            for (int i = 0; i < mISortApis.size(); i++) {
                ISortApi iSortApi = mISortApis.get(i);
                if (targetSortId == null) {
                    targetSortId = iSortApi.getId();
                }
                CloudSoundFragment fragment = new CloudSoundFragment();
                fragment.setSound(iSortApi.getId(), mDataUrl, StringDecoder.decode("", ""));
                fragment.setListener(new OnSelectionListener() {
                    @Override
                    public void onSelection(AudioMusicInfo audioMusicInfo) {
                        if (audioMusicInfo != null) {
                            int position = mListener.getCurrentPosition();
                            String name = audioMusicInfo.getName();
                            // All times are in milliseconds. Example: position 5000, clip 1000 to
                            // 4000, timeline 6000: min(8000, 6000) = 6000, minus 5000 gives 1000,
                            // plus 1000 gives a trim end of 2000. The clip is cut to the 1000 ms
                            // left on the timeline.
                            int trimEnd = Math.min(position + audioMusicInfo.getEnd() - audioMusicInfo.getStart(), mListener.getDuration()) - position + audioMusicInfo.getStart();
                            SoundInfo sound = new SoundInfo();
                            sound.setId(Utils.getRandomId());
                            sound.setPath(audioMusicInfo.getPath());
                            sound.setName(name);
                            Music music = sound.getMusic();
                            // The file length converted to milliseconds, or 0 when there is no
                            // Music, which skips the clamping below.
                            int s2ms = Utils.s2ms(music == null ? 0 : music.getDuration());
                            sound.setTrimStart(audioMusicInfo.getStart());
                            sound.setTrimEnd(trimEnd);
                            if (s2ms > 0) {
                                if (trimEnd > s2ms) {
                                    // If the start is also past the end of the file, the start
                                    // moves back to keep the trimmed length, with at least 1000
                                    // ms. Example: file 1500, start 2000, trim end 3000 gives
                                    // start max(0, 1500 - 1000) = 500 and end 1500.
                                    if (s2ms < audioMusicInfo.getStart()) {
                                        sound.setTrimStart(Math.max(0, s2ms - Math.max(trimEnd - audioMusicInfo.getStart(), 1000)));
                                    }
                                    sound.setTrimEnd(s2ms);
                                }
                            }
                            sound.setStart(position);
                            // The timeline span equals the trimmed length, starting at the
                            // playback position.
                            sound.setEnd(position + sound.getTrimEnd() - sound.getTrimStart());
                            mListener.getParamHandler().addSound(sound, true);
                            if (!isPad) {
                                mListener.onSelectData(sound.getId());
                            }
                        }
                        // The panel closes after every selection callback, even when the info is
                        // null and nothing is added.
                        mListener.onSure(false);
                    }

                    @Override
                    public void onCancel() {
                        //no op
                    }
                });
                // A second listener, for load completion rather than selection.
                fragment.setListener(id -> {
                    if (TextUtils.equals(id, targetSortId)) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
                fragments.add(fragment);
            }

        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public void onPause(int position) {
            // Out-of-range indexes are ignored.
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onPause();
            }
        }

        public void onStart(int position) {
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onStart();
            }
        }

        /**
         * No bounds check here, so both indexes must be valid page positions.
         */
        public void setChecked(int old, int position) {
            Fragment fragment = fragments.get(old);
            if (fragment != null) {
                fragment.onPause();
            }
            fragment = fragments.get(position);
            if (fragment != null) {
                fragment.onResume();
            }
        }
    }
}
