// Stands in for the native engine's preview and export (libAlvaZa's EnhanceVideoEditor natives): a built timeline reports its size and that it is ready, keeps the play position and the playing state; there is no video encoder here, so each export the native side would start ends with the engine's failure event; no frame is drawn and no file is written.
package engine;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.M;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(EnhanceVideoEditor.class)
public class ShadowEnhanceVideoEditor {
    @RealObject
    private EnhanceVideoEditor editor;
    private Object weakSelf;
    private int position;
    private int duration;
    private boolean playing;

    /** The native side keeps the editor's reference for its events and marks the editor as set up. */
    @Implementation
    protected void native_setup(Object weakSelf, Object renderNode) {
        this.weakSelf = weakSelf;
        ReflectionHelpers.setField(editor, "m_lNativeContext", 1L);
    }

    /** The preview's timeline is built from the sources handed in: it starts at frameTimeS, then the engine's events follow. */
    @Implementation
    protected void native_buildAsync(int width, int height, int frameTimeS, int frameTimeLength, boolean autoOrder) {
        position = frameTimeS;
        built(width, height);
    }

    @Implementation
    protected int native_build(int width, int height, int frameRate, int flags) {
        position = 0;
        built(width, height);
        return 0;
    }

    /** The timeline lasts to the latest end of its sources; the video size event (5) and the ready event (1) are posted. */
    private void built(int width, int height) {
        duration = 0;
        for (M media : (Iterable<M>) ReflectionHelpers.getField(editor, "mediaList")) {
            duration = Math.max(duration, media.getTimelineEnd());
        }
        post(5, width, height);
        post(1, 0, 0);
    }

    @Implementation
    protected void native_seekTo(int time, int flag) {
        position = time;
    }

    @Implementation
    protected int native_getCurrentPosition() {
        return position;
    }

    @Implementation
    protected int native_getDuration() {
        return duration;
    }

    @Implementation
    protected void native_start() {
        playing = true;
    }

    @Implementation
    protected void native_pause() {
        playing = false;
    }

    @Implementation
    protected void native_stop() {
        playing = false;
    }

    @Implementation
    protected boolean native_isPlaying() {
        return playing;
    }

    /** The export starts, then ends with "can't open the video encoder" (event 200, export end 102). */
    @Implementation
    protected int native_export(String saveTo, String rawPath, double freeSpaceMb) {
        post(200, 102, BaseVirtual.RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER);
        return 0;
    }

    private void post(int what, int arg1, int arg2) {
        ReflectionHelpers.callStaticMethod(EnhanceVideoEditor.class, "postEventFromNative",
                ClassParameter.from(Object.class, weakSelf), ClassParameter.from(int.class, what),
                ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2),
                ClassParameter.from(Object.class, null));
    }
}
