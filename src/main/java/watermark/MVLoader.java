/*
 * Fetches an MV list on a pool thread, parses it, and gives engine data back to MVs whose files
 * are already stored. The result reaches the listener through a main-thread handler. load resets
 * the cancel flag and starts one fetch, and cancel drops results that are queued or arrive later.
 * A null list means failure and becomes onFailed, while any parsed list, even an empty one,
 * becomes onSuccess.
 */
package watermark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.AlvaZa;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MVInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cache.ClipCache;
import app.media5.DataCache;
import app.media5.MediaUtils;
import app.watermark.Listener;
import app.watermark.StyleLoader;

import net.dalrivio.publik.model.ParamItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the MV list of the MV panel from its address (through the app's data cache, so the last
 * copy answers offline). An MV already downloaded (kept in the clip cache) is registered with the
 * engine again, so it comes with its engine id and its head and tail lengths. The list comes to
 * the listener on the main thread.
 */
public class MVLoader {
    private static final String KIND = "mv-list";

    private final Context context;
    private final Listener<ParamItem> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The flag is read when a result is delivered, not when it is posted, so a cancel made while
     * the fetch runs still drops that result.
     */
    private volatile boolean canceled = false;

    public MVLoader(Context context, Listener<ParamItem> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param url          address of the MV list; empty: the list can't be loaded
     * @param withNoneItem the panel puts a "none" item first (the list itself doesn't change)
     */
    public void load(final String url, boolean withNoneItem) {
        canceled = false;
        if (TextUtils.isEmpty(url)) {
            // An empty address is also reported through the handler, so the listener is never
            // called from inside load itself.
            post(null);
            return;
        }
        ThreadPoolUtils.execute(() -> {
            String json = DataCache.getCachedData(url, KIND);
            post(TextUtils.isEmpty(json) ? null : parse(json));
        });
    }

    public void cancel() {
        canceled = true;
        // This clears results already queued. A fetch that is still running posts its result
        // later, and the canceled check then drops it.
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final List<ParamItem> items) {
        handler.post(() -> {
            if (canceled || listener == null) {
                return;
            }
            if (items == null) {
                listener.onFailed();
            } else {
                listener.onSuccess(items);
            }
        });
    }

    /** The MVs of a list (same fields as the style lists: name, icon, file address); null for a broken list. */
    static List<ParamItem> parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A status other than 0, or no status at all (read as -1), fails the whole list.
            if (object.optInt(StyleLoader.keyStatus, -1) != 0) {
                return null;
            }
            List<ParamItem> items = new ArrayList<>();
            JSONArray array = object.optJSONArray(StyleLoader.keyItems);
            if (array == null) {
                // A valid reply without an items array gives an empty list, not a failure.
                return items;
            }
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for an entry that isn't an object, and the catch below then
                // fails the whole list.
                JSONObject one = array.getJSONObject(i);
                String fileUrl = one.optString(StyleLoader.keyExtra);
                // The file address is passed as both the first and the third argument, and it is
                // also the key used in the clip cache.
                ParamItem item = new ParamItem(fileUrl, one.optString(StyleLoader.keyIcon), fileUrl, "");
                item.setName(one.optString(StyleLoader.keyCaption));
                item.setTitle(item.getName());
                restoreDownloaded(item);
                items.add(item);
            }
            return items;
        } catch (JSONException e) {
            return null;
        }
    }

    /** An MV whose file is on the device gets its engine id back. */
    private static void restoreDownloaded(ParamItem item) {
        // The clip cache is keyed by the file address. The saved item's value holds the local
        // path, which must still exist on disk.
        ParamItem saved = TextUtils.isEmpty(item.getUrl()) ? null : ClipCache.getInstance().loadItem(item.getUrl());
        String local = saved == null ? null : saved.getValue();
        if (TextUtils.isEmpty(local) || !new File(local).exists()) {
            return;
        }
        try {
            MVInfo info = AlvaZa.registerMV(local);
            if (info != null) {
                // The engine's id and aspect ratio are passed through setLayerAndVolume. The head
                // and tail lengths are converted with floatToMillis into the start and end
                // offsets.
                item.setLayerAndVolume(info.getId(), info.getAspectRatio());
                item.setStartOffset(MediaUtils.floatToMillis(info.getHeadDuration()));
                item.setEndOffset(MediaUtils.floatToMillis(info.getLastDuration()));
                item.setLocalPath(local);
            }
        } catch (Exception ignored) {
            // the copy can't be read: the MV is downloaded again
        }
    }
}
