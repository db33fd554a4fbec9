package com.alvaza.recorder.api;

/**
 * A recorder callback that is also told when a screen shot is saved.
 */
public interface IRecorderCallBackShot extends IRecorderCallBack {

    /**
     * @param result 1 when the shot was saved
     * @param path   the saved file, or null
     */
    void onScreenShot(int result, String path);
}
