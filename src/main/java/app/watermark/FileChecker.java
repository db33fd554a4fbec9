/*
 * Implements Downloader using a shared cancelled flag and a main-thread handler. fetch runs on the
 * thread pool: it posts the type address, parses the answer with TypeListLoader.parse, then posts
 * the list address once per type and keeps only non-empty item lists. The result is delivered on
 * the main thread. download names its local file through localFile, hands it to DownLoadUtils and
 * sets the item's local path when it finishes. Each new fetch or download clears the flag, and
 * onCancel sets it and cancels any download under way, so late callbacks are dropped.
 */
package app.watermark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.Category;
import net.dalrivio.publik.model.TransitionItem;
import net.dalrivio.publik.model.bean.TypeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks for files on the device and downloads the transitions of the transition panel: the
 * categories come from the type list address, each one's items from the list address, and an
 * item's file is kept under the app's files, named by the digest of its address.
 */
public class FileChecker implements Downloader {
    /** Error code of a download that did not finish (no address, no network, cancelled). */
    public static final int ERROR_DOWNLOAD = -1;
    /**
     * Name of the form field that carries a type's id in each list request.
     */
    public static final String PARAM_CATEGORY = "category";
    /**
     * JSON keys for an item's cover image and its file address.
     */
    public static final String KEY_COVER = "cover";
    public static final String KEY_FILE = "file";

    public final Handler handler = new Handler(Looper.getMainLooper());
    public DownLoadUtils download;
    /**
     * Volatile because the background work and the download callbacks read it while onCancel may
     * set it from another thread.
     */
    public volatile boolean cancelled;

    /** True when path names a file on the device. */
    public boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Where the file of the address is kept. */
    public static File localFile(Context context, String url) {
        // The name is the SHA-256 hex of the whole address, so an address always maps to the same
        // file.
        String name = Digest.hashToHex(url.getBytes(StandardCharsets.UTF_8));
        int dot = url.lastIndexOf('.');
        // The extension is kept only when the last dot comes after the last slash. a/b.mp4 keeps
        // .mp4, while a.b/c gets none.
        String ext = dot > url.lastIndexOf('/') && dot >= 0 ? url.substring(dot) : "";
        return new File(new File(context.getFilesDir(), "transition"), name + ext);
    }

    @Override
    public void download(Context context, final int position, final TransitionItem item, final DownloadCallback callback) {
        // Clears any cancel left from an earlier call, so this download's callbacks are delivered.
        cancelled = false;
        // A missing path becomes the empty address, so localFile and the hashing never receive
        // null.
        String url = item.getPath() == null ? "" : item.getPath();
        final File target = localFile(context, url);
        // Makes the transition folder under the app's files before the download writes into it.
        target.getParentFile().mkdirs();
        download = new DownLoadUtils(context, url.hashCode(), url, target.getAbsolutePath());
        download.DownFile(new IDownFileListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                // After onCancel the result is dropped: the item's path stays unset and the
                // callback is not called.
                if (cancelled) {
                    return;
                }
                // Uses the path the downloader reports, falling back to the target file when it
                // reports none.
                item.setLocalPath(TextUtils.isEmpty(path) ? target.getAbsolutePath() : path);
                callback.onDownloaded(position, item);
            }

            @Override
            public void Canceled(long id) {
                // A cancel reported by the downloader while the flag is clear becomes
                // ERROR_DOWNLOAD. A cancel caused by onCancel stays silent.
                if (!cancelled) {
                    callback.onError(position, ERROR_DOWNLOAD);
                }
            }
        });
    }

    /** Gives the categories with their items; a category whose items can't be had is left out. */
    @Override
    public void fetch(final String typeUrl, final String listUrl, final ListCallback callback) {
        // Reset as in download, so only an onCancel made after this call drops the result.
        cancelled = false;
        ThreadPoolUtils.execute(() -> {
            final List<Category<TransitionItem>> categories = new ArrayList<>();
            // With no type address, types stays null, and a null from TypeListLoader.parse has the
            // same effect. In both cases an empty list is delivered.
            List<TypeBean> types = TextUtils.isEmpty(typeUrl) ? null : TypeListLoader.parse(HttpClient.post(typeUrl));
            if (types != null && !TextUtils.isEmpty(listUrl)) {
                for (TypeBean type : types) {
                    // Makes one blocking post per type, in the types' order. A type whose answer
                    // parseItems rejects, or that has no items, adds no category.
                    List<TransitionItem> items = parseItems(HttpClient.post(listUrl, new NameValuePair(PARAM_CATEGORY, type.getId())));
                    if (items != null && !items.isEmpty()) {
                        categories.add(new Category<>(type, items));
                    }
                }
            }
            // The result always goes through the main-thread handler, even when it is empty. The
            // flag is checked again there, so a cancel made while the requests were running still
            // drops the result.
            handler.post(() -> {
                if (!cancelled) {
                    callback.onSuccess(categories);
                }
            });
        });
    }

    /** The items of an answer of the server, or null when it is not a success. */
    public static List<TransitionItem> parseItems(String body) {
        // A null or empty body is treated as a failure and gives null.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(body);
            // A missing code reads as -1, so only an explicit code of 0 counts as success.
            if (object.optInt(TypeListLoader.KEY_CODE, -1) != 0) {
                return null;
            }
            JSONArray array = object.optJSONArray(TypeListLoader.KEY_DATA);
            List<TransitionItem> items = new ArrayList<>();
            // A success with no data array gives an empty list, not null.
            int length = array == null ? 0 : array.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = array.optJSONObject(i);
                // Entries that are not objects are skipped. Missing name, cover or file fields
                // become empty strings through optString.
                if (entry != null) {
                    TransitionItem item = new TransitionItem();
                    item.setTitle(entry.optString(TypeListLoader.KEY_NAME));
                    item.setImagePath(entry.optString(KEY_COVER));
                    item.setPath(entry.optString(KEY_FILE));
                    items.add(item);
                }
            }
            return items;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onCancel() {
        // The flag is set first, so a Canceled callback that fires during setCancel is already
        // silenced.
        cancelled = true;
        if (download != null) {
            download.setCancel();
            // Cleared so that a second onCancel does no more than set the flag.
            download = null;
        }
    }
}
