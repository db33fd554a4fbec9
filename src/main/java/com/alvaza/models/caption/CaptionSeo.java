/*
 * Groups the editor visuals that one extended caption was built into: picture visuals, text labels
 * and an optional mask. The picture and label lists are never null because their setters replace
 * null with an empty list. getInsertAt and getAfterInsertAt read the ends of these lists to find
 * where other items go in the stacking order. recycle releases every visual and leaves the lists
 * empty.
 */
package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/**
 * What an extended caption was laid out as in the editor: its picture visuals, its text labels
 * and the visuals of its mask, under the caption's id.
 */
public class CaptionSeo {
    private final String id;
    private List<VisualM> captionList = new ArrayList<>();
    private List<SEO> labelObjectList = new ArrayList<>();
    private List<VisualM> maskCaption;

    public CaptionSeo(String id) {
        this.id = id;
    }

    /** The id of the caption this belongs to. */
    public String getId() {
        return id;
    }

    public List<VisualM> getCaptionList() {
        return captionList;
    }

    public void setCaptionList(List<VisualM> list) {
        // The given list is stored, not copied, so the caller and this object share it.
        captionList = list == null ? new ArrayList<VisualM>() : list;
    }

    public List<SEO> getLabelObjectList() {
        return labelObjectList;
    }

    public void setLabelObjectList(List<SEO> list) {
        labelObjectList = list == null ? new ArrayList<SEO>() : list;
    }

    /** The mask's visuals, or null when the caption has no mask. */
    public List<VisualM> getMaskCaption() {
        return maskCaption;
    }

    public void setMaskCaption(List<VisualM> mask) {
        maskCaption = mask;
    }

    /** The lowest visual of the caption (new things go above the one below it), or null. */
    public VisualM getInsertAt() {
        if (!captionList.isEmpty()) {
            // Pictures come before labels: the first picture if there is one, otherwise the first
            // label, otherwise null.
            return captionList.get(0);
        }
        return labelObjectList.isEmpty() ? null : labelObjectList.get(0);
    }

    /** The topmost visual of the caption, or null. */
    public VisualM getAfterInsertAt() {
        if (!labelObjectList.isEmpty()) {
            // The mirror of getInsertAt: the last label if any, else the last picture, else null.
            return labelObjectList.get(labelObjectList.size() - 1);
        }
        return captionList.isEmpty() ? null : captionList.get(captionList.size() - 1);
    }

    /** Releases the visuals and empties the lists. */
    public void recycle() {
        for (VisualM v : captionList) {
            // Releases every visual before clearing, so the lists are emptied in place; callers
            // still holding the lists see them empty.
            v.release();
        }
        for (SEO s : labelObjectList) {
            s.release();
        }
        if (maskCaption != null) {
            for (VisualM v : maskCaption) {
                v.release();
            }
            // The mask list is dropped rather than cleared, so getMaskCaption returns null
            // afterwards.
            maskCaption = null;
        }
        captionList.clear();
        labelObjectList.clear();
    }
}
