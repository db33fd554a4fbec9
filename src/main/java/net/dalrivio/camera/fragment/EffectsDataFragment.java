/*
 * Shows one category of effects in a five-column staggered grid, choosing the category by the key
 * and tag in its arguments. For one particular tag the effects come from the activity-scoped
 * EffectsViewModel on a background task. For any other tag an EffectLoader is built whose onData
 * callback supplies them. Either way the effects list is replaced and highlightSelected finds the
 * entry whose file matches the view model's selected item, then hands the list and that index to
 * the adapter. Clicking an item builds an EffectInfo, records the item as selected in the view
 * model and passes both to EffectSelectListener.
 */
package net.dalrivio.camera.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.EffectInfo;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.EffectsDataAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.EffectFilterInfo;
import net.dalrivio.camera.model.EffectFilterManager;
import net.dalrivio.camera.model.EffectLoader;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.viewmodel.EffectsViewModel;

public class EffectsDataFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onAttach.
     */
    public static final String ARG_KEY = c7.StringDecoder.decode("", "");
    public static final String ARG_TAG = c7.StringDecoder.decode("", "");
    public String key = null;
    public String tag;
    public EffectLoader loader;
    public RecyclerView recyclerView;
    public EffectsDataAdapter adapter;
    /**
     * The current list, replaced wholesale on each load and read by highlightSelected.
     */
    public ArrayList<EffectFilterInfo> effects = new ArrayList<>();
    public EffectSelectListener listener;
    public EffectsViewModel viewModel;

    public static EffectsDataFragment newInstance(String key, String tag) {
        EffectsDataFragment fragment = new EffectsDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        args.putString(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until the adapter exists.
     */
    public void setCheckedFile(String file) {
        if (adapter != null) {
            adapter.setChecked(file);
        }
    }

    public void setListener(EffectSelectListener listener) {
        this.listener = listener;
    }

    public void initData() {
        // Calling equals on the decoded constant means a null tag takes the loader branch.
        if (c7.StringDecoder.decode("", "").equals(tag)) {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                // Results gather here so effects itself is only cleared and refilled in onEnd.
                public List<EffectFilterInfo> results = new ArrayList<>();

                @Override
                public void onBackground() {
                    List<EffectFilterInfo> data = viewModel.loadEffects();
                    if (data != null) {
                        results.addAll(data);
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    effects.clear();
                    effects.addAll(results);
                    highlightSelected();
                }
            });
        } else {
            // A null data list leaves the current effects untouched; otherwise they are replaced
            // and highlighting runs again.
            loader = new EffectLoader(new SortListLoader.SortListener() {

                @Override
                public void onData(List data, String classify) {
                    if (data != null) {
                        effects.clear();
                        effects.addAll(data);
                        highlightSelected();
                    }
                }

                @Override
                public void onSuccess(List list) {
                }

                @Override
                public void onSort(ArrayList<ISortApi> sorts) {
                }

                @Override
                public void onFailed() {

                }
            }, null, key, c7.StringDecoder.decode("", ""));
            // The tag is set after construction, so the loader is built with only the key and the
            // decoded constant.
            loader.setTag(tag);
        }
    }

    public final void initRecycler() {
        recyclerView = (RecyclerView) $(R.id.rv_data);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        adapter = new EffectsDataAdapter(hostContext, Glide.with(this));

        adapter.setListener(new EffectsDataAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, EffectFilterInfo item) {
                if (listener == null) {
                    return;
                }

                // The item's file is mapped to a core filter id through the shared
                // EffectFilterManager.
                int id = EffectFilterManager.getInstance().getCoreFilterId(item.getFile());

                EffectInfo effectInfo = new EffectInfo(id);

                // Repeating items are marked not once, non-repeating ones once.
                effectInfo.setOnce(!item.isRepeat(), true);

                // A duration of zero or less falls back to 3.
                if (item.getDuration() <= 0) {
                    effectInfo.setDuration(3);
                } else {
                    effectInfo.setDuration(item.getDuration());
                }

                effectInfo.setUniformParamList(item.getAllParamList());

                effectInfo.setTimelineRange(0, 0);

                // Kept in the activity-scoped view model so a later load, here or in another
                // fragment of the same activity, can highlight it.
                viewModel.getSelected().setValue(item);

                listener.onEffectSelected(effectInfo, item.getFile());
            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setClickListener((i, o) -> {
            EffectsDataFragment.this.onItemClicked(i);
        });
    }

    public final void onItemClicked(int pos) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null) {
            // Read here, before onCreateView, so initData sees the key and tag.
            key = args.getString(ARG_KEY);
            tag = args.getString(ARG_TAG);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_recorder_temp, container, false);
        // The view model must exist before initRecycler and initData use it, and the adapter
        // before initData, whose callbacks fill it.
        viewModel = new ViewModelProvider(requireActivity()).get(EffectsViewModel.class);
        initRecycler();
        initData();
        return rootView;
    }

    public interface EffectSelectListener {
        void onEffectSelected(EffectInfo effectInfo, String file);
    }

    /**
     * The selection is captured when the task is created; the loop takes the first effect whose
     * file matches, leaving -1 when nothing is selected or nothing matches, e.g. a match at the
     * third entry gives 2.
     */
    public final void highlightSelected() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            public EffectFilterInfo initialInfo = viewModel.getSelected().getValue();
            public int selectedIndex = -1;

            @Override
            public void onBackground() {
                for (int i = 0; i < effects.size(); i++) {
                    if (initialInfo != null && TextUtils.equals(initialInfo.getFile(), effects.get(i).getFile())) {
                        selectedIndex = i;
                        break;
                    }
                }
            }

            @Override
            public void onEnd() {
                adapter.addAll(effects, selectedIndex);

                // The prompt view shows only when the list is empty.
                if (effects.size() > 0) {
                    $(R.id.tv_prompt).setVisibility(View.GONE);
                } else {
                    $(R.id.tv_prompt).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
