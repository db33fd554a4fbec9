/*
 * Presents a music picker for recording: a horizontal row of category tabs sits above a ViewPager2
 * that holds either a single local-music page or one page per category. onAttach reads the type
 * URL, data URL and authorization from the arguments. initView wires up the views and calls init,
 * which shows a single local tab when either URL is empty; otherwise it asks SortModel for
 * categories and builds the pager in the callback. Pages report picked tracks to addMusic, which
 * turns them into a Music with a time range, passes it to the OnMusicListener and closes through
 * onSure on the host.
 */
package net.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import strings.StringResolver;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.activity.TrimMediaActivity;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.fragment.CloudSoundFragment;
import net.pelvovik.fragment.LocalFragment;
import net.pelvovik.listener.OnSelectionListener;
import net.pelvovik.model.AudioMusicInfo;
import net.pelvovik.model.CloudAuthorizationInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.Utils;

/**
 * 录音管理音乐页面
 */
public class RecorderMusicFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onAttach; both must use the same three keys or the
     * arguments read back as null.
     */
    private static final String TYPE_URL = StringResolver.decode("", "");
    private static final String DATA_URL = StringResolver.decode("", "");
    private static final String AUTHORIZATION = StringResolver.decode("", "");


    /**
     * Receives the chosen track together with its display name; set it through setMusicListener
     * before a pick is made, because addMusic ignores picks while no listener is set.
     */
    public interface OnMusicListener {
        void onMusic(Music music, String musicName);
    }

    private OnRecorderFragmentListener mListener;
    private OnMusicListener mMusicListener;

    /**
     * Category list shared by the tab adapter, the pager adapter's constructor and the offscreen
     * page limit; it is cleared and refilled on each category load.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();

    private SortAdapter mSortAdapter;

    private RecyclerView mRvSortSound;//分类音乐
    private ViewPager2 mViewpager;
    private String mTypeUrl;//接口地址
    private String mDataUrl;
    private SortModel mSortModel;
    private CustomLoadingView mLoadingView;

    private MPageAdapter mPagerAdapter;
    /**
     * Index of the page last activated through setChecked, used to pause that page when another is
     * chosen or when the fragment is hidden.
     */
    private int mCurFragmentItem;
    private CloudAuthorizationInfo authorizationInfo;

    public RecorderMusicFragment() {

    }

    public static RecorderMusicFragment newInstance(String typeUrl, String dataUrl, CloudAuthorizationInfo authorizationInfo) {
        RecorderMusicFragment fragment = new RecorderMusicFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putParcelable(AUTHORIZATION, authorizationInfo);

        fragment.setArguments(args);
        return fragment;
    }

    /*
     *  设置监听
     */
    public void setMusicListener(OnMusicListener listener) {
        mMusicListener = listener;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnRecorderFragmentListener, otherwise this cast throws
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeUrl = bundle.getString(TYPE_URL);
            mDataUrl = bundle.getString(DATA_URL);
            authorizationInfo = bundle.getParcelable(AUTHORIZATION);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_music;
    }

    @Override
    public void initView(View view) {
        $(R.id.iv_sure).setOnClickListener(v -> {
            onBackPressed();
        });
        mRvSortSound = (RecyclerView) $(R.id.rv_sort_sound);
        mViewpager = (ViewPager2) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setHideCancel(true);
        // Cancel closes the picker; reloadLoading retries the category request and returns false
        // in local-only mode, where no SortModel exists.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (mSortModel != null) {
                    mSortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });

        init();
    }

    /**
     * 初始化分类标签
     */
    private void init() {
        if (getActivity() != null) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvSortSound.setLayoutManager(layoutManager);
            mSortAdapter = new SortAdapter(Glide.with(this));
            mSortAdapter.setOnItemClickListener((position, object) -> {
                setChecked(position);
            });
            mRvSortSound.setAdapter(mSortAdapter);

            // A missing URL means there are no remote categories: the tab row, divider and loading
            // view are hidden and one local category is shown.
            if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
                mLoadingView.setVisibility(View.GONE);
                mRvSortSound.setVisibility(View.GONE);
                $(R.id.edit_line).setVisibility(View.GONE);

                //使用本地音乐
                mISortApis.clear();
                mISortApis.add(new ISortApi(StringResolver.decode("", ""), getString(R.string.local)));
                mSortAdapter.addAll(mISortApis, 0);
                initViewPager();
                return;
            }

            mSortModel = new SortModel(getContext(), mTypeUrl, mDataUrl, StringResolver.decode("", ""), new SortModel.SortCallBack() {
                @Override
                public void onFailed(String error) {
                    // A network error is treated like an empty result: views are hidden and
                    // onSort(null) runs, which clears the list and reports the data_null message
                    // back here. Any other message keeps the loading view visible in its error
                    // state so reloadLoading can retry.
                    if (getString(R.string.please_check_network).equals(error)) {
                        mLoadingView.setVisibility(View.GONE);
                        mRvSortSound.setVisibility(View.GONE);
                        $(R.id.edit_line).setVisibility(View.GONE);
                        onSort(null);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(error);
                    }
                }

                @Override
                public void onSort(ArrayList<ISortApi> sorts) {
                    mISortApis.clear();
                    if (sorts != null && sorts.size() > 0) {
                        mISortApis.addAll(sorts);
                    }
                    // The tab adapter is refreshed even when the list is empty, so stale tabs from
                    // an earlier load disappear before the failure path runs.
                    mSortAdapter.addAll(mISortApis, 1);
                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                        return;
                    }
                    initViewPager();
                }
            });
            mSortModel.getApiSort();
        }
    }

    private void initViewPager() {
        // An existing adapter that has pages is reused; a new one is built from the current
        // mISortApis only when none exists or it is empty. Callers reach here only with at least
        // one category.
        if (mPagerAdapter == null || mPagerAdapter.getItemCount() == 0) {
            mPagerAdapter = new MPageAdapter(getActivity());
        }
        mViewpager.setAdapter(mPagerAdapter);
        // The offscreen limit equals the category count, so every page is created and kept while
        // swiping.
        mViewpager.setOffscreenPageLimit(mISortApis.size());

        mCurFragmentItem = 0;
        // Swiping only moves the tab highlight and scrolls the tab row; the pause/resume pairing
        // in setChecked runs for tab clicks and the initial selection.
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mSortAdapter.setChecked(position);
                mRvSortSound.scrollToPosition(position);
            }
        });
        setChecked(0);
        mRvSortSound.scrollToPosition(0);
    }

    /**
     * Moves the pager to position, then pauses the previously tracked page and resumes the new
     * one. For example, going from tab 0 to tab 2 pauses page 0, resumes page 2 and stores 2.
     */
    private void setChecked(int position) {
        if (mViewpager.getCurrentItem() != position) {
            mViewpager.setCurrentItem(position, true);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.setChecked(mCurFragmentItem, position);
        }
        mCurFragmentItem = position;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is handled here: the current page is paused, and showing the fragment again
        // does not resume it.
        if (hidden) {
            if (mPagerAdapter != null) {
                mPagerAdapter.onPause(mCurFragmentItem);
            }
        }
    }

    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }

    /**
     * viewPager 适配器
     */
    public class MPageAdapter extends FragmentStateAdapter {
        private final ArrayList<Fragment> fragments = new ArrayList<>();
        private int mLoadNum = 0;

        public MPageAdapter(FragmentActivity activity) {
            super(activity);
            for (int i = 0; i < mISortApis.size(); i++) {
                // A category whose id matches the local marker gets a LocalFragment; every other
                // id gets a CloudSoundFragment fed with that id and mDataUrl.
                if (StringResolver.decode("", "").equals(mISortApis.get(i).getId())) {
                    LocalFragment localFragment = LocalFragment.newInstance();
                    localFragment.setListener(new LocalFragment.OnLocalListener() {
                        @Override
                        public void onMusic(AudioMusicInfo musicInfo) {
                            addMusic(musicInfo);
                        }

                        @Override
                        public void onVideo(String path) {
                            // A picked video is wrapped as a MediaObject and handed to
                            // TrimMediaActivity; if the path raises InvalidArgumentException,
                            // nothing further happens.
                            try {
                                MediaObject mediaObject = new MediaObject(getContext(), path);
                                TrimMediaActivity.onMusictTrim(getContext(), mediaObject, 617);
                            } catch (InvalidArgumentException e) {

                            }

                        }
                    });
                    fragments.add(localFragment);
                } else {
                    CloudSoundFragment cloudSoundFragment = new CloudSoundFragment();
                    cloudSoundFragment.setSound(mISortApis.get(i).getId(), mDataUrl, StringResolver.decode("", ""));
                    cloudSoundFragment.setListener(new OnSelectionListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSelection(AudioMusicInfo music) {
                            addMusic(music);
                        }
                    });
                    // Counts load reports from cloud pages and hides the loading view once the
                    // count passes two thirds of the category count or reaches the count itself.
                    // With 6 categories this happens on the fifth report (5 > 4); with 3
                    // categories it happens on the third.
                    cloudSoundFragment.setListener(sound -> {
                        mLoadNum++;
                        if (mLoadNum > mISortApis.size() * 2f / 3f || mLoadNum > mISortApis.size() - 1) {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
                    fragments.add(cloudSoundFragment);
                }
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

        /**
         * Call lifecycle methods on the stored page directly; an index outside the list is
         * ignored.
         */
        public void onPause(int position) {
            if (position >= 0 && position < fragments.size()) {
                Fragment fragment = fragments.get(position);
                fragment.onPause();
            }
        }

        public void onStart(int position) {
            if (position >= 0 && position < fragments.size()) {
                Fragment fragment = fragments.get(position);
                fragment.onStart();
            }
        }

        public void setChecked(int off, int curr) {
            // Both indices must be in range or nothing happens; setChecked(0, 0) pauses and then
            // resumes the same page.
            if (off >= 0 && off < fragments.size() && curr >= 0 && curr < fragments.size()) {
                Fragment exitFragment = fragments.get(off);
                if (exitFragment != null) {
                    exitFragment.onPause();
                }
                Fragment enterFragment = fragments.get(curr);
                if (enterFragment != null) {
                    enterFragment.onResume();
                }
            }
        }
    }



    /**
     * 添加音乐
     */
    private void addMusic(AudioMusicInfo appItem) {
        // Without a listener the pick is ignored and the picker stays open. Start and end pass
        // through Utils.ms2s before being set as the time range, and the picker closes only after
        // the listener has received the Music.
        if (appItem != null) {
            if (mMusicListener != null) {
                Music music = BaseVirtual.createMusic(appItem.getPath());
                music.setTimeRange(Utils.ms2s(appItem.getStart()), Utils.ms2s(appItem.getEnd()));

                mMusicListener.onMusic(music, appItem.getName());
                onBackPressed();
            }
        }
    }


    private void authorization() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the category model, which exists only when both URLs were given.
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }
}
