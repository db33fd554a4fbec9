/*
 * Hosts the frame-tracking step of the editor: it overlays a TrackView on the host's preview
 * container so the user can place a target box, then runs TrackProcessHelper over a copy of the
 * project media from the current play position. When tracking finishes, the returned per-frame
 * rectangles replace the tracker's key frames, the preview is refreshed and the fragment exits.
 * The host Context must implement both VideoHandlerListener and ITrackerListener, and setTracker
 * must be called before any button is pressed, because every tracking action uses mTracker
 * directly.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import decoder.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.track.TrackProcessHelper;
import net.pelvovik.fragment.track.TrackingProcessing;
import net.pelvovik.fragment.track.bean.ITrackFrameParam;
import net.pelvovik.fragment.track.bean.ITracker;
import net.pelvovik.listener.ITrackerListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.ui.TrackToast;
import net.pelvovik.ui.TrackView;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

public class TrackFragment extends BaseFragment {

    /**
     * page：执行帧跟踪的Fragment
     */

    private FrameLayout mFrameLayout;
    /**
     * Confirmation popup shown before re-tracking; it is set back to null on every dismiss, so the
     * next call builds a new one.
     */
    private TrackToast mTrackToast;
    private TrackingProcessing mTrackingProcessing;
    /**
     * Supplied from outside through setTracker; it holds the key frames that tracking writes and
     * reset clears.
     */
    private ITracker mTracker;
    private TrackView mTrackView;
    private ITrackerListener mITrackerListener;

    private VideoHandlerListener mListener;
    /**
     * Set in onCreateView from the SDK UI config; it only chooses which layout is inflated.
     */
    private boolean isPad = false;
    /**
     * Centre of the track box as a fraction of the container size, saved while hidden so it can be
     * placed again on a container of a different size.
     */
    private PointF mLastPointF;

    /**
     * 辅助控制
     */
    private SeekBar sb_bar;
    private TextView mTvRest;
    private TextView tvStart;

    /**
     * @return TrackFragment
     */
    public static TrackFragment newInstance() {
        return new TrackFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = StringDecoder.decode("", "");
        // Both casts throw ClassCastException unless the host activity implements both listener
        // interfaces.
        mListener = (VideoHandlerListener) context;
        mITrackerListener = (ITrackerListener) context;
    }

    /**
     * 初始化Track信息
     */
    private void initTrack() {
        // A new processor is made on every call, so settings from an earlier show are not kept.
        mTrackingProcessing = new TrackingProcessing();

        if (mFrameLayout == null) {
            mFrameLayout = mListener.getContainer();
        }
        // The container must already be laid out, or these sizes are zero and the tracking size
        // below is zero too.
        int viewW = mFrameLayout.getWidth();
        int viewH = mFrameLayout.getHeight();
        //View可能非全屏的情况
        cameraWidth = viewW;
        cameraHeight = viewH;

        mTrackView = new TrackView(mContext);
        mTrackView.setCorePoint(viewW, viewH);
        if (mLastPointF != null) {
            // Turns the saved fraction back into pixels, for example 0.5 × 720 = 360 and 0.5 ×
            // 1280 = 640 on a 720×1280 container.
            mTrackView.updateCorePoint((int) (viewW * mLastPointF.x), (int) (viewH * mLastPointF.y));
        }
        mFrameLayout.addView(mTrackView);
        mTrackView.setOnTouClickLintener((rectF, point) -> {

        });
        // The base rectangle comes from the host's drag-view bounds, so it follows the selected
        // item rather than the track box.
        updateItemRectF();
        mTrackingProcessing.init(cameraWidth, cameraHeight, viewW, viewH);
    }

    /**
     * 更新选中框大小,基于UI的矩形
     */
    public void updateItemRectF() {
        // Can be called by the host at any time, including while hidden, when mTrackView has been
        // set to null.
        if (mTrackView == null || mITrackerListener == null) {
            return;
        }
        mTrackView.setBaseRect(mITrackerListener.getEditDragViewRectF());
    }

    /**
     * 清楚关键帧
     */
    private void resetKey() {
        mTracker.clearAllKeyFrame();
    }

    /**
     * 重置跟踪
     */
    private void resetTracker() {
        resetKey();
        // Turning tracking off, then refreshing, takes the cleared key frames off the editor
        // preview.
        mTracker.setEnableTracking(false);
        freshTracker();
        mListener.freshDataGroup();

    }

    /**
     * 刷新track 视图
     */
    private void freshTracker() {
        // Playback is paused before the tracker is pushed to the editor video, so the refresh runs
        // on a still frame.
        mListener.onVideoPause();
        mTracker.trackerRefresh(mListener.getEditorVideo());
        mListener.getEditor().refresh();
    }


    /**
     * Defaults only; initTrack overwrites both with the container size before tracking uses them.
     */
    private int cameraWidth = 720, cameraHeight = 1280;

    private void initView() {
        mTvRest = (TextView) $(R.id.btnApplyAll);
        mTvRest.setVisibility(View.VISIBLE);
        Drawable picture = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_phone_reset, null);
        if (picture != null) {
            picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
        }
        mTvRest.setCompoundDrawables(picture, null, null, null);
        mTvRest.setText(getResources().getString(R.string.reset));
        tvStart = (TextView) $(R.id.tvStart);
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
        });
        mTvRest.setOnClickListener(v -> {
            // Reset is offered only once a track result exists; otherwise the button does nothing.
            if (mTracker.isEnableTracking()) {
                SysAlertDialog.showAlertDialog(getContext(), R.string.vemultitrack_dialog_reset_tracker, R.string.sure, (dialog, which) -> resetTracker(), R.string.cancel, (dialog, which) -> {
                });
            }
        });
        tvStart.setOnClickListener(v -> {
            // When a result already exists, the user is asked first, and onSure in the popup
            // starts the new run.
            if (mTracker.isEnableTracking()) {
                showTrackLoading();
            } else {
                startTrack();
            }

        });
    }

    /**
     * 展示loading框
     */
    private void showTrackLoading() {
        if (mTrackToast == null) {
            mTrackToast = new TrackToast.Builder(mContext).setCancelable(false).setCanceledOnTouchOutside(true).setListener(new TrackToast.OnLoadingListener() {
                @Override
                public void onCancel() {
                    mTrackToast.dismiss();
                    mTrackToast = null;
                }

                @Override
                public void onSure() {
                    mTrackToast.dismiss();
                    mTrackToast = null;
                    startTrack();

                }
            }).create();
        }
        if (!mTrackToast.isShowing()) {
            mTrackToast.show();
        }
    }

    /**
     * 跟踪结束
     */
    private void onTrackEnd(List<ITrackFrameParam> param) {
        // The helper's callback may arrive off the main thread, so all view and editor work is
        // posted to the UI thread.
        getActivity().runOnUiThread(() -> {
            // Undoes the keep-screen-on flag that startTrack set for the length of the run.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mListener.onVideoPause();
            // Old key frames are cleared first, so the result replaces rather than merges with a
            // previous track.
            resetKey();
            mTracker.setEnableTracking(true);
            for (ITrackFrameParam iTrackFrameParam : param) {
                mTracker.addFrameRect(iTrackFrameParam.atTime, iTrackFrameParam.baseRectF, iTrackFrameParam.trackRectF, iTrackFrameParam.dx, iTrackFrameParam.dy);
            }
            freshTracker();
            mListener.freshDataGroup();
            // Exits through the same path as the confirm button once the result is applied.
            onBackPressed();

        });
    }

    /**
     * 开始跟踪
     */
    private void startTrack() {
        //1.暂停视频
        mListener.onVideoPause();
        //2.初始化Track
        mTrackingProcessing.reSetParam(mTrackView.getCoreRect());
        // Keeps the screen awake while tracking runs; only onTrackEnd clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        float trackTime = Utils.ms2s(mListener.getCurrentPosition());
        TrackProcessHelper helper = new TrackProcessHelper(getActivity(), mTracker, param -> {
            onTrackEnd(param);
        }, mTrackingProcessing);
        VirtualVideo media = loadMedia();
        RectF baseRectF = mITrackerListener.getEditDragViewRectF();
        // Seek bar position as a 0–1 fraction, for example progress 30 of max 100 gives 0.3.
        float modeFloat = sb_bar.getProgress() * 1f / sb_bar.getMax();

        helper.startTrack(media, trackTime, cameraWidth, cameraHeight, baseRectF, modeFloat);

    }

    @Override
    public int onBackPressed() {
        // The host is told to close without treating this as a confirm; -1 is what this override
        // always returns.
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The assignment inside the condition stores the pad flag and picks the layout in one
        // step.
        if ((isPad = SdkEntry.getSdkService().getUIConfig().isPad())) {
            mRoot = inflater.inflate(R.layout.fragment_pad_edit_track, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_track, container, false);
        }
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.vemultitrack_tracking));
        // The seek bar must be found before initView so the click handlers and startTrack can read
        // it.
        sb_bar = (SeekBar) $(R.id.sb_bar);
        initView();
        initTrack();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            if (mTrackView != null) {
                RectF coreRect = mTrackView.getCoreRect();
                // Stores the centre relative to the container, for example 360/720 = 0.5, and
                // drops the view and container so initTrack finds them again when shown.
                mLastPointF = new PointF(coreRect.centerX() / mFrameLayout.getWidth(), coreRect.centerY() / mFrameLayout.getHeight());
                mFrameLayout.removeView(mTrackView);
                mFrameLayout = null;
                mTrackView = null;
            }

        } else {
            // Showing again rebuilds the overlay and the processor, placing the box again from
            // mLastPointF.
            initTrack();
        }
    }

    /**
     * 加载视频
     */
    private VirtualVideo loadMedia() {
        // Tracking runs on a separate VirtualVideo built from copies of scenes and collage media,
        // so the editor's own objects are left unchanged.
        VirtualVideo virtualVideo = new VirtualVideo();

        for (Scene scene : mListener.getSceneList()) {
            virtualVideo.addScene(scene.copy());
        }
        for (CollageInfo info : mListener.getCollageList()) {
            virtualVideo.addPIPMediaObject(info.copy().getMediaObject());
        }
        // The preview aspect matches the editor output, for example 1920/1080 ≈ 1.78.
        float aspect = mListener.getEditor().getVideoWidth() * 1.0f / mListener.getEditor().getVideoHeight();
        virtualVideo.setPreviewAspectRatio(aspect);
        return virtualVideo;
    }

    /**
     * Must be called before the user presses start or reset, since those handlers use the tracker
     * without a null check.
     */
    public void setTracker(ITracker tracker) {
        mTracker = tracker;
    }
}
