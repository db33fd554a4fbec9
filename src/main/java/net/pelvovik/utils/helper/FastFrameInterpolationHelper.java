/*
 * Swaps a clip for a frame-interpolated file and back. copy builds a media object on the file at
 * dst and records the original path, speed, speed curve and trim in a SrcMedia on the clip's
 * VideoOb. restore reads that SrcMedia back, rebuilds the object on the original source with its
 * speed and trim, and clears SrcMedia. Both keep the timeline range, the CopyHelper settings and
 * the animations, and both return null on InvalidArgumentException. export runs the SDK's fast
 * frame interpolation into a temporary file behind a non-cancelable loading dialog and reports the
 * path, or null, through Callback.
 */
package net.pelvovik.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import decoder.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.SpeedCurvePoint;
import com.alvaza.utils.ExportUtils;

import java.util.List;

import net.pelvovik.R;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.SrcMedia;
import net.pelvovik.model.VideoOb;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

public class FastFrameInterpolationHelper {
    private static final String TAG = StringDecoder.decode("", "");

    /**
     * On success the returned object carries the VideoOb as its tag, which is where restore later
     * looks for the SrcMedia.
     */
    public static MediaObject copy(Context context, MediaObject mediaObject, String dst) {
        VideoOb videoOb = VideoObHelper.initVideoOb(mediaObject);
        //重新创建一个mediaobject
        try {
            MediaObject media = new MediaObject(context, dst);
            media.setShowRectF(mediaObject.getShowRectF());
            media.setClipRect(mediaObject.getClipRect());
            CopyHelper.copy(media, mediaObject);
            // Captured from the original object before resetTrim is applied to the new one, so
            // restore can rebuild the source with its old speed and trim.
            SrcMedia srcMedia = new SrcMedia(mediaObject.getMediaPath(), mediaObject.getSpeed(), mediaObject.getSpeedHoldPitch(), mediaObject.getSpeedCurvePoints(), mediaObject.getTrimStart(), mediaObject.getTrimEnd());
            srcMedia.setTrimInfo(videoOb);
            videoOb.setSrcMedia(srcMedia);
            videoOb.resetTrim(media);
            media.setTimelineRange(mediaObject.getTimelineFrom(), mediaObject.getTimelineTo());
            videoOb.setVideoObjectPack(null);
            AnimInfo groupAnimInfo = videoOb.getGroupAnimInfo();
            // A group animation takes precedence: when present it alone is set with type 1, and
            // the separate in and out animations are ignored; otherwise in is set with 1 and out
            // with 2.
            if (groupAnimInfo != null) {
                media.setAnimation(1,
                        groupAnimInfo.getAnimId(), groupAnimInfo.getAnimDuration());
            } else {
                AnimInfo in = videoOb.getInAnimInfo();
                if (in != null) {
                    media.setAnimation(1,
                            in.getAnimId(),
                            in.getAnimDuration());
                }
                AnimInfo out = videoOb.getOutAnimInfo();
                if (out != null) {
                    media.setAnimation(2, out.getAnimId(),
                            out.getAnimDuration());
                }
            }
            media.setTag(videoOb);
            return media;
        } catch (InvalidArgumentException e) {
        }
        return null;
    }

    /**
     * Expects newOb's VideoOb to hold a SrcMedia written by copy, and opens the new object on its
     * source path. SrcMedia is cleared on the tag, so a second restore on the result finds none.
     */
    public static MediaObject restore(Context context, MediaObject newOb) {
        VideoOb videoOb = VideoObHelper.initVideoOb(newOb);
        SrcMedia srcMedia = videoOb.getSrcMedia();
        try {
            MediaObject media = new MediaObject(context, srcMedia.getSrc());
            media.setShowRectF(newOb.getShowRectF());
            media.setClipRect(newOb.getClipRect());
            CopyHelper.copy(media, newOb);
            videoOb.setSrcMedia(null);
            videoOb.resetTrim(srcMedia);
            // Both setSpeed calls run, the constant speed with its pitch flag first and the curve
            // points second.
            media.setSpeed(srcMedia.getSpeed(), srcMedia.isSpeedHoldPitch());
            media.setSpeed(srcMedia.getCurvePoints());
            media.setTimeRange(srcMedia.getTrimStart(), srcMedia.getTrimEnd());
            media.setTimelineRange(newOb.getTimelineFrom(), newOb.getTimelineTo());
            AnimInfo groupAnimInfo = videoOb.getGroupAnimInfo();
            if (groupAnimInfo != null) {
                media.setAnimation(1,
                        groupAnimInfo.getAnimId(), groupAnimInfo.getAnimDuration());
            } else {
                AnimInfo in = videoOb.getInAnimInfo();
                if (in != null) {
                    media.setAnimation(1,
                            in.getAnimId(),
                            in.getAnimDuration());
                }
                AnimInfo out = videoOb.getOutAnimInfo();
                if (out != null) {
                    media.setAnimation(2,
                            out.getAnimId(),
                            out.getAnimDuration());
                }
            }
            media.setTag(videoOb);
            return media;
        } catch (InvalidArgumentException e) {
        }
        return null;
    }

