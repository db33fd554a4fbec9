/*
 * Shows particle categories in a horizontal list and the particles of the chosen category as text
 * rows. Both lists arrive through the activity-scoped view model's live data. Choosing a category
 * reuses the view model's cached list when there is one, and otherwise asks its loader to fetch
 * it. Tapping a particle reads the JSON settings from that particle's local folder and swaps the
 * effect on the recorder, keeping the added effect in particle so it can be removed later.
 */
package net.dalrivio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.Particle;
import com.alvaza.recorder.api.RecorderCore;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.RVSortAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.ParticleEffectConfig;
import net.dalrivio.camera.model.ParticleFragmentViewModel;
import net.dalrivio.camera.model.ParticleInfo;

/**
 * 粒子面板: the particle categories and the particles of the checked one; a tapped particle goes
 * on the camera preview, the none button takes it off.
 */
public class ParticleFragment extends BaseFragment {
    public ParticleFragmentViewModel viewModel;
    public RVSortAdapter sortAdapter;
    public LinearLayout particleList;
    /**
     * The effect this fragment put on the camera, or null; apply removes it before adding another,
     * so this fragment keeps at most one on.
     */
    public Particle particle;
    public SureListener sureListener;

    public static ParticleFragment newInstance() {
        return new ParticleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_particle, container, false);
        $(R.id.btnTempClose).setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onSure();
            }
        });
        $(R.id.sort_none).setOnClickListener(v -> apply(null));
        particleList = $(R.id.llParticle);
        RecyclerView sortList = $(R.id.rv_sort);
        sortList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new RVSortAdapter();
        sortAdapter.setOnItemClickListener((position, item) -> onSortSelected((ISortApi) item));
        sortList.setAdapter(sortAdapter);

        // Scoped to the activity, so the loaded categories and the particle cache outlive this
        // fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(ParticleFragmentViewModel.class);
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and do not touch a detached particleList.
        viewModel.sortLiveData.observe(getViewLifecycleOwner(), this::onSorts);
        viewModel.particleListLiveData.observe(getViewLifecycleOwner(), this::onParticles);
        viewModel.dataLoader.load();
        return rootView;
    }

    private void onSorts(List<ISortApi> sorts) {
        // After the list is filled, the first category is selected; an empty or null list leaves
        // the particle rows as they are.
        sortAdapter.addAll(sorts, 0);
        if (sorts != null && !sorts.isEmpty()) {
            onSortSelected(sorts.get(0));
        }
    }

    private void onSortSelected(ISortApi sort) {
        // A cache hit is posted straight to particleListLiveData, which runs onParticles just as a
        // fresh load would.
        ArrayList<ParticleInfo> cached = viewModel.particleCache.get(sort.getId());
        if (cached != null) {
            viewModel.particleListLiveData.setValue(cached);
        } else {
            viewModel.dataLoader.loadParticles(sort.getId());
        }
    }

    private void onParticles(ArrayList<ParticleInfo> particles) {
        // Old rows are cleared first, so switching category replaces the rows rather than adding
        // to them; a null list leaves the panel empty.
        particleList.removeAllViews();
        if (particles == null) {
            return;
        }
        for (ParticleInfo info : particles) {
            TextView item = new TextView(getContext());
            item.setText(info.getName());
            item.setOnClickListener(v -> apply(info));
            particleList.addView(item);
        }
    }

    /**
     * Takes the current particle off the camera and puts on the one read from the chosen
     * particle's folder (none: just takes it off).
     */
    public final void apply(ParticleInfo info) {
        if (particle != null) {
            RecorderCore.removeParticleEffect(particle);
            particle = null;
        }
        // A particle whose folder yields no config leaves no effect on the camera, because the
        // previous effect was already removed above.
        ParticleEffectConfig config = info == null ? null : readConfig(info.getLocalPath());
        if (config != null) {
            particle = new Particle(config.getParticleConfig(null), null);
            RecorderCore.addPartilce(particle);
        }
    }

    /** The settings in the particle folder's JSON file, or null. */
    private static ParticleEffectConfig readConfig(String folder) {
        // Only files whose names end in .json count; listFiles returns null for a missing folder
        // or a folder it cannot read, and both give null here.
        File[] files = folder == null ? null : new File(folder).listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null || files.length == 0) {
            return null;
        }
        // Only files[0] is parsed, and listFiles promises no order when several match. Read errors
        // and malformed JSON, which Gson reports as runtime exceptions, both end as null, so apply
        // adds nothing.
        try (Reader reader = new FileReader(files[0])) {
            ParticleEffectConfig config = new Gson().fromJson(reader, ParticleEffectConfig.class);
            if (config != null) {
                config.rootPath = folder;
            }
            return config;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public interface SureListener {
        void onSure();
    }
}
