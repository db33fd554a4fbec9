/*
 * Shows subtitle fonts in a four-column grid and reports the chosen font's file path to a
 * FontSelectListener. onCreateView creates a TTFViewModel, observes its font list and calls init,
 * which sets up the grid and adapter and asks the view model to load fonts from the fontUrl in the
 * SDK's UI configuration. Each list update goes to showFonts, which puts a "none" entry first,
 * checks it by default, then checks and scrolls to the entry whose filePath equals the listener's
 * current font. Tapping a font that is not on disk starts its download instead of reporting it.
 */
package net.dalrivio.publik.fragment.subtitle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.subtitle.adapter.FontAdapter;
import net.dalrivio.publik.model.FileEntry;
import net.dalrivio.publik.vm.TTFViewModel;

public class FontFragment extends BaseFragment {

    public static final String NONE = StringDecoder.decode("", "");
    public RecyclerView recyclerView;
    public FontAdapter adapter;
    public FontSelectListener listener;
    public TTFViewModel viewModel;

    public static FontFragment newInstance() {
        return new FontFragment();
    }

    public final void init() {
        recyclerView = (RecyclerView) $(R.id.rvData);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        adapter = new FontAdapter(getContext(), Glide.with(this));
        adapter.setItemListener((i, object) -> {
            // The tapped item is checked before the branch, so it is marked even when the tap only
            // starts a download.
            adapter.setChecked(i);
            FileEntry fontInfo = (FileEntry) object;
            // The "none" entry is the one built in showFonts; choosing it reports null instead of
            // a path.
            if (NONE.equals(fontInfo.name)) {
                if (listener != null) {
                    listener.onFontSelected(null);
                }
            } else {
                if (fontInfo.exists()) {
                    if (listener != null) {
                        listener.onFontSelected(fontInfo.filePath);
                    }
                } else {
                    // No listener call on this branch; the tap only asks the adapter to download
                    // the font at position i.
                    adapter.startDownload(i);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        UIConfiguration configuration = BaseSdkEntry.getSdkService().getUIConfig();
        // Relies on viewModel being created in onCreateView before init runs.
        viewModel.loadFonts(configuration.fontUrl);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_subtitle_font, container, false);
        // Must come before init at the end of this method, because init calls viewModel.loadFonts.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(TTFViewModel.class);
        // Bound to the view's lifecycle, so updates arrive only while the view exists and each one
        // rebuilds the list through showFonts.
        viewModel.getFonts().observe(getViewLifecycleOwner(), list -> showFonts(list));
        init();
        return rootView;
    }

    public final void showFonts(ArrayList<FileEntry> data) {
        ArrayList<FileEntry> fontInfoList = new ArrayList<>();
        // A null or empty result still produces a list holding only the "none" entry.
        if (data != null && data.size() > 0) {
            fontInfoList.addAll(data);
        }
        FileEntry fileEntry = new FileEntry();
        fileEntry.name = NONE;
        fontInfoList.add(0, fileEntry);
        adapter.addData(fontInfoList);
        // Position 0 is the fallback; it stays checked when the listener is absent, its path is
        // empty or no entry matches.
        adapter.setChecked(0);
        if (listener != null) {
            String path = listener.getSelectedFont();
            if (!TextUtils.isEmpty(path)) {
                for (int i = 0; i < fontInfoList.size(); i++) {
                    // The first entry whose filePath equals the saved path wins; break stops the
                    // search there.
                    if (path.equals(fontInfoList.get(i).filePath)) {
                        adapter.setChecked(i);
                        recyclerView.scrollToPosition(adapter.getChecked());
                        break;
                    }
                }
            }
        }
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    public interface FontSelectListener {
        void onFontSelected(String fontName);

        String getSelectedFont();
    }

}
