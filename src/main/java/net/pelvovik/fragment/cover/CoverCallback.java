/*
 * Callback contract the cover screens use to confirm a cover, ask for a new photo, or ask to edit
 * an existing photo by URL.
 */
package net.pelvovik.fragment.cover;

import net.pelvovik.model.MediaCoverInfo;

public interface CoverCallback {
    /**
     * 确认封面
     */
    void onSure(MediaCoverInfo mediaCoverInfo);

    /***
     * 添加图片
     */
    void onAddPhoto();

    /***
     * 编辑封面
     * @param url
     */
    void onEditPhoto(String url);
}
