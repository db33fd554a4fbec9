/*
 * Music picker with a curated tab and a local tab. The curated tab shows cloud categories in a
 * grid, loaded only when both arguments are non-empty. Tapping a category opens a reused child
 * panel that lists its sounds. The local tab asks for media permission, then scans device audio on
 * a background thread; files can also be imported through the system document picker. Every
 * selection path ends in notifySoundSelected, which calls the listener and then onBackPressed.
 * That call either closes the category panel or confirms the whole picker.
 */
package net.dalrivio.camera.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.LoadingDialog2;

import net.dalrivio.camera.R;
import net.dalrivio.camera.adapter.MusicSortAdapter;
import net.dalrivio.camera.adapter.SoundAdapter;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.model.ISortApi;
import net.dalrivio.camera.model.SortListLoader;
import net.dalrivio.camera.model.SoundItem;
import net.dalrivio.camera.utils.AudioLoader;
import net.dalrivio.camera.utils.CameraUtils;
import net.dalrivio.camera.utils.MediaFileUtils;

import app.media4.MediaPermissionHelper;

import resolver.StringDecoder;

/**
 * 音乐主界面：精选页与本地页，配置了地址时会加载分类音乐
 */
public class MusicFragment extends BaseFragment {

    public OnMusicSelectListener selectListener;
    /**
     * Argument keys written by newInstance and read in onAttach.
     */
    public static final String ARG_FIRST_PARAM = StringDecoder.decode("", "");
    public static final String ARG_SECOND_PARAM = StringDecoder.decode("", "");
    /**
     * Both must be non-empty for init to start cloud loading; paramTwo is also passed to each
     * category panel.
     */
    public String paramOne;
    public String paramTwo;
    /**
     * Holds the latest category list from the loader; it is cleared before every refill.
     */
    public final ArrayList<ISortApi> sortList = new ArrayList<>();
    public SortListLoader cloudSortLoader;
    /**
     * Begun once in initView and committed only when the cloud panel is first created, because a
     * transaction can be committed just once.
     */
    public FragmentTransaction fragmentTransaction;
    public AppBarLayout appBarLayout;
    public TextView nameView, titleTextView;
    public TextView selectedMusicTab;//精选音乐
    public TextView localMusicTab;//本地音频
    public LoadingDialog2 loadingDialog;
    /**
     * Replaced wholesale by the background scan. While it is empty, each tap on the local tab
     * requests permission again.
     */
    public ArrayList<SoundItem> localSounds = new ArrayList<>();
    public SoundAdapter localMusicAdapter;
    // 音乐分类
    public MusicSortAdapter sortAdapter;
    public RecyclerView soundList;
    public MediaPermissionHelper permissionHelper;
    //本地音频的根布局
    public LinearLayout localMusicLayout;
    //本地音频的提取音乐按钮
    public TextView extractTab;
    //本地音频的导入文件按钮
    public TextView importFileView;
    //本地音频的列表
    public RecyclerView localMusicList;
    public ActivityResultLauncher<String[]> documentLauncher;
    //点击某一个音乐分类，下探显示的fragment对象
    public CloudSoundFragment cloudFragment;

    /**
     * Records only the id of the first category tapped; later taps do not overwrite it.
     */
    public String cloudSoundId = null;


    public static MusicFragment newInstance(String param1, String param2) {
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_PARAM, param1);
        args.putString(ARG_SECOND_PARAM, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        // The arguments may be absent; the params then stay null, and init takes the local-only
        // branch.
        if (bundle != null) {
            paramOne = bundle.getString(ARG_FIRST_PARAM);
            paramTwo = bundle.getString(ARG_SECOND_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_recorder_music, container, false);
        // Granting permission triggers scanLoadMusic through onPermissionGranted.
        permissionHelper = new MediaPermissionHelper(requireActivity(), this, this::onPermissionGranted);
        // Local views are set up first, so the local widgets that the tab listeners in initView
        // toggle already exist.
        initLocalViews();
        initView();
        init();
        return rootView;
    }

    public void initView() {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        findView(R.id.iv_sure).setOnClickListener(v -> {
            onBackPressed();
        });
        soundList = (RecyclerView) findView(R.id.rv_sort_sound);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar);
        nameView = (TextView) findView(R.id.tv_name);
        titleTextView = (TextView) findView(R.id.tvTitle);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        selectedMusicTab = (TextView) findView(R.id.tv_selected_music);
        localMusicTab = (TextView) findView(R.id.tv_local_music);
        // The curated tab is the default selection.
        selectedMusicTab.setSelected(true);
        selectedMusicTab.setOnClickListener(v -> {
            //精选音频
            selectedMusicTab.setSelected(true);
            localMusicTab.setSelected(false);
            localMusicList.setVisibility(View.GONE);
            soundList.setVisibility(View.VISIBLE);

            localMusicLayout.setVisibility(View.GONE);

            nameView.setText(getResources().getText(R.string.vecamera_selected_music));
            titleTextView.setText(getResources().getText(R.string.vecamera_selected_music));
        });
        localMusicTab.setOnClickListener(v -> {
            //本地音频
            if (this.localSounds == null || this.localSounds.size() == 0) {
                permissionHelper.requestPermissions();
            }
            selectedMusicTab.setSelected(false);
            localMusicTab.setSelected(true);
            localMusicList.setVisibility(View.VISIBLE);
            soundList.setVisibility(View.GONE);

            localMusicLayout.setVisibility(View.VISIBLE);

            nameView.setText(getResources().getText(R.string.vecamera_local_music));
            titleTextView.setText(getResources().getText(R.string.vecamera_local_music));
        });
    }

