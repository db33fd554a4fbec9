/*
 * Cover menu that lets the user choose either a video frame or an imported photo as the cover. It
 * gets scenes, seeking, cover data and photo actions from a Callback, and playback state from a
 * VideoHandlerListener. Both come from init, which must run before the view is created because
 * initView and onViewCreated use them at once. Scrolling the thumbnail timeline pauses playback,
 * seeks the preview and reloads thumbnails. The two radio buttons swap between the thumbnail panel
 * and the imported-photo panel, and photo results come back through setCropPhoto, which hands the
 * path to the Callback and shows the photo.
 */
package net.pelvovik.fragment.cover;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class MenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host supplying scenes, cover info and actions; set by init and dereferenced everywhere
     * without null checks.
     */
    private Callback mCallback;

    private ThumbNailLineGroup mNailLine;
    private ThumbHorizontalScrollView mHsvThumb;
    private RadioGroup mRGCover;
    private View ll_scroll;
    private ImageView ivCover;
    /**
     * Width of ll_scroll, which stays 0 until layout has measured it; setThumbWidth adds it to the
     * thumbnail line's width.
     */
    private int widthPixels;
    private VideoHandlerListener mVideoHandlerListener;


    /**
     * Its callback handles no messages; the handler is only used to run postDelayed runnables on
     * the looper of the thread that built the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    /**
     * Arguments are an empty bundle, so all real inputs must come from init afterwards.
     */
    public static MenuFragment newInstance() {
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void init(Callback callback, VideoHandlerListener handlerListener) {
        mCallback = callback;
        mVideoHandlerListener = handlerListener;
    }

    /**
     * True only when the view has been set up and Import is the checked button; false before
     * initView runs.
     */
    public boolean isImport() {
        return mRGCover != null && mRGCover.getCheckedRadioButtonId() == R.id.btnImport;
    }

    /**
     * 初始化UI信息，布局控件信息
     */
    public void initView() {
        mRGCover = $(R.id.rgCover);
        ivCover = $(R.id.ivImport);
        ll_scroll = $(R.id.ll_scroll);
        mHsvThumb = $(R.id.hsv_timeline2);
        mNailLine = $(R.id.thumbnail2);
        mNailLine.setTips(false);
        $(R.id.btnVideoFrame).setOnClickListener(this);
        $(R.id.btnImport).setOnClickListener(this);
        mHsvThumb.setScrollViewListener(new ThumbHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int position, boolean fromUser, boolean isDragging) {
                // A user scroll pauses playback first, so the isPlaying check below passes and the
                // preview follows the thumb position.
                if (fromUser) {
                    mVideoHandlerListener.onVideoPause();
                }
                if (!mVideoHandlerListener.isPlaying()) {
                    mCallback.seekTo(mHsvThumb.getProgress());
                    // While dragging, thumbnails use the seek loading path; any other scroll calls
                    // startLoadPicture with 2.
                    if (isDragging) {
                        mNailLine.startLoadPictureSeek();
                    } else {
                        mNailLine.startLoadPicture(2);
                    }
                    mCallback.notifyPosition(mVideoHandlerListener.getCurrentPosition());
                }
            }
        });
        // ll_scroll has no width until it is laid out, so the width is read in a posted runnable;
        // setThumbWidth reads it again if this has not run yet.
        ll_scroll.post(new Runnable() {
            @Override
            public void run() {
                MenuFragment.this.widthPixels = ll_scroll.getWidth();
                mNailLine.setScreenWidth(widthPixels);
            }
        });

        // The listener below answers most editor hooks with no-ops or fixed values and only wires
        // up seeking, pausing, scene lookup and position listeners.
        mNailLine.setSceneList(mCallback.getSceneList());
        mNailLine.setBase(true);
        mNailLine.setListener(new ThumbNailLineGroup.OnThumbNailListener() {
            @Override
            public ArrayList<Float> getTimeList() {
                return null;
            }

            @Override
            public int getIndexStartTime(int selectScene) {
                return 0;
            }

            @Override
            public void onSaveDraft(int duration) {

            }

            @Override
            public void onSaveMediaStep(String musicPath, int type) {
            }

            @Override
            public void onTransition(int position) {
            }

            @Override
            public void onSeekTo(int time) {
                mCallback.seekTo(time);
            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public void onScene(int index) {
            }

            @Override
            public void onMute(boolean mte) {

            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public void onEnding() {

            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public void onClickCover() {

            }

            @Override
            public void onLoad(int selectScene, boolean setOrder) {
            }

            @Override
            public void onLongSort(int index, int mode) {
                mVideoHandlerListener.onVideoPause();
            }

            @Override
            public void onLongUp(boolean save, int index) {

            }

            @Override
            public boolean onLongBegin(int selectScene) {
                mVideoHandlerListener.onVideoPause();
                return false;
            }

            @Override
            public List<Scene> getSceneList() {
                return mCallback.getSceneList();
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return mHsvThumb;
            }

            // Listeners are keyed by hashCode, so unregister removes an entry only when given an
            // object with the same hash as the registered one.
            @Override
            public void registerPositionListener(PreviewPositionListener previewPositionListener) {
                mCallback.append(previewPositionListener.hashCode(), previewPositionListener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener previewPositionListener) {
                mCallback.remove(previewPositionListener.hashCode());
            }
        });
        // Edit hands the stored photo path to the cover listener, and does nothing when that
        // listener is null.
        $(R.id.ivEdit).setOnClickListener(v -> {
            String photopath = mCallback.getMediaCoverInfo().getPhotoPath();
            CoverCallback coverListener = mCallback.getCoverListener();
            if (coverListener != null) {
                coverListener.onEditPhoto(photopath);
            }
        });
        $(R.id.ivReplace).setOnClickListener(v -> {
            selectImage();
        });
        $(R.id.tvAddText).setOnClickListener(v -> {
            mCallback.onAddTextClick();
        });
        $(R.id.tvAddSticker).setOnClickListener(v -> {
            mCallback.onAddStickerClick();
        });
        $(R.id.tvAddTemplate).setOnClickListener(v -> {
            mCallback.onAddTemplateClick();
        });
    }

    /**
     * Does nothing once the view is destroyed (mRoot is null). Otherwise it shows the import
     * panel, loads the stored photo into ivCover, and closes any loading dialog.
     */
    public void onPhotoUI() {
        if (mRoot == null) {
            return;
        }
        onLocalCoverUI();
        GlideUtils.setCover(Glide.with(this), ivCover, mCallback.getMediaCoverInfo().getPhotoPath(), 5);
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btnVideoFrame) {
            // Both the panel swap and the Callback notice run 100 ms later through mHandler.
            mHandler.postDelayed(() -> {
                onVideoFrameUI();
                mCallback.onVideo();
            }, 100);
        } else if (vId == R.id.btnImport) {
            String photopath = mCallback.getMediaCoverInfo().getPhotoPath();
            // When no photo exists yet, tapping Import opens the picker instead of switching
            // panels; the panel switches later when setCropPhoto calls onPhotoUI.
            if (TextUtils.isEmpty(photopath)) {
                selectImage();
            } else {
                mHandler.postDelayed(() -> {
                    onLocalCoverUI();
                    mCallback.onPhoto();
                }, 100);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_cover_menu_layout, container, false);
        initView();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mRoot makes a late onPhotoUI return early; the thumbnail line is then told to
        // recycle.
        mRoot = null;
        if (mNailLine != null) {
            mNailLine.recycler();
        }
    }

    /**
     * Sizes the timeline from the total duration, starts loading thumbnails for every scene, and
     * hides the hint view.
     */
    private void prepared(int totalTime) {
        if (mHsvThumb == null && !isImport()) {
            return;
        }
        setThumbWidth(totalTime);
        mNailLine.startLoadPicture(mCallback.getSceneList());
        $(R.id.word_hint_view).setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prepared runs 100 ms later, using the duration read at that moment.
        mHandler.postDelayed(() -> prepared(mVideoHandlerListener.getDuration()), 100);
        MediaCoverInfo mediaCoverInfo = mCallback.getMediaCoverInfo();
        // A stored cover that is not a video cover is shown as an imported photo, with Import
        // checked.
        if (mediaCoverInfo.getCover() != null && !mediaCoverInfo.isCoverVideo()) {
            onPhotoUI();
            mRGCover.check(R.id.btnImport);
        }
    }

    private void onVideoFrameUI() {
        $(R.id.cover_thumbnail).setVisibility(View.VISIBLE);
        $(R.id.cover_import).setVisibility(View.GONE);
    }

    private void onLocalCoverUI() {
        $(R.id.cover_thumbnail).setVisibility(View.GONE);
        $(R.id.cover_import).setVisibility(View.VISIBLE);
    }

    private void selectImage() {
        CoverCallback coverListener = mCallback.getCoverListener();
        if (coverListener != null) {
            coverListener.onAddPhoto();
        }
    }

    /**
     * lineWidth is ceil(Utils.ms2s(totalTime) / ITEM_TIME * THUMB_WIDTH); for example, if ms2s
     * gave 10 with ITEM_TIME 2 and THUMB_WIDTH 50, lineWidth would be 250. The scroll view gets
     * this width and the duration, and the thumbnail view's width is that plus widthPixels.
     */
    private void setThumbWidth(int totalTime) {
        int lineWidth = (int) Math.ceil(Utils.ms2s(totalTime) / EditValueUtils.ITEM_TIME
                * EditValueUtils.THUMB_WIDTH);
        int layoutWidth = lineWidth + widthPixels;
        if (0 == widthPixels) {
            widthPixels = ll_scroll.getWidth();
            mNailLine.setScreenWidth(widthPixels);
        }
        mHsvThumb.setDuration(totalTime);
        mHsvThumb.setLineWidth(lineWidth);
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        para.width = layoutWidth;
        mNailLine.setLayoutParams(para);
    }

    /**
     * Converts a time position to a scroll offset through the scroll view; it does nothing before
     * initView.
     */
    public void appScrollTo(int pos) {
        if (mHsvThumb != null) {
            int scrollX = mHsvThumb.getScrollX(pos);
            mHsvThumb.appScrollTo(scrollX, false);
        }
    }

    public void reset() {
        reset2VideoFrame();
    }

    /**
     * Falls back to the video-frame panel only when no photo path is stored; an existing photo
     * keeps the current selection.
     */
    public void reset2VideoFrame() {
        if (mCallback.getMediaCoverInfo().getPhotoPath() == null) {
            mRGCover.check(R.id.btnVideoFrame);
            onVideoFrameUI();
        }
    }

    public void startLoadPicture(int what) {
        if (mNailLine != null) {
            mNailLine.startLoadPicture(what);
        }
    }

    /**
     * A null path means no photo came back, so fall back as reset2VideoFrame allows; otherwise the
     * Callback stores the path before onPhotoUI reads it back.
     */
    public void setCropPhoto(String out) {
        if (out == null) {
            reset2VideoFrame();
            return;
        }
        mCallback.onCoverPhotoResult(out);
        onPhotoUI();
    }

    /**
     * Implemented by the host; getMediaCoverInfo must never return null, since several paths
     * dereference its result directly.
     */
    public interface Callback {
        List<Scene> getSceneList();

        void seekTo(int seekTo);

        void onCoverPhotoResult(String out);

        void onVideo();

        void onPhoto();

        void notifyPosition(int times);

        MediaCoverInfo getMediaCoverInfo();

        CoverCallback getCoverListener();

        void append(int hashCode, PreviewPositionListener previewPositionListener);

        void remove(int hashCode);

        void onAddTextClick();

        void onAddStickerClick();

        void onAddTemplateClick();
    }
}
