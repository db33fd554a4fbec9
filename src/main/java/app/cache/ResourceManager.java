/*
 * A singleton front for ResourceRecordStore. init passes a context to the store, markDownloaded
 * records an item's local path, and release closes the store, so record calls belong between init
 * and release.
 */
package app.cache;

import android.content.Context;

import net.dalrivio.publik.model.TransitionItem;

/**
 * Keeps the record of the online resources downloaded to the device, in the resource records of
 * the cache database, while a panel that downloads them is open.
 */
public class ResourceManager {
    private static ResourceManager instance;

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void init(Context context) {
        ResourceRecordStore.getInstance().init(context);
    }

    /** Records the local copy of a downloaded item. */
    public void markDownloaded(TransitionItem item) {
        // Items without a local path are skipped, since there is nothing on the device to record.
        if (item != null && item.getLocalPath() != null) {
            ResourceRecordStore.getInstance().insertPath(item.getLocalPath());
        }
    }

    public void release() {
        ResourceRecordStore.getInstance().close();
    }
}
