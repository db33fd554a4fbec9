/*
 * Wraps the characteristics of whichever camera the recorder view has open. They are read once in
 * setCameraId and queried by the other methods. Every method that reads cameraId or
 * characteristics is synchronized, so a camera switch on one thread cannot interleave with a query
 * on another. getPreviewSize reads the host's record config instead and takes no lock. With no
 * open camera the queries return neutral values: null, 0, 1 or false.
 */
package com.alvaza.recorder;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;

import app.camera.CameraOrientation;

/**
 * What the preview needs to know of the open camera: its characteristics, the sensor area kept
 * at a zoom, how far it zooms, and how its picture is turned.
 */
class CameraDevice2 {
    private final RecorderView host;
    private String cameraId;
    private CameraCharacteristics characteristics;

    CameraDevice2(RecorderView host) {
        this.host = host;
    }

    /** The open camera (null once it is closed); its characteristics are read again. */
    public synchronized void setCameraId(String cameraId) {
        this.cameraId = cameraId;
        // Cleared first, so a failure below leaves no stale characteristics from the previous
        // camera.
        characteristics = null;
        if (cameraId != null) {
            CameraManager manager = (CameraManager) host.getContext().getSystemService(Context.CAMERA_SERVICE);
            if (manager != null) {
                try {
                    characteristics = manager.getCameraCharacteristics(cameraId);
                } catch (CameraAccessException | IllegalArgumentException e) {
                    // Reached when the id is unknown or access is refused; the camera then counts
                    // as absent rather than the caller failing.
                    characteristics = null;
                }
            }
        }
    }

    /** The open camera's characteristics, or null without one. */
    public synchronized CameraCharacteristics getCharacteristics() {
        return characteristics;
    }

    /** How far the camera zooms in (1 when it does not). */
    public synchronized float getMaxZoom() {
        if (characteristics == null) {
            return 1f;
        }
        Float max = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Values below 1 count as no zoom, so the result is never below 1 and is safe to divide
        // by.
        return max == null || max < 1f ? 1f : max;
    }

    /**
     * The part of the sensor kept at zoom (1 the whole active area), centred; null without a
     * camera.
     */
    public synchronized Rect getCropRegion(float zoom) {
        Rect active = characteristics == null ? null
                : characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null) {
            return null;
        }
        // The zoom is clamped between 1 and the maximum, so 0.5 becomes 1 and anything past the
        // maximum stops there.
        float z = Math.max(1f, Math.min(zoom, getMaxZoom()));
        int width = Math.round(active.width() / z);
        int height = Math.round(active.height() / z);
        // Centres the crop. A 4000 by 3000 area at the origin with zoom 2 gives 2000 by 1500
        // starting at 1000, 750, that is Rect(1000, 750, 3000, 2250).
        int left = active.left + (active.width() - width) / 2;
        int top = active.top + (active.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /** Degrees the camera's picture is turned by (the sensor orientation). */
    public synchronized int getOrientation() {
        if (cameraId == null) {
            return 0;
        }
        // Uses only the id, so it still answers when the characteristics could not be read.
        return CameraOrientation.getOrientation(host.getContext(), cameraId);
    }

    /** The size {width, height} the camera picture is streamed at. */
    public int[] getPreviewSize() {
        return new int[]{host.getRecordConfig().getVideoConfiguration().getPreviewWidth(),
                host.getRecordConfig().getVideoConfiguration().getPreviewHeight()};
    }

    /** The sensor's active area {width, height}, or null without a camera. */
    public synchronized int[] getActiveArraySize() {
        Rect active = characteristics == null ? null
                : characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        return active == null ? null : new int[]{active.width(), active.height()};
    }

    /** Whether the open camera faces the user. */
    public synchronized boolean isFaceFront() {
        Integer facing = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_FACING);
        // A camera with no facing value counts as not front-facing.
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /** The frame rate range the camera records at, or null without a camera. */
    public synchronized Range<Integer> getFpsRange() {
        if (characteristics == null) {
            return null;
        }
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        // Returns null when the camera reports no ranges; otherwise
        // CameraOrientation.convertFpsRange turns the array into one range.
        return ranges == null ? null : CameraOrientation.convertFpsRange(ranges);
    }
}
