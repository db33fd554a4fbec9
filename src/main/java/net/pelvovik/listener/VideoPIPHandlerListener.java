/*
 * Picture-in-picture operations. setDrag supplies the current drag view, its border line view and
 * a blur background view. Edit actions (freeze, split, copy, delete) report success as booleans,
 * while flips, angle, reset, cutout and release return nothing.
 */
package net.pelvovik.listener;

import android.widget.ImageView;

import com.alvaza.models.MediaObject;

import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.edit.EditDragMediaView;

public interface VideoPIPHandlerListener {
    void onProgress(int progress);

    void setDrag(EditDragMediaView mCurrentDrag, DragBorderLineView mBorderLineView, ImageView mBlurBJView);

    void dragPIPMedia(int direction);

    boolean onFreeze();

    boolean onSplit();

    boolean onCopy();

    void setAngle();

    void addKeyframe(boolean isAdd);

    boolean onDeleteMix();

    void onFlipHorizontal();

    void onFlipVertical();

    void hideDragView();

    void onReset();

    void release();

    void onCutout(MediaObject media);

}
