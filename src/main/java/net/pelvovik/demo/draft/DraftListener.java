/*
 * Callbacks a draft list host implements to receive export paths, refresh requests, backup lists
 * and selection-mode changes.
 */
package net.pelvovik.demo.draft;

import java.util.ArrayList;

import net.pelvovik.api.IShortVideoInfo;

public interface DraftListener {
    void onExport(String path);
    void onRefresh();
    void onBackupList(ArrayList<IShortVideoInfo> list);
    void onMultiple(boolean isMultiple);
    void operateAdministration(boolean stateChoice);
    void showBatch(boolean isShow);
}
