/*
 * Two-step contract. fetch loads the category list and each category's items and hands them to a
 * ListCallback. download saves one item's file and reports through a DownloadCallback, carrying
 * the item's list position. onCancel stops the download under way and drops later results.
 */
package app.watermark;

import android.content.Context;

import java.util.List;

import net.dalrivio.publik.model.TransitionItem;

/**
 * Fetches a list of downloadable items and downloads one item's file to the device.
 */
public interface Downloader {

    interface DownloadCallback {
        /** The item's file is on the device; its local path is set. */
        void onDownloaded(int position, TransitionItem item);

        void onError(int position, int errorCode);
    }

    interface ListCallback<E> {
        void onSuccess(List<E> data);
    }

    void download(Context context, int position, TransitionItem item, DownloadCallback callback);

    /**
     * @param typeUrl address of the category list
     * @param listUrl address of a category's items
     */
    void fetch(String typeUrl, String listUrl, ListCallback callback);

    /** Stops the download under way and drops the results still to come. */
    void onCancel();
}
