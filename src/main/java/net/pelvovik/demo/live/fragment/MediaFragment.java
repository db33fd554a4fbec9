/*
 * Lets the user pick one background media item for the live room, either from a server-backed
 * catalog shown as category tabs over a ViewPager2 or from local storage through
 * SelectMediaActivity. initView binds the views and gets the shared LiveRoomViewModel, then init
 * builds the category strip and the added-media row. The category request in initSort fills
 * mISortApiList and only then calls initPager, which builds the pages. A chosen path, from a page
 * click or an activity result, becomes one MediaObject passed to the view model's setMediaList,
 * and then onBackPressed notifies the host through onSure.
 */
package net.pelvovik.demo.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.SelectMediaActivity;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.demo.live.LiveRoomViewModel;
import net.pelvovik.demo.live.MediaInfo;
import net.pelvovik.demo.live.adapter.DataPageAdapter;
import net.pelvovik.demo.live.adapter.LiveBackgroundAdapter;
import net.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import net.pelvovik.listener.RecycItemTouchHelperCallback;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;

public class MediaFragment extends BaseFragment {
    /**
     * Request code passed to SelectMediaActivity.addCollage and checked in onActivityResult.
     */
    public final static int CODE_FOR_ADD_MEDIA = 600;
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String TYPE_URL = StringDecoder.decode("", "");
    /**
     * Shared category list: the page adapter and the page callbacks index into it by position, so
     * it is refilled in place and never replaced.
     */
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    private TextView mIvLocalAdd;
    private RecyclerView mRvAddedMedia;
    private LinearLayout mLlAdded;
    private LiveBackgroundAdapter mMediaListAdapter;
    private RecyclerView mRvSortMedia;
    private ViewPager2 mViewPager;
    private DataPageAdapter mPageAdapter;
    private SortAdapter mSortAdapter;

