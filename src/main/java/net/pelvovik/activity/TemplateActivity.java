/*
 * Shows a screen of templates grouped by category, where a horizontal category strip and a
 * ViewPager2 of one fragment per category stay in step. onCreate reads the flag from the launching
 * Intent and the URLs from the SDK UI configuration, then runs initView before init, because init
 * and its callbacks use the views and the sort adapter that initView creates. Without both URLs
 * the list holds a single local category; otherwise SortModel fetches categories and the pager is
 * built only in its callback. Back presses go first to the search overlay, then to the current
 * page's fragment, and edit results coming back from the SDK are passed on to the caller.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.TemplateLocalFragment;
import net.pelvovik.fragment.TemplateWebFragment;
import net.pelvovik.handler.SearchHelper;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.SearchCallback;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ISortApi;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.PathUtils;

public class TemplateActivity extends BaseActivity {

    private static final String LOCAL_ID = StringDecoder.decode("", "");

    public static final String EXTRA_BOOK = StringDecoder.decode("", "");


    private SortAdapter mSortAdapter;
    private TemplatePageAdapter mMyPagerAdapter;
    private RecyclerView mRvSort;
    private ViewPager2 mViewPager;
    private CustomLoadingView mLoadingView;

    private final ArrayList<ISortApi> mISortList = new ArrayList<>();
    private ViewGroup mMainDataLayout, mSearchDataLayout;

    /**
     * Index of the page whose fragment was last resumed; only setCheck moves it and initViewPager
     * resets it, and back presses go to the fragment at this index.
     */
    private int mCurFragmentItem = 0;
    private boolean mIsBook;
    private String mDataUrl;
    private String mTypeUrl;
    private boolean isDeluxe;
    /**
     * Stays null in local-only mode, which is how reloadLoading and onDestroy tell the two modes
     * apart.
     */
    private SortModel mSortModel;
    /**
     * Path of the asset copy on external storage; it is set only in book mode and is the single
     * file handed to the editor from a web page.
     */
    private String mDefaultBook;
    private SearchHelper mSearchHelper;

    private void init() {
        // If either URL is empty, nothing is fetched and the pager is built at once with just the
        // local category.
        if (TextUtils.isEmpty(mDataUrl) || TextUtils.isEmpty(mTypeUrl)) {

            mISortList.add(new ISortApi(LOCAL_ID, getString(R.string.local)));
            initViewPager();

        } else {
            String key;
            if (mIsBook) {
                key = StringDecoder.decode("", "");
                mDefaultBook = PathUtils.getAssetFileNameForSdcard(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The asset is copied only when the target file is missing, so later launches
                // reuse the existing copy.
                if (!FileUtils.isExist(mDefaultBook)) {
                    CoreUtils.assetRes2File(getAssets(), StringDecoder.decode("", ""), mDefaultBook);
                }
            } else {
                key = StringDecoder.decode("", "");
            }

            mSortModel = new SortModel(this, mTypeUrl, mDataUrl, key, new SortModel.SortCallBack() {
                @Override
                public void onFailed(String msg) {
                    // A failed fetch hides the loader and reuses onSort with null, so the user
                    // still gets one fallback category page.
                    mLoadingView.setVisibility(View.GONE);
                    onSort(null);
                }

                @Override
                public void onSort(ArrayList<ISortApi> data) {
                    // The list is cleared first, so a repeated fetch through reloadLoading
                    // replaces the categories rather than appending to them.
                    mISortList.clear();
                    boolean isBook = mIsBook;
                    if (data != null && data.size() > 0) {
                        // With a non-empty result, a leading "all" entry sits in front of the
                        // fetched categories, so page 0 is always that entry and fetched item i
                        // ends up at page i + 1.
                        mISortList.add(new ISortApi("", getString(R.string.select_media_title_all)));
                        mISortList.addAll(data);
                    } else {
                        mISortList.add(new ISortApi(StringDecoder.decode("", ""), getString(R.string.online_template)));
                    }
                    mSortAdapter.addAll(mISortList, 0);
                    initViewPager();
                }
            });
            // Starts the fetch; the pager stays empty until onSort or onFailed runs.
            mSortModel.getApiSort();
        }
    }

    private void initViewPager() {
        // A single category needs no selector, so the strip is hidden; that is always the case in
        // local-only mode and after a failed fetch.
        if (mISortList.size() < 2) {
            mRvSort.setVisibility(View.GONE);
        }
        // The adapter builds its fragments from the list as it is now, so a new adapter is needed
        // whenever the list changes.
        mMyPagerAdapter = new TemplatePageAdapter(this);
        mViewPager.setAdapter(mMyPagerAdapter);
        mCurFragmentItem = 0;
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                /* keep the sort list in step with the pager */
                mSortAdapter.setChecked(position);
                mRvSort.smoothScrollToPosition(position);
            }
        });
    }

    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mViewPager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        // The close button goes through onBackPressed, so it first leaves search or lets the
        // current fragment handle the back press before closing the screen.
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());

        mMainDataLayout = $(R.id.mainDataLayout);
        mSearchDataLayout = $(R.id.searchDataLayout);

        // Search results are put into searchDataLayout, the id returned by getContainerViewId, and
        // onSearch swaps the main layout for that overlay.
        mSearchHelper = new SearchHelper(null, this, mDataUrl, mIsBook, isDeluxe, new SearchCallback() {
            @Override
            public int getContainerViewId() {
                return R.id.searchDataLayout;
            }

            @Override
            public void onSearch() {
                if (mMainDataLayout.getVisibility() == View.VISIBLE) {
                    mMainDataLayout.setVisibility(View.GONE);
                }
                if (mMainDataLayout.getVisibility() != View.VISIBLE) {
                    mSearchDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mLoadingView.setHideCancel(true);
        mLoadingView.setBackground(ContextCompat.getColor(this, R.color.fragment_bg));
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {

            @Override
            public void onCancel() {
                finish();
            }

            // A retry is only possible once SortModel exists; in local-only mode this returns
            // false.
            @Override
            public boolean reloadLoading() {
                if (mSortModel != null) {
                    mSortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });

        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setIdZero(false);
        // Tapping a category scrolls the strip to it and switches pages through setCheck, which
        // also pauses and resumes the fragments involved.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, title) -> {
            mRvSort.smoothScrollToPosition(position);
            setCheck(position);
        });
    }


    /**
     * Masks the size bits of screenLayout, so LARGE and XLARGE screens count as tablets and SMALL
     * or NORMAL ones do not.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);

        mIsBook = getIntent().getBooleanExtra(EXTRA_BOOK, false);
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        mDataUrl = uiConfig.getEffectUrl();
        mTypeUrl = uiConfig.mResTypeUrl;
        isDeluxe = uiConfig.isDeluxe();

        initView();
        init();
    }

    @Override
    public void onResume() {
        // The orientation is requested before super.onResume, which puts tablets in landscape and
        // phones in portrait every time the screen resumes.
        if (isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 201 is the one the web pages pass to SdkEntry.editMedia; an OK result from
        // it, or from 200, is forwarded unchanged to the caller and closes this screen.
        if (resultCode == RESULT_OK && (requestCode == 200 || requestCode == 201)) {
            setResult(RESULT_OK, data);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            finish();
        }
    }

    public static void newInstance(Activity context, boolean isBook, int requestCode) {
        Intent intent = new Intent(context, TemplateActivity.class);
        intent.putExtra(EXTRA_BOOK, isBook);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Example: with the pager on 0 and pos 2, the pager scrolls to 2, fragment 0 is paused and
     * fragment 2 resumed, then the index and the strip highlight both become 2.
     */
    private void setCheck(int pos) {
        if (mViewPager.getCurrentItem() != pos) {
            mViewPager.setCurrentItem(pos, true);
        }
        if (mMyPagerAdapter != null) {
            mMyPagerAdapter.setChecked(mCurFragmentItem, pos);
        }
        mCurFragmentItem = pos;
        mSortAdapter.setChecked(mCurFragmentItem);
    }

    /**
     * Called from the local page's onMake; it returns OK with a single boolean extra set to true
     * and closes the screen.
     */
    private void backEdit() {
        Intent rtnIntent = new Intent();
        rtnIntent.putExtra(StringDecoder.decode("", ""), true);
        setResult(RESULT_OK, rtnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mSearchDataLayout.getVisibility() == View.VISIBLE) {
            mSearchHelper.reset();
            mSearchDataLayout.setVisibility(View.GONE);
            mMainDataLayout.setVisibility(View.VISIBLE);
        } else if (mMyPagerAdapter == null || mMyPagerAdapter.onBackPressed(mCurFragmentItem) == -1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSortModel != null) {
            // Releases the model's work; it exists only when a remote fetch was started.
            mSortModel.recycle();
        }
        Glide.get(this).clearMemory();
        System.runFinalization();
        System.gc();
    }

    /**
     * An inner class, so its fragments can reach the activity's list, URLs, loader and navigation
     * methods.
     */
    public class TemplatePageAdapter extends FragmentStateAdapter {

        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

        public TemplatePageAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // There is one fragment per category, in list order, so page index and category index
            // match; the item whose id matches the decoded key gets the local page and every other
            // item gets a web page.
            for (ISortApi item : mISortList) {
                if (StringDecoder.decode("", "").equals(item.getId())) {
                    TemplateLocalFragment fragment = TemplateLocalFragment.newInstance();
                    fragment.setListener(new TemplateLocalFragment.AEPageListener() {
                        @Override
                        public void onDown() {
                            // Asks the activity to switch to page 1.
                            TemplateActivity.this.setCheck(1);
                        }

                        @Override
                        public void onMake() {
                            TemplateActivity.this.backEdit();
                        }

                        @Override
                        public void onComplete() {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
                    mFragmentList.add(fragment);
                } else {
                    TemplateWebFragment fragment = TemplateWebFragment.newInstance(mDataUrl, item, mIsBook, isDeluxe);
                    fragment.setListener(new TemplateWebFragment.AEPageListener() {
                        @Override
                        public void onEdit() {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(mDefaultBook);
                            SdkEntry.getSdkService().getUIConfig().setBooks(true);
                            // Editing opens the single default book file with request code 201; a
                            // false return shows a generic error toast.
                            if (!SdkEntry.editMedia(TemplateActivity.this, list, true, 201)) {
                                onToast(getString(R.string.unknown_mistake));
                            }
                        }

                        @Override
                        public void onComplete() {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
                    mFragmentList.add(fragment);
                }
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The fragments are made up front in the constructor, so this only returns the
            // instance already kept for that position.
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        public int onBackPressed(int pos) {
            // An out-of-range position returns -1, the same "not handled" value the caller uses
            // for falling back to the default back press.
            if (pos < 0 || pos >= mFragmentList.size()) {
                return -1;
            }

            Fragment fragment = mFragmentList.get(pos);
            if (fragment instanceof TemplateLocalFragment) {
                return ((TemplateLocalFragment) fragment).onBackPressed();
            }
            if (fragment instanceof TemplateWebFragment) {
                return ((TemplateWebFragment) fragment).onBackPressed();
            }
            return -1;
        }

        public void setChecked(int lastPos, int curPos) {
            // Nothing happens unless both indices are in range; with three pages, lastPos 0 and
            // curPos 3 changes nothing.
            if (lastPos >= 0 && lastPos < mFragmentList.size() && curPos >= 0 && curPos < mFragmentList.size()) {
                Fragment lastFragment = mFragmentList.get(lastPos);
                if (lastFragment != null) {
                    lastFragment.onPause();
                }

                Fragment curFragment = mFragmentList.get(curPos);
                if (curFragment != null) {
                    curFragment.onResume();
                }
            }
        }
    }

}
