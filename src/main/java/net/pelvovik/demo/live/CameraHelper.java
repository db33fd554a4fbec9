/*
 * Wraps a legacy Camera device that delivers preview frames two ways: into a GL texture through a
 * SurfaceTexture, and as byte arrays copied into a reusable buffer. The calls go in this order:
 * openCamera, then startPreview with a texture id, then updateTexImage for each frame, and
 * releaseCamera last. onFrameAvailable runs on the private handler thread and sets a flag under
 * mTextureSyncObject. updateTexImage clears that flag under the same lock, so each signalled frame
 * is latched once.
 */
package net.pelvovik.demo.live;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import codec.StringDecoder;

import com.alvaza.BaseVirtual;

import java.io.IOException;
import java.util.List;

public class CameraHelper
    implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback
{
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Holds the requested size until choosePreviewSize replaces it with the size the camera
     * accepted; startPreview and switchCamera read it.
     */
    private final BaseVirtual.Size mPreviewSize = new BaseVirtual.Size(0, 0);
    private boolean mIsFrontCamera = true;
    private Camera mCamera;
    private SurfaceTexture mCameraTexture;
    private byte[] mCallbackBuffer;
    private final HandlerThread mHandlerThread;
    private final Object mTextureSyncObject = new Object();
    private volatile boolean mTextureAvailable;

    public CameraHelper() {
        this.mHandlerThread = new HandlerThread(StringDecoder.decode("", ""));
        this.mHandlerThread.start();
    }

    public static boolean isSupported(String value, List<String> supported) {
        return (supported != null) && (supported.contains(value));
    }

    private void choosePreviewSize(Camera.Parameters parameters, int width, int height)
    {
        Camera.Size size = parameters.getPreferredPreviewSizeForVideo();

        // Takes the first listed size whose area is no larger than the request, so the result
        // depends on list order. With a 1280x720 request (921600 pixels), a list of 1920x1080 then
        // 1280x720 skips the first (2073600) and picks the second.
        for (Camera.Size next : parameters.getSupportedPreviewSizes()) {


            if (next.width * next.height <= width * height)
            {
                size = next;
                break;
            }
        }

        // If no size fits, the preferred video size stays; if that is also null, neither the field
        // nor the parameters change.
        if (size != null) {
            this.mPreviewSize.set(size.width, size.height);
            parameters.setPreviewSize(size.width, size.height);
        }
    }

    public void closeCamera() {
        if (this.mCamera != null) {
            // Callbacks and the texture are detached before stopping and releasing, so no frame
            // reaches a released camera.
            this.mCamera.setPreviewCallbackWithBuffer(null);
            this.mCamera.setPreviewCallback(null);
            try {
                this.mCamera.setPreviewTexture(null);
            }
            catch (IOException ignored) {
            }
            this.mCamera.stopPreview();
            this.mCamera.release();
            this.mCamera = null;
        }
        // Cleared here so startPreview allocates a new buffer that matches the next preview size.
        this.mCallbackBuffer = null;
    }

    public byte[] getPreviewBuffer() {
        return this.mCallbackBuffer;
    }

    public BaseVirtual.Size getPreviewSize() {
        return this.mPreviewSize;
    }

    public boolean isFrontCamera() {
        return this.mIsFrontCamera;
    }

    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        StringDecoder.decode("", "");
        synchronized (this.mTextureSyncObject) {
            if (this.mTextureAvailable) {
                StringDecoder.decode("", "");
            }
            this.mTextureAvailable = true;
            // Wakes any thread waiting on the lock; updateTexImage reads the flag rather than
            // waiting.
            this.mTextureSyncObject.notifyAll();
        }
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        StringDecoder.decode("", "");

        // Copies only the shorter of the two lengths, so a frame that differs in size from the
        // buffer never overruns it.
        System.arraycopy(data, 0, this.mCallbackBuffer, 0, Math.min(this.mCallbackBuffer.length, data.length));
    }

    public void openCamera(boolean isFrontCamera, int width, int height) {
        // A second call is ignored until closeCamera runs, even if it asks for the other camera.
        if (this.mCamera != null) {
            return;
        }

        this.mPreviewSize.set(width, height);

        this.mIsFrontCamera = (isFrontCamera);

        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);

            // A facing of 1 is front and 0 is back; the first matching camera wins.
            if ((isFrontCamera) && (info.facing == 1)) {
                this.mCamera = Camera.open(i);

                break;
            }if ((!isFrontCamera) && (info.facing == 0)) {
                this.mCamera = Camera.open(i);

                break;
            }
        }

        if (this.mCamera == null) {
            // Falls back to the default camera when no camera has the wanted facing; the front
            // flag still records the request.
            this.mCamera = Camera.open();
        }

        if (this.mCamera == null) {
            return;
        }
        Camera.Parameters parameters = this.mCamera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (isSupported(StringDecoder.decode("", ""), focusModes)) {
            parameters.setFocusMode(StringDecoder.decode("", ""));
        }

        choosePreviewSize(parameters, width, height);

        parameters.setRecordingHint(true);

        this.mCamera.setParameters(parameters);
    }

    public void releaseCamera() {
        closeCamera();
        if (this.mCameraTexture != null) {
            this.mCameraTexture.release();
            this.mCameraTexture = null;
        }

        this.mHandlerThread.quitSafely();
    }

    public void startPreview(int textureId) {
        this.mCameraTexture = new SurfaceTexture(textureId);
        if (this.mCamera != null) {
            // The buffer holds one frame of the chosen format: if it reports 12 bits per pixel,
            // 640x480 gives 640*480*12/8 = 460800 bytes.
            this.mCallbackBuffer = new byte[this.mPreviewSize.width * this.mPreviewSize.height * ImageFormat.getBitsPerPixel(17) / 8];

            try
            {
                // The listener runs on the handler thread, not the caller's thread.
                this.mCameraTexture.setOnFrameAvailableListener(this, new Handler(this.mHandlerThread.getLooper()));
                this.mCamera.setPreviewTexture(this.mCameraTexture);
                this.mCamera.setPreviewCallback(this);
            } catch (IOException e) {
                this.mCameraTexture = null;
                throw new RuntimeException(e);
            }
            this.mCamera.startPreview();
        }
    }

    public void switchCamera() {
        closeCamera();
        // Reuses the size the camera accepted last time; the preview must be started again with
        // startPreview.
        openCamera(!this.mIsFrontCamera, this.mPreviewSize.width, this.mPreviewSize.height);
    }

    public void updateTexImage() {
        if (this.mCameraTexture != null) {
            synchronized (this.mTextureSyncObject) {
                // Yields once for a pending frame; gives up if none has arrived.
                while (!this.mTextureAvailable) {
                    Thread.yield();
                    if (!this.mTextureAvailable) {
                        return;
                    }
                }
                // The flag is cleared before latching, so a frame that arrives during the update
                // sets it again for the next call.
                this.mTextureAvailable = false;
                this.mCameraTexture.updateTexImage();
            }
        }
    }
}
