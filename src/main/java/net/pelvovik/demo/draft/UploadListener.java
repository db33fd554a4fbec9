/*
 * Callbacks the upload screen needs: start a draft backup, handle back.
 */
package net.pelvovik.demo.draft;

import net.pelvovik.model.ShortVideoInfoImp;

public interface UploadListener {

    void backupDraft(ShortVideoInfoImp draftInfo);

    /**
     * 回退键处理事件
     */
    void onBack();
}