    public final void init() {
        if (getActivity() == null) return;
        // 分类列表
        soundList.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        sortAdapter = new MusicSortAdapter(Glide.with(this), getContext());
        sortAdapter.setClickListener((position, data) -> {
            ISortApi sort = (ISortApi) data;
            addCloudSound(sort);
        });
        soundList.setAdapter(sortAdapter);
        if (!TextUtils.isEmpty(paramOne) && !TextUtils.isEmpty(paramTwo)) {
            cloudSortLoader = new SortListLoader(new SortListLoader.SortListener() {
                @Override
                public void onSort(ArrayList<ISortApi> sort) {
                    // 获取分类列表数据,添加至列表头部
                    sortList.clear();
                    if (sort != null && sort.size() > 0) {
                        sortList.addAll(sort);
                    }
                    sortAdapter.addAll(sortList, 0);
                    // An empty result is handled like a load failure and hides the grid.
                    if (sortList.size() <= 0) {
                        onFailed();
                    }
                }

                @Override
                public void onData(List data, String url) {
                }

                @Override
                public void onFailed() {
                    soundList.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(List list) {
                }
            }, paramOne, paramTwo, StringDecoder.decode("", ""));
            cloudSortLoader.load();
        } else {
            // 只显示本地
            soundList.setVisibility(View.GONE);
            sortList.clear();
            sortAdapter.addAll(sortList, 0);
        }
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The title appears only when the collapse offset exactly equals nameView's bottom (height
        // plus Y). For example, a height of 60 and a Y of 40 show it at offset -100; any other
        // offset hides it.
        if (Math.abs(verticalOffset) == nameView.getHeight() + nameView.getY()) {
            findView(R.id.tvTitle).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.tvTitle).setVisibility(View.GONE);
        }
    }

