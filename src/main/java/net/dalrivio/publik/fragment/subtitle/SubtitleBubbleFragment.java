/*
 * Presents subtitle bubble styles grouped into categories, with a RecyclerView of category tabs
 * above an ExtViewPager that has one page per category. onCreate reads the category and style URLs
 * from the SDK's UI configuration. initView takes an ISortApiViewModel from the parent fragment's
 * store, observes its category list and loads it, or shows an error when either URL is empty. Each
 * category list goes through showSortItems, which updates the tabs and loading view and builds the
 * pager the first time. Tab taps and page swipes keep selectedId, currentPage, the tab highlight
 * and the page scroll positions in step. Tapping a downloaded style reports it to the listener,
 * otherwise the page downloads it.
 */
package net.dalrivio.publik.fragment.subtitle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.DataPageAdapter;
import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.base.BaseFragment;
import net.dalrivio.publik.fragment.DataSelectionFragment;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.ui.ExtViewPager;
import net.dalrivio.publik.ui.loading.CustomLoadingView;
import net.dalrivio.publik.vm.ISortApiViewModel;

public class SubtitleBubbleFragment extends BaseFragment {

    /**
     * URL of the category list, passed to loadSorts; initView needs it and subUrl to be non-empty.
     */
    public String resTypeUrl = null;
    /**
     * Handed to DataPageAdapter for the pages' own data.
     */
    public String subUrl = null;
    public SortAdapter sortAdapter;
    public CustomLoadingView loadingView;
    /**
     * The fragment's own copy of the categories, replaced on each update; onPageSelected indexes
     * into it by page position.
     */
    public ArrayList<ISortApi> sortItems = new ArrayList<>();
    public ISortApiViewModel viewModel;
    public String selectedId = null;
    public BubbleSelectListener listener;
    public int currentPage;
    public RecyclerView sortList;
    /**
     * One key is used to fetch the view model and is also passed to loadSorts and DataPageAdapter.
     */
    public final String viewModelKey = StringDecoder.decode("", "");
    public ExtViewPager viewPager;
    public DataPageAdapter pageAdapter;

    public static SubtitleBubbleFragment newInstance() {
        Bundle args = new Bundle();
        SubtitleBubbleFragment fragment = new SubtitleBubbleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 滚动到确认的位置
     */
    private void selectPage(int position, Object object) {
        // The tab adapter's click object is taken as the category id.
        selectedId = (String) object;
        // Only moves the pager when the target page differs from the shown one.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        // pageAdapter stays null until the first category list has reached initPager.
        if (pageAdapter != null) {
            pageAdapter.setChecked(currentPage, position);
            pageAdapter.scrollFragmentTo(position, 0);
        }
        currentPage = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vepub_subtitle_bubble_layout;
    }

    public final void initPager(ArrayList<ISortApi> sortItems) {
        viewPager = (ExtViewPager) $(R.id.vp_data);
        currentPage = 0;
        // The page adapter is built only once; later category updates neither rebuild it nor
        // replace its items.
        if (sortItems != null && pageAdapter == null) {

            pageAdapter = new DataPageAdapter(getChildFragmentManager(), sortItems, subUrl, viewModelKey,
                    new DataSelectionFragment.DataCallback<StyleInfo>() {
                        @Override
                        public void onItemAction(int position, StyleInfo styleInfo, ISortApi sortApi) {
                            // Updates all pages with the category id and item position before
                            // storing the id as the current selection.
                            pageAdapter.updateAll(sortApi.getId(), position);
                            selectedId = sortApi.getId();
                            if (styleInfo.isdownloaded) {
                                listener.onBubbleSelected(position, styleInfo, sortApi.getId());
                            } else {
                                // Fragment 进行下载操作
                                pageAdapter.dispatchDown(currentPage, position);
                            }
                        }

                        @Override
                        public void onData(int i, ArrayList arrayList) {

                        }
                    });
        }
        // The adapter is attached only on the first pass, so the page listener is added just once.
        if (pageAdapter != null && viewPager.getAdapter() == null) {
            viewPager.setAdapter(pageAdapter);
            viewPager.setCurrentItem(currentPage, false);
            // A limit equal to the category count keeps every page alive; with 5 categories, none
            // is ever destroyed while swiping.
            viewPager.setOffscreenPageLimit(sortItems.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                /**
                 * 滚动时回调
                 *
                 * @param position             第一个出现的pagerItem
                 * @param positionOffset       第一个Item滑动的偏移量，浮点数，[0,1),向左滑动递增，向右滑动递减
                 * @param positionOffsetPixels 像素偏移量
                 */
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Uses the field through SubtitleBubbleFragment.this, because the method
                    // parameter sortItems shadows it.
                    selectedId = SubtitleBubbleFragment.this.sortItems.get(position).getId();
                    sortAdapter.setCurrent(selectedId);
                    sortList.scrollToPosition(position);
                    // The page before the new one is scrolled to its end and the page after it to
                    // its top.
                    pageAdapter.scrollFragmentToLast(position - 1);
                    pageAdapter.scrollFragmentToTop(position + 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void initView(View view) {
        // Stored in the parent fragment's ViewModelStore under viewModelKey, so it lives as long
        // as the parent.
        viewModel = new ViewModelProvider(getParentFragment().getViewModelStore(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(viewModelKey, ISortApiViewModel.class);
        viewModel.getSorts().observe(getViewLifecycleOwner(), list -> showSortItems(list));
        sortList = (RecyclerView) $(R.id.rv_sort);
        loadingView = (CustomLoadingView) $(R.id.loading);
        sortAdapter = new SortAdapter(getContext(), Glide.with(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((i, object) -> {
            selectPage(i, object);
        });
        // Both URLs are required; if either is empty, nothing is loaded, a toast appears and the
        // loading view shows a "URL missing" error in place of the pages.
        if (!TextUtils.isEmpty(resTypeUrl) && !TextUtils.isEmpty(subUrl)) {
            viewModel.loadSorts(resTypeUrl, viewModelKey);
        } else {
            onToast(R.string.net_url_error);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.vepub_url_null));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resTypeUrl = BaseSdkEntry.getSdkService().getUIConfig().mResTypeUrl;
        subUrl = BaseSdkEntry.getSdkService().getUIConfig().subUrl;
    }

    public final void showSortItems(ArrayList<ISortApi> sortItems) {
        // Clear then copy, so a null or empty result leaves an empty list rather than stale
        // categories.
        this.sortItems.clear();
        if (sortItems != null && sortItems.size() > 0) {
            this.sortItems.addAll(sortItems);
        }
        sortAdapter.addAll(this.sortItems, 0);

        // With 0 categories the loading view shows a "no data" error; with exactly 1 it is hidden.
        // Either way the tab row is hidden, while 2 or more keep it visible.
        if (this.sortItems.size() <= 1) {
            if (this.sortItems.size() == 0) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(getString(R.string.vepub_data_null));
            } else {
                loadingView.setVisibility(View.GONE);
            }
            sortList.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        // Runs even for an empty list, so the pager is built on the first update whatever its
        // size.
        initPager(this.sortItems);
    }

    public void setListener(BubbleSelectListener listener) {
        this.listener = listener;
    }

    public interface BubbleSelectListener {
        void onBubbleSelected(int position, StyleInfo styleInfo, String typeId);
    }

}
