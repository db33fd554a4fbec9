/*
 * Hosts the sticker picker: a horizontal tab strip of categories above a ViewPager2 that holds one
 * StickerDataFragment per category. init loads the categories through an EffectLoader. onSort
 * stores them, with a fixed first entry, in the activity-scoped StickerViewModel, and setupPages
 * then builds the tabs and all pages at once. The shared selected template drives the none icon
 * and the like control, and a choice on any page is broadcast to every page so the others clear
 * their marks. The close button hands control back through SureListener.
 */
package net.dalrivio.camera.fragment.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import codec.StringResolver;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.RVSortAdapter;
import net.dalrivio.camera.api.manager.NetWorkConfiguration;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.EffectLoader;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.viewmodel.StickerViewModel;

/**
 * 贴纸选择：顶部为分类列表，下方按分类分页展示素材，第一个分类为收藏
 */
public class StickerFragment extends BaseFragment {

    /**
     * Created in setupPages; null until the category list has arrived.
     */
    public EditDataPageAdapter pageAdapter;
    public NetWorkConfiguration networkConfig;
    public static final String CONFIG_KEY = StringResolver.decode("", "");
    public StickerViewModel viewModel;
    public String typeUrl;
    public String appDataUrl;


    public SortListLoader templateLoader;

    public RVSortAdapter sortAdapter;
    public RecyclerView sortRecycler;
    public ViewPager2 viewPager;
    public SureListener sureListener;
    public ImageView noneIcon;
    public View likeView;
    public TextView likeText;
    public ImageView likeIcon;

    public static boolean isLiked = true;

    /**
     * The network configuration travels as a Parcelable argument, from which onAttach takes the
     * type URL and data URL.
     */
    public static StickerFragment newInstance(NetWorkConfiguration configuration) {
        StickerFragment fragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIG_KEY, configuration);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Both URLs are later passed to the category loader, and appDataUrl is also passed to
            // every page.
            networkConfig = getArguments().getParcelable(CONFIG_KEY);
            this.typeUrl = networkConfig.mTypeUrl;
            this.appDataUrl = networkConfig.mAppDataUrl;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_preview_sticker_layout, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(StickerViewModel.class);

        likeView = findView(R.id.likeView);
        likeIcon = findView(R.id.ivLike);
        likeText = findView(R.id.tvLike);
        findView(R.id.btnTempClose).setOnClickListener(v -> confirmSelection());
        noneIcon = findView(R.id.ivNone);

        // Clears the highlight on the visible page and empties the shared selection; the selection
        // observer then hides the like control.
        noneIcon.setOnClickListener(v -> {
            noneIcon.setBackgroundResource(R.drawable.vecamera_template_none_n);

            int item = viewPager.getCurrentItem();
            pageAdapter.updatePageItem(item, null);
            viewModel.setSelectedPath(null);
            viewModel.selectedTemplate().setValue(null);
        });

        initView();
        init();

        likeView.setOnClickListener(v -> {
            // The current state is read back from the label text, which updateLikeState keeps in
            // step: the liked label means the tap removes the like, and anything else means it
            // adds one.
            if (likeText.getText().toString().equals(getString(R.string.vecamera_like_p))) {
                AETemplateInfo info = viewModel.selectedTemplate().getValue();
                if (info != null) {
                    viewModel.removeLike(info.getUrl());
                }
                // The control switches even when nothing is selected, in which case no like is
                // stored or removed.
                updateLikeState(false);
            } else {
                updateLikeState(true);
                AETemplateInfo info = viewModel.selectedTemplate().getValue();
                if (info != null)
                    viewModel.addLike(info.getUrl(), info.getName(), info.getIconPath(), info.getUpdatetime());
            }
        });

