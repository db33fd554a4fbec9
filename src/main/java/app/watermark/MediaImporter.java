/*
 * importMedia copies the given list, runs importAll on a new thread named media-import and posts
 * the outcome to the main thread as onResult or onFailed. importAll keeps clips whose paths are
 * not content uris as they are. It replaces each content uri clip with a new MediaObject built
 * from the path UriPathResolver.resolvePath returns. The first clip that does not resolve, or
 * cannot be built, fails the whole batch.
 */
package app.watermark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

import app.media5.UriPathResolver;

/**
 * Readies picked media for the editor: each clip given by a content uri is turned into a clip of
 * a file the engine can open (resolved, or copied into the cache). The work runs in the background
 * and the result comes on the main thread.
 */
public class MediaImporter {
    public interface ProcessCallback {
        void onResult(List<MediaObject> mediaObjects);

        void onFailed();
    }

    /** The same callback, as the picture-in-picture panel names it. */
    public interface ImportCallback extends ProcessCallback {
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MediaImporter(Context context) {
        // The application context is kept when there is one, so the import thread does not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void importMedia(List<MediaObject> media, ProcessCallback callback) {
        // The list is copied, though not its clips, so later changes to the caller's list do not
        // reach the worker thread.
        final List<MediaObject> input = new ArrayList<>(media);
        // Each call starts a new thread, so several imports can run at once and their results
        // arrive in the order they finish.
        new Thread(() -> {
            List<MediaObject> result = importAll(input);
            mainHandler.post(() -> {
                if (result == null) {
                    callback.onFailed();
                } else {
                    callback.onResult(result);
                }
            });
        }, "media-import").start();
    }

    /** @return the clips ready for the engine, or null when one of them cannot be read */
    List<MediaObject> importAll(List<MediaObject> media) {
        List<MediaObject> result = new ArrayList<>();
        for (MediaObject object : media) {
            String path = object.getMediaPath();
            // Only content uris are converted. A null path or a plain file path passes through
            // unchanged.
            if (path != null && path.startsWith("content://")) {
                String file = UriPathResolver.resolvePath(context, path);
                if (TextUtils.isEmpty(file)) {
                    return null;
                }
                try {
                    // The new clip is built from the file path alone, and nothing else from the
                    // original clip is copied here. Any exception from building it fails the whole
                    // import.
                    result.add(new MediaObject(file));
                } catch (Exception e) {
                    return null;
                }
            } else {
                result.add(object);
            }
        }
        return result;
    }
}
