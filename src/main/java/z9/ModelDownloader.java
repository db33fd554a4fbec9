/*
 * Stores models as model_<id>.tflite under the app's files/models folder. findModel checks for a
 * stored file and also records the id. download then fetches downloadUrl on a new thread into that
 * id's file and reports progress and the result on the main thread; cancel stops it. Calling
 * findModel with a different id before download changes which file the download writes.
 */
package z9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the AI model files (segmentation and the like) that are not shipped with the app and
 * keeps them in the app's files. A model is looked up by its id; downloading fetches the model of
 * the last id looked up.
 */
public class ModelDownloader {
    public static final String MODEL_FORMAT = "tflite";

    public interface DownloadListener {
        void onStart();

        void onFailed();

        void onSuccess(String format, String path);

        /** @param progress 0 to 1 */
        void progress(float progress);
    }

    public static class ModelInfo {
        private final String format;
        private final String path;

        public ModelInfo(String format, String path) {
            this.format = format;
            this.path = path;
        }

        public String getFormat() {
            return format;
        }

        public String getPath() {
            return path;
        }
    }

    /** Address of the model server; none is known, so a download fails until one is set. */
    public String downloadUrl = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private File modelDir;
    /**
     * Set by every findModel call, whether or not a file was found; 0 until then.
     */
    private int pendingId;
    private volatile Call call;
    private volatile boolean cancelled;

    private File modelFile(int id) {
        return new File(modelDir, "model_" + id + "." + MODEL_FORMAT);
    }

    /** @return the model already on the device, or null (the id is then the one a download fetches) */
    public ModelInfo findModel(int id) {
        pendingId = id;
        // The int-only lookup finds nothing until findModel(Context, int) or download has set
        // modelDir.
        if (modelDir == null) {
            return null;
        }
        File file = modelFile(id);
        // A zero-length file counts as absent, so an empty leftover is fetched again.
        return file.isFile() && file.length() > 0 ? new ModelInfo(MODEL_FORMAT, file.getAbsolutePath()) : null;
    }

    public ModelInfo findModel(Context context, int id) {
        modelDir = new File(context.getFilesDir(), "models");
        return findModel(id);
    }

    public void download(Context context, DownloadListener listener) {
        if (modelDir == null) {
            modelDir = new File(context.getFilesDir(), "models");
        }
        cancelled = false;
        // onStart and an early onFailed run on the caller's thread, before download returns; all
        // later callbacks are posted to the main thread.
        listener.onStart();
        if (TextUtils.isEmpty(downloadUrl)) {
            listener.onFailed();
            return;
        }
        final File target = modelFile(pendingId);
        final Request request;
        try {
            // OkHttp rejects a malformed address here with IllegalArgumentException, which is
            // reported as a failure instead of escaping.
            request = new Request.Builder().url(downloadUrl).build();
        } catch (IllegalArgumentException e) {
            listener.onFailed();
            return;
        }
        new Thread(() -> {
            // Bytes go to a .part file that is renamed only after a complete read, so findModel
            // never sees a half-written model. Any failure deletes the .part file.
            File part = new File(target.getPath() + ".part");
            try {
                call = client.newCall(request);
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // posted. Example: with 32768 bytes in total, 16384 written posts 0.5.
                    long total = body.contentLength();
                    modelDir.mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[16384];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            // Checking the flag per chunk lets cancel stop a transfer that is
                            // already streaming. The thrown IOException takes the failure path.
                            if (cancelled) {
                                throw new IOException("cancelled");
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                final float progress = done / (float) total;
                                mainHandler.post(() -> listener.progress(progress));
                            }
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot keep " + target);
                }
                mainHandler.post(() -> listener.onSuccess(MODEL_FORMAT, target.getAbsolutePath()));
            } catch (IOException e) {
                part.delete();
                mainHandler.post(listener::onFailed);
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            // Cancelling the OkHttp call makes a blocked execute or read throw, which also ends in
            // onFailed.
            current.cancel();
        }
    }
}
