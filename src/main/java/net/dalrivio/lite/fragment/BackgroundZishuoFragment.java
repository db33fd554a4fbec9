/*
 * A background picker for a video editor canvas. The user picks either a local photo or video from
 * an embedded gallery, or a solid color from a horizontal list. Each choice goes to a
 * BackgroundListener2 as a path or a color, together with progress resets and expand or collapse
 * toggles, while bgImage previews the applied media. setup should run before the view is built,
 * because initView previews initialPath. onCreateView then runs initView, and onViewCreated runs
 * init to wire the gallery and colors. The hosting context is cast to VideoEditorView and receives
 * onSure or onBack.
 */
package net.dalrivio.lite.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.VideoEditorView;

import codec.StringDecoder;

import com.bumptech.glide.Glide;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.zishuo.adapter.ColorAdapter;
import net.dalrivio.publik.SelectMediaActivity2;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.GalleryFragment;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.ui.ScrollLayout;

import app.media5.DialogUtils;

import listener.OnItemClickListener2;

import loader.ImageLoader;

/**
 * <p> 画布合成编辑界面 </p>
 */
public class BackgroundZishuoFragment extends BaseFragment {

    public LinearLayout menuLayout;
    public Button addLocalButton;
    public BackgroundListener2 listener;

    public ScrollLayout scrollLayout;
    public RadioGroup formatGroup;
    public RadioButton videoRadio;
    public RadioButton photoRadio;
    public GalleryFragment galleryFragment;
    public RecyclerView colorList;

    public ImageView bgImage;
    public VideoEditorView host;

    // 背景最开始的配置路径
    public String initialPath;
    //背景最开始的颜色
    public String originalValue;
    //默认进度
    public int defaultProgress = 100;
    /**
     * Last media path sent to the listener. setup seeds it with initialPath, and handleBack sets
     * it to null when leaving the gallery level. A non-null value lets a tap on bgImage switch
     * back to this media.
     */
    public String appliedPath = null;
    /**
     * Last color string reported to the listener, or null when media is the active choice.
     * handleBack compares it with originalValue to decide whether leaving needs a confirmation.
     */
    public String selectedColor = null;
    public boolean expanded = true; // 参数调节区域是否完全展开

    public ColorAdapter colorAdapter;

    public static BackgroundZishuoFragment newInstance() {
        return new BackgroundZishuoFragment();
    }

    public void setup(BackgroundListener2 listener, String initialPath, String originalValue, int defaultProgress) {
        this.listener = listener;
        this.initialPath = initialPath;
        this.originalValue = originalValue;
        this.appliedPath = initialPath;
        this.defaultProgress = defaultProgress;
    }

    /**
     * Divided by the height of the container's parent in onCreateView to give scrollLayout its
     * default height as a fraction; for example, 500 px over a 1000 px parent gives 0.5.
     */
    public int defaultHeightPx = 500;

    public void setDefaultHeightPx(int heightPx) {
        this.defaultHeightPx = heightPx;
    }

    /**
     * A null holder opens the external photo picker with request code 400, whose result arrives in
     * onActivityResult. A real holder un-expands the scroll layout and applies the image's data
     * path.
     */
    public GalleryFragment.MediaCallback photoCallback = new GalleryFragment.MediaCallback() {
        @Override
        public void onMediaEvent(ImageHolder img) {
            if (img == null) {
                //打开图片选择
                SelectMediaActivity2.openForResult(getContext(), false, 400);
            } else {
                scrollLayout.setEnableFullParent(false);
                //选中图片
                applyPath(img.image.getDataPath());
            }
        }
    };

    /**
     * Same flow as photoCallback, but passes true to openForResult so the picker shows videos.
     */
    public GalleryFragment.MediaCallback videoCallback = new GalleryFragment.MediaCallback() {
        @Override
        public void onMediaEvent(ImageHolder video) {
            if (video == null) {
                //打开视频选择
                SelectMediaActivity2.openForResult(getContext(), true, 400);
            } else {
                scrollLayout.setEnableFullParent(false);
                //选中一个视频
                applyPath(video.image.getDataPath());
            }
        }
    };

