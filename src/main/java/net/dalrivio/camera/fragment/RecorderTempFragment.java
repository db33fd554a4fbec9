/*
 * Shows the camera templates of one category, makes sure a chosen template's package is on local
 * storage, and passes the parsed template to a listener. onAttach reads the category and source id
 * from the arguments. onCreateView hooks up two activity-scoped view models and the list, then
 * refresh fills the shared templates list from the template view model (asset-backed category) or
 * from an EffectLoader. loadLocalTemplates then swaps in parsed entries for packages already on
 * disk. Tapping an item copies or downloads its package, parses it, replaces the entry and selects
 * it again; an entry with a data path is applied at once or parked as pending until the camera
 * view model asks for an apply.
 */
package net.dalrivio.camera.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.geometry.LabelInfo;

import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.TempRecorderAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.EffectLoader;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.utils.AETemplateUtils;
import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.camera.utils.AETemplateLoader;
import net.dalrivio.camera.viewmodel.CameraViewModel;
import net.dalrivio.camera.viewmodel.TemplateViewModel;

import org.json.JSONException;

import strings.ResolverCJK;

/**
 * 拍摄的模板
 */
public class RecorderTempFragment extends BaseFragment {
    public static final String ARG_SOURCE_ID = ResolverCJK.resolve("", "");
    public static final String ARG_CATEGORY = ResolverCJK.resolve("", "");
    /**
     * Shared by the refresh callbacks, the background scan in loadLocalTemplates and selection. A
     * position in it must match the same position in the adapter, because selection indexes both
     * with one value.
     */
    public ArrayList<AETemplateInfo> templates = new ArrayList<>();
    public RecyclerView recyclerView;
    public TempRecorderAdapter adapter;
    public String category;
    /**
     * onAttach resets this to null before reading the arguments, so a missing argument never
     * leaves an old id behind.
     */
    public String sourceId = null;
    public TemplateViewModel templateViewModel;
    /**
     * Holds the download in progress; every terminal download callback sets it back to null.
     */
    public DownLoadUtils downloader;
    public CameraViewModel cameraViewModel;
    public TemplateApplyListener listener;
    /**
     * The asset-copy runnable reads this field in both of its callbacks, so a second tap before
     * the copy ends changes which template they work on.
     */
    public AETemplateInfo selectedInfo;

    /**
     * Called with the loaded template and this fragment's category once a template is ready to
     * use.
     */
    public interface TemplateApplyListener {
        void onApply(AETemplateInfo aeinfo, String category);
    }

