/*
 * Exposes a SurfaceTexture and a flag saying whether it is updating.
 */
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;

public interface SurfaceTextureProvider {

    void setUpdating(boolean updating);

    SurfaceTexture getSurfaceTexture();
}
