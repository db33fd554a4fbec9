/*
 * Holds the recorder screen's shared state as LiveData fields that the activity and its panels
 * read and observe, plus a few plain fields for slow motion. The getters hand out the same
 * LiveData instances, so any holder can both set and observe a value. Two settings are loaded from
 * the app's preferences at construction. querySlowMotion combines the plain fps and previewSize
 * fields with the device's slow-motion list to choose a mode.
 */
package net.dalrivio.camera.viewmodel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Size;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvaza.Music;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.api.SlowMotionBean;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.utils.IMediaParamImp;

/**
 * State of the recorder screen shared by the activity and its panels: the recorded clips, the
 * camera settings (ratio, lens, zoom, white balance, lines, volume-key recording, slow motion),
 * the filter, the music, the AE template and the three beauty values of the older beauty panel.
 */
public class CameraViewModel extends ViewModel {
    /**
     * Slow-motion recording, from the intent.
     */
    public boolean slowMotion = false;
    /**
     * Together with previewSize, this is matched against the device's modes in querySlowMotion.
     */
    public int fps = 30;
    /**
     * The preview size chosen for slow motion.
     */
    public Size previewSize;
    public boolean showSlowTitle = false;
    public boolean isTemplateMode = false;

    /**
     * Starts with an empty list rather than null; getLastMedia still checks for null in case
     * another value is set.
     */
    public final MutableLiveData<ArrayList<MediaObject>> mediaList = new MutableLiveData<>(new ArrayList<>());
    /**
     * Preview ratio: 0 full screen, 1 1:1, 2 3:4, 3 4:3, 4 9:16, 5 16:9.
     */
    public final MutableLiveData<Integer> ratioType = new MutableLiveData<>(0);
    /**
     * false at the start means the rear lens.
     */
    public final MutableLiveData<Boolean> faceFront = new MutableLiveData<>(false);
    public final MutableLiveData<Float> zoom = new MutableLiveData<>(1f);
    public final MutableLiveData<Boolean> lineEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> volumeKeyEnabled = new MutableLiveData<>(false);
    /**
     * whiteBalance, template, pendingTemplate, the music, the filter, mediaParam and the flags
     * below start with no value, so observers see nothing until each is set.
     */
    public final MutableLiveData<Integer> whiteBalance = new MutableLiveData<>();
    public final MutableLiveData<AETemplateInfo> template = new MutableLiveData<>();
    public final MutableLiveData<AETemplateInfo> pendingTemplate = new MutableLiveData<>();
    public final MutableLiveData<Boolean> applyRequest = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> pageState = new MutableLiveData<>(0);
    public final MutableLiveData<Music> musicLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> noMusic = new MutableLiveData<>(true);
    public final MutableLiveData<VisualFilterConfig> filterConfig = new MutableLiveData<>();
    /**
     * NaN marks the filter strength as not set yet.
     */
    public final MutableLiveData<Float> filterValue = new MutableLiveData<>(Float.NaN);
    public final MutableLiveData<IMediaParamImp> mediaParam = new MutableLiveData<>();
    public final MutableLiveData<Boolean> readyFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showReadyFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshState = new MutableLiveData<>();
    /**
     * The three beauty values start at 0.
     */
    public final MutableLiveData<Float> firstValue = new MutableLiveData<>(0f);
    public final MutableLiveData<Float> secondValue = new MutableLiveData<>(0f);
    public final MutableLiveData<Float> thirdValue = new MutableLiveData<>(0f);

    public CameraViewModel() {
        // The preferences are read only when they are available; otherwise both settings keep
        // their false defaults.
        if (AppSettings.getPrefs() != null) {
            lineEnabled.setValue(AppSettings.isEnabled());
            volumeKeyEnabled.setValue(AppSettings.isToggle());
        }
    }

    public MutableLiveData<ArrayList<MediaObject>> getMediaList() {
        return mediaList;
    }

    /**
     * Takes the last recorded clip off the list and returns it.
     */
    public MediaObject getLastMedia() {
        // Returns null when there is no list or it is empty.
        ArrayList<MediaObject> list = mediaList.getValue();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The clip is removed from the held list in place; the LiveData value is the same list
        // object afterwards.
        return list.remove(list.size() - 1);
    }