    public void setListener(TemplateApplyListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing before onCreateView has built the adapter.
     */
    public void updateItem(AETemplateInfo info) {
        if (null != adapter) {
            adapter.selectTemplate(info);
        }
    }


    /**
     * The two values are read back in onAttach under the same keys.
     */
    public static RecorderTempFragment newInstance(String id, String category) {
        RecorderTempFragment fragment = new RecorderTempFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE_ID, id);
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Compares the given id with category, not with the sourceId field, and reloads only the
     * on-disk state of the current list.
     */
    public void onTemplateUpdated(String sourceId) {
        if (TextUtils.equals(category, sourceId)) {
            loadLocalTemplates();
        }
    }

    public final void initRecycler() {
        recyclerView = findView(R.id.rv_data);
        adapter = new TempRecorderAdapter(Glide.with(this), hostContext);
        recyclerView.setAdapter(adapter);
        // Only the position is used; the clicked object is ignored further down.
        adapter.setClickListener((position, object) -> {
            onItemClick(position, object);
        });
    }

    private void onItemClick(int position, Object data) {
        onTemplateSelected(position);
    }


    @Override
    @Nullable
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                           Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_recorder_temp, container, false);
        templateViewModel = new ViewModelProvider(requireActivity()).get(TemplateViewModel.class);
        // Clears this list's checked mark when another category becomes selected. LiveData
        // delivers only once the view lifecycle is started, by which time initRecycler has built
        // the adapter.
        templateViewModel.getSelectedSourceId().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String sourceId) {
                if (sourceId != null && category != null) {
                    if (!TextUtils.equals(category, sourceId)) {
                        adapter.clearChecked();
                    }
                }
            }
        });
        cameraViewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        // A true value applies the pending template; see onClearSelection.
        cameraViewModel.getApplyRequest().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onClearSelection(aBoolean);
            }
        });
        // Must come before refresh, which returns early while the adapter is null.
        initRecycler();
        refresh();
        return rootView;
    }

    public void refresh() {
        if (adapter == null)
            return;
        // The asset-backed category is built from the template view model's label data instead of
        // the effect loader.
        if (ResolverCJK.resolve("", "").equals(category)) {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                // The local variable below shadows this field, so results are collected through
                // this.loaded.
                public List<AETemplateInfo> loaded = new ArrayList<>();
                @Override
                public void onBackground() {
                    List<LabelInfo> loaded = templateViewModel.getTemplateInfos();
                    if (loaded != null) {
                        for (int i = 0, n = loaded.size(); i < n; i++) {
                            LabelInfo labelInfo = loaded.get(i);
                            AETemplateInfo aeInfo = new AETemplateInfo();
                            // Label value becomes the URL, name becomes the icon path, unit
                            // becomes the display name and format becomes the update time that
                            // buildTemplatePath also uses.
                            aeInfo.setUrl(labelInfo.getValue());
                            aeInfo.setIconPath(labelInfo.getName());
                            aeInfo.setName(labelInfo.getUnit());
                            aeInfo.setUpdatetime(labelInfo.getFormat());
                            this.loaded.add(aeInfo);
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Runs after the background step, so the shared list is replaced in one go
                    // before the disk scan starts.
                    templates.clear();
                    templates.addAll(loaded);
                    loadLocalTemplates();
                }
            });
        } else {
            // Only onData changes state; a null list leaves the current templates untouched.
            EffectLoader effectLoader = new EffectLoader(new SortListLoader.SortListener() {
                @Override
                public void onSort(ArrayList<ISortApi> labels) {

                }

                @Override
                public void onSuccess(List list) {

                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onData(List datas, String s) {
                    if (datas != null) {
                        templates.clear();
                        templates.addAll(datas);
                        loadLocalTemplates();
                    }
                }
            }, null, sourceId, ResolverCJK.resolve("", ""));
            effectLoader.load(category);
        }

    }


    /**
     * Acts only on true. It applies any pending template, then clears it and resets the request to
     * false; that reset fires the observer again with false, which does nothing.
     */
    private void onClearSelection(Boolean aBoolean) {
        if (aBoolean) {
            AETemplateInfo pendingTemplate = cameraViewModel.getPendingTemplate().getValue();
            if (pendingTemplate != null) {
                applyTemplate(pendingTemplate);
            }
            cameraViewModel.getPendingTemplate().setValue(null);
            cameraViewModel.getApplyRequest().setValue(false);
        }
    }

    /**
     * ArrayList.get throws for a position outside the list, so the position must come from the
     * current adapter contents.
     */
    public final void onTemplateSelected(final int position) {
        selectedInfo = templates.get(position);
        if (null == selectedInfo) {
            return;
        }
        // Built-in templates are copied out of the assets instead of downloaded
        if (ResolverCJK.resolve("", "").equals(category)) {
            // An empty data path means the package has not been parsed yet. The zip is copied out
            // of the assets only if no file already exists at the template's path.
            if (TextUtils.isEmpty(selectedInfo.getDataPath())) {
                ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        String zipPath = buildTemplatePath(selectedInfo);
                        File zip = new File(zipPath);
                        if (!zip.exists()) {
                            Context context = requireActivity();
                            if (context != null) {
                                AssetManager assetManager = context.getAssets();
                                CoreUtils.assetRes2File(assetManager, selectedInfo.getUrl(), zipPath);
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // If parsing succeeds, the parsed entry replaces the list and adapter item
                        // and selection runs again on it; if parsing fails, the tap has no visible
                        // effect.
                        String zipPath = buildTemplatePath(selectedInfo);
                        File zip = new File(zipPath);
                        AETemplateInfo info = parseSelectedTemplate(zip.getAbsolutePath(), selectedInfo);
                        if (info != null) {
                            templates.set(position, info);
                            adapter.replaceItem(info, position);
                            onTemplateSelected(position);
                        }
                    }
                });
            } else {
                // Already parsed, so it is loaded straight away, without the page-state check used
                // by downloaded templates.
                AETemplateInfo info = selectedInfo;
                AETemplateLoader.loadTemplate(info, new AETemplateLoader.AETemplateLoadListener() {
                    @Override
                    public void onLoadSucceeded(AETemplateInfo info) {
                        if (listener != null) {
                            listener.onApply(info, category);
                        }
                    }

                    @Override
                    public void onLoadFailed2(String s) {
                        Toast.makeText(hostContext, getResources().getText(R.string.vecamera_ae_template_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Keeps asset-backed templates out of the download path below.
            return;
        }
        if (TextUtils.isEmpty(selectedInfo.getDataPath())) {
            // Ensure network
            if (0 == CoreUtils.checkNetworkInfo(getContext())) {
                onToast(getString(R.string.vecamera_please_check_network));
            } else {
                String tempDir = buildTemplatePath(selectedInfo);
                // The download id is the URL's hash code. The destination is the same path that
                // buildTemplatePath gives, so the parse after completion finds the file.
                downloader = new DownLoadUtils(getContext(), selectedInfo.getUrl().hashCode(), selectedInfo.getUrl(),
                        tempDir);
                downloader.setConfig(0, 10, 300);
                // Marks the item as downloading before the transfer begins; every end callback
                // below clears or finishes that state.
                adapter.startDownload(position);
                downloader.DownFile(new IDownListener() {

                    @Override
                    public void onProgress(long percent, int state) {
                        adapter.updateDownloadProgress(position, state);
                    }

                    @Override
                    public void onFailed(long percent, int code) {
                        downloader = null;
                        // Code -1 gets the network message and any other code the generic failure
                        // message. Toasts appear only while the fragment is active, but the
                        // adapter state is always reset.
                        if(code == -1 && isActive){//no network / lost network
                            onToast(getString(R.string.vecamera_please_check_network));
                        }else if (isActive) {
                            onToast(getString(R.string.vecamera_download_failed));
                        }
                        adapter.cancelDownload(position);
                    }

                    @Override
                    public void Finished(long percent, String filepath) {
                        downloader = null;
                        if (isActive) {
                            adapter.finishDownload(position);
                            // Reads the entry at that position again at completion time. It yields
                            // the same path as the download target only while that entry's URL and
                            // update time are unchanged.
                            String zipPath = buildTemplatePath(templates.get(position));
                            File zip = new File(zipPath);
                            if (zip.exists()) {
                                AETemplateInfo info = parseSelectedTemplate(zip.getAbsolutePath(),
                                        templates.get(position));
                                if (info != null) {
                                    templates.set(position, info);
                                    adapter.replaceItem(info, position);
                                    if (isActive) {
                                        onTemplateSelected(position);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void Canceled(long percent) {
                        // Handled like a failure: the download is cleared, a toast shows if the
                        // fragment is active, and the item is reset.
                        downloader = null;
                        if (isActive) {
                            onToast(getString(R.string.vecamera_download_failed));
                        }
                        adapter.cancelDownload(position);
                    }
                });
            }
        } else {
            AETemplateInfo info = templates.get(position);
            // When page state is not 4, the template is stored as pending and page state is set to
            // 4; the camera view model later raises an apply request, which onClearSelection turns
            // into applyTemplate.
            if (cameraViewModel.getPageState().getValue() != 4) {
                AETemplateLoader.loadTemplate(null, null);
                cameraViewModel.getPageState().setValue(4);
                cameraViewModel.getPendingTemplate().setValue(info);
            } else {
                applyTemplate(templates.get(position));
            }
        }
    }

    /**
     * Parses the package at zipPath and copies name, icon, URL and update time from tmpl onto the
     * result, plus the zip path. It returns null when parsing yields nothing or throws a JSON or
     * IO exception.
     */
    public final AETemplateInfo parseSelectedTemplate(String zipPath, AETemplateInfo tmpl) {
        try {
            AETemplateInfo info = AETemplateUtils.parseAE(zipPath);
            if (info != null) {
                info.setName(tmpl.getName());
                info.setIconPath(tmpl.getIconPath());
                info.setZipFile(zipPath);
                info.setUrl(tmpl.getUrl());
                info.setUpdatetime(tmpl.getUpdatetime());
                return info;
            }
        } catch (JSONException | IOException e) {

        }
        return null;
    }

    /**
     * Used by both the pending-apply path and direct selection; a load failure only shows a toast.
     */
    public final void applyTemplate(AETemplateInfo pendingTemplate) {
        AETemplateLoader.loadTemplate(pendingTemplate, new AETemplateLoader.AETemplateLoadListener() {
            @Override
            public void onLoadSucceeded(AETemplateInfo info) {
                if (listener != null) {
                    listener.onApply(info, category);
                }
            }

            @Override
            public void onLoadFailed2(String s) {
                onToast(getString(R.string.vecamera_ae_template_error));
            }
        });
    }

    /**
     * The field initializers run when the runnable is built, so the selected template is read on
     * the calling thread before the background scan starts.
     */
    public final void loadLocalTemplates() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            public AETemplateInfo selectedTemplate = cameraViewModel.getTemplate().getValue();
            public int selectedIndex = -1;
            @Override
            public void onBackground() {
                for (int i = 0; i < templates.size(); i++) {
                    AETemplateInfo info = templates.get(i);
                    String packPath = buildTemplatePath(info);
                    // Entries whose package is not on disk stay as they are and keep an empty data
                    // path, so tapping them later triggers a copy or a download.
                    if(FileUtils.isExist(packPath)) {
                        try {
                            if (FileUtils.isExist(packPath)) {
                                AETemplateInfo info2 = AETemplateUtils.parseAE(packPath);
                                if (info2 != null) {
                                    info2.setName(info.getName());
                                    info2.setIconPath(info.getIconPath());
                                    info2.setZipFile(packPath);
                                    info2.setUrl(info.getUrl());
                                    info2.setUpdatetime(info.getUpdatetime());
                                    templates.set(i, info2);
                                    // Matches by URL of the original entry; the last match wins
                                    // and the index stays -1 when none matches. For example, with
                                    // three templates where only the second is on disk and
                                    // matches, selectedIndex ends as 1.
                                    if (selectedTemplate != null && TextUtils.equals(selectedTemplate.getUrl(), info.getUrl())) {
                                        selectedIndex = i;
                                    }
                                }
                            } else {
                                String tag = logTag;
                                new StringBuilder().append(ResolverCJK.resolve("", ""))
                                        .append(packPath).append(ResolverCJK.resolve("", ""));
                            }
                        } catch (JSONException | IOException e) {

                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                // The adapter receives the whole list and the selected index; the empty-list
                // prompt is shown only when there are no templates.
                adapter.addData(templates, selectedIndex);
                if (templates.size() > 0) {
                    findView(R.id.tv_prompt).setVisibility(View.GONE);
                } else {
                    findView(R.id.tv_prompt).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The name joins the MD5 of the URL with the update time, so a template whose update time
     * changes gets a new file and its older package is not reused.
     */
    public static String buildTemplatePath(AETemplateInfo info) {
        String pack = AppDirectories.getSubDirectory() + ResolverCJK.resolve("", "") + MD5.getMD5(info.getUrl())
                + info.getUpdatetime() + ResolverCJK.resolve("", "");
        return pack;
    }

    /**
     * category is overwritten only when arguments exist, while sourceId is always reset first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        sourceId = null;
        if (args != null) {
            sourceId = args.getString(ARG_SOURCE_ID);
            category = args.getString(ARG_CATEGORY);
        }
    }
}
