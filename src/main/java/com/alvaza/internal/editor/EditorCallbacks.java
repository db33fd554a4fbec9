/*
 * Caches typefaces by font path, so repeated requests for one path return the same Typeface
 * object. The map is guarded by the instance lock, which onNativeEvent and release share.
 */
package com.alvaza.internal.editor;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The editor's resource requests from the engine (feature 5), answered with what the app has
 * loaded: message 1 asks for the typeface of a font file (data: its path). Loaded typefaces are
 * kept until release.
 */
public class EditorCallbacks implements EnhanceVideoEditor.FeatureHandler {
    private final Map<String, Typeface> typefaces = new HashMap<>();

    @Override
    public int getFeatureId() {
        return 5;
    }

    @Override
    public synchronized Object onNativeEvent(int what, int arg, Object data) {
        // Any other message id, or data that is not a String, gets null.
        if (what == 1 && data instanceof String) {
            String path = (String) data;
            Typeface typeface = typefaces.get(path);
            if (typeface == null) {
                try {
                    // A failed load returns null and caches nothing, so the next request for that
                    // path tries the file again.
                    typeface = Typeface.createFromFile(path);
                } catch (RuntimeException e) {
                    return null;
                }
                typefaces.put(path, typeface);
            }
            return typeface;
        }
        return null;
    }

    /** Forgets the loaded resources. */
    public synchronized void release() {
        typefaces.clear();
    }
}
