/*
 * Set through ChangePaintListener.setCallback; receives paint changes as an AnimInfo.
 */
package net.pelvovik.listener.paint;

import net.pelvovik.model.AnimInfo;

public interface PaintCallback {
    void changePaint(AnimInfo mAnimInfo);
}
