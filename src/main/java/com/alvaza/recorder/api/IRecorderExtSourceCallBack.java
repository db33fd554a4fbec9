package com.alvaza.recorder.api;

import android.graphics.SurfaceTexture;

/**
 * A recorder callback for an external source: it also gets the texture the source draws into.
 */
public interface IRecorderExtSourceCallBack extends IRecorderCallBack {

    /** @param texture the source's texture, or null when there is none */
    void onPrepared(int code, String msg, SurfaceTexture texture);
}
