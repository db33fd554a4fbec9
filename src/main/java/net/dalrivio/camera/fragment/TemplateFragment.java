/*
 * Builds the template panel from its argument network config and starting template. Categories
 * load through an EffectLoader, and each category, plus a like category placed first, gets one
 * RecorderTempFragment page. Pages report applied templates through onApply, which writes them
 * into the activity-scoped CameraViewModel; the fragment observes that template to update the none
 * button, the like button and every page. Changes to page state or the pending template raise an
 * apply request. Clearing sets the template to null and page state to 0, and syncState puts the
 * current template back on after the camera is prepared again.
 */
package net.dalrivio.camera.fragment;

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

import java.util.ArrayList;
import java.util.List;

import StringResolver.StringDecoder;
import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.RVSortAdapter;
import net.dalrivio.camera.api.manager.NetWorkConfiguration;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.BeautyAdjuster;
import net.dalrivio.camera.model.EffectLoader;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.utils.AETemplateLoader;
import net.dalrivio.camera.viewmodel.CameraViewModel;
import net.dalrivio.camera.viewmodel.TemplateViewModel;

/**
 * The AE template panel of the recorder: template categories (the liked templates first), one
 * {@link RecorderTempFragment} page per category, a "none" button and a like button. The
 * applied template is the camera view model's template.
 */
