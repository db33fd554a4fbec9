// The picture-in-picture panel's callback: open the canvas style.
package net.pelvovik.listener;

public interface OnCollaageListener {
    /**
     * Called when the panel asks its host to open the canvas style.
     */
    void onCanvasStyle();
}
