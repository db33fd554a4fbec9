/*
 * Reports the create, init and inference stages of face detection as named events through one
 * FaceEventLogger, which the constructor builds from the context. Callers choose the method that
 * matches the stage. Create is the only stage whose error reason can vary, and the detector is
 * forwarded as the event data in all three methods.
 */
package app.facedetect;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzja;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzjb;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmd;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmh;

import java.util.List;

public final class FaceModuleEventReporter {

    public final FaceEventLogger logger;

    public FaceModuleEventReporter(Context context) {
        logger = new FaceEventLogger(context);
    }

    public final void reportInference(
            zzmh detector,
            zzmd options,
            List inputs,
            long elapsedTimeMs
    ) {
        // An inference is always reported with NO_ERROR.
        logger.reportEvent(detector, zzjb.OPTIONAL_MODULE_FACE_DETECTION_INFERENCE, zzja.NO_ERROR);
    }

    public final void reportInit(zzmh detector) {
        // Init is always reported with NO_ERROR.
        logger.reportEvent(detector, zzjb.OPTIONAL_MODULE_FACE_DETECTION_INIT, zzja.NO_ERROR);
    }

    public final void reportCreate(zzmh detector, @Nullable String errorMessage, long timeTaken) {
        // Only whether errorMessage is null matters here. For example, "load failed" yields
        // OPTIONAL_MODULE_CREATE_ERROR, while null yields NO_ERROR.
        logger.reportEvent(detector, zzjb.OPTIONAL_MODULE_FACE_DETECTION_CREATE, errorMessage != null ? zzja.OPTIONAL_MODULE_CREATE_ERROR : zzja.NO_ERROR);
    }
}
