/*
 * Shows AETemplateInfo templates in a two-column staggered grid and loads them page by page,
 * either by search text or by category. onCreate reads the arguments, onCreateView builds the
 * views and the adapter, and onViewCreated creates the PageLoader and asks for page 1, so the
 * adapter and exposureHelper already exist when results come back. Pull-to-refresh and the retry
 * button both reload page 1, while ExposureHelper asks for later pages and keeps the page and
 * total counts. Those counts decide whether a response replaces or extends the list, and they are
 * handed to the detail screen when an item is tapped.
 */
package net.dalrivio.lite.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import text.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.AEModeAdapter;
import net.dalrivio.lite.adapter.BasePageAdapter;
import net.dalrivio.lite.demo.ae.AEDetailActivity;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.bean.TypeBean;
import listener.OnItemClickListener2;
import net.dalrivio.publik.model.particle.AETemplateInfo;

import app.template.PageLoader;

import exposure.ExposureHelper;

public class AEPageFragment extends BaseFragment {
    /**
     * Argument keys shared by both factory methods and onCreate.
     */
    public static final String ARG_TYPE_BEAN = StringDecoder.decode("", "");
    public static final String ARG_TITLE = StringDecoder.decode("", "");
    public static final String ARG_KEYWORD = StringDecoder.decode("", "");
    public static final String ARG_IS_LOCAL = StringDecoder.decode("", "");

    public TypeBean typeBean;
    public PageLoader pageLoader;
    public AEModeAdapter adapter;
    public ExposureHelper exposureHelper;
    /**
     * When non-empty, loadPage searches with it instead of loading by category.
     */
    public String searchKeyword;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View errorLayout;
    /**
     * Holds the title argument and is sent with every load and to the detail screen.
     */
    public String keyword;

    public AEPageFragment() {
    }

    /**
     * Stored under ARG_IS_LOCAL and chooses which type value loadPage sends.
     */
    public boolean isFree = false;

    /**
     * @param keyword 默认传的标题
     */
    public static AEPageFragment newInstance(boolean isFree, String search, String keyword) {
        // The search text goes under ARG_KEYWORD and the keyword parameter under ARG_TITLE, so
        // onCreate reads them back into searchKeyword and keyword. No type bean is stored, so
        // getCategoryId falls back to its default.
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, search);
        args.putString(ARG_TITLE, keyword);
        args.putBoolean(ARG_IS_LOCAL, isFree);
        AEPageFragment fragment = new AEPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param typeBean 类型bean
     * @param title    标题
     */
    public static AEPageFragment newInstanceWithType(boolean isFree, TypeBean typeBean, String title) {
        Bundle args = new Bundle();
        // No search keyword is stored, so loadPage loads by this bean's category.
        args.putSerializable(ARG_TYPE_BEAN, typeBean);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_IS_LOCAL, isFree);
        AEPageFragment fragment = new AEPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through one of the factories, since the code reads the
        // arguments without a null check.
        Bundle arguments = getArguments();
        searchKeyword = arguments.getString(ARG_KEYWORD, null);
        typeBean = (TypeBean) arguments.getSerializable(ARG_TYPE_BEAN);
        isFree = arguments.getBoolean(ARG_IS_LOCAL);
        keyword = arguments.getString(ARG_TITLE);
        // A new adapter is created in initView.
        adapter = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_base_page_layout, container, false);
        swipeRefresh = (SwipeRefreshLayout) $(R.id.swpRefresh);
        swipeRefresh.setOnRefreshListener(() -> {
            onRefresh();
        });
        errorLayout = $(R.id.netDataErrorLayout);
        // Retry turns on the spinner and hides the error view before asking for page 1 again.
        $(R.id.tvRetry).setOnClickListener(view -> {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
            errorLayout.setVisibility(View.GONE);
            loadPage(1);

        });
        // initView must run before ExposureHelper is created, because the helper is given the
        // adapter and would get null otherwise.
        initView();

        // The helper calls back with the number of the next page to fetch.
        exposureHelper = new ExposureHelper(adapter, page -> {
            onLoadMoreRequested(page);
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageLoader = null;
        // Releases the adapter; the loader was already cancelled in onDestroyView.
        adapter.recycle();
        adapter = null;
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests so that no callback touches views that are being torn down.
        if (pageLoader != null) {
            pageLoader.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // exposureHelper is null if the view was never created.
        if (exposureHelper != null) {
            exposureHelper.onPause(recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exposureHelper != null) {
            exposureHelper.onResume(recyclerView);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDataLoader();
    }

    public final void initView() {
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        int numColumns = 2;
        // Two vertical columns of varying item height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(numColumns, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AEModeAdapter(getContext(), Glide.with(this));
        // Clicks go to onItemClick, which only uses the position.
        adapter.setOnItemClickListener((OnItemClickListener2<AETemplateInfo>) (position, item) -> onItemClick(position, item));
        recyclerView.setAdapter(adapter);
    }

    public final void initDataLoader() {
        pageLoader = new PageLoader(new PageLoader.Callback<AETemplateInfo>() {
            @Override
            public void onSuccess(List list) {

            }

            @Override
            public void onData(List<AETemplateInfo> details, String desc, int page, int totalNumber) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // The page info is set before hasMore is read, so hasMore reflects this response.
                exposureHelper.finishLoading();
                exposureHelper.setPageInfo(page, totalNumber);
                // Page 1, from the first load, a refresh or a retry, replaces the list; any later
                // page is appended.
                if (page == 1) {
                    adapter.setData(details, exposureHelper.hasMore());
                } else {
                    adapter.addData(details, exposureHelper.hasMore());
                }
                // An empty first page shows the error view, while an empty later page leaves the
                // list unchanged.
                if (details == null || details.size() == 0) {
                    if (page == 1) {
                        showErrorView();
                    }
                } else {
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                exposureHelper.finishLoading();
                // The footer goes back to LOADING, the error view is shown and a failure toast
                // appears.
                adapter.setFootLoading(BasePageAdapter.FootLoading.LOADING);
                showErrorView();
                onToast(R.string.load_http_failed);
            }
        });

        loadPage(1);
    }

    public final void loadPage(int page) {
        // isFree picks one of two type values for the request.
        String type = isFree ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        // A non-empty search keyword takes priority over the category.
        if (!TextUtils.isEmpty(searchKeyword)) {
            pageLoader.search(keyword, type, searchKeyword, page);
        } else {
            pageLoader.loadByCategory(keyword, type, getCategoryId(), page);
        }
        // Marks the footer as in progress once the request has been issued.
        adapter.setFootLoading(BasePageAdapter.FootLoading.LOADING_ING);
    }

    public final String getCategoryId() {
        // Without a type bean the category id is empty.
        return typeBean != null ? typeBean.getId() : "";
    }

    private void onRefresh() {
        // Hides any earlier error before reloading from the first page.
        errorLayout.setVisibility(View.GONE);
        loadPage(1);
    }

    private void onLoadMoreRequested(int page) {
        loadPage(page);
    }

    private void onItemClick(int position, AETemplateInfo item) {
        openDetail(position);
    }

    public final void showErrorView() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the loaded list, the current page and the total, with the same search keyword and
     * category, so the detail screen can keep paging from where the grid stopped.
     */
    public final void openDetail(int position) {
        // 700: request code for the detail page
        AEDetailActivity.launch(getContext(), (ArrayList) adapter.getList(), position, isFree, exposureHelper.getPage(), exposureHelper
                .getTotal(), searchKeyword, getCategoryId(), keyword, 700);
    }
}
