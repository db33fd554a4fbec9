/*
 * Drives a RecyclerView list of font files for picking. The constructor gets a TTFViewModel,
 * observes its font list, builds a TTFAdapter and calls loadFontList right away. When the network
 * check passes, loading goes through the view model; otherwise it reads the entries stored in
 * MediaCache. Both paths end in submitList, which puts a default entry in front before handing the
 * list to the adapter. Every list the view model delivers is also saved to MediaCache, so the
 * offline path shows the last list received. Clicks reach the caller's ItemClickListener only
 * while the lifecycle is STARTED or RESUMED.
 */
package net.dalrivio.publik;

import StringResolver.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.MediaCache;

import net.dalrivio.publik.adapter.TTFAdapter;
import net.dalrivio.publik.model.FileEntry;
import net.dalrivio.publik.vm.TTFViewModel;

import app.media5.MediaUtils;

public class TtfPickerController {
    public static final String DEFAULT_PATH = StringResolver.StringDecoder.decode("","");
    public Context context;
    public TTFViewModel viewModel;
    public TTFAdapter adapter;
    public RecyclerView recyclerView;
    public boolean hasSourcePath;
    public String sourcePath;

    public TtfPickerController(RecyclerView recyclerView, Lifecycle lifecycle
            , ViewModelStore store, ViewModelProvider.Factory factory, LifecycleOwner source, ItemClickListener l, String filterPath,
                               RequestManager glide,boolean isNight) {
        viewModel = new ViewModelProvider(store,
                factory).get(TTFViewModel.class);
        viewModel.getFonts().observe(
                source, this::onListChanged);
        context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        sourcePath = filterPath;
        // Any non-empty filterPath counts as a source path; the flag goes both to the adapter and
        // to MediaCache.loadEntries, so it shapes the display and which cached entries are read.
        hasSourcePath = !TextUtils.isEmpty(filterPath);
        adapter = new TTFAdapter(context, hasSourcePath, glide,isNight);
        this.recyclerView.setAdapter(adapter);
        // The lambda captures lifecycle and l, so the lifecycle state is checked at click time,
        // not at construction time.
        adapter.setOnItemClickListener((position, item) -> onFontClicked(lifecycle, l, position, (FileEntry) item));
        loadFontList();
    }

    public void retryLoad() {
        // Only cancels the adapter's pending downloads; it does not call loadFontList again.
        adapter.cancelDownloads();
    }

    public final void loadFontList() {
        // A count of 1 or less means only the default entry (or nothing) is showing, because
        // submitList always adds one; a list that is already filled is not fetched again.
        if (adapter.getItemCount() <= 1) {
            MediaCache.getInstance().init(context);
            // A result of 0 is handled as no connection: the user sees a toast and gets the cached
            // entries instead of a view-model request.
            if (CoreUtils.checkNetworkInfo(context) == 0) {
                MediaUtils.showToastRes(recyclerView.getContext(), R.string.please_check_network);
                submitList(MediaCache.getInstance().loadEntries(hasSourcePath));
            } else {
                // The result arrives later through the observer in onListChanged.
                viewModel.loadFonts(sourcePath);

            }

        }
    }

    public void selectItem(int position) {
        adapter.setCheck(position);
    }

    private void onFontClicked(Lifecycle lifecycle, ItemClickListener l, int position, FileEntry item) {
        // Clicks in other states, such as CREATED after onStop, are dropped, so neither the
        // listener nor the check mark changes.
        if (lifecycle.getCurrentState() == Lifecycle.State.STARTED || lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            l.onItemClick(item.filePath, position);
            adapter.setCheck(position);
        }
    }

    public final void onListChanged(ArrayList<FileEntry> strings) {
        // A null list is not cached but is still submitted, which leaves only the default entry.
        if (strings != null) {
            MediaCache.getInstance().saveEntries(strings);
        }
        submitList(strings);
    }

    public final void submitList(List<FileEntry> list) {
        // Example: a list of 3 entries gives the adapter 4 items, with the default at position 0,
        // so real fonts sit one position later than in the source list; a null or empty list gives
        // the default item alone.
        ArrayList<FileEntry> temp = new ArrayList<>();
        FileEntry item = new FileEntry();
        item.filePath = context.getString(R.string.default_ttf);
        item.name = StringResolver.StringDecoder.decode("","");
        temp.add(item);
        if (list != null && list.size() > 0) {
            temp.addAll(list);
        }
        adapter.setItems(temp);
    }

    public void reload() {
        retryLoad();
    }

    public interface ItemClickListener {
        /**
         * Receives the clicked entry's filePath and its adapter position, where position 0 is the
         * default entry.
         */
        void onItemClick(String path, int position);

    }
}
