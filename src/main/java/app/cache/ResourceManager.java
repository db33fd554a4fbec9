package app.cache;

import android.content.Context;
import android.text.TextUtils;

import net.dalrivio.publik.model.TransitionItem;

/**
 * The record of downloaded panel resources, opened while a download panel is shown: a finished
 * download is remembered under its address with the path of its copy, so the next list shows it
 * as on the device.
 */
public class ResourceManager {
    private static ResourceManager instance;
    private int users = 0;

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    /** Opens the record (once for all the panels that use it). */
    public synchronized void init(Context context) {
        if (users++ == 0 && context != null) {
            ResourceRecordStore.getInstance().init(context.getApplicationContext());
        }
    }

    /** The panel is done with the record. */
    public synchronized void release() {
        if (users > 0) {
            users--;
        }
    }

    /** Remembers a finished download: its address and where its copy is. */
    public synchronized void markDownloaded(TransitionItem item) {
        if (item == null || TextUtils.isEmpty(item.getPath()) || TextUtils.isEmpty(item.getLocalPath()) || users == 0) {
            return;
        }
        net.dalrivio.publik.model.ClipInfo record = new net.dalrivio.publik.model.ClipInfo(
                item.getPath(), item.getImagePath(), item.getPath(), "", System.currentTimeMillis());
        record.setName(item.getTitle());
        record.setFilePath(item.getLocalPath());
        record.setLocalPath(item.getLocalPath());
        ResourceRecordStore.getInstance().save(record);
    }
}