    public final void addCloudSound(final ISortApi sort) {
        // The panel is created and attached once. Later taps reuse it and only reset its sound
        // source, title and listener.
        if (cloudFragment == null) {
            cloudFragment = new CloudSoundFragment();
            fragmentTransaction.replace(R.id.ll_fragment, cloudFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (cloudSoundId == null) {
            cloudSoundId = sort.getId();
        }
        cloudFragment.setSound(sort.getId(), paramTwo, StringDecoder.decode("", ""));
        cloudFragment.setTitle(sort.getName());
        cloudFragment.setSelectListener(new CloudSoundFragment.SoundSelectListener() {
            @Override
            public void onSoundSelected(SoundItem item) {
                notifySoundSelected(item);
            }

            @Override
            public void onComplete() {
                // Once the panel reports completion, the container is hidden again without a
                // selection.
                findView(R.id.ll_fragment).setVisibility(View.GONE);
            }
        });
        findView(R.id.ll_fragment).setVisibility(View.VISIBLE);
    }


    /**
     * Local playback is paused first. The method returns -2 when it only closed an open category
     * panel, and 0 when it confirmed through the listener.
     */
    public int onBackPressed() {
        localMusicAdapter.onPause();
        if (findView(R.id.ll_fragment).getVisibility() == View.VISIBLE) {
            findView(R.id.ll_fragment).setVisibility(View.GONE);
            return -2;
        }
        if (selectListener != null) {
            selectListener.onSure();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the category load so it does not call back into a destroyed fragment.
        if (cloudSortLoader != null)
            cloudSortLoader.cancel();
    }

    public interface OnMusicSelectListener {
        /**
         * 仅在音乐选取后调用
         */
        void onSoundSelected(SoundItem item);

        /**
         * 确定后调用
         */
        void onSure();
    }


    public void setOnMusicSelectListener(OnMusicSelectListener mListener) {
        this.selectListener = mListener;
    }


    public final void initLocalViews() {
        // The picker result arrives at handleImportedUri; if the user cancels, OpenDocument
        // delivers a null Uri, which that method ignores.
        documentLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                this::handleImportedUri
        );

        localMusicLayout = (LinearLayout) findView(R.id.ll_local);

        extractTab = (TextView) findView(R.id.tv_extract);
        importFileView = (TextView) findView(R.id.tv_import_from_file);
        localMusicList = (RecyclerView) findView(R.id.rv_local_music);
        extractTab.setOnClickListener(this::onExtractClicked);
        importFileView.setOnClickListener(this::onImportFileClicked);

        localMusicList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        localMusicAdapter = new SoundAdapter(hostContext, Glide.with(this));
        localMusicList.setAdapter(localMusicAdapter);
        localMusicAdapter.setItemClickListener(this::onLocalMusicItemClicked);
    }

    private void onExtractClicked(View view) {

    }

    private void onImportFileClicked(View view) {
        clickSAF();
    }

    private void handleImportedUri(Uri uri) {
        // The code first tries to resolve a real filesystem path. If that path is empty or
        // missing, or resolving it throws, it falls back to importSoundFromUri.
        Context context = getContext();
        if (uri != null && context != null) {
            try {
                String path = MediaFileUtils.getPathFromUri(context, uri);
                if (TextUtils.isEmpty(path) || !FileUtils.isExist(path)) {
                    importSoundFromUri(uri);
                } else {
                    addSoundFromPath(path);
                }
            } catch (Exception e) {
                new StringBuilder().append(StringDecoder.decode("", "")).append(e.getMessage());
                importSoundFromUri(uri);
            }
        }
    }

    /**
     * 通过Uri导入音频文件
     */
    public final void importSoundFromUri(Uri uri) {
        // An empty result means the Uri could not be turned into a file path, and the user gets a
        // parsing error toast.
        String ret = MediaFileUtils.getFilePathFromUri(getContext(), uri, StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(ret)) {
            addSoundFromPath(ret);
        } else {
            Toast.makeText(getContext(), getString(R.string.vecamera_error_parsing), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 开启SAF，选择文件
     */
    public final void clickSAF() {
        if (documentLauncher != null) {
            documentLauncher.launch(new String[]{StringDecoder.decode("", "")});
        }
    }

    private void onPermissionGranted() {
        scanLoadMusic();
    }

    /**
     * 本地音频列表扫描
     */
    public final void scanLoadMusic() {
        // The list is cleared and the loading dialog shown before the background task replaces
        // localSounds. The dialog is hidden and the adapter filled in a runnable posted from
        // onEnd.
        localSounds.clear();
        showLoading(getString(R.string.vecamera_local_music_loading));
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                localSounds = AudioLoader.getAudioList(hostContext);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                new Handler().post(() -> {
                    hideLoading();
                    localMusicAdapter.addStyles(localSounds);
                });
            }
        });
    }

    public void showLoading(String text) {
        // The dialog is built lazily, and hideLoading nulls it, so the first showLoading after
        // each hide builds a new one. Repeated calls while it is visible only update the message.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2.Builder(hostContext)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setCancelListener(null).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setMessage(text);
    }

    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void onLocalMusicItemClicked(int position, Object data) {
        // The trim bounds come from the adapter in thousandths. A max of -1 means no end bound, so
        // the range runs to the full duration; for example, min 1500 and max -1 give
        // fromThousandths(1500) up to getDuration().
        localMusicAdapter.recycle();
        int max = localMusicAdapter.getMax();
        int min = localMusicAdapter.getMin();
        final SoundItem item = (SoundItem) data;
        Music music = ((SoundItem) data).getMusic();
        if (max == -1) {
            music.setTimeRange(CameraUtils.fromThousandths(min), music.getDuration());
        } else {
            music.setTimeRange(CameraUtils.fromThousandths(min), CameraUtils.fromThousandths(max));
        }
        notifySoundSelected(item);
    }

    /**
     * 添加音乐
     */
    public final void addSoundFromPath(String path) {
        // Used for both resolved and imported paths; the item is built straight from the file
        // path.
        SoundItem item = new SoundItem(path);
        notifySoundSelected(item);
    }


    public final void notifySoundSelected(SoundItem item) {
        // With a null item or no listener nothing happens. Otherwise onBackPressed follows: a
        // selection made inside the open category panel only closes that panel, while a local
        // selection also triggers onSure.
        if (item != null && selectListener != null) {
            selectListener.onSoundSelected(item);
            onBackPressed();
        }
    }
}