    private SortModelEx mMediaModel;
    private CustomLoadingView mLoadingView;
    private String mDataUrl;
    private String mTypeUrl;
    private OnRecorderFragmentListener mListener;
    /**
     * Index of the current category page, updated both by the page-change callback and by clicks
     * on the sort strip.
     */
    private int mCurFragmentItem = 0;
    private RelativeLayout mRlMedia;
    private LiveRoomViewModel mViewModel;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static MediaFragment newInstance(String typeUrl, String dataUrl) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        // onAttach reads both values back with the same keys; a missing URL leads to the url_null
        // error in initSort.
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        initSort();
        initAdded();
    }

    private void initAdded() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvAddedMedia.setLayoutManager(layoutManager);
        mMediaListAdapter = new LiveBackgroundAdapter(Glide.with(this));
        mRvAddedMedia.setAdapter(mMediaListAdapter);
        mMediaListAdapter.setMediaMinNum(1);
        RecycItemTouchHelperCallback itemTouchHelperCallback = new RecycItemTouchHelperCallback(mMediaListAdapter, false, false);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(mRvAddedMedia);
        mMediaListAdapter.setOnItemClickListener(new LiveBackgroundAdapter.OnItemClickListener() {
            @Override
            public void onDelete(int index) {

            }

            @Override
            public void onItemClick(int index) {

            }

            @Override
            public void onMove() {

            }
        });
        mViewModel.getLiveRoomData();
    }

    /**
     * Reached from both onSort and onFailed, and again after a retry, so any existing page adapter
     * is recycled before a new one replaces it.
     */
    private void initPager() {
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mPageAdapter = new DataPageAdapter(activity, mISortApiList, mDataUrl, new MediaItemFragment.OnSelectionListener() {
                @Override
                public void onItemClick(int position, Object value, ISortApi api) {
                    // Only MediaInfo values whose local file already exists are applied; any other
                    // value, or a file not yet present, is ignored.
                    if (value instanceof MediaInfo) {
                        MediaInfo mediaInfo = (MediaInfo) value;
                        if (FileUtils.isExist(mediaInfo.getLocalPath())) {
                            onSelected(mediaInfo.getLocalPath());
                        }
                    }
                }

                @Override
                public void onSuccess(String content) {
                    // An empty message hides the loading view, and any other text is shown there
                    // as an error.
                    if (TextUtils.isEmpty(content)) {
                        mLoadingView.setVisibility(View.GONE);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(content, false);
                    }
                }
            });
            mViewPager.setAdapter(mPageAdapter);
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            // A limit equal to the category count keeps every page alive once built; the list
            // always holds at least one entry here, which matters because ViewPager2 rejects a
            // limit of 0.
            mViewPager.setOffscreenPageLimit(mISortApiList.size());
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    mCurFragmentItem = position;
                    mSortAdapter.setCurrent(mISortApiList.get(position).getId());
                    // From the third tab on, the strip scrolls one item further than the page,
                    // e.g. page 3 scrolls it to 4 so the next tab is also visible; pages 0 and 1
                    // scroll to themselves.
                    if (position > 1) {
                        mRvSortMedia.scrollToPosition(position + 1);
                    } else {
                        mRvSortMedia.scrollToPosition(position);
                    }
                    // The previous page is scrolled to its end and the next one to its start; on
                    // the first page the adapter receives -1, and on the last page an index equal
                    // to the list size.
                    mPageAdapter.scrollToPositionLast(position - 1);
                    mPageAdapter.scrollToPositionBegin(position + 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        }
    }

    private void initSort() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvSortMedia.setLayoutManager(layoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSortMedia.setAdapter(mSortAdapter);
        mSortAdapter.addAll(mISortApiList, 1);
        // The pager moves only when the clicked tab differs. setChecked runs before
        // mCurFragmentItem is updated, so it receives the old index and the new one.
        mSortAdapter.setOnItemClickListener((position, value) -> {

            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            if (mPageAdapter != null) {
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }

            mCurFragmentItem = position;
        });
        // Both URLs are required; if either is missing, an error is shown and no request is made,
        // so mMediaModel stays null and reloadLoading returns false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }

        // Both callbacks first put one fixed category entry at index 0, ahead of any server
        // categories, so the list is never empty; on failure that entry is the only page.
        mMediaModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> arrayList) {
                mISortApiList.clear();
                mISortApiList.add(new ISortApi(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                if (arrayList != null && arrayList.size() > 0) {
                    mISortApiList.addAll(arrayList);
                }

                if (mISortApiList.size() > 0) {
                    initPager();
                } else {
                    onFailed(getString(R.string.data_null));
                }
            }

            @Override
            public void onFailed(String content) {
                mISortApiList.clear();
                mISortApiList.add(new ISortApi(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                initPager();
            }
        });
        // Starts the category request; reloadLoading repeats the same call.
        mMediaModel.getApiSort();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_media;
    }

    @Override
    public void initView(View view) {
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());
        ViewModelStoreOwner activity = getActivity();
        // The activity is preferred as owner, so this fragment shares one LiveRoomViewModel with
        // the activity; the fragment itself is used when there is no activity. NewInstanceFactory
        // builds the model through its no-argument constructor.
        mViewModel = new ViewModelProvider(activity == null ? this : activity, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);

        // Views must be bound first, since initSort and initAdded use the RecyclerViews, the pager
        // and the loading view.
        initView();
        init();
    }

    private void initView() {
        mIvLocalAdd = $(R.id.ivLocalAdd);
        mRvAddedMedia = $(R.id.rvAddedMedia);
        mRlMedia = $(R.id.rlMedia);

        // CODE_FOR_ADD_MEDIA is the request code that onActivityResult checks.
        mIvLocalAdd.setOnClickListener(v -> SelectMediaActivity.addCollage(getContext(), CODE_FOR_ADD_MEDIA));

        mLlAdded = $(R.id.llAdded);
        // Shows the catalog and the local-add button and hides the added-media row.
        $(R.id.addMedia).setOnClickListener(v -> {
            mRlMedia.setVisibility(View.VISIBLE);
            mIvLocalAdd.setVisibility(View.VISIBLE);
            mLlAdded.setVisibility(View.GONE);
        });
        mRvSortMedia = $(R.id.mediaSort);
        mViewPager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        mLoadingView.setHideCancel(true);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // A retry works only once initSort has created the model; otherwise false is
                // returned.
                if (mMediaModel != null) {
                    mMediaModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first returned path is used; a missing or empty list is ignored.
        if (requestCode == CODE_FOR_ADD_MEDIA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> mediaList = data.getStringArrayListExtra(StringDecoder.decode("", ""));
                if (mediaList != null && mediaList.size() > 0) {
                    onSelected(mediaList.get(0));

                }
            }
        }
    }

    /**
     * Replaces the chosen media with a one-element list and closes. If the MediaObject constructor
     * throws InvalidArgumentException, nothing is applied and the fragment stays open.
     */
    private void onSelected(String path) {
        try {
            MediaObject mediaObject = new MediaObject(path);
            List<MediaObject> list = new ArrayList<>();
            list.add(mediaObject);
            mViewModel.setMediaList(list);
            onBackPressed();
        } catch (InvalidArgumentException e) {
            new StringBuilder().append(StringDecoder.decode("", "")).append(e);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnRecorderFragmentListener, or this cast throws
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
        // Runs before initView in the fragment lifecycle, so initSort sees the URLs read here.
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
        }
    }

    @Override
    public int onBackPressed() {
        // Only notifies the host through onSure and always returns 0; it does not remove the
        // fragment itself.
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }
}