public class TemplateFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads; both sides must use these same
     * constants.
     */
    public static final String CONFIG_KEY = StringDecoder.decode("", "");
    public static final String TEMPLATE_KEY = StringDecoder.decode("", "");

    /**
     * Never null after onCreate; when absent it is an empty configuration whose URLs are null.
     */
    public NetWorkConfiguration networkConfig;
    /**
     * The starting template; a value set through setTemplateInfo before onCreate wins over the
     * argument.
     */
    public AETemplateInfo templateInfo;
    public TemplateListener listener;
    public CameraViewModel cameraViewModel;
    public TemplateViewModel templateViewModel;
    public SortListLoader sortLoader;
    /**
     * Shared with the page adapter, whose constructor makes one page per entry, so category
     * positions and page positions line up; index 0 is the like category.
     */
    public final ArrayList<ISortApi> sorts = new ArrayList<>();
    public RVSortAdapter sortAdapter;
    public RecyclerView sortRecycler;
    public ViewPager2 viewPager;
    public TemplatePageAdapter pageAdapter;
    public ImageView noneIcon;
    public View likeView;
    public ImageView likeIcon;
    public TextView likeText;

    public static TemplateFragment newInstance(NetWorkConfiguration configuration, AETemplateInfo info) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIG_KEY, configuration);
        bundle.putParcelable(TEMPLATE_KEY, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTemplateInfo(AETemplateInfo info) {
        templateInfo = info;
    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            networkConfig = getArguments().getParcelable(CONFIG_KEY);
            if (templateInfo == null) {
                templateInfo = getArguments().getParcelable(TEMPLATE_KEY);
            }
        }
        // The fallback keeps loadSorts from reading URLs off a null configuration.
        if (networkConfig == null) {
            networkConfig = new NetWorkConfiguration();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_preview_sticker_layout, container, false);
        cameraViewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        templateViewModel = new ViewModelProvider(requireActivity()).get(TemplateViewModel.class);
        likeView = $(R.id.likeView);
        likeIcon = $(R.id.ivLike);
        likeText = $(R.id.tvLike);
        noneIcon = $(R.id.ivNone);
        $(R.id.btnTempClose).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
        });
        noneIcon.setOnClickListener(v -> clearTemplate());
        likeView.setOnClickListener(v -> toggleLike());
        sortRecycler = $(R.id.rv_sort);
        sortRecycler.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new RVSortAdapter();
        sortRecycler.setAdapter(sortAdapter);
        // A category tap turns the pager to the same index, which relies on sortAdapter and the
        // pager being built from the same list.
        sortAdapter.setClickListener((position, data) -> viewPager.setCurrentItem(position));
        viewPager = $(R.id.view_pager_temp);
        // The page state and pending template observers both lead to requestPendingApply, so a
        // request is raised whichever of the two changes last.
        cameraViewModel.getTemplate().observe(getViewLifecycleOwner(), this::onTemplateChanged);
        cameraViewModel.getPageState().observe(getViewLifecycleOwner(), state -> requestPendingApply());
        cameraViewModel.getPendingTemplate().observe(getViewLifecycleOwner(), info -> requestPendingApply());
        // applyInitialTemplate writes only to the view model, not to pages, so it does not depend
        // on the categories having loaded.
        loadSorts();
        applyInitialTemplate();
        if (listener != null) {
            listener.onShow();
        }
        return rootView;
    }

    public final void loadSorts() {
        sortLoader = new EffectLoader(new SortListLoader.SortListener() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // A null or empty result keeps the previous categories and pages.
                if (list != null && list.size() > 0) {
                    sorts.clear();
                    // The like category goes in at index 0 ahead of the loaded ones, and
                    // setupPages(1) then opens on the first loaded category rather than the like
                    // page.
                    sorts.add(new ISortApi(StringDecoder.decode("", ""), hostContext.getString(R.string.vecamera_like)));
                    sorts.addAll(list);
                    setupPages(1);
                }
            }

            @Override
            public void onData(List items, String sortId) {
            }

            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onFailed() {
            }
        }, networkConfig.mTypeUrl, networkConfig.mAppDataUrl, StringDecoder.decode("", ""));
        sortLoader.load();
    }

    public final void setupPages(int position) {
        // Nothing happens unless isActive is set and the pager exists; a result that arrives at
        // another time is dropped, not kept for later.
        if (!isActive || viewPager == null) {
            return;
        }
        sortAdapter.addAll(sorts, position);
        // A new adapter is built from the current sorts each time, and it creates all of its pages
        // up front.
        pageAdapter = new TemplatePageAdapter(this);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(position, false);
        // Keeps every page loaded offscreen rather than only the neighbours of the current one.
        viewPager.setOffscreenPageLimit(pageAdapter.getItemCount());
        // Page swipes are mirrored in the category list, which checks and scrolls to the same
        // index.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                sortAdapter.setChecked(page);
                sortRecycler.scrollToPosition(page);
            }
        });
    }

    /**
     * The template the recorder was started with is applied once the panel is up.
     */
    public final void applyInitialTemplate() {
        // Applies only when no template is on yet, so a template already applied is not replaced
        // by the starting one.
        if (templateInfo != null && cameraViewModel.getTemplate().getValue() == null) {
            AETemplateInfo info = templateInfo;
            AETemplateLoader.loadTemplate(info, new AETemplateLoader.AETemplateLoadListener() {
                @Override
                public void onLoadSucceeded(AETemplateInfo loaded) {
                    // A starting template has no category, so onApply leaves the selected source
                    // id unchanged.
                    onApply(loaded, null);
                }

                @Override
                public void onLoadFailed2(String errorMessage) {
                    onToast(getString(R.string.vecamera_ae_template_error));
                }
            });
        }
    }

    /**
     * A page applied a template.
     */
    public final void onApply(AETemplateInfo info, String category) {
        // When the listener asks for portrait, the ratio type is set to 4 before the template is
        // set, and only if it differs, which avoids a needless notification.
        if (listener != null && listener.needsPortrait()) {
            Integer ratio = cameraViewModel.getRatioType().getValue();
            if (ratio == null || ratio != 4) {
                cameraViewModel.getRatioType().setValue(4);
            }
        }
        // Setting the template runs onTemplateChanged through the observer registered in
        // onCreateView.
        cameraViewModel.getTemplate().setValue(info);
        if (category != null) {
            templateViewModel.getSelectedSourceId().setValue(category);
        }
    }

    /**
     * A page switched to template mode (state 4) and left the template to apply: the pages are
     * asked to apply it.
     */
    public final void requestPendingApply() {
        Integer state = cameraViewModel.getPageState().getValue();
        // A request is raised only when page state is 4, a pending template exists and the request
        // flag is not already true; further triggers change nothing while the flag stays true.
        if (state != null && state == 4 && cameraViewModel.getPendingTemplate().getValue() != null
                && !Boolean.TRUE.equals(cameraViewModel.getApplyRequest().getValue())) {
            cameraViewModel.getApplyRequest().setValue(true);
        }
    }

    private void onTemplateChanged(AETemplateInfo info) {
        // The none button and the like button follow whether a template is applied; the like
        // button is hidden when none is.
        noneIcon.setBackgroundResource(info == null ? R.drawable.vecamera_template_none_n
                : R.drawable.vecamera_template_none_p);
        likeView.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info != null) {
            // Like state is looked up by the template's URL.
            updateLike(templateViewModel.isLiked(info.getUrl()));
        }
        if (pageAdapter != null) {
            pageAdapter.updateItems(info);
        }
    }

    public final void clearTemplate() {
        // Page state 0 is not 4, so after clearing, requestPendingApply raises no further request.
        AETemplateLoader.loadTemplate(null, null);
        cameraViewModel.getTemplate().setValue(null);
        cameraViewModel.getPageState().setValue(0);
    }

    public final void toggleLike() {
        AETemplateInfo info = cameraViewModel.getTemplate().getValue();
        if (info == null) {
            return;
        }
        // Likes are checked and removed by URL, while like is given the whole template info.
        if (templateViewModel.isLiked(info.getUrl())) {
            templateViewModel.unlike(info.getUrl());
            updateLike(false);
        } else {
            templateViewModel.like(info);
            updateLike(true);
        }
        // Page 0 is the like category, so only that page is refreshed to show the changed like
        // list.
        if (pageAdapter != null && pageAdapter.fragments.size() > 0) {
            pageAdapter.fragments.get(0).refresh();
        }
    }

    public final void updateLike(boolean liked) {
        likeIcon.setImageResource(liked ? R.drawable.vecamera_like_p : R.drawable.vecamera_like_n);
        likeText.setText(liked ? R.string.vecamera_like_p : R.string.vecamera_like);
    }

    /**
     * After the camera was prepared again, the applied template is put back on it.
     */
    public void syncState() {
        // Does nothing if called before onCreateView set cameraViewModel, or when no template is
        // applied.
        AETemplateInfo info = cameraViewModel != null ? cameraViewModel.getTemplate().getValue() : null;
        if (info != null) {
            AETemplateLoader.applyTemplate(info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The category loader is cancelled with the fragment; it is null if the view was never
        // created.
        if (sortLoader != null) {
            sortLoader.cancel();
        }
    }

    /**
     * Pages are created eagerly in the constructor from sorts and handed back by createFragment,
     * so list positions and pager positions match one to one. Each page gets the data URL and its
     * category id, and reports applied templates to onApply.
     */
    public class TemplatePageAdapter extends FragmentStateAdapter {
        public final ArrayList<RecorderTempFragment> fragments = new ArrayList<>();

        public TemplatePageAdapter(Fragment fragment) {
            super(fragment);
            for (ISortApi sort : sorts) {
                RecorderTempFragment page = RecorderTempFragment.newInstance(networkConfig.mAppDataUrl, sort.getId());
                page.setListener(TemplateFragment.this::onApply);
                fragments.add(page);
            }
        }

        /**
         * Every page is told the applied template, including null when it has been cleared.
         */
        public void updateItems(AETemplateInfo info) {
            for (RecorderTempFragment page : fragments) {
                page.updateItem(info);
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
    }

    public interface TemplateListener {
        void onShow();

        /**
         * Templates are recorded at 9:16.
         */
        boolean needsPortrait();

        BeautyAdjuster getAdjuster();

        void onSure();
    }
}
