// Stands in for the native engine's export (libAlvaZa's EnhanceVideoEditor natives): there is no video encoder here, so each export the native side would start ends with the engine's failure event; no file is written.
package engine;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.EnhanceVideoEditor;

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

    /** The native side keeps the editor's reference for its events and marks the editor as set up. */
    @Implementation
    protected void native_setup(Object weakSelf, Object renderNode) {
        this.weakSelf = weakSelf;
        ReflectionHelpers.setField(editor, "m_lNativeContext", 1L);
    }

    /** The export starts, then ends with "can't open the video encoder" (event 200, export end 102). */
    @Implementation
    protected int native_export(String saveTo, String rawPath, double freeSpaceMb) {
        ReflectionHelpers.callStaticMethod(EnhanceVideoEditor.class, "postEventFromNative",
                ClassParameter.from(Object.class, weakSelf), ClassParameter.from(int.class, 200),
                ClassParameter.from(int.class, 102),
                ClassParameter.from(int.class, BaseVirtual.RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER),
                ClassParameter.from(Object.class, null));
        return 0;
    }
}
