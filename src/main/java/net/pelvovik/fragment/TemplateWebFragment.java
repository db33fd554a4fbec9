/*
 * A fragment that shows a paged, staggered grid of templates, fetched through SortModel by
 * category id or by search text. The newInstance methods store arguments, and onAttach copies them
 * into fields. onCreateView builds the grid and adapter, wires a PageDataHandler to queryDataImp,
 * and then init creates the SortModel whose callback fills the adapter. Page 1 replaces the list
 * and later pages append. Paging by scroll is active only between onResume and onPause, and
 * pull-to-refresh is throttled by LOAD_TIME.
 */
package net.pelvovik.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import strings.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.TemplateDetailActivity;
import net.pelvovik.adapter.BasePageAdapter;
import net.pelvovik.adapter.TemplateAdapter;
import net.pelvovik.base.BaseV4Fragment;
import net.pelvovik.manager.TemplateManager;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.template.TemplateShowInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.helper.PageDataHandler;

public class TemplateWebFragment extends BaseV4Fragment {

    /**
     * Minimum gap between two page-1 loads: 5 * 1000 = 5000 ms, compared against mLoadTime in the
     * refresh listener.
     */
    private final static long LOAD_TIME = 5 * 1000L;
    /**
     * Argument keys shared by both newInstance methods and onAttach; a value must be read under
     * the same key it was written with.
     */
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String ISORTAPI = StringDecoder.decode("", "");
    private static final String EXTRA_BOOK = StringDecoder.decode("", "");
    private static final String DELUXE = StringDecoder.decode("", "");
    private static final String SEARCH_TEXT = StringDecoder.decode("", "");
    public final static String DEFAULT_EDIT = StringDecoder.decode("", "");
    private RecyclerView recyclerView;
    private ISortApi mISortApi;
    private TemplateAdapter mTemplateAdapter;
    private PageDataHandler mPageDataHandler;
    private SortModel mSortModel;
    private boolean isDeluxe;
    private String mDataUrl;
    private String mSearchText;
    private AEPageListener mListener;
    private long mLoadTime;
    private boolean mIsBook;
    private SwipeRefreshLayout mRefreshLayout;


    /**
     * Host callback: onComplete fires after every request, whether it succeeds or fails, and
     * onEdit fires when the synthetic first item is tapped.
     */
    public interface AEPageListener {
        void onComplete();

        void onEdit();
    }