    public MutableLiveData<Integer> getRatioType() {
        return ratioType;
    }

    public MutableLiveData<Boolean> getFaceFront() {
        return faceFront;
    }

    /**
     * The zoom ratio the slider and the pinch gesture set.
     */
    public MutableLiveData<Float> getSliderValue() {
        // Returns the same LiveData that setZoom and resetForPreview write to.
        return zoom;
    }

    public void setZoom(float value) {
        // LiveData.setValue must run on the main thread, so setZoom and resetForPreview must be
        // called from there.
        zoom.setValue(value);
    }

    public MutableLiveData<Boolean> getLineEnabled() {
        return lineEnabled;
    }

    public MutableLiveData<Boolean> getVolumeKeyEnabled() {
        return volumeKeyEnabled;
    }

    public MutableLiveData<Integer> getWhiteBalance() {
        return whiteBalance;
    }

    public MutableLiveData<AETemplateInfo> getTemplate() {
        return template;
    }

    public MutableLiveData<AETemplateInfo> getPendingTemplate() {
        return pendingTemplate;
    }

    public MutableLiveData<Boolean> getApplyRequest() {
        return applyRequest;
    }

    public MutableLiveData<Integer> getPageState() {
        return pageState;
    }

    public MutableLiveData<Music> getMusicLive() {
        return musicLive;
    }

    public MutableLiveData<Boolean> getNoMusic() {
        return noMusic;
    }

    public MutableLiveData<VisualFilterConfig> getFilterConfig() {
        return filterConfig;
    }

    public MutableLiveData<Float> getFilterValue() {
        return filterValue;
    }

    public MutableLiveData<IMediaParamImp> getMediaParam() {
        return mediaParam;
    }

    public MutableLiveData<Boolean> getReadyFlag() {
        return readyFlag;
    }

    public MutableLiveData<Boolean> getShowReadyFlag() {
        return showReadyFlag;
    }

    public MutableLiveData<Boolean> refreshState() {
        return refreshState;
    }

    public MutableLiveData<Float> getFirstValue() {
        return firstValue;
    }

    public MutableLiveData<Float> getSecondValue() {
        return secondValue;
    }

    public MutableLiveData<Float> getThirdValue() {
        return thirdValue;
    }

    /**
     * A fresh preview starts without zoom.
     */
    public void resetForPreview() {
        zoom.setValue(1f);
    }

    public List<SlowMotionBean> getSlowMotionList(Context context) {
        List<SlowMotionBean> list = RecorderCore.getSlowMotionList(context);
        // Never returns null, so callers can iterate or check isEmpty without a null test.
        return list != null ? list : new ArrayList<>();
    }

    /**
     * The slow-motion mode to record with: the one picked in the settings (fps and preview size)
     * when the device has it, else the device's first mode, preferring the rear camera; null when
     * the device has no slow motion.
     */
    public SlowMotionBean querySlowMotion(Context context) {
        List<SlowMotionBean> list = getSlowMotionList(context);
        // An empty list means the device has no slow-motion mode.
        if (list.isEmpty()) {
            return null;
        }
        // The exact match is tried only after a preview size has been chosen.
        if (previewSize != null) {
            for (SlowMotionBean bean : list) {
                Size size = bean.getPreviewSize();
                // The sizes are compared with width and height swapped: a chosen previewSize of
                // 1080×1920 matches a mode whose preview is 1920×1080, and only at the same fps.
                if (bean.getFps() == fps && size.getWidth() == previewSize.getHeight()
                        && size.getHeight() == previewSize.getWidth()) {
                    return bean;
                }
            }
        }
        // With no exact match, the first mode that is not front-facing wins.
        for (SlowMotionBean bean : list) {
            if (!bean.isFront()) {
                return bean;
            }
        }
        // When every mode is front-facing, the first one is used.
        return list.get(0);
    }

    /**
     * The lens can be switched when the device has both a front and a back camera.
     */
    public boolean isFlipSupported(Context context) {
        PackageManager pm = context.getPackageManager();
        // FEATURE_CAMERA stands for a back-facing camera, so both features are needed for the lens
        // to flip.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
                && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