    //初始化源信息
    public final void init() {
        galleryFragment = GalleryFragment.newInstance();
        videoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryFragment != null) {
                    galleryFragment.showVideo();
                }
            }
        });
        photoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryFragment != null) {
                    galleryFragment.showPhoto();
                }
            }
        });

        if (galleryFragment == null) {
            galleryFragment = GalleryFragment.newInstance();
        }

        // The gallery opens on its video page only when the rbVideo button is the checked one in
        // formatGroup.
        galleryFragment.setShowVideoFirst(formatGroup.getCheckedRadioButtonId() == R.id.rbVideo);
        galleryFragment.setCallback(new GalleryFragment.Callback2() {
            @Override
            public void onChangeSizeClicked() {
                // The gallery's size button flips scrollLayout between full-parent and normal
                // height.
                scrollLayout.setEnableFullParent(!scrollLayout.isEnableFullParent());
            }
        });

        galleryFragment.setListener(new GalleryFragment.Listener() {
            @Override
            public void onVideoPageSelected(boolean video) {
                // Keeps the radio buttons in step when the user swipes between gallery pages.
                formatGroup.check(video ? R.id.rbVideo : R.id.rbPhoto);
            }

            @Override
            public void onMediaSelected(ImageHolder holder) {
                photoCallback.onMediaEvent(holder);
            }

            @Override
            public void onMediaDeselected(ImageHolder holder) {
                videoCallback.onMediaEvent(holder);
            }
        });

        // Placing the gallery with the child fragment manager ties its lifecycle to this fragment;
        // it fills the fragmentParent container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentParent, galleryFragment);
        transaction.commit();

        //纯色背景
        colorAdapter = new ColorAdapter(getContext(), 1);
        // The color list scrolls horizontally.
        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(mManager);
        colorList.setAdapter(colorAdapter);

        colorAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int pos, Object o) {
                // A position of -1 is ignored. When the listener is null, the check mark still
                // moves but nothing else changes.
                if (pos != -1) {
                    colorAdapter.setChecked(pos);
                    if (listener != null) {
                        // Tapping the color that is already selected only toggles expanded. A new
                        // color resets progress to 100, reports a null path with the color, and
                        // expands. For example, tapping red twice gives expanded true, then false.
                        if (!TextUtils.isEmpty(selectedColor) && selectedColor.equals((String) o)) {
                            expanded = !expanded;
                        } else {
                            listener.onProgressChanged(100);
                            selectedColor = (String) o;
                            listener.onPathChanged(null, selectedColor);
                            expanded = true;
                        }
                        listener.onExpandedChanged(expanded);
                    }
                }
            }
        });
    }

    /**
     * Must run after rootView is inflated, because every $ lookup searches it. The gallery, title
     * and format radios start hidden, so only the menu level shows.
     */
    public final void initView() {
        scrollLayout = (ScrollLayout) $(R.id.collageScrollLayout);
        formatGroup = (RadioGroup) $(R.id.rgFormat);
        videoRadio = (RadioButton) $(R.id.rbVideo);
        photoRadio = (RadioButton) $(R.id.rbPhoto);
        menuLayout = (LinearLayout) $(R.id.ll_menu);
        addLocalButton = (Button) $(R.id.btn_add_local);
        colorList = (RecyclerView) $(R.id.rv_color);
        bgImage = (ImageView) $(R.id.iv_bg);

        showPreview(initialPath);
        formatGroup.setVisibility(View.GONE);
        $(R.id.recycleParent).setVisibility(View.GONE);
        $(R.id.tvTitle).setVisibility(View.GONE);
        $(R.id.mediaTypeLayout).setVisibility(View.VISIBLE);

        $(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the gallery level is showing (menu hidden), confirm acts as a step back to
                // the menu instead of confirming to the host.
                if (menuLayout.getVisibility() == View.GONE) {//点击返回回到第一层
                    $(R.id.fragmentParent).setVisibility(View.GONE);
                    menuLayout.setVisibility(View.VISIBLE);
                    scrollLayout.setEnableFullParent(false);
                    formatGroup.setVisibility(View.GONE);
                } else {//点击确认
                    host.onSure();
                }
            }
        });

        addLocalButton.setOnClickListener(new View.OnClickListener() {//添加本地背景
            @Override
            public void onClick(View v) {
                // Switches to the gallery level and clears any checked color, so the next choice
                // comes from media.
                $(R.id.fragmentParent).setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                formatGroup.setVisibility(View.VISIBLE);
                colorAdapter.setChecked(-1);
            }
        });

        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no color is checked, a tap on the preview toggles expanded. If a color is
                // checked, the tap makes appliedPath active again: progress resets to 100, the
                // panel expands, and the color is cleared and reported as null. With no applied
                // path, the tap only clears the color check.
                if (appliedPath != null) {
                    if (colorAdapter.getChecked() == -1) {
                        expanded = !expanded;
                        listener.onExpandedChanged(expanded);
                    } else {
                        expanded = true;
                        listener.onProgressChanged(100);
                        listener.onExpandedChanged(expanded);
                        colorAdapter.setChecked(-1);
                        selectedColor = null;
                        listener.onPathChanged(appliedPath, selectedColor);
                    }

                } else {
                    colorAdapter.setChecked(-1);
                }
            }
        });

    }

    /**
     * The preview always updates, but appliedPath is recorded only when a listener exists to
     * receive it.
     */
    public final void applyPath(String selectPath) {
        showPreview(selectPath);
        if (listener != null) {
            listener.onPathChanged(selectPath, null);
            appliedPath = selectPath;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the pickers opened with code 400 are handled; an empty returned path
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            String path = data.getStringExtra(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(path)) {
                applyPath(path);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity is not a VideoEditorView, because host is
        // needed for onSure and onBack.
        host = (VideoEditorView) context;
    }

    @Override
    public int onBackPressed() {
        handleBack();
        // handleBack runs first, then the base class's return value is passed through unchanged.
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_zishuo_background, container, false);
        initView();
        //设置整体的高度
        Rect prentBounds = new Rect();
        container.getGlobalVisibleRect(prentBounds);

        Rect enableBounds = new Rect();
        ((ViewGroup) container.getParent()).getGlobalVisibleRect(enableBounds);
        // Adding 0f forces float division, so the result is a fraction of the parent height rather
        // than a truncated integer.
        scrollLayout.setDefaultHeight(defaultHeightPx / (0f + enableBounds.height()));
        return rootView;
    }

    /**
     * Asks whether to discard all changes. Cancel leaves the dialog's state as is. Sure restores
     * defaultProgress and the initial path and color, then asks the host to go back.
     */
    public final void onShowAlert() {
        DialogUtils.createDialog(
                getContext(),
                getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                getString(R.string.veliteuisdk_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onProgressChanged(defaultProgress);
                        if (listener != null) {
                            listener.onPathChanged(initialPath, originalValue);
                        }
                        host.onBack();
                    }
                },
                false,
                null
        ).show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * A null or empty path hides the preview; otherwise Glide loads the path into bgImage.
     */
    public final void showPreview(String initialPath) {
        if (TextUtils.isEmpty(initialPath)) {
            bgImage.setVisibility(View.GONE);
        } else {
            bgImage.setVisibility(View.VISIBLE);
            ImageLoader.load(Glide.with(this), bgImage, initialPath);
        }
    }

    /**
     * At the gallery level, back returns to the menu and restores the initial background, clearing
     * appliedPath. At the menu level, leaving needs confirmation when the applied path or selected
     * color differs from its initial value. For example, initialPath "a" with appliedPath "b"
     * shows the dialog; with both values null, it exits at once with defaultProgress.
     */
    public final void handleBack() {
        if (menuLayout.getVisibility() == View.GONE) {//点击返回回到第一层
            $(R.id.fragmentParent).setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            scrollLayout.setEnableFullParent(false);
            formatGroup.setVisibility(View.GONE);

            if (listener != null) {
                listener.onPathChanged(initialPath, originalValue);
                appliedPath = null;
            }

        } else {//点击退出
            if ((appliedPath != null && !appliedPath.equals(initialPath))
                    || (selectedColor != null && !selectedColor.equals(originalValue))) {
                onShowAlert();
            } else {
                listener.onProgressChanged(defaultProgress);
                host.onBack();
            }
        }
    }

    /**
     * Callbacks used across this fragment. onPathChanged carries a path and a color, and the
     * callers pass null for the unused one except when restoring the initial pair.
     */
    public interface BackgroundListener2 {
        void onPathChanged(String path, String color);

        void onProgressChanged(int progress);

        void onExpandedChanged(boolean expanded);
    }


}
