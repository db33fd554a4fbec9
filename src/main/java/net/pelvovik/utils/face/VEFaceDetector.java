/*
 * Turns a face bitmap into a 192-float embedding with a TensorFlow Lite model loaded from the
 * app's assets. It also matches new embeddings against stored ones by Euclidean distance. init
 * stores a frame's embedding under the frame's hashCode. processFrame embeds a frame and returns
 * true when the nearest stored embedding is closer than 1.0, so it returns false until init has
 * run at least once. Both paths scale the input to 112x112 and share the embeedings field, which
 * each run replaces.
 */
package net.pelvovik.utils.face;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Pair;

import StringResolver.StringDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;

/**
 * 人脸识别：提取人脸特征向量，并与已注册的人脸比对距离
 */

public class VEFaceDetector {
    private static final String TAG = StringDecoder.decode(
            "", "");
    private boolean isModelQuantized; // 是否是8位
    private final int inputSize; // 模型输入尺寸
    private int[] intValues;
    private float IMAGE_MEAN;
    private float IMAGE_STD;
    private int OUTPUT_SIZE;

    /**
     * Holds the output of the latest run. Each run allocates a fresh array, so references stored
     * by init are never overwritten.
     */
    private float[][] embeedings;
    /**
     * Match threshold: a nearest distance strictly below 1.0 counts as a match.
     */
    private float DISTANCE;

    private Interpreter tfLite;

    private final String modelFile;

    public VEFaceDetector(Context context) {
        inputSize = 112;
        isModelQuantized = false;
        IMAGE_MEAN = 128.0f;
        IMAGE_STD = 128.0f;
        OUTPUT_SIZE = 192;
        DISTANCE = 1.0f;
        modelFile = StringDecoder.decode(
                "", "");
        mRegistered = new HashMap<String, Recognition>();

        // If the model fails to load, the exception is swallowed and tfLite stays null.
        try {
            tfLite = new Interpreter(loadModelFile(context, StringDecoder.decode(
                    "", "")));
        } catch (IOException e) {
        }
    }

    private HashMap<String, Recognition> mRegistered;

    public void init(Bitmap frame) {

        Bitmap resized = getResizedBitmap(frame, 112, 112); // resize

        // This run also compares against faces already stored, but the result is ignored; only the
        // new embeeding array matters here.
        recognizeImage(resized);

        final Recognition result =
                new net.pelvovik.utils.face.Recognition(
                        StringDecoder.decode("", ""),
                        "" + frame.hashCode(),
                        -1.0f);
        result.setExtra(embeedings);
        // Keyed by hashCode, so registering a frame with the same hash replaces the earlier entry.
        mRegistered.put("" + frame.hashCode(), result);

        // Only a scaled copy is recycled; a frame that is already 112x112 is the caller's own
        // bitmap and is left alone.
        if (resized != frame) {
            resized.recycle();
        }


    }

    public boolean processFrame(Bitmap frame) {
        Bitmap bitmap = getResizedBitmap(frame, 112, 112);
        boolean b = recognizeImage(bitmap);
        if (bitmap != frame) {
            bitmap.recycle();
        }
        return b;
    }

    /**
     * Scales each axis on its own, ignoring aspect ratio. For example, 224x448 gives scales of 0.5
     * and 0.25, which produce 112x112.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (width == newWidth && height == newHeight) {
            return bm;
        }
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Maps the asset's byte range read-only for the interpreter; openFd only works for assets
     * stored uncompressed.
     */
    private MappedByteBuffer loadModelFile(Context context, String modelFile) throws IOException {
        AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(modelFile);
        FileInputStream inputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = assetFileDescriptor.getStartOffset();
        long declaredLength = assetFileDescriptor.getDeclaredLength();
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
    }

    private boolean recognizeImage(Bitmap bitmap) {
        long start_time = System.currentTimeMillis();
        String textToShow = "";

        // Sized for one 112x112 image with 3 channels of 4-byte floats: 150,528 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(1 * 112 * 112 * 3 * 4);
        byteBuffer.order(ByteOrder.nativeOrder());

        intValues = new int[inputSize * inputSize];

        // Pixels are indexed row-major with a stride of inputSize, which matches the bitmap only
        // when it is exactly 112 pixels wide.
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byteBuffer.rewind();
        for (int i = 0; i < inputSize; ++i) {
            for (int j = 0; j < inputSize; ++j) {
                int pixelValue = intValues[i * inputSize + j];

                if (isModelQuantized) {
                    byteBuffer.put((byte) ((pixelValue >> 16) & 0xFF));
                    byteBuffer.put((byte) ((pixelValue >> 8) & 0xFF));
                    byteBuffer.put((byte) (pixelValue & 0xFF));
                } else {
                    // Red, green and blue are taken from the ARGB int, and alpha is dropped. Each
                    // channel maps through (v-128)/128, so 0 becomes -1.0 and 255 becomes
                    // 0.9921875.
                    byteBuffer.putFloat((((pixelValue >> 16) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                    byteBuffer.putFloat((((pixelValue >> 8) & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                    byteBuffer.putFloat(((pixelValue & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
                }
            }
        }

        Object[] inputArray = {byteBuffer};
        Map<Integer, Object> outputMap = new HashMap<>();


        embeedings = new float[1][OUTPUT_SIZE]; // output of network
        // Output tensor 0 is written into embeedings[0].
        outputMap.put(0, embeedings);
        long start_time1 = System.currentTimeMillis();

        tfLite.runForMultipleInputsOutputs(inputArray, outputMap);
        long end_time1 = System.currentTimeMillis();
        textToShow += StringDecoder.decode("", "") + (end_time1 - start_time1) +
                StringDecoder.decode("", "") + (end_time1 - start_time);
        textToShow += StringDecoder.decode("", "") + mRegistered;
        if (mRegistered.size() > 0) {

            // The first pair in the list is the closest stored face.
            List<Pair<String, Float>> nearest = findNearest(embeedings[0]);

            if (nearest.get(0) != null) {
                Pair<String, Float> mostSimilarPair = nearest.get(0);
                String name = mostSimilarPair.first;
                float distance = mostSimilarPair.second;
                textToShow += StringDecoder.decode("", "") + name + " " + distance;

                if (distance < DISTANCE) {// 说明找到最匹配的
                    textToShow += StringDecoder.decode("", "") + name;
                    return true;
                } else
                    StringDecoder.decode("", "");
            }

        }

        return false;
    }

    /**
     * Computes the Euclidean distance from vec to every stored embedding. The first pair is the
     * minimum. The second is the running minimum it replaced, or the minimum itself when the first
     * entry visited was the best. For example, distances a=0.9, b=1.4, c=0.6 give (c,0.6) and
     * (a,0.9).
     */
    private List<Pair<String, Float>> findNearest(float[] vec) {
        List<Pair<String, Float>> resultList = new ArrayList<>();
        Pair<String, Float> ret = null;
        Pair<String, Float> prev = null;
        for (Map.Entry<String, Recognition> entry : mRegistered.entrySet()) {
            final String name = entry.getKey();
            final float[] knownEmb = ((float[][]) entry.getValue().getExtra())[0];

            float distance = 0;
            for (int i = 0; i < vec.length; i++) {
                float diff = vec[i] - knownEmb[i];
                distance += diff * diff;
            }
            distance = (float) Math.sqrt(distance);
            if (ret == null || distance < ret.second) {
                prev = ret;
                ret = new Pair<>(name, distance);
            }
        }
        if (prev == null) prev = ret;
        resultList.add(ret);
        resultList.add(prev);
        return resultList;
    }

}
