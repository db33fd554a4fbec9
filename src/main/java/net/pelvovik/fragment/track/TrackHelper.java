/*
 * Builds a matrix that maps video frame pixels onto a display area, rotating by the difference
 * between the two orientations and scaling the rotated frame to fit inside the display.
 */
package net.pelvovik.fragment.track;

import android.graphics.Matrix;

import decoder.StringDecoder;

public class TrackHelper {
    private static final String TAG = StringDecoder.decode("", "");


    public static void videoToDisplayMatrix(int videoWidth, int videoHeight,
                                            int videoOri, int displayWidth, int displayHeight,
                                            int displayOri, boolean isDtsStatistics, Matrix videoToDisplay) {
        int translateX = 0;
        int translateY;
        int videoHeight2;
        int videoWidth2;
        // 视频方向与显示方向不一致时交换宽高
        boolean videoSwapped = (displayOri == 0 || 180 == displayOri) != (videoOri == 0 || videoOri == 180);
        if (videoSwapped) {
            // A quarter turn about the frame center shifts the frame's corner; e.g. 1920x1080
            // gives translateX -420 and translateY 420, which moves the rotated 1080x1920 frame
            // back to the origin.
            translateX = (videoHeight - videoWidth) / 2;
            translateY = (videoWidth - videoHeight) / 2;
            videoHeight2 = videoWidth;
            videoWidth2 = videoHeight;
        } else {
            videoWidth2 = videoWidth;
            videoHeight2 = videoHeight;
            translateY = 0;
        }

        // Resetting first matters because each post call below composes onto whatever the matrix
        // already holds, so the steps apply in the order written.
        videoToDisplay.reset();

        float widthRatio = (float) displayWidth / (float) videoWidth2;
        float heightRatio = (float) displayHeight / (float) videoHeight2;
        float ratio = Math.min(widthRatio, heightRatio);
        // A zero display width or height gives a zero ratio, and the matrix is left as identity.
        if (ratio == 0) {
            StringDecoder.decode("", "");
            return;
        }

        videoToDisplay.postRotate(-displayOri + videoOri, videoWidth / 2, videoHeight / 2);
        videoToDisplay.postTranslate(translateX, translateY);
        videoToDisplay.postScale(ratio, ratio);

        // Adds a non-uniform scale that stretches the fitted frame to fill the display; the other
        // branch centers it instead, e.g. a 1080-wide frame at ratio 1.0 in a 1200-wide display
        // shifts 60 right.
        if (isDtsStatistics) {
            videoToDisplay.postScale(displayWidth / (videoWidth2 * ratio), displayHeight / (videoHeight2 * ratio));
        } else {
            videoToDisplay.postTranslate((displayWidth - videoWidth2 * ratio) / 2, (displayHeight - videoHeight2 * ratio) / 2);
        }
    }
}