        // Both observers are bound to the view lifecycle; any change to getLiveData refreshes the
        // first page.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), licenses -> onSortListLoaded(licenses));
        viewModel.selectedTemplate().observe(getViewLifecycleOwner(), info -> updatePreview(info));
        return rootView;
    }


    /**
     * A null selection hides the like control and gives the none icon the same background its own
     * click sets; otherwise the like state is looked up by URL.
     */
    private void updatePreview(AETemplateInfo cacheLibraryInfo) {
        if (cacheLibraryInfo == null) {
            likeView.setVisibility(View.GONE);
            noneIcon.setBackgroundResource(R.drawable.vecamera_template_none_n);
        } else {
            noneIcon.setBackgroundResource(R.drawable.vecamera_template_none_p);
            updateLikeState(viewModel.checkLiked(cacheLibraryInfo.getUrl()));
            likeView.setVisibility(View.VISIBLE);
        }
    }

    public final void updateLikeState(boolean isLiked) {
        likeIcon.setImageResource(isLiked ? R.drawable.vecamera_like_p : R.drawable.vecamera_like_n);
        likeText.setText(isLiked ? R.string.vecamera_like_p : R.string.vecamera_like);
    }

    private void onSortListLoaded(List list) {
        refreshCurrentPage();
    }

    /**
     * Builds every page fragment up front from the view model's sort list, so that list must
     * already be set, as onSort does before setupPages; createFragment returns these same
     * instances.
     */
    public class EditDataPageAdapter extends FragmentStateAdapter {
        public final ArrayList<StickerDataFragment> fragments;

        public EditDataPageAdapter(Fragment fragment) {
            super(fragment);
            fragments = new ArrayList<>();
            for (int i = 0, size = viewModel.getSortList().getValue().size(); i < size; i++) {
                ISortApi sort = viewModel.getSortList().getValue().get(i);
                StickerDataFragment dataFragment = createPageFragment(sort);
                fragments.add(dataFragment);
            }

        }

        public StickerDataFragment createPageFragment(ISortApi sort) {
            // The page receives this fragment's appDataUrl as its type URL and the category id as
            // its own appDataUrl, the value it later compares in onFilterChanged.
            StickerDataFragment fragment = StickerDataFragment.newInstance(appDataUrl, sort.getId());
            fragment.setListener(this::onTemplateChanged);
            return fragment;
        }

        /**
         * A choice on any page is broadcast with that page's id, so every other page clears its
         * checked item.
         */
        private void onTemplateChanged(AETemplateInfo info, String appUrl) {
            dispatchFilter(appUrl);
        }

        public void dispatchFilter(String filterId) {
            for (StickerDataFragment fragment : fragments) {
                fragment.onFilterChanged(filterId);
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
         * Receives null from the none icon to clear the highlight on that page.
         */
        public void updatePageItem(int position, AETemplateInfo info) {
            fragments.get(position).updateItem(info);
        }

    }

    /**
     * Both branches refresh the first page.
     */
    public final void refreshCurrentPage() {
        if (viewModel.isDataReady()) {
            StickerDataFragment fragment = pageAdapter.fragments.get(0);
            fragment.refresh();
        } else {
            StickerDataFragment fragment = pageAdapter.fragments.get(0);
            fragment.refresh();
        }
    }

    public interface SureListener {
        void onSure();
    }

    /**
     * Requires setSureListener to have been called beforehand.
     */
    public final void confirmSelection() {
        this.sureListener.onSure();
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public final void initView() {

        sortRecycler = findView(R.id.rv_sort);

        sortRecycler.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new RVSortAdapter();

        sortRecycler.setAdapter(sortAdapter);
        // Tab taps move the pager; pageChangeCallback handles the other direction.
        sortAdapter.setClickListener((position, data) -> selectPage(position, data));
        viewPager = findView(R.id.view_pager_temp);
    }

    public final void init() {

        templateLoader = new EffectLoader(new SortListLoader.SortListener() {

            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
                // A null or empty category list leaves the pager without pages. Otherwise a fixed
                // entry labelled with the like string goes in front of the loaded categories, and
                // the pager opens at index 1, the first loaded category.
                if (sorts != null && sorts.size() > 0) {
                    List<ISortApi> datas = new ArrayList<>();
                    datas.add(new ISortApi(StringResolver.decode("", ""),
                            hostContext.getString(R.string.vecamera_like)));

                    datas.addAll(sorts);
                    // Stored before setupPages because EditDataPageAdapter reads the list from the
                    // view model.
                    viewModel.getSortList().setValue(datas);

                    setupPages(1);
                }
            }

            @Override
            public void onData(List datas, String id) {
                if (datas != null) {
                    int size = datas.size();
                }
            }

            @Override
            public void onSuccess(List effectInfos) {
            }

            @Override
            public void onFailed() {
            }
        }, typeUrl, appDataUrl, StringResolver.decode("", ""));
        templateLoader.load();
    }

    private void selectPage(int position, Object data) {
        viewPager.setCurrentItem(position);
    }

    public final void setupPages(int position) {
        // Fills the tabs with the given position checked, replaces the page adapter, and jumps to
        // that position without animation.
        sortAdapter.addAll(viewModel.getSortList().getValue(), position);
        pageAdapter = new EditDataPageAdapter(this);
        viewPager.setAdapter(pageAdapter);
        // Removed first so repeated setups never register it twice; it is re-added after 500 ms,
        // so the immediate jump below does not reach it.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        viewPager.postDelayed(() -> registerPageCallback(), 500);
        viewPager.setCurrentItem(position, false);
        // A limit equal to the page count keeps every page within range, so each page's fragment
        // is created and its list is loaded without being visited.
        viewPager.setOffscreenPageLimit(pageAdapter.getItemCount());
    }

    /**
     * Keeps the tab strip in step with swipes by checking the selected tab and scrolling to it.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            sortAdapter.setChecked(position);
            sortRecycler.scrollToPosition(position);
        }
    };

    private void registerPageCallback() {
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }
}
