/*
 * Builds an effects panel: a horizontal category strip above a ViewPager2 that shows one
 * EffectsDataFragment per category, with the two kept in step. onCreateView gets an
 * activity-scoped EffectsViewModel and wires the views in initView. It then calls init, which
 * starts a SortListLoader; the loader's result fills sortItems and triggers setupPager. A pick
 * inside any page goes through onEffectSelected, which swaps the filter applied via RecorderCore,
 * publishes the effect to the view model and pushes the checked path to every page. The none
 * button undoes this through onNone, and the view model's selected item drives the like button.
 */
package net.dalrivio.camera.fragment;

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

import com.alvaza.models.EffectInfo;
import com.alvaza.recorder.api.RecorderCore;

import java.util.ArrayList;
import java.util.List;

import decoder.StringDecoder;
import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.RVSortAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;
import net.dalrivio.camera.model.EffectFilterInfo;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.BaseEffectInfo;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.viewmodel.EffectsViewModel;

/**
 * 特效面板
 */

public class EffectsFragment extends BaseFragment  {
    /**
     * Bundle key under which newInstance stores sortCategory and onAttach reads it back.
     */
    public static final String ARG_ID = StringDecoder.decode("", "");
    /**
     * Bundle key under which newInstance stores sortType and onAttach reads it back.
     */
    public static final String ARG_NAME = StringDecoder.decode("", "");
    public View likeContainer;
    public ImageView likeImage;
    public TextView likeText;
    public RVSortAdapter sortAdapter;
    public RecyclerView sortList;
    public ViewPager2 viewPager;
    public EffectsPagerAdapter adapter;
    public EffectsViewModel viewModel;
    /**
     * Effect applied through RecorderCore; each new pick and each onNone call remove it first.
     */
    public EffectInfo currentEffect;
    public ImageView noneButton;
    public SortListLoader sortLoader;
    public String sortType;
    public String sortCategory;
    /**
     * Built in init as the default sort followed by the loaded items that pass the name filter.
     * The pager adapter reads it once when constructed, and this same instance is set as the view
     * model's sort list value.
     */
    public final ArrayList<ISortApi> sortItems = new ArrayList<>();
    public OnSureListener sureListener;
    /**
     * Moves the strip's checked item to the page the user swipes to; it is attached only by
     * registerPageListener, after setupPager's delay.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            sortAdapter.setChecked(position);
            sortList.scrollToPosition(position);
        }
    };

    public static EffectsFragment newInstance(String sortType, String sortCategory) {
        EffectsFragment fragment = new EffectsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, sortType);
        args.putString(ARG_ID, sortCategory);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the strip with the view model's sort list, checking index position, then builds a
     * fresh adapter with one page per entry of sortItems.
     */
    public final void setupPager(int position) {
        sortAdapter.addAll(viewModel.getSortList().getValue(), position);

        adapter = new EffectsPagerAdapter(this);
        viewPager.setAdapter(adapter);

        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        // Unregistering first avoids a double registration if setupPager runs again. The callback
        // stays detached for 500 ms, so the jump below does not drive the strip, which addAll
        // already checked at position.
        viewPager.postDelayed(this::registerPageListener, 500);

        viewPager.setCurrentItem(position, false);
        // Pages kept alive are capped at three: five categories give 3, two give 2.
        updateOffscreenLimit();
    }

    private void registerPageListener() {
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Strip clicks scroll the strip smoothly and move the pager with animation; once the page
     * callback is attached, it marks the same index again.
     */
    private void onSortSelected(int index, Object selectItem) {
        sortList.smoothScrollToPosition(index);
        viewPager.setCurrentItem(index);
    }

    public final void init() {
        sortLoader = new SortListLoader(new SortListLoader.SortListener() {
            @Override
            public void onSort(ArrayList<ISortApi> items) {
                // Clearing first makes a repeated load replace the list instead of appending to
                // it; a null or empty result leaves the list cleared and builds no pager.
                sortItems.clear();
                if (items != null && items.size() > 0) {
                    sortItems.add(viewModel.getDefaultSort());
                    for (int i = 0; i < items.size(); i++) {
                        ISortApi sortApi = items.get(i);
                        // Drops any item whose trimmed name equals either of two decoded names.
                        if (!StringDecoder.decode("", "").equals(sortApi.getName().trim())
                                && !StringDecoder.decode("", "").equals(sortApi.getName().trim())) {
                            sortItems.add(sortApi);
                        }
                    }
                    viewModel.getSortList().setValue(sortItems);
                    // Index 1 opens on the first loaded category, because index 0 holds the
                    // default sort added above.
                    setupPager(1);
                }
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess(List homeShowBeans) {

            }

            @Override
            public void onData(List list, String update_time) {

            }
        }, sortType, sortCategory, StringDecoder.decode("", ""));
        // onDestroy cancels this load if it is still pending.
        sortLoader.load();
    }

    public final void initView() {
        likeContainer = $(R.id.likeView);
        likeImage = (ImageView) $(R.id.ivLike);
        likeText = (TextView) $(R.id.tvLike);
        // The current text decides the state: if it shows the liked string, the selected file is
        // unliked; otherwise it is liked. In both cases the button updates even when nothing is
        // selected.
        likeContainer.setOnClickListener(v -> {
            if (likeText.getText().toString().equals(getString(R.string.vecamera_like_p))) {
                BaseEffectInfo effectInfo = viewModel.getSelected().getValue();
                if(effectInfo!=null) {
                    viewModel.unlike(effectInfo.getFile());
                }
                updateLikeButton(false);
            } else {
                updateLikeButton(true);
                EffectFilterInfo info =viewModel.getSelected().getValue();
                if(info!=null) {
                    viewModel.like(info);
                }
            }
        });
        $(R.id.btnTempClose).setOnClickListener(v -> {
            if(sureListener!=null){
                sureListener.onSure();
            }

        });
        noneButton = (ImageView) $(R.id.sort_none);
        noneButton.setOnClickListener(v -> onNone());
        // Gives the panel background an empty click handler so taps on it are consumed and do
        // nothing.
        $(R.id.fragment).setOnClickListener(v->{});
        sortList = (RecyclerView) $(R.id.rv_sort);
        viewPager = (ViewPager2) $(R.id.viewpager);

        sortAdapter = new RVSortAdapter();
        // Horizontal list using the project's CenterLayoutManager.
        sortList.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, false));
        sortList.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener(this::onSortSelected);
    }

