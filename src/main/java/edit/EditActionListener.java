/*
 * Callbacks that the picture-in-picture edit menu calls on its host, one per menu entry; none
 * takes an argument, so each call says only which action was picked.
 */
package edit;

/** The actions of the picture-in-picture edit menu. */
public interface EditActionListener {
    void onSplit();

    void onDelete();

    void onEdit();

    void onToning();

    void onFilter();

    void onMask();

    void onMixedMode();

    void onCutout();

    void onBeauty();

    void onAlpha();

    void onCopy();

    void onReplace();

    void onReset();

    void onRotate();

    void onFlipHorizontal();

    void onFlipVertical();

    void onVolume();
}
