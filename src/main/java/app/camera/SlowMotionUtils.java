/*
 * Builds the full slow-motion mode list from the camera service on every call; nothing is cached.
 * isSupportSlowMotion rebuilds that list and searches it, so each check reads every camera again.
 * The dedupe test and the lookup both use the same linear contains over front flag, fps and size.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import com.alvaza.recorder.api.SlowMotionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The slow-motion (high-speed) recording modes the device's cameras offer: for each camera, each
 * high-speed video size and each frame rate of 120 or more it can hold at that size.
 */
public final class SlowMotionUtils {
    /**
     * Rates below this are ignored; the top of each fps range is compared against it.
     */
    private static final int MIN_SLOW_MOTION_FPS = 120;

    private SlowMotionUtils() {
    }

    /** Every mode (front or back camera, frame rate, size), each once; empty without cameras. */
    public static List<SlowMotionBean> getSlowMotionList(Context context) {
        List<SlowMotionBean> list = new ArrayList<>();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return list;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // External lenses and cameras with no facing or stream map add nothing.
                if (facing == null || map == null || facing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                    continue;
                }
                boolean front = facing == CameraCharacteristics.LENS_FACING_FRONT;
                for (Size size : map.getHighSpeedVideoSizes()) {
                    for (Range<Integer> range : map.getHighSpeedVideoFpsRangesFor(size)) {
                        // Only the top of each range counts. Example: [30,240] and [240,240] both
                        // give 240, and contains keeps a single entry.
                        int fps = range.getUpper();
                        if (fps >= MIN_SLOW_MOTION_FPS && !contains(list, front, fps, size)) {
                            list.add(new SlowMotionBean(front, fps, size));
                        }
                    }
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            // a camera that cannot be read offers no mode
        }
        return list;
    }

    /** Whether the front (or back) camera records size at fps frames a second. */
    public static boolean isSupportSlowMotion(Context context, boolean front, int fps, Size size) {
        return size != null && contains(getSlowMotionList(context), front, fps, size);
    }

    private static boolean contains(List<SlowMotionBean> list, boolean front, int fps, Size size) {
        for (SlowMotionBean bean : list) {
            // Size equality compares width and height, so a 1920x1080 built anywhere matches.
            if (bean.isFront() == front && bean.getFps() == fps && bean.getPreviewSize().equals(size)) {
                return true;
            }
        }
        return false;
    }
}