    public final void updateLikeButton(boolean like) {
        likeImage.setImageResource(like ? R.drawable.vecamera_like_p : R.drawable.vecamera_like_n);
        likeText.setText(like ? R.string.vecamera_like_p : R.string.vecamera_like);
    }

    /**
     * Removes the applied effect, clears both the selection and the live effect, disables the none
     * button and unchecks the item in every page.
     */
    public final void onNone() {
        RecorderCore.removeFilterEffect(currentEffect);
        viewModel.getSelected().setValue(null);
        viewModel.getEffectLive().setValue(null);
        noneButton.setEnabled(false);
        noneButton.setBackgroundResource(R.drawable.vecamera_template_none_n);
        adapter.dispatchPath(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            sortType = getArguments().getString(ARG_NAME);
            sortCategory = getArguments().getString(ARG_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_effects, container, false);
        // Scoped to the activity, so other fragments of the same activity that ask for
        // EffectsViewModel get this instance.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectsViewModel.class);
        viewModel.getSelected().observe(getViewLifecycleOwner(), this::onEffectChanged);
        viewModel.getLiveData().observe(getViewLifecycleOwner(), info->{
            refreshData();
        });
        // Runs before init because the loader callback uses the views and adapters created here.
        initView();
        init();
        return rootView;
    }

    /**
     * A non-null selection shows the like area with that file's liked state; null hides it and
     * resets the none button's look.
     */
    private void onEffectChanged(EffectFilterInfo info) {
        if (info != null) {
            noneButton.setBackgroundResource(R.drawable.vecamera_template_none_p);
            updateLikeButton(viewModel.isLiked(info.getFile()));
            likeContainer.setVisibility(View.VISIBLE);
        } else {
            likeContainer.setVisibility(View.GONE);
            noneButton.setBackgroundResource(R.drawable.vecamera_template_none_n);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sortLoader != null) {
            sortLoader.cancel();
        }
    }

    public final void updateOffscreenLimit() {
        // Called after setupPager creates the adapter, which it reads.
        viewPager.setOffscreenPageLimit(Math.min(3, adapter.getItemCount()));
    }

    /*
     * 刷新数据
     * */
    public final void refreshData() {
        // Both outcomes of isDataReady re-initialise the first page's data.
        boolean isNone = viewModel.isDataReady();
        if (isNone) {
            adapter.fragments.get(0).initData();
        } else {
            adapter.fragments.get(0).initData();
        }
    }
    public void setSureListener(OnSureListener listener){
        sureListener = listener;
    }
    public interface OnSureListener {
        void onSure();
    }
    /**
     * Page fragments are all created up front from sortItems, so later changes to sortItems do not
     * add pages.
     */
    public class EffectsPagerAdapter extends FragmentStateAdapter {
        public ArrayList<EffectsDataFragment> fragments = new ArrayList<>();

        public EffectsPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
            for (int i = 0; i < sortItems.size(); i++) {
                fragments.add(createSortFragment(sortItems.get(i)));
            }
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance instead of a new one, so it keeps the listener that
            // createSortFragment attached.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public EffectsDataFragment createSortFragment(ISortApi sortApi) {
            // Each page gets the panel's category and its own sort id.
            EffectsDataFragment sortFragment = EffectsDataFragment.newInstance(sortCategory, sortApi.getId());
            sortFragment.setListener((effectInfo, checkedPath) -> onEffectSelected(effectInfo,checkedPath));
            return sortFragment;
        }

        /**
         * Sends the same checked path, or null, to every page, so at most one file shows as
         * checked across all categories.
         */
        public void dispatchPath(String checkedPath) {
            for (EffectsDataFragment f : fragments) {
                f.setCheckedFile(checkedPath);
            }
        }

        private void onEffectSelected(EffectInfo effectInfo,String checkedPath) {
            // The previous effect is removed even when effectInfo is null, which clears the filter
            // without enabling the none button.
            RecorderCore.removeFilterEffect(currentEffect);

            if (effectInfo != null) {
                noneButton.setEnabled(true);
                viewModel.getEffectLive().setValue(effectInfo);
                noneButton.setBackgroundResource(R.drawable.vecamera_template_none_p);
            }

            currentEffect = effectInfo;
            dispatchPath(checkedPath);
        }
    }
}
