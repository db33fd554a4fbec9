/*
 * Wraps one ImageReader that holds at most one JPEG picture. init must come before getSurface and
 * createStillRequest: it builds the reader and a listener that copies each picture's bytes to the
 * callback. The camera session uses the built request to write into the surface. close releases
 * the reader so that init can start again.
 */
package recording;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.function.Consumer;

/**
 * Takes one JPEG still from the camera: the surface the camera writes it to, the still request,
 * and the bytes handed to the callback once the picture is there.
 */
public class PhotoReader {
    private ImageReader reader;

    /** Readies a reader of width x height JPEG pictures; callback gets each picture's bytes. */
    public void init(int width, int height, final PhotoCallback callback) {
        // Closing first lets init be called again, for example with a new size, without leaving
        // the previous reader open.
        close();
        // With maxImages of 1, a picture must be closed before the next one can be acquired, which
        // the finally block below ensures.
        reader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
        // The null handler makes the listener run on the looper of the thread that calls init, so
        // init needs a thread with a Looper.
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // acquireLatestImage returns null when no picture is waiting, and that call is
                // then ignored.
                Image image = imageReader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    // A JPEG image has a single plane whose buffer holds the compressed file, and
                    // remaining() is its byte length.
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    if (callback != null) {
                        callback.onPhoto(data);
                    }
                } finally {
                    image.close();
                }
            }
        }, null);
    }

    /** The surface the camera writes the still to, or null before init. */
    public Surface getSurface() {
        return reader != null ? reader.getSurface() : null;
    }

    /**
     * The still request for the session, into surface, turned by orientation degrees; configurer
     * adds the preview's settings (focus, exposure, crop).
     *
     * @throws IOException when the reader has not been readied or is closed
     */
    public CaptureRequest createStillRequest(CameraCaptureSession session, Surface surface, int orientation,
                                             Consumer<CaptureRequest.Builder> configurer)
            throws CameraAccessException, IOException {
        // The surface is checked as well as the reader, so an invalid or released surface fails
        // here instead of during the capture.
        if (reader == null || surface == null || !surface.isValid()) {
            throw new IOException("Photo reader not ready");
        }
        CaptureRequest.Builder builder = session.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
        builder.addTarget(surface);
        // Camera2 takes this value in degrees, in multiples of 90.
        builder.set(CaptureRequest.JPEG_ORIENTATION, orientation);
        if (configurer != null) {
            // Runs after the target and the orientation are set, so the configurer can also
            // override JPEG_ORIENTATION.
            configurer.accept(builder);
        }
        return builder.build();
    }

    public void close() {
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
