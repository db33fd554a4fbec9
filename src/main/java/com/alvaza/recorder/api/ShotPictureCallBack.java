/*
 * Reports a preview snapshot as a Bitmap, or a failure code and message.
 */
package com.alvaza.recorder.api;

import android.graphics.Bitmap;

/**
 * Receives a picture taken from the preview.
 */
public interface ShotPictureCallBack {

    void onShotPicture(Bitmap bitmap);

    void onShotFailed(int code, String msg);
}
