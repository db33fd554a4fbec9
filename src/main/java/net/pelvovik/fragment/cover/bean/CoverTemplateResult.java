/*
 * Holds one cover template outcome: a shadow path, a list of word entries and a list of stickers,
 * all set once in the constructor. The getters hand back the same references they were given, so
 * changes made through a returned list show up here too.
 */
package net.pelvovik.fragment.cover.bean;

import java.util.List;

import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;

public class CoverTemplateResult {

    private String mShadowPath;
    private List<WordInfoExt> list;
    private List<StickerInfo> mStickerInfos;

    public CoverTemplateResult(String shadowPath, List<WordInfoExt> list, List<StickerInfo> stickerInfos) {
        mShadowPath = shadowPath;
        this.list = list;
        this.mStickerInfos = stickerInfos;
    }

    public List<WordInfoExt> getList() {
        return list;
    }

    public String getShadowPath() {
        return mShadowPath;
    }

    public List<StickerInfo> getStickerInfos() {
        return mStickerInfos;
    }
}
