/*
 * Static lookups against the system camera service, with no state kept between calls; each call
 * asks the service again. The private helpers turn a missing service, a null id or any access or
 * runtime failure into an empty id list or null characteristics. The public methods then fall back
 * to fixed defaults instead of failing: the first camera, the back lens, a 90-degree sensor.
 * getCameraRotation combines a sensor orientation, which callers can take from getOrientation,
 * with the display's current rotation.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Arrays;

/** Camera ids, facing and orientation from the system camera service. */
public final class CameraOrientation {
    private CameraOrientation() {
    }

    /**
     * Can return null when the service is unavailable, so both helpers below check for null before
     * use.
     */
    private static CameraManager manager(Context context) {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * An empty array here means no cameras to both callers: selectCameraId returns null, and
     * validateCameraId falls through to null.
     */
    private static String[] ids(Context context) {
        try {
            CameraManager manager = manager(context);
            return manager == null ? new String[0] : manager.getCameraIdList();
        } catch (CameraAccessException | RuntimeException e) {
            return new String[0];
        }
    }

    /**
     * Null tells getFacing and getOrientation that the value is unknown, so they use their
     * defaults.
     */
    private static CameraCharacteristics characteristics(Context context, String cameraId) {
        try {
            CameraManager manager = manager(context);
            return manager == null || cameraId == null ? null : manager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException | RuntimeException e) {
            return null;
        }
    }

    /** The frame rate range for recording: the highest top rate, then the highest bottom rate. */
    public static Range<Integer> convertFpsRange(Range<Integer>[] ranges) {
        // Example: [15,30], [30,30] and [24,24] give [30,30]. The tops tie at 30 and 30 beats 15
        // at the bottom. An empty array leaves best null, and null is returned.
        Range<Integer> best = null;
        for (Range<Integer> range : ranges) {
            if (best == null || range.getUpper() > best.getUpper()
                    || (range.getUpper().equals(best.getUpper()) && range.getLower() > best.getLower())) {
                best = range;
            }
        }
        return best;
    }

    /** Degrees to turn the sensor image so that it shows upright on the current display rotation. */
    public static int getCameraRotation(Context context, Integer sensorOrientation) {
        // A missing sensor orientation counts as 0 degrees.
        int sensor = sensorOrientation == null ? 0 : sensorOrientation;
        int display = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    display = 90;
                    break;
                case Surface.ROTATION_180:
                    display = 180;
                    break;
                case Surface.ROTATION_270:
                    display = 270;
                    break;
                default:
                    display = 0;
            }
        }
        // Adding 360 keeps the remainder non-negative when the display angle is larger. Sensor 90
        // on display 270 gives (90 − 270 + 360) % 360 = 180; sensor 270 on display 0 gives 270.
        return (sensor - display + 360) % 360;
    }

    /** CameraCharacteristics.LENS_FACING of the camera; the back camera when unknown. */
    public static int getFacing(Context context, String cameraId) {
        CameraCharacteristics c = characteristics(context, cameraId);
        Integer facing = c == null ? null : c.get(CameraCharacteristics.LENS_FACING);
        return facing == null ? CameraCharacteristics.LENS_FACING_BACK : facing;
    }

    /** The sensor orientation of the camera in degrees; 90 when unknown. */
    public static int getOrientation(Context context, String cameraId) {
        CameraCharacteristics c = characteristics(context, cameraId);
        Integer orientation = c == null ? null : c.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return orientation == null ? 90 : orientation;
    }

    /** The id of the camera at the index in the system's list; the first camera for an index out of range. */
    public static String selectCameraId(Context context, int index) {
        String[] ids = ids(context);
        if (ids.length == 0) {
            return null;
        }
        // Example: ids ["0","1"] with index 5, or with index −1, both give "0".
        return index >= 0 && index < ids.length ? ids[index] : ids[0];
    }

    /** The id itself when the system has such a camera, otherwise the first camera (null for none). */
    public static String validateCameraId(Context context, String cameraId) {
        String[] ids = ids(context);
        // The match uses equals, so a null or unknown id falls through to the first camera.
        if (Arrays.asList(ids).contains(cameraId)) {
            return cameraId;
        }
        return ids.length > 0 ? ids[0] : null;
    }
}
