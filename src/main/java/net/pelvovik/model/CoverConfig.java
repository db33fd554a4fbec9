/*
 * Holds one cover shape as fixed data: an aspect ratio set at construction and two lists that are
 * never null, because the constructor keeps its own empty lists whenever it is given null.
 */
package net.pelvovik.model;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.template.bean.TemplateSticker;
import net.pelvovik.model.template.bean.TemplateWordExt;

/**
 * One shape of a cover template (portrait or landscape): its aspect ratio and the texts and stickers it puts on the cover.
 */
public class CoverConfig {
    private float mAsp;
    /**
     * The getters return these lists themselves, not copies, so edits a caller makes to them
     * change this config.
     */
    private List<TemplateWordExt> mWordExtList = new ArrayList<>();
    private List<TemplateSticker> mStickerList = new ArrayList<>();

    public CoverConfig(float asp, List<TemplateWordExt> wordExtList, List<TemplateSticker> stickerList) {
        mAsp = asp;
        if (wordExtList != null) {
            mWordExtList = wordExtList;
        }
        if (stickerList != null) {
            mStickerList = stickerList;
        }
    }

    public CoverConfig() {
    }

    public float getAsp() {
        return mAsp;
    }

    public List<TemplateSticker> getStickerList() {
        return mStickerList;
    }

    public List<TemplateWordExt> getWordExtList() {
        return mWordExtList;
    }
}
