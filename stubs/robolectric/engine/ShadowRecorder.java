// Stands in for the native recorder's start and stop (com.alvaza.recorder.Recorder's natives): both succeed, as the engine reports them on a device; no frame is encoded and no file is written.
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.alvaza.recorder.Recorder")
public class ShadowRecorder {
    @Implementation
    protected int native_startRecord() {
        return 1;
    }

    @Implementation
    protected int native_stopRecord() {
        return 1;
    }
}
