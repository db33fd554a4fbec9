package app.watermark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.media5.DataCache;
import app.media5.StoragePaths;

import net.dalrivio.publik.model.Category;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.TransitionItem;
import net.dalrivio.publik.model.bean.TypeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The transition lists and files: the categories and their items come from the server through
 * the app's data cache (its offline copy answers without network), and an item's file is
 * downloaded into the cache folder and unpacked there.
 */
public class FileChecker implements Downloader {
    private static final String KIND_TYPES = "transition-types";
    private static final String KIND_ITEMS = "transition-items";
    private static final int ERROR_DOWNLOAD = -1;
    private static final int ERROR_CANCELED = -2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled = false;

    /** True when there is a file or folder at the path. */
    public boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    @Override
    public void onCancel() {
        canceled = true;
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public void download(Context context, final int position, final TransitionItem item, final DownloadCallback callback) {
        canceled = false;
        if (item == null || TextUtils.isEmpty(item.getPath())) {
            callback.onError(position, ERROR_DOWNLOAD);
            return;
        }
        final String target = new File(StoragePaths.getCacheDir(), MD5.getMD5(item.getPath())).getPath();
        DownLoadUtils loader = new DownLoadUtils(context, position, item.getPath(), target);
        loader.DownFile(new IDownFileListener() {
            @Override
            public void onProgress(long tag, int progress) {
            }

            @Override
            public void Finished(long tag, String path) {
                item.setLocalPath(unpack(path));
                callback.onDownloaded(position, item);
            }

            @Override
            public void Canceled(long tag) {
                callback.onError(position, ERROR_CANCELED);
            }
        });
    }

    /** A package is unpacked into a folder beside it (the folder is the item's copy); any other file stays as it is. */
    static String unpack(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        File dir = new File(path + "_files");
        try {
            FileUtils.unzip(path, dir.getPath());
            String[] names = dir.list();
            if (names != null && names.length > 0) {
                return dir.getPath();
            }
        } catch (IOException ignored) {
            // not a package
        }
        return path;
    }

    @Override
    public <E> void fetch(final String typeUrl, final String dataUrl, final ListCallback<E> callback) {
        canceled = false;
        ThreadPoolUtils.execute(() -> {
            final List<Category<TransitionItem>> categories = loadCategories(typeUrl, dataUrl);
            mainHandler.post(() -> {
                if (!canceled) {
                    //noinspection unchecked
                    callback.onSuccess((List<E>) categories);
                }
            });
        });
    }

    /** The categories with their items; a category whose items can't be had is left out. */
    static List<Category<TransitionItem>> loadCategories(String typeUrl, String dataUrl) {
        List<Category<TransitionItem>> categories = new ArrayList<>();
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            return categories;
        }
        String typesJson = DataCache.getCachedData(typeUrl, KIND_TYPES);
        if (TextUtils.isEmpty(typesJson)) {
            return categories;
        }
        for (ISortApi api : StyleLoader.parseSortApis(typesJson, null)) {
            String itemsJson = DataCache.getCachedData(api.getId(), KIND_ITEMS, dataUrl);
            List<TransitionItem> items = parseItems(itemsJson);
            if (!items.isEmpty()) {
                categories.add(new Category<>(new TypeBean(api.getId(), api.getName()), items));
            }
        }
        return categories;
    }

    /** The items of a category's list (same fields as the style lists: caption, icon, file address). */
    static List<TransitionItem> parseItems(String json) {
        List<TransitionItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return items;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt(StyleLoader.keyStatus, -1) != 0) {
                return items;
            }
            JSONArray array = object.optJSONArray(StyleLoader.keyItems);
            if (array == null) {
                return items;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject one = array.getJSONObject(i);
                TransitionItem item = new TransitionItem();
                item.setTitle(one.optString(StyleLoader.keyCaption));
                item.setImagePath(one.optString(StyleLoader.keyIcon));
                item.setPath(one.optString(StyleLoader.keyExtra));
                if (!TextUtils.isEmpty(item.getPath())) {
                    String copy = new File(StoragePaths.getCacheDir(), MD5.getMD5(item.getPath())).getPath();
                    File unpacked = new File(copy + "_files");
                    item.setLocalPath(unpacked.exists() ? unpacked.getPath() : copy);
                }
                items.add(item);
            }
        } catch (JSONException ignored) {
            // a broken list gives no items
        }
        return items;
    }
}
