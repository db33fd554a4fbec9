/*
 * Callbacks reporting upload progress, per-position success or failure, the list involved and file
 * status messages.
 */
package net.pelvovik.demo.draft;

import java.util.ArrayList;

import net.pelvovik.api.IShortVideoInfo;

public interface OnUploadListener {
    void onUploadFail(int position, int uTime, String msg);

    void onUploadSuccess(int position, String params);

    void onUploadList(ArrayList<IShortVideoInfo> list);

    void onProgress(float progress);

    void onUploadFile(String status, String msg);
}
