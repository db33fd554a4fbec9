/*
 * Shows the templates of one sticker category in a five-column grid. A template's data is
 * downloaded on its first tap and applied once it is on disk. refresh fills the shared templates
 * list, either from the view model's labels or from an EffectLoader, and both routes end in
 * syncDownloadedPaths, which marks cached entries and pushes the list to the adapter. A tap clears
 * the selection, starts a download or applies the template; applying writes the activity-scoped
 * StickerViewModel and notifies the TemplateSelectListener set by the parent. onCreateView must
 * run first, since refresh does nothing until initRecycler has made the adapter.
 */
package net.dalrivio.camera.fragment.sticker;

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

import codec.StringResolver;

import app.geometry.LabelInfo;

import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.StickerDataAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.EffectLoader;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.camera.viewmodel.StickerViewModel;

/**
 * 单个贴纸分类下的素材列表页面
 */
public class StickerDataFragment extends BaseFragment {
    /**
     * Bundle keys for the page's two arguments; newInstance writes them and onAttach reads them
     * back through these same constants.
     */
    public static final String TYPE_KEY = StringResolver.decode("", "");
    public static final String APP_DATA_URL_KEY = StringResolver.decode("", "");
    public String typeUrl;
    public String appDataUrl;
    /**
     * Holds the running download; Finished, Canceled and onFailed each reset it to null.
     */
    public DownLoadUtils downloader;
    public StickerViewModel viewModel;
    public StickerDataAdapter adapter;
    public RecyclerView recyclerView;
    public TemplateSelectListener listener;

    /**
     * Backing list shared by the click handler, refresh and syncDownloadedPaths; its indexes match
     * adapter positions once addData has run.
     */
    public ArrayList<AETemplateInfo> templates = new ArrayList<>();

    public final void initRecycler() {
        recyclerView = findView(R.id.rv_data);
        // Five vertical columns; clicks are routed by position, so the handler reads the item from
        // templates rather than from the adapter's data argument.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        adapter = new StickerDataAdapter(Glide.with(this), hostContext);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener((position, data) -> onTemplateClicked(position));
    }

    /**
     * Records the template in the shared view model, which StickerFragment observes to update its
     * preview and like control, then tells the parent which page made the choice by passing this
     * page's appDataUrl.
     */
    public final void applySticker(AETemplateInfo info) {
        viewModel.selectedTemplate().setValue(info);
        viewModel.setSelectedPath(info.getDataPath());
        listener.onTemplateSelected(info, appDataUrl);
    }

    public final void onTemplateClicked(final int position) {


        // Entries may be null; a tap on one is ignored.
        final AETemplateInfo template = templates.get(position);
        if (template == null) return;

        // An entry with neither a name nor an icon path acts as the empty choice and clears the
        // shared selection instead of downloading.
        if (template.getName() == null && template.getIconPath() == null) {
            viewModel.setSelectedPath(null);
            viewModel.selectedTemplate().setValue(null);
            return;
        }

        // No local data path yet means the template must be downloaded before it can be applied.
        if (TextUtils.isEmpty(template.getDataPath())) {


            int level = CoreUtils.checkNetworkInfo(getContext());


            // A level of 0 from checkNetworkInfo is treated as offline and only shows a toast.
            if (level == 0) {
                onToast(getString(R.string.vecamera_please_check_network));
            } else {

                String dest = buildCachePath(template);
                // The URL's hash code serves as the download id, and the file is written to the
                // same path that buildCachePath yields again in Finished.
                downloader = new DownLoadUtils(getContext(), template.getUrl().hashCode(), template.getUrl(), dest);
                adapter.startDownload(position);

                final IDownListener downListener = new IDownListener() {


                    @Override
                    public void onProgress(long Id, int progress) {
                        adapter.updateDownloadProgress(position, progress);
                    }

                    @Override
                    public void Finished(long Id, String url) {
                        downloader = null;
                        // Once the fragment is no longer active, the adapter and view model are
                        // left untouched.
                        if (!isActive) {
                            return;
                        }
                        adapter.finishDownload(position);
                        // The path is rebuilt from the current list entry, and the download only
                        // takes effect if that file is present.
                        File file = new File(buildCachePath(templates.get(position)));
                        if (file.exists()) {

                            viewModel.setDownloadedFile(template, file);
                            templates.set(position, template);
                            adapter.replaceItem(template, position);

                            if (isActive) {
                                // Re-enters the click path for the same position so the downloaded
                                // template goes through the normal selection logic.
                                onTemplateClicked(position);
                            }
                        }

                    }

                    @Override
                    public void Canceled(long Id) {
                        downloader = null;


                        // The toast needs an active fragment, but the adapter's progress state is
                        // reset either way.
                        if (isActive) {

                            onToast(getString(R.string.vecamera_download_failed));
                        }

                        adapter.cancelDownload(position);
                    }

                    @Override
                    public void onFailed(long Id, int reason) {
                        downloader = null;

                        // Reason -1 is reported as a network problem; any other reason gets the
                        // generic failure message.
                        if (reason == -1 && isActive) {
                            onToast(getString(R.string.vecamera_please_check_network));
                        } else if (isActive) {
                            onToast(getString(R.string.vecamera_download_failed));
                        }

                        adapter.cancelDownload(position);
                    }
                };
                downloader.DownFile(downListener);
            }
        } else {
            applySticker(templates.get(position));
        }
    }

