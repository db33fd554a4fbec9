/*
 * Adds nothing to its superclass crop and rotate view; it only exposes that view in this package
 * with the layout constructor.
 */
package net.pelvovik.ui.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 裁剪、旋转框（与 net.dalrivio.lite.demo.editpicture.view.CropView 同一控件）。
 */
public class CropView extends net.dalrivio.lite.demo.editpicture.view.CropView {

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