    public interface Callback {
        void result(String path);
    }


    /**
     * If building the media object throws InvalidArgumentException, the export never starts and
     * callback is never called.
     */
    public void export(Activity mActivity, MediaObject mediaObject, Callback callback) {
        String tempPath = PathUtils.getTempFileNameForSdcard(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));

        try {
            MediaObject media = new MediaObject(mActivity.getApplicationContext(), mediaObject.getMediaPath());
            media.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
            List<SpeedCurvePoint> curvePoints = mediaObject.getSpeedCurvePoints();
            // A non-empty speed curve wins over the constant speed.
            if (curvePoints.size() > 0) {
                media.setSpeed(curvePoints);
            } else {
                media.setSpeed(mediaObject.getSpeed());
            }

            new StringBuilder().append(StringDecoder.decode("", "")).append(media);
            long st = System.currentTimeMillis();
            // This listener exists for a single export and owns both the dialog and the cancel
            // flag.
            ExportUtils.fastFrameInterpolation(mActivity, mediaObject, tempPath, new ExportListener() {
                private boolean cancelSave = false;
                private LoadingDialog mLoadingDialog;

                @Override
                public void onExportStart() {
                    // Built lazily and not dismissable by back or outside touch, so its listener
                    // is the only way out: it shows a toast, dismisses the dialog and sets
                    // cancelSave, which onExporting reports on its next call.
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new LoadingDialog.Builder(mActivity).setCancelable(false)
                                .setCanceledOnTouchOutside(false).setListener(() -> {
                                    Utils.autoToastNormal(mActivity, R.string.vemultitrack_cancel_fast_frame_interpolation_toast);
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dismiss();
                                    }
                                    cancelSave = true;
                                }).create();
                    }
                    mLoadingDialog.show();
                    // Keeps the screen on while the export runs.
                    mActivity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                @Override
                public void onExportEnd(int result, int extra, String outputPath) {
                    StringDecoder.decode("", "");
                    new StringBuilder().append(StringDecoder.decode("", "")).append(result)
                            .append(" ").append(extra).append(" ").append(outputPath)
                            .append(StringDecoder.decode("", ""))
                            .append(mediaObject.getDuration()).append(StringDecoder.decode("", ""))
                            .append(VirtualVideo.getMediaInfo(tempPath, null)).append(" ")
                            .append(System.currentTimeMillis() - st);
                    // The dialog is dismissed and dropped before the callback runs.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }
                    // Any result at or above RESULT_SUCCESS yields the temporary path; anything
                    // lower yields null.
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        callback.result(tempPath);
                    } else {
                        callback.result(null);
                    }
                }

                @Override
                public boolean onExporting(int currentTime, int totalTime) {
                    LogUtil.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + currentTime + StringDecoder.decode("", "") + totalTime);

                    if (mLoadingDialog != null) {
                        // Progress is shown as a percentage, for example currentTime 1500 of
                        // totalTime 6000 gives 25.0.
                        mLoadingDialog.setProgress(
                                mActivity.getString(R.string.vemultitrack_fast_frame_interpolation_msg)+"\n"+currentTime * 100f / totalTime
                                        + StringDecoder.decode("", ""));
                    }

                    // Returned inverted, so the value is true until the dialog's cancel listener
                    // has run and false from then on.
                    return !cancelSave;
                }
            });
        } catch (InvalidArgumentException e) {
        }

    }
}
