/*
 * Sends face-detection events to an event sender built once from the context and tagged with the
 * "optional-module-face" label. Each call to reportEvent packs the event data, the error reason
 * and a create flag into a zzc object, then passes that object to the sender together with the
 * event name.
 */
package app.facedetect;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzja;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzjb;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzlm;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzln;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzls;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzmh;
import com.google.android.gms.vision.face.mlkit.zzc;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class FaceEventLogger {
    /**
     * Created once in the constructor, then shared by every reportEvent call on this instance.
     */
    public final zzls eventSender;

    public FaceEventLogger(Context context) {
        // The one metadata object feeds both the zzln constructor and, through zzb(), the last
        // zzls argument.
        zzlm moduleEventMetaDatum = zzlm.zzd("optional-module-face").zzd();
        this.eventSender = new zzls(context, new SharedPrefManager(context), new zzln(context, moduleEventMetaDatum), moduleEventMetaDatum.zzb());
    }

    public final void reportEvent(zzmh eventData, zzjb eventName, zzja exceptionReason) {
        // 1 marks a create event, 0 any other
        int isCreateEvent = eventName == zzjb.OPTIONAL_MODULE_FACE_DETECTION_CREATE ? 1 : 0;
        // A CREATE event gets flag 1 and any other event gets 0, while the event name is passed
        // again as a separate argument.
        this.eventSender.zzc(new zzc(eventData, exceptionReason, isCreateEvent), eventName);
    }
}
