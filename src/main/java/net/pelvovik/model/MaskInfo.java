/*
 * Holds a display name, a drawable resource id and the MaskRender for one mask, all fixed at
 * construction and read only through getters.
 */
package net.pelvovik.model;

import net.pelvovik.ui.mask.MaskRender;

public class MaskInfo {

    private int mDrawbleId;
    private String mName;
    private MaskRender mMaskRender;

    public MaskInfo(String name, int drawbleId, MaskRender render) {
        this.mName = name;
        this.mDrawbleId = drawbleId;
        this.mMaskRender = render;
    }

    public int getDrawbleId() {
        return mDrawbleId;
    }

    public MaskRender getMaskRender() {
        return mMaskRender;
    }

    public String getName() {
        return mName;
    }
}