    /**
     * Joins the backup directory, the MD5 of the URL and the template's update time, so a template
     * whose update time changes maps to a new file name instead of the old file.
     */
    public static String buildCachePath(AETemplateInfo info) {
        return AppDirectories.getBackupDir() + StringResolver.decode("", "") + MD5.getMD5(info.getUrl())
                + info.getUpdatetime() + StringResolver.decode("", "");
    }

    /**
     * Both values travel in the arguments bundle, so the framework can recreate the fragment with
     * them.
     */
    public static StickerDataFragment newInstance(String typeUrl, String appDataUrl) {
        StickerDataFragment fragment = new StickerDataFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, typeUrl);
        args.putString(APP_DATA_URL_KEY, appDataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Cleared first, so a missing bundle leaves typeUrl null rather than a stale value.
        typeUrl = null;
        if (bundle != null) {
            typeUrl = bundle.getString(TYPE_KEY);
            this.appDataUrl = bundle.getString(APP_DATA_URL_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_recorder_temp, container, false);

        // Scoped to the activity, so every page and StickerFragment share one selection and one
        // label source.
        viewModel = new ViewModelProvider(requireActivity()).get(StickerViewModel.class);


        initRecycler();


        // Runs after initRecycler because refresh returns at once while the adapter is null.
        refresh();
        return rootView;
    }

    public void setListener(TemplateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the selection to the adapter; does nothing before the view exists.
     */
    public void updateItem(AETemplateInfo info) {
        if (adapter != null) {
            adapter.selectTemplate(info);
        }
    }

    public void refresh() {
        if (adapter == null) return;

        // When appDataUrl equals a fixed key, the list is built on a worker thread from the view
        // model's labels instead of being requested through EffectLoader.
        if (StringResolver.decode("", "").equals(appDataUrl)) {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                public List<AETemplateInfo> result = new ArrayList<>();

                @Override
                public void onBackground() {

                    List<LabelInfo> labelInfos = viewModel.getLabels();

                    if (labelInfos != null) {
                        for (int i = 0, size = labelInfos.size(); i < size; i++) {
                            LabelInfo labInfo = labelInfos.get(i);
                            AETemplateInfo vinfo = new AETemplateInfo();
                            // Label fields map onto template fields: value to URL, name to icon
                            // path, unit to name and format to update time, the same four values
                            // that StickerFragment's addLike stores.
                            vinfo.setUrl(labInfo.getValue());
                            vinfo.setIconPath(labInfo.getName());
                            vinfo.setName(labInfo.getUnit());
                            vinfo.setUpdatetime(labInfo.getFormat());
                            result.add(vinfo);
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // The shared list is swapped in onEnd, after the background pass, and then the
                    // cache check runs.
                    templates.clear();
                    templates.addAll(result);
                    syncDownloadedPaths();
                }
            });
        } else {

            // Only onData is used; the loader gets this page's typeUrl and the list is requested
            // for appDataUrl.
            new EffectLoader(new SortListLoader.SortListener() {
                @Override
                public void onSort(ArrayList<ISortApi> sorts) {
                }

                @Override
                public void onData(List datas, String id) {
                    // A null result leaves the previous list and grid as they were.
                    if (datas != null) {
                        templates.clear();
                        templates.addAll(datas);
                        syncDownloadedPaths();
                    }
                }

                @Override
                public void onSuccess(List effectInfos) {
                }

                @Override
                public void onFailed() {
                }
            }, null, typeUrl, StringResolver.decode("", "")).loadFor(appDataUrl);
        }
    }

    /**
     * Ignores null or empty ids; any other page's id clears this page's checked item, so only the
     * page that made the current choice keeps a mark.
     */
    public void onFilterChanged(String filterId) {
        if (!TextUtils.isEmpty(filterId)
        ) {
            if (!filterId.equals(appDataUrl)) {

                if (adapter != null) {
                    adapter.clearChecked();
                }
            }

        }
    }

    public interface TemplateSelectListener {
        void onTemplateSelected(AETemplateInfo info, String appDataUrl);
    }

    /**
     * Runs a background pass that fills dataPath for each template whose URL has a cached file,
     * then in onEnd hands the list and the index of the selected template to the adapter.
     */
    public final void syncDownloadedPaths() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Stays -1 when the selection is not in this list or its file is missing; if several
            // entries share the selected URL, the last index wins.
            public int position = -1;
            // Read when the runnable is built, on the calling thread, before the background loop
            // starts.
            public AETemplateInfo selectedTemplate = viewModel.selectedTemplate().getValue();

            @Override
            public void onBackground() {
                for (int i = 0; i < templates.size(); i++) {
                    AETemplateInfo info = templates.get(i);
                    // Entries without a URL, such as the empty choice, are kept as they are.
                    if (info.getUrl() == null) {

                        templates.set(i, info);
                    } else {
                        File file = viewModel.getCacheFile(info.getUrl());
                        if (file.exists()) {

                            info.setDataPath(StickerViewModel.getFilePath(file));
                            templates.set(i, info);


                            // Example: if the selected URL matches the entry at index 3 and its
                            // cache file exists, position becomes 3 and the adapter receives 3.
                            if (selectedTemplate != null && TextUtils.equals(selectedTemplate.getUrl(), info.getUrl())) {
                                position = i;
                            }
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                adapter.addData(templates, position);
                // The prompt view is shown only for an empty list.
                if (templates.size() > 0) {
                    findView(R.id.tv_prompt).setVisibility(View.GONE);
                } else {
                    findView(R.id.tv_prompt).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
