package app.watermark;

import android.content.Context;

import java.util.List;

import net.dalrivio.publik.model.TransitionItem;

/**
 * Fetches the lists of a download panel (by category) and downloads one item's file. Answers come
 * on the main thread.
 */
public interface Downloader {

    interface DownloadCallback {
        void onDownloaded(int position, TransitionItem item);

        /** @param errorCode why the download failed */
        void onError(int position, int errorCode);
    }

    interface ListCallback<E> {
        void onSuccess(List<E> data);
    }

    /** Stops the downloads under way. */
    void onCancel();

    void download(Context context, int position, TransitionItem item, DownloadCallback callback);

    /**
     * @param typeUrl address of the categories
     * @param dataUrl address of the items of a category
     */
    <E> void fetch(String typeUrl, String dataUrl, ListCallback<E> callback);
}