    /**
     * Category variant: no search text is stored, so mSearchText stays null and queries use the
     * ISortApi id.
     */
    public static TemplateWebFragment newInstance(String dataUrl, ISortApi iSortApi, boolean isBook, boolean isDeluxe) {
        TemplateWebFragment mFragment = new TemplateWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_URL, dataUrl);
        bundle.putBoolean(DELUXE, isDeluxe);
        bundle.putParcelable(ISORTAPI, iSortApi);
        bundle.putBoolean(EXTRA_BOOK, isBook);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Search variant: no ISortApi is stored, so getCategoryId yields "", but the non-empty search
     * text makes queryDataImp search instead.
     */
    public static TemplateWebFragment newInstance(String dataUrl, boolean isBook, boolean isDeluxe, String searchText) {
        TemplateWebFragment mFragment = new TemplateWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_URL, dataUrl);
        bundle.putBoolean(DELUXE, isDeluxe);
        bundle.putBoolean(EXTRA_BOOK, isBook);
        bundle.putString(SEARCH_TEXT, searchText);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so initView and init already see mIsBook, mSearchText and
        // mISortApi; without arguments every field keeps its default and init shows the mask.
        if (getArguments() != null) {
            mISortApi = getArguments().getParcelable(ISORTAPI);
            mDataUrl = getArguments().getString(DATA_URL);
            isDeluxe = getArguments().getBoolean(DELUXE);
            mIsBook = getArguments().getBoolean(EXTRA_BOOK);
            mSearchText = getArguments().getString(SEARCH_TEXT, null);
        }
    }


    /**
     * Requests one page: non-empty search text wins over the category id, and mIsBook picks
     * between two decoded type values. Called for page 1 by init and refresh, and for later pages
     * by PageDataHandler; it needs mSortModel, which only init creates.
     */
    private void queryDataImp(int page) {
        boolean isSearch = !TextUtils.isEmpty(mSearchText);

        mSortModel.getTemplate(isSearch ? mSearchText : getCategoryId(), mIsBook ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), isSearch, page);
        // The footer shows loading until onData or onFailed changes it.
        mTemplateAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING_ING);
    }

    private String getCategoryId() {
        return mISortApi == null ? "" : mISortApi.getId();
    }

    public int onBackPressed() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before the PageDataHandler is built, because the handler takes
        // mTemplateAdapter; init runs after, because its callback uses mPageDataHandler.
        mRoot = inflater.inflate(R.layout.fragment_template_web, container, false);
        initView();

        mPageDataHandler = new PageDataHandler(mTemplateAdapter, this::queryDataImp);
        init();
        return mRoot;
    }

    private void init() {

        Context context = getContext();
        // Without a context, or with neither a category nor a search text, only the mask is shown
        // and mSortModel stays null, which the refresh listener checks.
        if (context == null || (mISortApi == null && TextUtils.isEmpty(mSearchText))) {
            $(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }

        mSortModel = new SortModel(context, null, mDataUrl,
                StringDecoder.decode("", ""), new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> mList, String keywords, int page, int lastPage) {
                mPageDataHandler.onRequstCompleted();
                mPageDataHandler.setPage(page, lastPage);
                if (mList.size() > 0) {
                    // In book mode with an ISortApi whose id is empty, page 1 gets a synthetic
                    // 720x1280 item at index 0; onItemClick treats its id as the edit entry.
                    if (mIsBook && mISortApi != null && TextUtils.isEmpty(mISortApi.getId())) {
                        if (page == 1) {
                            TemplateShowInfo info = new TemplateShowInfo();
                            info.setId(StringDecoder.decode("", ""));
                            info.setWidth(720F);
                            info.setHeight(1280F);
                            mList.add(0, info);
                        }
                    }


                    $(R.id.mask).setVisibility(View.GONE);
                    // For example, page 1 replaces the shown list, while page 3 is appended after
                    // pages 1 and 2.
                    if (page == 1) {
                        mTemplateAdapter.setList(mList,
                                mPageDataHandler.getLoading());
                    } else {
                        mTemplateAdapter.addList(mList,
                                mPageDataHandler.getLoading());
                    }
                }
                if (mListener != null) {
                    mListener.onComplete();
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(String msg) {
                $(R.id.mask).setVisibility(View.VISIBLE);
                mPageDataHandler.onRequstCompleted();
                if (mListener != null) {
                    mListener.onComplete();
                }
                mPageDataHandler.onRequstCompleted();
                mRefreshLayout.setRefreshing(false);
                mTemplateAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING);
            }
        });
        // Stamps the first load, so a pull-to-refresh within 5000 ms of it is ignored.
        mLoadTime = System.currentTimeMillis();
        queryDataImp(1);

    }


    private void initView() {

        recyclerView = $(R.id.rv_ae);

        RecyclerView.LayoutManager manager;
        // Uses five columns on large or extra-large screens and two otherwise.
        if (isPad(mContext)) {
            manager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        } else {
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        mTemplateAdapter = new TemplateAdapter(getContext(), Glide.with(this));
        mTemplateAdapter.setHideName(mIsBook);
        recyclerView.setAdapter(mTemplateAdapter);
        mTemplateAdapter.setListener(new TemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TemplateShowInfo templateInfo) {
                if (StringDecoder.decode("", "").equals(templateInfo.getId())) {
                    mListener.onEdit();
                    return;
                }
                TemplateManager.getInstance().setBook(mIsBook);
                List<TemplateShowInfo> list = mTemplateAdapter.getList();
                ArrayList<TemplateShowInfo> mList = new ArrayList<>();
                if (mIsBook && mISortApi != null && TextUtils.isEmpty(mISortApi.getId())) {
                    int count = list.size();
                    for (int i = 1; i < count; i++) {
                        mList.add(list.get(i));
                    }
                    pos -= 1;
                } else {
                    mList.addAll(list);
                }
                TemplateDetailActivity.newInstance(mContext, mList, pos, isDeluxe,
                        mPageDataHandler.getCurrentPage(),
                        mPageDataHandler.getLastPage(),
                        mSearchText, getCategoryId(), mDataUrl, mIsBook, 200
                );
            }

            @Override
            public void onDelete(int pos) {

            }
        });


        mRefreshLayout = $(R.id.swipe_ae);
        /*刷新事件*/
        mRefreshLayout.setOnRefreshListener(() -> {


            // For example, a pull 3000 ms after the last load, or while the mask covers the grid,
            // only stops the spinner.
            if ((System.currentTimeMillis() - mLoadTime) < LOAD_TIME || $(R.id.mask).getVisibility() == View.VISIBLE) {
                mRefreshLayout.setRefreshing(false);
                return;
            }
            mLoadTime = System.currentTimeMillis();
            // mSortModel is null when init returned early, so refresh does nothing then.
            if (mSortModel != null)
                queryDataImp(1);
        });
    }


    @Override
    public void onDestroy() {
        if (mSortModel != null)
            mSortModel.recycle();
        super.onDestroy();
        System.runFinalization();
        System.gc();
        mRoot = null;
    }

    @Override
    public void onPause() {
        // The scroll listener is attached only while resumed, so more pages are requested only
        // while the fragment is visible; the null checks cover a missing view.
        super.onPause();
        if (mPageDataHandler != null)
            mPageDataHandler.removeOnScrollListener(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPageDataHandler != null)
            mPageDataHandler.addOnScrollListener(recyclerView);
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    /**
     * True when the size bits of screenLayout are LARGE or above, which also counts XLARGE.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
