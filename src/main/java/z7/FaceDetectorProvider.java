/*
 * Hands out detectors by mode from one shared instance, creating each one on first request and
 * caching it. release frees them all and empties the cache, so later calls create fresh detectors.
 * Both methods lock the instance, so two threads asking for the same mode get the same detector.
 */
package z7;

import com.alibaba.android.mnnkit.actor.FaceDetector;

import java.util.EnumMap;
import java.util.Map;

/** Keeps one face detector per detect mode, made on first use. */
public final class FaceDetectorProvider {
    private static final FaceDetectorProvider INSTANCE = new FaceDetectorProvider();
    /**
     * EnumMap keeps one slot per mode.
     */
    private final Map<FaceDetector.FaceDetectMode, FaceDetector> detectors = new EnumMap<>(FaceDetector.FaceDetectMode.class);

    private FaceDetectorProvider() {
    }

    public static FaceDetectorProvider getInstance() {
        return INSTANCE;
    }

    /** @return null when mode is null */
    public synchronized FaceDetector getDetector(FaceDetector.FaceDetectMode mode) {
        if (mode == null) {
            return null;
        }
        FaceDetector detector = detectors.get(mode);
        if (detector == null) {
            detector = FaceDetector.create(mode);
            detectors.put(mode, detector);
        }
        return detector;
    }

    public synchronized void release() {
        for (FaceDetector detector : detectors.values()) {
            detector.release();
        }
        detectors.clear();
    }
}
